package base;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The OK button of an information dialog: closes the dialog and leaves the screen as it is.
 */
public class OkListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public OkListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
