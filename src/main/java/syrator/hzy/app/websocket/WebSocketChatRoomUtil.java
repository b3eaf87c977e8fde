/*
 * Keeps one chat-room WebSocket connection for the process and posts each received text message to
 * the event bus as a WebSocketChatRoomEvent. startWebSocket stores the room id, then builds a
 * client only when login state allows it and no live client exists. The connect and reconnect work
 * runs on executor threads. A main-thread Handler runs a heartbeat every 3 s that reconnects a
 * closed client, rebuilds a missing one, or sends a probe on an open one. The client field and the
 * retry counter are shared between the main thread, executor threads and the socket's callback
 * threads; closeConnect stops the heartbeat and drops the client.
 */
package syrator.hzy.app.websocket;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import hzy.app.networklibrary.base.HttpClient;
import hzy.app.networklibrary.util.EventBusUtil;
import hzy.app.networklibrary.util.ExecutorObj;
import hzy.app.networklibrary.util.LogUtil;
import hzy.app.networklibrary.util.StringUtil;

import java.net.URI;

import org.java_websocket.enums.ReadyState;
import org.java_websocket.handshake.ServerHandshake;

public class WebSocketChatRoomUtil {
    private static final String TAG = WebSocketChatRoomUtil.class.getSimpleName();
    /**
     * Passed to setConnectionLostTimeout, which the library reads as seconds.
     */
    private static final int connectionLostTimeout = 5;
    private String lastZhiboId = "";
    /**
     * retryNum grows only in onError while isLimitRetry is set. It is reset to 0 on open, on any
     * message, and when the heartbeat finds the socket open.
     */
    private int lastUserId = 0, retryNum = 0;
    private long lastMessageTime = 0;
    private static final long HEART_BEAT_RATE = 3 * 1000;
    /**
     * Both delays are 3000 ms, so every reschedule path waits the same 3 s.
     */
    private static final long CLOSE_RECON_TIME = 3 * 1000;//3秒中重连
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private static final int MESSAGE_TIME = 5000;
    /**
     * Caps retries in two places: the heartbeat reconnects while retryNum <= 1000, and
     * initSocketClient rebuilds the client once retryNum >= 1000.
     */
    private static final int RETRY_NUM = 1000;
    /**
     * isLimitRetry is false and is not set elsewhere in this class, so errors never raise retryNum
     * and the heartbeat keeps reconnecting without limit.
     */
    private boolean isLimitRetry = false;//控制重连
    /**
     * Volatile because executor threads read this field while the main thread and socket callbacks
     * replace or clear it.
     */
    private volatile JWebSocketClient client;

    public JWebSocketClient getClient() {
        return client;
    }

    private WebSocketChatRoomUtil() {
    }

    /**
     * The JVM creates the instance lazily, when getInstance first touches this holder class, and
     * class initialisation makes that creation thread-safe.
     */
    private static class WebSocketHolder {
        private static WebSocketChatRoomUtil instance = new WebSocketChatRoomUtil();
    }

    public static WebSocketChatRoomUtil getInstance() {
        return WebSocketHolder.instance;
    }

    /**
     * The room id must be stored first, because initSocketClient builds the URL from lastZhiboId.
     */
    public void startWebSocket(String zhiboId) {
        setLastZhiboId(zhiboId);
        initSocketClient();
    }

    public int getLastUserId() {
        return lastUserId;
    }

    public String getLastZhiboId() {
        return lastZhiboId;
    }

    public void setLastZhiboId(String lastZhiboId) {
        this.lastZhiboId = lastZhiboId;
    }

