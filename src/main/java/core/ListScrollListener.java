package core;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The list's scroll listener; the list needs nothing done on scroll.
 */
public class ListScrollListener extends RecyclerView.OnScrollListener {
}
