// Stand-in for androidx.recyclerview.widget.LinearLayoutManager: items one per row in the RecyclerView's vertical list.
package androidx.recyclerview.widget;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    /** Only the vertical orientation (1) is used; rows are always vertical. */
    public LinearLayoutManager(int orientation) {
    }

    /** Scrolls the attached RecyclerView so the item is at the top. */
    public void scrollToPosition(int position) {
        if (view != null) view.scrollToItem(position);
    }
}
