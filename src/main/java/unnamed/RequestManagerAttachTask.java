/*
 * Adds a Glide RequestManager as a listener to a Lifecycle when run, so the registration happens
 * on whichever thread executes the task.
 */
package unnamed;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;

public class RequestManagerAttachTask implements Runnable {

        final Lifecycle lifecycle;
        final RequestManager manager;

        public RequestManagerAttachTask(RequestManager requestManager, Lifecycle targetLifecycle) {
            manager = requestManager;
            lifecycle = targetLifecycle;
        }

        @Override
        public void run()
        {
            lifecycle.addListener(manager);
        }
    }
