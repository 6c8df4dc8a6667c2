// Stand-in for androidx.recyclerview.widget.GridLayoutManager: three columns; K gives an item's span.
package androidx.recyclerview.widget;

public class GridLayoutManager extends RecyclerView.LayoutManager {
    public abstract static class SpanSizeLookup {
        public abstract int getSpanSize(int position);
    }

    public SpanSizeLookup K;

    @Override
    int spanCount() {
        return 3;
    }

    @Override
    int spanSize(int position) {
        return K == null ? 1 : K.getSpanSize(position);
    }
}