    private void initSocketClient() {
        if (!StringUtil.INSTANCE.getCloseWebSocketChatRoomFromMainAct()) {
            // While the current client is not closed, this condition is false, so calling
            // startWebSocket with another room id only stores the id; the open connection stays on
            // the old room.
            if ((client == null || client.isClosed() || retryNum >= RETRY_NUM) && StringUtil.INSTANCE.getIsLoginOnly() && StringUtil.INSTANCE.getUserId() != 0) {
                retryNum = 0;
                lastUserId = StringUtil.INSTANCE.getUserId();
                URI uri = URI.create(HttpClient.INSTANCE.getWebSocketChatRoomUrl(lastZhiboId));
                client = new JWebSocketClient(uri) {

                    @Override
                    public void onMessage(String message) {
                        lastMessageTime = System.currentTimeMillis();
                        retryNum = 0;//重连次数置0
                        LogUtil.INSTANCE.show("WebSocketUtil收到的消息：" + message, TAG);
                        EventBusUtil.INSTANCE.post(new WebSocketChatRoomEvent(message));
                    }

                    @Override
                    public void onOpen(ServerHandshake handshakedata) {
                        LogUtil.INSTANCE.show("WebSocket 连接成功", TAG);
                        retryNum = 0;
                    }

                    @Override
                    public void onClose(int code, String reason, boolean remote) {
                        LogUtil.INSTANCE.show("onClose() 连接断开_reason：" + reason + "  code:" + code, TAG);
                        // Events from a client that has been replaced or cleared (for example by
                        // closeConnect) are ignored, so a stale socket cannot restart the
                        // heartbeat.
                        if (WebSocketChatRoomUtil.this.client != this) {
                            return;
                        }
                        mHandler.removeCallbacks(heartBeatRunnable);
                        // Clearing every queued post on the handler leaves at most one heartbeat
                        // pending after the repost below.
                        mHandler.removeCallbacksAndMessages(null);
                        // Both branches currently wait 3000 ms; the 404 check only chooses which
                        // constant supplies the delay.
                        if (!TextUtils.isEmpty(reason) && reason.contains("404")) {
                            mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);
                        } else {
                            mHandler.postDelayed(heartBeatRunnable, CLOSE_RECON_TIME);
                        }

                    }

                    @Override
                    public void onError(Exception ex) {
                        LogUtil.INSTANCE.show("onError() 连接出错：" + ex.getMessage(), TAG);
                        if (isLimitRetry) {
                            retryNum++;//重连次数累加
                        }
                        mHandler.removeCallbacks(heartBeatRunnable);
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler.postDelayed(heartBeatRunnable, CLOSE_RECON_TIME);
                    }

                };
                // connect returns at once, so the heartbeat is scheduled whatever the outcome; its
                // first check runs about 3 s later.
                connect(); //连接
                mHandler.removeCallbacks(heartBeatRunnable);
                mHandler.removeCallbacksAndMessages(null);
                mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);//开启心跳检测
            }
        }
    }

    /**
     * 连接websocket
     */
    private void connect() {
        ExecutorObj.INSTANCE.newExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The volatile field is read once, so every step below works on the same
                    // client even if the field is replaced meanwhile.
                    JWebSocketClient connectClient = client;
                    if (null != connectClient) {
                        connectClient.setConnectionLostTimeout(connectionLostTimeout);
                        // NOT_YET_CONNECTED gets the first connect, while CLOSING or CLOSED gets a
                        // reconnect. An OPEN client is left untouched. Both calls block this
                        // worker until the handshake ends.
                        if (connectClient.getReadyState().equals(ReadyState.NOT_YET_CONNECTED)) {
                            connectClient.connectBlocking();
                        } else if (connectClient.getReadyState().equals(ReadyState.CLOSING) || connectClient.getReadyState().equals(ReadyState.CLOSED)) {
                            connectClient.reconnectBlocking();
                        }
                        // If the field changed during the blocking connect, the socket just opened
                        // belongs to no one and is closed.
                        if (connectClient != client) {
                            connectClient.close();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 发送消息
     */
    public void sendMsg(String msg) {
        if (null != client) {
            LogUtil.INSTANCE.show("发送的消息：" + msg, TAG);
            try {
                // The library throws when sending on a client that is not open. The exception is
                // caught and printed, so the message is silently dropped.
                client.send(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 断开连接
     */
    public void closeConnect() {
        mHandler.removeCallbacks(heartBeatRunnable);
        mHandler.removeCallbacksAndMessages(null);
        JWebSocketClient oldClient = client;
        // Clearing the field before close makes the old client's onClose see itself as stale and
        // skip rescheduling.
        client = null;
        try {
            if (null != oldClient) {
                oldClient.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even if close throws, so the stored user is always reset.
            lastUserId = 0;
            client = null;
        }
    }

    /**
     * 开启重连
     */
    private void reconnectWs() {
        mHandler.removeCallbacks(heartBeatRunnable);
        mHandler.removeCallbacksAndMessages(null);
        // Same login and main-activity gate as initSocketClient, so no reconnect happens after
        // logout.
        if (!StringUtil.INSTANCE.getCloseWebSocketChatRoomFromMainAct() && StringUtil.INSTANCE.getIsLoginOnly() && StringUtil.INSTANCE.getUserId() != 0) {
            ExecutorObj.INSTANCE.newExecutorService().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        LogUtil.INSTANCE.show("开启重连", TAG);
                        JWebSocketClient reconnectClient = client;
                        if (null != reconnectClient) {
                            // reconnectBlocking closes and reopens this same client object instead
                            // of building a new one.
                            reconnectClient.reconnectBlocking();
                            if (reconnectClient != client) {
                                reconnectClient.close();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    //websocket连接出错后，也不会停止runnable
    //-----------------------***********************心跳包************************--------------------------------
    private Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            if (client != null) {
                if (client.isClosed()) {
                    // The cap is inclusive, so a retryNum of exactly 1000 still triggers one more
                    // reconnect.
                    if (retryNum <= RETRY_NUM) {
                        reconnectWs();
                    }
                    LogUtil.INSTANCE.show("心跳包检测WebSocket连接状态：已关闭  " + HttpClient.INSTANCE.getWebSocketChatRoomUrl(lastZhiboId), TAG);
                } else if (client.isOpen()) {
                    retryNum = 0;//有开启状态则置为0
                    LogUtil.INSTANCE.show("心跳包检测WebSocket连接状态：已连接  " + HttpClient.INSTANCE.getWebSocketChatRoomUrl(lastZhiboId), TAG);
                    sendMsg("发送心跳包检测WebSocket连接状态");
                } else {
                    LogUtil.INSTANCE.show("心跳包检测WebSocket连接状态：已断开  " + HttpClient.INSTANCE.getWebSocketChatRoomUrl(lastZhiboId), TAG);
                    // A client still in NOT_YET_CONNECTED may be mid-connect on the executor, so
                    // it is left alone.
                    if (retryNum <= RETRY_NUM && !client.getReadyState().equals(ReadyState.NOT_YET_CONNECTED)) {
                        reconnectWs();
                    }
                }
                mHandler.removeCallbacks(heartBeatRunnable);
                mHandler.removeCallbacksAndMessages(null);
                // Reschedules this runnable after the handler queue was emptied, keeping a single
                // pending heartbeat.
                mHandler.postDelayed(this, HEART_BEAT_RATE);
            } else {
                initSocketClient();
                LogUtil.INSTANCE.show("心跳包检测WebSocket连接状态：client已为空，重新初始化连接", TAG);
            }
        }
    };

}
