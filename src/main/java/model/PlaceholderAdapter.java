package model;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The empty list a screen shows until its feed is parsed.
 */
public class PlaceholderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** Never called: there are no items. */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
