package base;

import android.content.DialogInterface;

import lanvomex.common.activities.LanvomexInfoActivity;

/**
 * The Allow button of the panchang screen's location consent dialog: asks for the location.
 */
public class PanchangInfoConsentListener implements DialogInterface.OnClickListener {
    public final LanvomexInfoActivity activity;

    public PanchangInfoConsentListener(LanvomexInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.requestLocation(activity);
    }
}
