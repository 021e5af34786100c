/*
 * A job that acts only while peer.b_3 still equals aq.b.d for the peer's aqV. In that case it logs
 * the chid and passes null to aq.b.a; otherwise it does nothing.
 */
package unnamed;

import com.xiaomi.push.service.XMPushService;

public class ClearPeerJob extends XMPushService.h {

    final com.xiaomi.push.service.aq.b.c peer;

    public ClearPeerJob(com.xiaomi.push.service.aq.b.c peerInfo, int jobId)
    {
        super(jobId);
        peer = peerInfo;
    }

    @Override
    public void a()
    {
        if (peer.b_3 == com.xiaomi.push.service.aq.b.d(peer.aqV))
        {
            com.xiaomi.channel.commonutils.logger.b.b((new StringBuilder()).append("clean peer, chid = ").append(peer.aqV.h).toString());
            com.xiaomi.push.service.aq.b.a(peer.aqV, null);
        }
    }

    @Override
    public String b()
    {
        return "clear peer job";
    }

}
