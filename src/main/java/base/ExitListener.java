package base;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The Exit button of the update dialog: closes the screen.
 */
public class ExitListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public ExitListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
