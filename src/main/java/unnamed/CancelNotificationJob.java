/*
 * A job that calls NotificationManager.cancel for one notification id when run; a() returns that
 * same id.
 */
package unnamed;

import android.app.NotificationManager;

public final class CancelNotificationJob extends com.xiaomi.channel.commonutils.misc.h.a {

    final int id;
    final NotificationManager manager;

    public CancelNotificationJob(int notificationId, NotificationManager notificationManager)
    {
        id = notificationId;
        manager = notificationManager;
    }

    @Override
    public int a()
    {
        return id;
    }

    @Override
    public void run()
    {
        manager.cancel(id);
    }
}
