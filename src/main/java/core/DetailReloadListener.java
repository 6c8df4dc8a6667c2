package core;

import android.view.View;

import lanvomex.common.activities.ListDetailsDirectActivity;

import utils.ThemeUtils;

/**
 * The section page's no-connection view: a tap checks the connection again and reloads.
 */
public class DetailReloadListener implements View.OnClickListener {
    private final ListDetailsDirectActivity activity;

    public DetailReloadListener(ListDetailsDirectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.online = ThemeUtils.isNetworkConnected(activity.context);
        activity.loadFeed();
    }
}
