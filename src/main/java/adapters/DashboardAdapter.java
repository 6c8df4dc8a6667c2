package adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import base.DashboardItemListener;

import hindu.calendar.english.almanac.R;

/**
 * The dashboard grid: one image cell per icon slot but the last, which is the options menu's notification icon.
 * Icons are read from the shared array at every bind, so a refresh shows a slot's current icon.
 */
public class DashboardAdapter extends RecyclerView.Adapter<DashboardAdapter.Cell> {
    public static class Cell extends RecyclerView.ViewHolder {
        public final ImageView image;

        public Cell(View itemView) {
            super(itemView);
            image = (ImageView) itemView;
        }
    }

    public final Activity activity;
    public final Integer[] icons;
    public DashboardItemListener clickListener;

    public DashboardAdapter(Activity activity, Integer[] icons) {
        this.activity = activity;
        this.icons = icons;
    }

    @Override
    public Cell onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Cell(activity.getLayoutInflater().inflate(R.layout.dashboard_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(final Cell cell, int position) {
        cell.image.setImageResource(icons[position]);
        cell.itemView.setOnClickListener(v -> clickListener.onItemClick(cell.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return icons.length - 1;
    }
}
