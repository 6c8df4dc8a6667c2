package core;

import android.view.View;

import com.google.android.gms.internal.ads.fe0;

import lanvomex.common.activities.ListDetailsDirectActivity;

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
        activity.online = fe0.e(activity.context);
        activity.loadFeed();
    }
}
