package core;

import android.view.View;

import com.google.android.gms.internal.ads.fe0;

import lanvomex.common.activities.ListViewActivity;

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
        activity.online = fe0.e(activity.context);
        activity.loadList();
    }
}
