/*
 * Keeps a single websocket to HttpClient's socket URL open for the logged-in user, driven from a
 * main-looper Handler. startWebSocket drops a client opened for a different user and calls
 * initSocketClient. initSocketClient builds a JWebSocketClient whose callbacks post each text
 * message on EventBus and, on close or error, re-arm the heartbeat after CLOSE_RECON_TIME. connect
 * does the blocking connect on an executor thread. The heartbeat runnable rebuilds a missing or
 * closed client, sends a text ping while the socket is open, and reposts itself every
 * HEART_BEAT_RATE until closeConnect removes it.
 */
package syrator.hzy.app.base;

import android.os.Handler;
import android.os.Looper;

import hzy.app.networklibrary.base.HttpClient;
import hzy.app.networklibrary.util.EventBusUtil;
import hzy.app.networklibrary.util.ExecutorObj;
import hzy.app.networklibrary.util.LogUtil;
import hzy.app.networklibrary.util.StringUtil;

import java.net.URI;

import org.java_websocket.enums.ReadyState;
import org.java_websocket.handshake.ServerHandshake;

import syrator.hzy.app.websocket.JWebSocketClient;
import syrator.hzy.app.websocket.WebSocketEvent;

/**
 * 私信websocket: one connection per logged-in user to HttpClient.getWebSocketUrl(). Every message is
 * posted as a WebSocketEvent. A heartbeat checks the connection every 3 s and reconnects it, unless
 * the close was asked for by MainActivity or a logout (StringUtil.getCloseWebSocketFromMainAct()).
 */
public class WebSocketUtil {
    private static final String TAG = WebSocketUtil.class.getSimpleName();
    /**
     * Seconds, handed to setConnectionLostTimeout on each connect attempt.
     */
    private static final int connectionLostTimeout = 5;
    private static final long HEART_BEAT_RATE = 3 * 1000;
    private static final long CLOSE_RECON_TIME = 3 * 1000;//3秒中重连
    /**
     * Heartbeat, reconnect and the close/error re-arming all run through this main-thread Handler,
     * whichever thread the socket callbacks arrive on.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private JWebSocketClient client;
    /**
     * The user id the current client was built for; 0 after closeConnect. startWebSocket compares
     * it with the logged-in id.
     */
    private int lastUserId = 0;

    public JWebSocketClient getClient() {
        return client;
    }

    public int getLastUserId() {
        return lastUserId;
    }

    /**
     * Opens the connection, or a new one when the logged-in user changed since the last one.
     */
    public void startWebSocket() {
        if (StringUtil.INSTANCE.getCloseWebSocketFromMainAct() || !StringUtil.INSTANCE.getIsLoginOnly() || StringUtil.INSTANCE.getUserId() == 0) {
            return;
        }
        // A user switch, e.g. a client built for user 12 while user 34 is now logged in:
        // closeConnect nulls the client, so initSocketClient builds a fresh one with lastUserId
        // 34.
        if (client != null && lastUserId != StringUtil.INSTANCE.getUserId()) {
            closeConnect();
        }
        initSocketClient();
    }

    private void initSocketClient() {
        if (StringUtil.INSTANCE.getCloseWebSocketFromMainAct()) {
            return;
        }
        // A client that is open or still connecting is kept; only the heartbeat below is
        // restarted.
        if ((client == null || client.isClosed()) && StringUtil.INSTANCE.getIsLoginOnly() && StringUtil.INSTANCE.getUserId() != 0) {
            lastUserId = StringUtil.INSTANCE.getUserId();
            URI uri = URI.create(HttpClient.INSTANCE.getWebSocketUrl());
            client = new JWebSocketClient(uri) {
                @Override
                public void onMessage(String message) {
                    LogUtil.INSTANCE.show("WebSocketUtil收到的消息：" + message, TAG);
                    EventBusUtil.INSTANCE.post(new WebSocketEvent(message));
                }

                @Override
                public void onOpen(ServerHandshake handshakedata) {
                    LogUtil.INSTANCE.show("WebSocket 连接成功", TAG);
                }

                @Override
                public void onClose(int code, String reason, boolean remote) {
                    LogUtil.INSTANCE.show("onClose() 连接断开_reason：" + reason + "  code:" + code, TAG);
                    // Removing before posting leaves at most one pending heartbeat, even when both
                    // onError and onClose fire for one failure.
                    mHandler.removeCallbacks(heartBeatRunnable);
                    mHandler.postDelayed(heartBeatRunnable, CLOSE_RECON_TIME);
                }

                @Override
                public void onError(Exception ex) {
                    LogUtil.INSTANCE.show("onError() 连接出错：" + ex.getMessage(), TAG);
                    mHandler.removeCallbacks(heartBeatRunnable);
                    mHandler.postDelayed(heartBeatRunnable, CLOSE_RECON_TIME);
                }
            };
            // Called only after the field holds the new client, because connect reads it.
            connect();
        }
        // Runs whether or not a client was built, so every call restarts the 3-second heartbeat
        // from now.
        mHandler.removeCallbacks(heartBeatRunnable);
        mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);//开启心跳检测
    }

    private void connect() {
        // Captured so the background task works on the client that was current at the call, even
        // if closeConnect or the heartbeat replaces the field meanwhile.
        final JWebSocketClient current = client;
        ExecutorObj.INSTANCE.newExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (null != current) {
                        current.setConnectionLostTimeout(connectionLostTimeout);
                        // A fresh client connects; a closing or closed one must reconnect instead.
                        // An open client is left alone.
                        if (current.getReadyState().equals(ReadyState.NOT_YET_CONNECTED)) {
                            current.connectBlocking();
                        } else if (current.getReadyState().equals(ReadyState.CLOSING) || current.getReadyState().equals(ReadyState.CLOSED)) {
                            current.reconnectBlocking();
                        }
                    }
                } catch (Exception e) {
                    // A failed attempt is only printed. The heartbeat later finds the client
                    // closed and builds a new one.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 发送消息
     */
    public void sendMsg(String msg) {
        // Messages are dropped, not queued, while there is no open connection.
        if (null != client && client.isOpen()) {
            LogUtil.INSTANCE.show("发送的消息：" + msg, TAG);
            try {
                client.send(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 断开连接; the heartbeat stops too, so nothing reconnects until startWebSocket.
     */
    public void closeConnect() {
        // The pending heartbeat is cancelled before closing.
        mHandler.removeCallbacks(heartBeatRunnable);
        try {
            if (null != client) {
                client.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // In finally, so that even a throwing close leaves client null and lastUserId 0, and
            // the next start builds a new client.
            lastUserId = 0;
            client = null;
        }
    }

    //-----------------------***********************心跳包************************--------------------------------
    private final Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            // Returns without reposting, so the loop stops here. It restarts only when
            // startWebSocket, onClose or onError posts it again.
            if (StringUtil.INSTANCE.getCloseWebSocketFromMainAct() || !StringUtil.INSTANCE.getIsLoginOnly()) {
                return;
            }
            // initSocketClient reschedules the heartbeat itself, hence the early return.
            if (client == null || client.isClosed()) {
                client = null;
                initSocketClient();
                return;
            }
            // A client that is still connecting (neither open nor closed) gets no ping, only the
            // next check.
            if (client.isOpen()) {
                sendMsg("发送心跳包检测WebSocket连接状态");
            }
            mHandler.removeCallbacks(this);
            mHandler.postDelayed(this, HEART_BEAT_RATE);
        }
    };
}
