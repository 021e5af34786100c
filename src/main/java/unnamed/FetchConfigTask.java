/*
 * Downloads a configuration, decodes and parses it, and stores it in its ba owner. b() does the
 * fetch and sets fetched only when parsing yields a result. c() always clears the owner's
 * reference to this task and, when fetched is set, notifies each of the owner's listeners with the
 * owner's c() value.
 */
package unnamed;

import android.util.Base64;

import com.xiaomi.network.HttpUtils;

public class FetchConfigTask extends com.xiaomi.channel.commonutils.misc.k.b {

    boolean fetched;
    final com.xiaomi.push.service.ba owner;

    public FetchConfigTask(com.xiaomi.push.service.ba configHolder)
    {
        fetched = false;
        owner = configHolder;
    }

    @Override
    public void b()
    {
        try
        {
            // The response is Base64-decoded with flags 10, which is URL_SAFE plus NO_WRAP, then
            // parsed. Any exception along the way, whether network, decode or parse, is only
            // logged and leaves fetched false.
            com.xiaomi.push.protobuf.a.a_2 config = com.xiaomi.push.protobuf.a.a_2.b(Base64.decode(HttpUtils.a(com.xiaomi.channel.commonutils.android.j.a(), "http://resolver.msg.xiaomi.net/psc/?t=a", null), 10));
            if (config != null)
            {
                com.xiaomi.push.service.ba.a(owner, config);
                fetched = true;
                com.xiaomi.push.service.ba.a(owner);
            }
        }
        catch (Exception exception)
        {
            com.xiaomi.channel.commonutils.logger.b.a((new StringBuilder()).append("fetch config failure: ").append(exception.getMessage()).toString());
        }
    }

    @Override
    public void c()
    {
        com.xiaomi.push.service.ba.a(owner, (com.xiaomi.channel.commonutils.misc.k.b) null);
        if (fetched)
        {
            com.xiaomi.push.service.ba.a listeners[];
            // The listeners are copied into an array under the owner's lock, so the callbacks run
            // outside that lock and a listener added or removed during notification cannot disturb
            // the loop.
            synchronized (owner)
            {
                listeners = (com.xiaomi.push.service.ba.a[])com.xiaomi.push.service.ba.b(owner).toArray(new com.xiaomi.push.service.ba.a[com.xiaomi.push.service.ba.b(owner).size()]);
            }
            int count = listeners.length;
            for(int index = 0; index < count; index++) {
                listeners[index].a(com.xiaomi.push.service.ba.c(owner));
            }
        }
    }

}
