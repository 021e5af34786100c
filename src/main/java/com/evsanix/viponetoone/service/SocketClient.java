/*
 * Keeps one WebSocket connection per process in a lazily created singleton, with connection state
 * and a retry counter held in static volatile fields. startWork builds a fresh client and connects
 * blocking. onClose with a non-normal code and onError mark the state failed and post to a handler
 * whose dispatch calls retryConnect. That waits five seconds and restarts work through
 * SocketServiceHelper, until five retries pass without an open or a message resetting the counter;
 * it then stops work. stopWork closes the socket, clears pending retries and marks the state
 * disconnected, which retryConnect checks first.
 */
package com.evsanix.viponetoone.service;

import android.os.Handler;
import android.os.Message;

import com.evsanix.agent.j_libs.log.J_Log;
import com.evsanix.viponetoone.consts.VipCache;
import com.evsanix.viponetoone.util.PhoneUtil;
import com.evsanix.viponetoone.util.Util;

import com.evsanix.agent.j_libs.J_SDK;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

class SocketClient {
    static final int STATE_CONNECTING = 1;
    static final int STATE_CONNECTED = 2;
    static final int STATE_CONNECT_FAILED = 3;
    static final int STATE_DISCONNECT = 4;

    private final static String TAG = "SocketClient";
    /**
     * Compared before incrementing, so counts 0 to 4 each allow one retry and the next call,
     * seeing 5, gives up.
     */
    private final int MAX_RETRY_COUNT = 5;//限制连接不能大于5次
    private WebSocketClient mWebSocketClient = null;
    static volatile SocketClient mSocketClient = null;

