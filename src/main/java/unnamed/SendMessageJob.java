/*
 * A job, created with 4 passed to its base, that hands its packet to XMPushService.a. A null
 * packet does nothing, and an l exception is logged and reported to the service with code 10.
 */
package unnamed;

import com.xiaomi.push.service.XMPushService;

public class SendMessageJob extends XMPushService.h {

    private XMPushService service;
    private com.xiaomi.slim.b connection;

    public SendMessageJob(XMPushService pushService, com.xiaomi.slim.b packet)
    {
        super(4);
        service = null;
        service = pushService;
        connection = packet;
    }

    @Override
    public void a()
    {
        try
        {
            if (connection != null)
            {
                service.a(connection);
                return;
            }
        }
        catch (com.xiaomi.smack.l exception)
        {
            com.xiaomi.channel.commonutils.logger.b.a(exception);
            service.a(10, exception);
        }
    }

    @Override
    public String b()
    {
        return "send a message.";
    }
}
