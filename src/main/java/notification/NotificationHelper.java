/*
 * A fluent wrapper around Notification.Builder: the nested Builder is created with a channel ID,
 * each setter forwards to the platform builder and returns itself for chaining, and build produces
 * the Notification.
 */
package notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.drawable.Icon;
import android.os.Build;

/**
 * Notification building on the platform's Notification.Builder, with the channel given up front.
 */
public class NotificationHelper {

    public static class Builder {
        private final Context context;
        private final Notification.Builder builder;

        public Builder(Context context, String channelId) {
            this.context = context;
            // The channel-aware constructor exists only from Android O; below that, the channel ID
            // is ignored and the older constructor is used.
            this.builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? new Notification.Builder(context, channelId)
                    : new Notification.Builder(context);
        }

        public Builder setContentTitle(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        public Builder addAction(int icon, CharSequence title, PendingIntent intent) {
            // Wraps the drawable resource ID in an Icon, which is why the context is kept as a
            // field.
            builder.addAction(new Notification.Action.Builder(Icon.createWithResource(context, icon), title, intent).build());
            return this;
        }

        public Builder setSmallIcon(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        public Builder setContentIntent(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        public Builder setDeleteIntent(PendingIntent intent) {
            builder.setDeleteIntent(intent);
            return this;
        }

        public Builder setOngoing(boolean ongoing) {
            builder.setOngoing(ongoing);
            return this;
        }

        @SuppressWarnings("deprecation")
        public Builder setPriority(int priority) {
            builder.setPriority(priority);
            return this;
        }

        /**
         * Each call builds from the builder's current state, so setters called after a build
         * affect only later builds.
         */
        public Notification build() {
            return builder.build();
        }
    }
}
