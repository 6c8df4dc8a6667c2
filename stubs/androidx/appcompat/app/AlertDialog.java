// Stand-in for androidx.appcompat.app.AlertDialog: its Builder collects AlertParams and creates a framework AlertDialog.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog {
    public static class Builder {
        public final AlertController.AlertParams a = new AlertController.AlertParams();

        public Builder(Context context) {
            a.a = context;
        }

        public Builder setTitle(int titleId) {
            a.e = a.a.getText(titleId);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            a.e = title;
            return this;
        }

        public Builder setIcon(int iconId) {
            a.c = iconId;
            return this;
        }

        public Builder setMessage(int messageId) {
            a.g = a.a.getText(messageId);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            a.g = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            a.l = cancelable;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            a.h = a.a.getText(textId);
            a.i = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            a.j = a.a.getText(textId);
            a.k = listener;
            return this;
        }

        public android.app.AlertDialog create() {
            return new android.app.AlertDialog.Builder(a.a).setIcon(a.c).setTitle(a.e).setMessage(a.g)
                    .setCancelable(a.l).setPositiveButton(a.h, a.i).setNegativeButton(a.j, a.k).create();
        }
    }
}
