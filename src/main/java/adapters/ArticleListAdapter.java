/*
 * Binds a list of Article entries to article_row views and turns a tap into an Intent for one of
 * three screens. onBindViewHolder fills the title and summary and hooks the click to open().
 * open() picks the target from the section and the item, then adds the shared title_id extra. The
 * items, section and titleId are fixed at construction and read on every bind and every tap.
 */
package adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hindu.calendar.english.almanac.R;

import java.util.ArrayList;

import lanvomex.common.activities.ListDetailsActivity;
import lanvomex.common.activities.ListViewActivity;
import lanvomex.common.activities.NotificationDetailsActivity;
import model.Article;

/**
 * A section's entries as title and summary rows. A tap opens the entry: a notification in
 * NotificationDetailsActivity, a festival with its own feed in another list, anything else as an article.
 */
public class ArticleListAdapter extends RecyclerView.Adapter<ArticleListAdapter.Row> {
    /**
     * Held by reference, not copied, so any change the caller makes shows once the adapter is
     * notified.
     */
    private final ArrayList<Article> items;
    /**
     * Compared case-insensitively with notification_history in open(), and passed to the article
     * screen as user_choice.
     */
    private final String section;
    private final String titleId;
    /**
     * Used to start every target screen; open() adds FLAG_ACTIVITY_NEW_TASK because this may be a
     * non-Activity context.
     */
    private final Context context;

    /** titleId is a string resource id as text; "0" means the list had none. */
    public ArticleListAdapter(ArrayList<Article> items, String section, String titleId, Context context) {
        this.items = items;
        this.section = section;
        this.titleId = titleId;
        this.context = context;
    }

    static final class Row extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView summary;

        Row(View view) {
            super(view);
            title = view.findViewById(R.id.article_title);
            summary = view.findViewById(R.id.article_summary);
        }
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Row(LayoutInflater.from(parent.getContext()).inflate(R.layout.article_row, parent, false));
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        final Article item = items.get(position);
        row.title.setText(item.title);
        row.summary.setText(item.summary);
        // A null or empty summary is GONE, so it takes no space. Visibility is set on every bind
        // because a recycled row may still carry the previous item's setting.
        row.summary.setVisibility(item.summary == null || item.summary.isEmpty() ? View.GONE : View.VISIBLE);
        // The lambda captures the bound item, not its position, so a tap opens the entry the row
        // is showing.
        row.itemView.setOnClickListener(v -> open(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void open(Article item) {
        Intent intent;
        // The section check comes first, so in notification history every entry opens as a
        // notification, even one with a fileName.
        if ("notification_history".equalsIgnoreCase(section)) {
            intent = new Intent(context, NotificationDetailsActivity.class);
            intent.putExtra("title", item.title);
            intent.putExtra("content", item.content);
            intent.putExtra("share_link", item.link);
            intent.putExtra("share_text", item.altLink);
        } else if (item.fileName != null) {
            intent = new Intent(context, ListViewActivity.class);
            intent.putExtra("section", item.fileName);
            intent.putExtra("url", item.altLink);
        } else {
            // Every other entry opens as an article, with the section passed along as user_choice.
            intent = new Intent(context, ListDetailsActivity.class);
            intent.putExtra("title", item.title);
            intent.putExtra("content", item.content);
            intent.putExtra("url", item.link);
            intent.putExtra("user_choice", section);
        }
        // The screens show title_id as a string resource, which 0 is not.
        if (!"0".equals(titleId)) {
            intent.putExtra("title_id", titleId);
        }
        // The list hands over the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
