package unnamed;

import java.util.Iterator;
import java.util.List;

public final class NetworkCheckTask
    implements Runnable
{

    final boolean checkAll;
    final List names;

    public NetworkCheckTask(List list, boolean flag)
    {
        names = list;
        checkAll = flag;
    }

    @Override
    public void run()
    {
        boolean reachable = com.xiaomi.push.service.ak.a("www.baidu.com:80");
        Iterator iterator = names.iterator();
        while (iterator.hasNext())
        {
            String host = (String)iterator.next();
            reachable = reachable || com.xiaomi.push.service.ak.a(host);
            // stop at the first reachable host unless every entry should be walked
            if (reachable && !checkAll)
            {
                break;
            }
        }
        // 1 when some host was reachable, 2 otherwise
        com.xiaomi.stats.h.a(!reachable ? 2 : 1);
    }
}