    /**
     * Ignores the message contents: any message, whatever its what value, triggers a retry on the
     * thread this handler is bound to, and that thread is then blocked for five seconds by
     * retryConnect's sleep.
     */
    static Handler mHandler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            if (mSocketClient != null) {
                mSocketClient.retryConnect();
            }
        }

    };

    static volatile int connectState = STATE_DISCONNECT;

    static volatile int mRetryCount = 0;

    SocketService.ISocketCallback mCallback;

    private SocketClient(SocketService.ISocketCallback callback) {
        this.mCallback = callback;
    }

    /**
     * Double-checked locking on the volatile field; only the first caller's callback is kept and
     * later callbacks are ignored.
     */
    public static SocketClient getInstance(SocketService.ISocketCallback callback) {
        if (mSocketClient == null) {
            synchronized (SocketClient.class) {
                if (mSocketClient == null) {
                    mSocketClient = new SocketClient(callback);
                }
            }
        }
        return mSocketClient;
    }

    private void initWebSocket() {
        J_Log.d(TAG, "----initWebSocket----->" + Thread.currentThread().getName());

        try {
            URI uri = new URI(J_SDK.getConfig().SOCKET_URL != null ? J_SDK.getConfig().SOCKET_URL : "wss://chat.example:9010/wss");
            if (mWebSocketClient == null) {
                Map<String, String> headers = new HashMap<>();
                headers.put("Origin", "https://chat.example:9010");
                // Built only when no client exists; startWork nulls the field first, so each
                // connect from there uses a new client.
                mWebSocketClient = new WebSocketClient(uri, headers) {
                    @Override
                    public void onOpen(ServerHandshake handshakedata) {
                        J_Log.d(TAG, "websocket----onOpen---->" + Thread.currentThread().getName());
                        // A successful open, like any received message, resets the retry budget.
                        mRetryCount = 0;
                    }

                    @Override
                    public void onMessage(String message) {
                        mRetryCount = 0;
                        J_Log.d(TAG, Thread.currentThread().getName() + "websocket---onMessage:" + message);
                        if (mCallback != null) {
                            mCallback.onReceive(message);
                        }
                    }

                    @Override
                    public void onClose(int code, String reason, boolean remote) {
                        String result = Thread.currentThread().getName() + "websocket----onClose:Connection closed by "
                                + (remote ? "remote peer" : "us") + " Code: " + code + " Reason: " + reason;

                        J_Log.d(TAG, result);
                        // Code 1000 is the normal closure, as produced by stopWork's
                        // closeBlocking, and schedules no retry; other codes retry only when the
                        // network is up and the state is not disconnected.
                        if (code != 1000) {//code为1000表示手动socket.close了
                            if (PhoneUtil.isNetworkConnected() && connectState != STATE_DISCONNECT) {
                                connectState = STATE_CONNECT_FAILED;
                                mHandler.sendEmptyMessage(STATE_CONNECTING);
                            }
                        }
                    }

                    @Override
                    public void onError(Exception ex) {
                        J_Log.d(TAG, Thread.currentThread().getName() + "websocket----onError:" + ex.getMessage());
                        // Unlike onClose, this does not check the network; retryConnect checks it
                        // before counting.
                        if (connectState != STATE_DISCONNECT) {
                            connectState = STATE_CONNECT_FAILED;
                            mHandler.sendEmptyMessage(STATE_CONNECTING);
                        }
                    }
                };
            }
            // Ten-second lost-connection timeout for the library's ping check.
            mWebSocketClient.setConnectionLostTimeout(10);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    synchronized final void retryConnect() {
        if (connectState == STATE_DISCONNECT) return;
        if (mWebSocketClient == null) {
            return;
        }
        try {
            J_Log.d(TAG, Thread.currentThread().getName() + "-----retryConnect-----" + mRetryCount + "---uid---" + VipCache.getAgent().uid);
            // With no network the retry is dropped without counting it.
            if (PhoneUtil.isNetworkConnected()) {
                if (mRetryCount >= MAX_RETRY_COUNT) {
                    connectState = STATE_DISCONNECT;
                    SocketServiceHelper.Companion.getInstance().stopWork();
                    J_Log.e(TAG, "socket连接失败了。。。。");
                    return;
                }
                mRetryCount++;
                J_Log.d(TAG, "retry connect socket");
                // Sleeps while holding this object's lock, so startWork and stopWork on this
                // instance wait until the retry finishes.
                Thread.sleep(5000);
                if (connectState == STATE_DISCONNECT) return;
                if (isConnected()) {
                    return;
                }
                if (connectState == STATE_CONNECTING) {
                    return;
                }
                // Cleared so the restarted work builds a new client rather than reusing the closed
                // one.
                mWebSocketClient = null;
                SocketServiceHelper.Companion.getInstance().startWork();
            }

        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private boolean isConnected() {
        return mWebSocketClient != null && mWebSocketClient.isOpen() && connectState == STATE_CONNECTED;
    }

    public int getConnectState() {
        return connectState;
    }

    public synchronized void startWork() {
        try {
            // Returns early while open or mid-connect, so repeated start commands do not open a
            // second socket.
            if (isConnected() || connectState == STATE_CONNECTING) return;
            mWebSocketClient = null;
            connectState = STATE_CONNECTING;
            initWebSocket();
            J_Log.d(TAG, Thread.currentThread().getName() + "startWork.....");
            // Blocks the calling thread until the handshake succeeds or fails; only success marks
            // the state connected, and failures surface through onError or onClose.
            if (mWebSocketClient.connectBlocking()) {
                connectState = STATE_CONNECTED;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    public void reConnect() {
        J_Log.d(TAG, "reConnect.....");
        initWebSocket();
        mWebSocketClient.reconnect();
    }

    public synchronized void stopWork() {
        try {
            if (mWebSocketClient != null) {
                mRetryCount = 0;
                J_Log.d(TAG, "close.....");
                // Pending retries are removed before closing, so none fires against the closed
                // client.
                mHandler.removeCallbacksAndMessages(null);
                mWebSocketClient.closeBlocking();
                mWebSocketClient = null;
                connectState = STATE_DISCONNECT;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void sendMessage(String msg) {
        if (Util.INSTANCE.isBlankString(msg)) return;
        synchronized (SocketClient.class) {
            try {
                if (mWebSocketClient != null) {
                    // Messages sent while not connected are dropped silently, not queued.
                    if (isConnected()) {
                        mWebSocketClient.send(msg);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
