// Stand-in for androidx.recyclerview.widget.RecyclerView: a ScrollView over a vertical LinearLayout that creates
// and binds every item of the (small) list, one per row or, with a GridLayoutManager, in a grid.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * A ScrollView holding every item's view at once; the library's RecyclerView extends ViewGroup and
 * builds views only for visible items.
 */
public class RecyclerView extends ScrollView {
    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView view;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        /**
         * Creates and binds a new holder for every item, discarding the old ones rather than
         * reusing them.
         */
        public final void notifyDataSetChanged() {
            if (view != null) view.bind();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {
        RecyclerView view;

        int spanCount() {
            return 1;
        }

        int spanSize(int position) {
            return 1;
        }
    }

    public abstract static class OnScrollListener {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }

        /**
         * Never called here; the library reports scroll state changes through it.
         */
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }
    }

    private final LinearLayout list;
    private final List<View> items = new ArrayList<>();
    private Adapter<?> adapter;
    private LayoutManager layoutManager;
    private OnScrollListener scrollListener;
    private int pendingScroll = -1;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        addView(list, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) this.adapter.view = null;
        this.adapter = adapter;
        if (adapter != null) adapter.view = this;
        bind();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        layoutManager = layout;
        if (layout != null) layout.view = this;
        bind();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    /** Every item is laid out anyway, so there is nothing to skip. */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    /** Scrolls so the item is at the top, after the next layout. */
    void scrollToItem(int position) {
        pendingScroll = position;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (pendingScroll >= 0 && pendingScroll < items.size()) {
            int y = 0;
            for (View v = items.get(pendingScroll); v != list; v = (View) v.getParent()) y += v.getTop();
            scrollTo(0, y);
        }
        pendingScroll = -1;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) scrollListener.onScrolled(this, l - oldl, t - oldt);
    }

    @SuppressWarnings("unchecked")
    private void bind() {
        list.removeAllViews();
        items.clear();
        if (adapter == null) return;
        Adapter<ViewHolder> a = (Adapter<ViewHolder>) adapter;
        // Without a layout manager, items still show one per row; the library lays out nothing
        // then.
        int columns = layoutManager == null ? 1 : layoutManager.spanCount();
        LinearLayout row = null;
        int free = 0;
        for (int i = 0; i < a.getItemCount(); i++) {
            ViewHolder holder = a.onCreateViewHolder(this, a.getItemViewType(i));
            holder.position = i;
            a.onBindViewHolder(holder, i);
            View v = holder.itemView;
            items.add(v);
            if (columns == 1) {
                list.addView(v);
                continue;
            }
            // Too wide a span is cut to the column count; the library's GridLayoutManager throws
            // IllegalArgumentException.
            int span = Math.min(columns, layoutManager.spanSize(i));
            if (row == null || span > free) {
                row = new LinearLayout(getContext());
                row.setWeightSum(columns);
                list.addView(row, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                free = columns;
            }
            ViewGroup.LayoutParams p = v.getLayoutParams();
            LinearLayout.LayoutParams lp = p == null ? new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT)
                    : p instanceof MarginLayoutParams ? new LinearLayout.LayoutParams((MarginLayoutParams) p)
                    : new LinearLayout.LayoutParams(p);
            lp.width = 0;
            lp.weight = span;
            row.addView(v, lp);
            free -= span;
        }
    }
}
