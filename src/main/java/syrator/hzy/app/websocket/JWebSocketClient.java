/*
 * Extends the Java-WebSocket client with the RFC 6455 draft and empty event handlers, so a
 * subclass overrides only the callbacks it needs.
 */
package syrator.hzy.app.websocket;

import android.os.Build;

import java.net.URI;

import javax.net.ssl.SSLParameters;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

public class JWebSocketClient extends WebSocketClient {

    public JWebSocketClient(URI uri) {
        super(uri, new Draft_6455());
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {

    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onClose(int code, String reason, boolean remote) {

    }

    @Override
    public void onError(Exception ex) {

    }

    @Override
    protected void onSetSSLParameters(SSLParameters sslParameters) {
        // The library's default setup of the SSL parameters runs only on API 24 (N) and above; on
        // older versions the parameters are left as passed in.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            super.onSetSSLParameters(sslParameters);
        }
    }
}
