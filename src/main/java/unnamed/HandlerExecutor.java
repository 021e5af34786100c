/*
 * Executor that runs each command by posting it to the given Handler, so commands run on that
 * handler's thread rather than the caller's.
 */
package unnamed;

import android.os.Handler;

import com.android.volley.ExecutorDelivery;

import java.util.concurrent.Executor;

public class HandlerExecutor implements Executor {
    final ExecutorDelivery delivery;
    final Handler handler;

    public HandlerExecutor(ExecutorDelivery delivery, Handler handler){
        this.delivery=delivery;
        this.handler=handler;
    }

    public void execute(Runnable command) {
        handler.post(command);
    }
}
