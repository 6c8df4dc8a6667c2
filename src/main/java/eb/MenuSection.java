/*
 * Builds a list dialog from items added in order. addItem appends to three parallel lists (title
 * text, icon resource, item id), which stay the same length, and the dialog's adapter and tap
 * handler read them by the same position. The listener must be set before the user taps an item.
 */
package eb;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import hindu.calendar.english.almanac.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A dashboard section shown as a dialog (the activity's dialog dialogId): a list of items, each an icon and a title.
 * A tap closes the dialog and hands the item's id to the listener.
 */
public class MenuSection {
    public interface OnItemSelectedListener {
        void onItemSelected(int id);
    }

    public final Activity activity;
    public final int dialogId;
    public OnItemSelectedListener listener;
    final List<String> titles = new ArrayList<>();
    final List<Integer> icons = new ArrayList<>();
    final List<Integer> ids = new ArrayList<>();

    public MenuSection(Activity activity, int dialogId) {
        this.activity = activity;
        this.dialogId = dialogId;
    }

    /**
     * The title string is resolved once, when the item is added, not when the dialog is shown.
     */
    public void addItem(Resources resources, int titleRes, int iconRes, int itemId) {
        titles.add(resources.getString(titleRes));
        icons.add(iconRes);
        ids.add(itemId);
    }

    public Dialog createDialog(String title) {
        ArrayAdapter<String> rows = new ArrayAdapter<String>(activity, R.layout.menu_section_row, titles) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                // Draws the item's icon at its intrinsic size on the start side of the row: the
                // left in left-to-right layouts, the right in right-to-left ones.
                row.setCompoundDrawablesRelativeWithIntrinsicBounds(icons.get(position), 0, 0, 0);
                return row;
            }
        };
        return new AlertDialog.Builder(activity).setTitle(title)
                .setAdapter(rows, (dialog, which) -> {
                    dialog.dismiss();
                    // The tapped row's position maps to the item's own id. If items were added
                    // with ids 3 and then 7, tapping the second row passes 7.
                    listener.onItemSelected(ids.get(which));
                }).create();
    }
}
