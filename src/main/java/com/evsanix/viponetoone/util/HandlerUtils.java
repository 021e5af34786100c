/*
 * Provides a Handler bound to the main looper that forwards each message to a listener held only
 * weakly.
 */
package com.evsanix.viponetoone.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 主线程 Handler，以弱引用持有消息接收者
 */
public class HandlerUtils {

    public interface OnReceiveMessageListener {
        void handlerMessage(Message msg);
    }

    public static class HandlerHolder extends Handler {
        private final WeakReference<OnReceiveMessageListener> listener;

        public HandlerHolder(OnReceiveMessageListener listener) {
            // Using the main looper means messages are handled on the UI thread, whichever thread
            // created the handler.
            super(Looper.getMainLooper());
            this.listener = new WeakReference<>(listener);
        }

        @Override
        public void handleMessage(Message msg) {
            OnReceiveMessageListener receiver = listener.get();
            // Once the listener is collected, pending messages are dropped silently instead of
            // keeping it alive.
            if (receiver != null) {
                receiver.handlerMessage(msg);
            }
        }
    }
}
