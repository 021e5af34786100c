/*
 * A job that builds a reply to the given message through x.a, adds "error" and "reason" entries
 * through h_3.a and sends the reply with MessageSender.send. An l exception from building or
 * sending is logged and reported to the service with code 10, the same handling as SendMessageJob.
 */
package unnamed;

import com.xiaomi.push.service.XMPushService;

public final class SendWrongAckJob extends XMPushService.h {

    final com.xiaomi.xmpush.thrift.af message;
    final String errorDetail;
    final String reason;
    final XMPushService service;

    public SendWrongAckJob(int jobId, XMPushService pushService, com.xiaomi.xmpush.thrift.af original, String error, String failReason)
    {
        super(jobId);
        service = pushService;
        message = original;
        errorDetail = error;
        reason = failReason;
    }

    @Override
    public void a()
    {
        try
        {
            com.xiaomi.xmpush.thrift.af ack = com.xiaomi.push.service.x.a(service, message);
            ack.h_3.a("error", errorDetail);
            ack.h_3.a("reason", reason);
            MessageSender.send(service, ack);
            return;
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
        return "send wrong message ack for message.";
    }
}
