package core;

import android.view.View;

import lanvomex.common.activities.ListViewActivity;

import utils.ThemeUtils;

/**
 * The list's no-connection view: a tap checks the connection again and reloads.
 */
public class ListReloadListener implements View.OnClickListener {
    private final ListViewActivity activity;

    public ListReloadListener(ListViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.online = ThemeUtils.isNetworkConnected(activity.context);
        activity.loadList();
    }
}
