/*
 * Reacts to aq.c state changes: on reaching binded it calls w.a and then w.b with the service, on
 * reaching unbind it calls w.a with code 70000001 and a not-connected message, and it ignores
 * every other state.
 */
package unnamed;

import com.xiaomi.push.service.XMPushService;

final class BindStateListener
    implements com.xiaomi.push.service.aq.b.a
{

    final XMPushService service;

    BindStateListener(XMPushService pushService)
    {
        service = pushService;
    }

    @Override
    public void a(com.xiaomi.push.service.aq.c oldState, com.xiaomi.push.service.aq.c newState, int code)
    {
        if (newState == com.xiaomi.push.service.aq.c.binded)
        {
            com.xiaomi.push.service.w.a(service);
            com.xiaomi.push.service.w.b(service);
            return;
        }
        if (newState == com.xiaomi.push.service.aq.c.unbind)
        {
            com.xiaomi.push.service.w.a(service, 70000001, " the push is not connected.");
        }
    }
}
