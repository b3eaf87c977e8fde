package syrator.hzy.app.base;

import com.liulishuo.filedownloader.FileDownloader;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.qcloud.ugckit.UGCKit;

import cn.zalrozo.picture.lib.MultiLanguageUtils;
import hzy.app.networklibrary.base.HttpClient;
import hzy.app.networklibrary.util.AppManager;
import hzy.app.networklibrary.util.LogUtil;
import hzy.app.networklibrary.util.SpUtil;

/**
 * The app's Application. Besides what the library's App gives (App.instance()), it registers the
 * activity stack and the language callbacks, sets up the downloader and the short-video kit, gives
 * every refresh layout the library's classic header and footer, and owns the private-letter websocket.
 * <p>
 * First-run consent: SDKs that collect device data (push) are started only after the user agreed to
 * the user agreement and privacy policy (HttpClient.isAllowLoadSdk(), i.e. the first-run flag is
 * cleared). {@link #agreePrivacy()} is the only place that clears it.
 */
public class App extends hzy.app.networklibrary.base.App {

    private WebSocketUtil webSocketUtil;
    private boolean isJpushInited = false;

    @Override
    public void onCreate() {
        super.onCreate();
        AppManager.INSTANCE.register(this);
        registerActivityLifecycleCallbacks(MultiLanguageUtils.callbacks);
        FileDownloader.setup(this);
        UGCKit.init(this);
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

    /** True once the user agreed to the agreement and privacy policy on a first start. */
    public boolean isPrivacyAgreed() {
        return HttpClient.INSTANCE.isAllowLoadSdk();
    }

    /**
     * The user agreed to the agreement and privacy policy: remember it and start the SDKs that wait
     * for it.
     */
    public void agreePrivacy() {
        SpUtil.setFirstResumeApp(this, false);
        initJpush();
    }

    /**
     * Registers for push once consent is given. This build carries no push SDK (HttpClient's
     * getJpushValue() gives an empty registration id), so pushes reach the app only through the
     * private-letter websocket; nothing is registered before consent.
     */
    public void initJpush() {
        if (!HttpClient.INSTANCE.isAllowLoadSdk() || isJpushInited) {
            return;
        }
        isJpushInited = true;
        LogUtil.INSTANCE.show("push registration id:" + HttpClient.INSTANCE.getJpushValue(), "App");
    }

    /** Opens the private-letter socket for the logged-in user (nothing happens for a guest). */
    public void startWebSocketService() {
        getWebSocketUtil().startWebSocket();
    }

    public WebSocketUtil getWebSocketUtil() {
        if (webSocketUtil == null) {
            webSocketUtil = new WebSocketUtil();
        }
        return webSocketUtil;
    }
}
