/*
 * Computes a string from the owner, then stores it and sets a flag to true under the b() lock.
 * Only after that does it call notifyAll on the c() object.
 */
package unnamed;

public class ReadyNotifyTask implements Runnable {

    final com.xiaomi.push.service.a owner;

    public ReadyNotifyTask(com.xiaomi.push.service.a target)
    {
        owner = target;
    }

    @Override
    public void run()
    {
        String s = com.xiaomi.push.service.a.a(owner, com.xiaomi.push.service.a.a(owner));
        synchronized (com.xiaomi.push.service.a.b(owner))
        {
            com.xiaomi.push.service.a.a(owner, s);
            com.xiaomi.push.service.a.a(owner, true);
        }
        // wake up threads waiting for the result
        synchronized (com.xiaomi.push.service.a.c(owner))
        {
            com.xiaomi.push.service.a.c(owner).notifyAll();
        }
    }
}
