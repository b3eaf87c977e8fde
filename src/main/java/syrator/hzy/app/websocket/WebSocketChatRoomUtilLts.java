/*
 * Keeps one websocket connection to a chat room for the logged-in user and reposts every text
 * message it receives as a WebSocketChatRoomEventLts on the event bus. startWebSocket records the
 * room id and builds a client. A heartbeat on a main-thread Handler then runs every 5 seconds: it
 * sends a heartbeat text on an open client, reconnects a closed one, or rebuilds a missing one.
 * The socket's close and error callbacks only reschedule that heartbeat. Blocking connect and
 * reconnect calls run on executor threads, which recheck the shared client field afterwards.
 * closeConnect stops the heartbeat and drops the client, so the next start builds a fresh one.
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

public class WebSocketChatRoomUtilLts {

    private static final String TAG = WebSocketChatRoomUtilLts.class.getSimpleName();

    /**
     * Room id that HttpClient puts into the socket URL. It is read only when a client is built and
     * when the heartbeat logs, so changing it leaves a live client on its old URL.
     */
    private String lastZhiboId = "";
    /**
     * Copy of the user id taken each time a client is built. closeConnect sets it back to 0.
     */
    private int lastUserId = 0;
    /**
     * Retry counter. onError raises it only when isLimitRetry is true. An open, a message, an open
     * client seen by the heartbeat, or a rebuild sets it back to 0.
     */
    private int retryNum = 0;
    /**
     * Shared by the caller's thread, the main-thread heartbeat, executor workers and socket
     * callbacks, hence volatile. Workers compare their local copy with it to notice a replacement.
     */
    private volatile JWebSocketClient client;
    private static final int RETRY_NUM = 1000;

    /**
     * Also the delay after a close or an error before the heartbeat runs again, so a dropped link
     * is retried about 5 s later.
     */
    private static final long HEART_BEAT_RATE = 5 * 1000;//每隔5秒进行一次对长连接的心跳检测
    private long lastMessageTime = 0;
    private static final int MESSAGE_TIME = 5000;

    /**
     * When true, each onError counts toward RETRY_NUM. While it is false, errors never stop the
     * heartbeat from reconnecting.
     */
    private boolean isLimitRetry = false;

    public JWebSocketClient getClient() {
        return client;
    }


    /**
     * The single instance is created when this holder class is first loaded, which happens on the
     * first getInstance call.
     */
    private static class WebSocketHolder {
        private static WebSocketChatRoomUtilLts instance = new WebSocketChatRoomUtilLts();
    }

    public static WebSocketChatRoomUtilLts getInstance() {
        return WebSocketHolder.instance;
    }

    private WebSocketChatRoomUtilLts() {
    }

    /**
     * If a live client already exists, initSocketClient returns early and the new id only changes
     * the logged URL. Switching rooms therefore needs closeConnect first.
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

    /**
     * 初始化websocket连接
     */
    private void initSocketClient() {
        // Every early return here or below leaves the heartbeat unscheduled. A heartbeat that
        // found a null client therefore stops looping until the next startWebSocket.
        if (StringUtil.INSTANCE.getCloseWebSocketChatRoomFromMainActLts()) {
            return;
        }
        // A live client is kept unless retryNum has reached RETRY_NUM. For example, with retryNum
        // at 1000 even an open client is replaced.
        if (client != null && !client.isClosed() && retryNum < RETRY_NUM) {
            return;
        }
        if (!StringUtil.INSTANCE.getIsLoginOnly() || StringUtil.INSTANCE.getUserId() == 0) {
            return;
        }

        retryNum = 0;
        lastUserId = StringUtil.INSTANCE.getUserId();

        //服务器地址
        URI uri = URI.create(HttpClient.INSTANCE.getWebSocketChatRoomUrlLts(lastZhiboId));

        // These callbacks run on the socket's own thread, not the main thread.
        client = new JWebSocketClient(uri) {

            @Override
            public void onMessage(String message) {
                // Any incoming message proves the link works, so the retry count starts over.
                lastMessageTime = System.currentTimeMillis();
                retryNum = 0;
                LogUtil.INSTANCE.show("WebSocketUtil收到的消息：" + message, TAG);
                EventBusUtil.INSTANCE.post(new WebSocketChatRoomEventLts(message));
            }

            @Override
            public void onOpen(ServerHandshake handshakedata) {
                LogUtil.INSTANCE.show("WebSocket 连接成功", TAG);
                retryNum = 0;
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                LogUtil.INSTANCE.show("onClose() 连接断开_reason：" + reason + "  code:" + code, TAG);
                // onClose runs on the socket's own thread. It only reschedules the main-thread
                // heartbeat, which does the reconnect 5 s later. Both branches post the same 5 s
                // delay.
                // A client that closeConnect has already let go of schedules nothing.
                if (WebSocketChatRoomUtilLts.this.client != this) {
                    return;
                }
                mHandler.removeCallbacks(heartBeatRunnable);
                mHandler.removeCallbacksAndMessages(null);
                if (!TextUtils.isEmpty(reason) && reason.contains("404")) {
                    mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);
                } else {
                    mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);
                }
            }

            @Override
            public void onError(Exception e) {
                LogUtil.INSTANCE.show("onError() 连接出错：" + e.getMessage(), TAG);
                // Each error is counted only in limited-retry mode. The heartbeat is then pushed
                // back to 5 s from now, replacing any pending run.
                if (isLimitRetry) {
                    retryNum++;
                }
                mHandler.removeCallbacks(heartBeatRunnable);
                mHandler.removeCallbacksAndMessages(null);
                mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);
            }
        };
        // connect returns at once, because the blocking connect runs on a worker. The heartbeat is
        // queued afterwards, so it first checks the state 5 s later.
        connect();
        mHandler.removeCallbacks(heartBeatRunnable);
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);
    }

    /**
     * 连接websocket
     */
    private void connect() {
        ExecutorObj.INSTANCE.newExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A single read of the volatile field, so every check below talks to the same
                    // client even if closeConnect swaps it meanwhile.
                    JWebSocketClient connectClient = client;
                    if (connectClient != null) {
                        connectClient.setConnectionLostTimeout(connectionLostTimeout);
                        // A fresh client uses connectBlocking and one that is closing or closed
                        // uses reconnectBlocking. An open or connecting client is left alone.
                        if (connectClient.getReadyState().equals(ReadyState.NOT_YET_CONNECTED)) {
                            connectClient.connectBlocking();
                        } else if (connectClient.getReadyState().equals(ReadyState.CLOSING) ||
                                connectClient.getReadyState().equals(ReadyState.CLOSED)) {
                            connectClient.reconnectBlocking();
                        }
                        // A client that closeConnect let go of meanwhile is closed again.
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


    private static final int connectionLostTimeout = 10;//单位秒

    /**
     * 发送消息
     *
     * @param msg
     */
    public void sendMsg(String msg) {
        // With the Java-WebSocket client, send throws when the socket is not open. The exception
        // is caught here, so text sent while disconnected is dropped.
        if (null != client) {
            LogUtil.INSTANCE.show("发送的消息：" + msg, TAG);
            try {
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
        // Cancel the heartbeat before closing so it cannot rebuild or reconnect the client. The
        // client is nulled before it is closed, so its close callback schedules nothing and the
        // next startWebSocket creates a fresh one.
        mHandler.removeCallbacks(heartBeatRunnable);
        mHandler.removeCallbacksAndMessages(null);
        JWebSocketClient oldClient = client;
        client = null;
        try {
            if (null != oldClient) {
                oldClient.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even if close throws, so the user id is cleared in every case.
            lastUserId = 0;
            client = null;
        }
    }

    private static final long CLOSE_RECON_TIME = 5 * 1000;

    /**
     * Main-looper handler used only for the heartbeat, so removeCallbacksAndMessages(null) clears
     * every heartbeat run still waiting.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private Runnable heartBeatRunnable = new Runnable() {

        @Override
        public void run() {
            if (client != null) {
                if (client.isClosed()) {
                    // Reconnects while retryNum is at most 1000. After 1001 counted errors with no
                    // open or message, it only logs and reschedules.
                    if (retryNum <= RETRY_NUM) {
                        reconnectWs();
                    }
                    LogUtil.INSTANCE.show("心跳包检测WebSocket连接状态：已关闭  " + HttpClient.INSTANCE.getWebSocketChatRoomUrlLts(lastZhiboId), TAG);
                } else if (client.isOpen()) {
                    retryNum = 0;
                    LogUtil.INSTANCE.show("心跳包检测WebSocket连接状态：已连接  " + HttpClient.INSTANCE.getWebSocketChatRoomUrlLts(lastZhiboId), TAG);
                    sendMsg("聊天室发送心跳");
                } else {
                    LogUtil.INSTANCE.show("心跳包检测WebSocket连接状态：已断开  " + HttpClient.INSTANCE.getWebSocketChatRoomUrlLts(lastZhiboId), TAG);
                }
                //注意删除该runnable
                mHandler.removeCallbacks(heartBeatRunnable);
                mHandler.removeCallbacksAndMessages(null);
                // The run reposts itself after reconnectWs has cleared the queue. This order keeps
                // exactly one heartbeat pending.
                mHandler.postDelayed(this, HEART_BEAT_RATE);
            } else {
                //如果client已为空，重新初始化连接
                initSocketClient();
                LogUtil.INSTANCE.show("心跳包检测WebSocket连接状态：client已为空，重新初始化连接", TAG);
            }
        }
    };


    /**
     * 重连web-socket
     */
    private void reconnectWs() {
        // Clears the queue first. The calling heartbeat reposts itself right after, so the guards
        // below cannot leave two runs queued.
        mHandler.removeCallbacks(heartBeatRunnable);
        mHandler.removeCallbacksAndMessages(null);
        if (StringUtil.INSTANCE.getCloseWebSocketChatRoomFromMainActLts()) {
            return;
        }
        if (!StringUtil.INSTANCE.getIsLoginOnly() || StringUtil.INSTANCE.getUserId() == 0) {
            return;
        }
        ExecutorObj.INSTANCE.newExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    LogUtil.INSTANCE.show("开启重连", TAG);
                    JWebSocketClient reconnectClient = client;
                    if (reconnectClient != null) {
                        reconnectClient.reconnectBlocking();
                        // If closeConnect dropped this client during the blocking reconnect, the
                        // reopened socket is closed again.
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
