package notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;

/**
 * NotificationCompat.Builder whose small icon (notification.icon) and tap intent (contentIntent)
 * are set as public fields, the way the builder keeps them inside; build applies them.
 */
public class NotificationBuilder extends NotificationCompat.Builder {
    /** Template of the notification: its icon is the small icon of the built one. */
    public final Notification notification = new Notification();

    public PendingIntent contentIntent;

    public NotificationBuilder(Context context, String channelId) {
        super(context, channelId);
    }

    @Override
    public Notification build() {
        setSmallIcon(notification.icon);
        setContentIntent(contentIntent);
        return super.build();
    }
}
