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
        /** The size of a video found while playing (width, height, its url). */
        default void vodInfoCallBack(int event, int width, String evtMsg) {
        }

        /** The videos about to be preloaded, before they are added to the player cache. */
        default java.util.List<hzy.app.networklibrary.basbean.DataInfoBean> getVodInfoListBeforeAdd() {
            return null;
        }
    }
}
