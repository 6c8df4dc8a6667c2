package base;

import android.content.DialogInterface;

import lanvomex.common.activities.LanvomexInfo2Activity;

/**
 * The Allow button of the panchang and reminders screen's location consent dialog: asks for the location.
 */
public class PanchangInfo2ConsentListener implements DialogInterface.OnClickListener {
    public final LanvomexInfo2Activity activity;

    public PanchangInfo2ConsentListener(LanvomexInfo2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.requestLocation(activity);
    }
}
