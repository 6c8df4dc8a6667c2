package base;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Dashboard grid spans: the promo cell (slot 6) fills its row of three, every other cell takes one column.
 */
public class SpanLookup extends GridLayoutManager.SpanSizeLookup {
    public static final int PROMO_SLOT = 6;

    @Override
    public int getSpanSize(int position) {
        return position == PROMO_SLOT ? 3 : 1;
    }
}
