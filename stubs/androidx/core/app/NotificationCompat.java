// Stand-in for androidx.core.app.NotificationCompat: a Builder handing on to android.app.Notification.Builder.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

public class NotificationCompat {
    public static final int PRIORITY_HIGH = 1;
    public static final int PRIORITY_MAX = 2;

    public static class Builder {
        private final Notification.Builder b;
        /** Callers set mNotification.icon; build() uses it as the small icon. */
        public Notification mNotification = new Notification();
        private int priority;
        private int color;

        public Builder(Context context, String channelId) {
            // The two-argument framework Builder needs API 26; NotificationCompat's constructor
            // also works on older releases.
            b = new Notification.Builder(context, channelId);
        }

        public Builder setContentTitle(CharSequence title) {
            b.setContentTitle(title);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            b.setContentText(text);
            return this;
        }

        public Builder setSubText(CharSequence text) {
            b.setSubText(text);
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            b.setAutoCancel(autoCancel);
            return this;
        }

        public Builder setContentIntent(PendingIntent intent) {
            b.setContentIntent(intent);
            return this;
        }

        public Builder setLargeIcon(Bitmap icon) {
            b.setLargeIcon(icon);
            return this;
        }

        public int getPriority() {
            return priority;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            b.setPriority(priority);
            return this;
        }

        public int getColor() {
            return color;
        }

        public Builder setColor(int color) {
            this.color = color;
            b.setColor(color);
            return this;
        }

        /**
         * Takes only BigPictureStyle here; NotificationCompat's setStyle accepts any
         * NotificationCompat.Style.
         */
        public Builder setStyle(BigPictureStyle style) {
            b.setStyle(style.s);
            return this;
        }

        public Notification build() {
            b.setSmallIcon(mNotification.icon);
            return b.build();
        }
    }

    public static class BigPictureStyle {
        final Notification.BigPictureStyle s = new Notification.BigPictureStyle();

        public BigPictureStyle bigPicture(Bitmap picture) {
            s.bigPicture(picture);
            return this;
        }
    }
}
