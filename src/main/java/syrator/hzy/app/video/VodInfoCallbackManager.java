package syrator.hzy.app.video;

public class VodInfoCallbackManager {
    private VodInfoCallbackInterface callback;

    public void registerCallback(VodInfoCallbackInterface callback) {
        this.callback = callback;
    }

    public void unregisterCallback() {
        this.callback = null;
    }

    public void sendVodInfo(int event, int width, String evtMsg) {
        VodInfoCallbackInterface callback = this.callback;
        if (callback != null) {
            callback.vodInfoCallBack(event, width, evtMsg);
        }
    }

    public interface VodInfoCallbackInterface {
        void vodInfoCallBack(int event, int width, String evtMsg);
    }
}
