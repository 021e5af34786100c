/*
 * Watches its owner's state: on entering binding it passes the owner's b() value to c().a together
 * with 60000L, and for every other new state it passes that value to c().b instead.
 */
package unnamed;

public class ChannelStateListener implements com.xiaomi.push.service.aq.b.a {

    final com.xiaomi.push.service.aq.b owner;

    public ChannelStateListener(com.xiaomi.push.service.aq.b channel)
    {
        owner = channel;
    }

    @Override
    public void a(com.xiaomi.push.service.aq.c oldState, com.xiaomi.push.service.aq.c newState, int code)
    {
        if (newState == com.xiaomi.push.service.aq.c.binding)
        {
            com.xiaomi.push.service.aq.b.c(owner).a(com.xiaomi.push.service.aq.b.b(owner), 60000L);
            return;
        } else
        {
            com.xiaomi.push.service.aq.b.c(owner).b(com.xiaomi.push.service.aq.b.b(owner));
            return;
        }
    }
}
