/*
 * Runnable that passes its connection pool to the static ConnectionPool.a each time it runs.
 */
package unnamed;

import com.squareup.okhttp.ConnectionPool;

public class ConnectionPoolCleanupRunnable implements Runnable
{
    final ConnectionPool pool;

    public ConnectionPoolCleanupRunnable(ConnectionPool pool)
    {
        this.pool = pool;
    }

    @Override
    public void run()
    {
        ConnectionPool.a(this.pool);
    }
}
