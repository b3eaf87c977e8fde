/*
 * Holds the state of one lianmai seat: transient live-streaming objects (pusher, cloud video view,
 * VideoViewLayout) next to room info, user info, a seat number, an occupancy flag and a
 * camera-facing flag. Callers attach the live objects through setters, and reset() stops and drops
 * them so the bean can be reused.
 */
package syrator.hzy.app.zhibo;

import com.tencent.live2.V2TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

import hzy.app.networklibrary.basbean.PersonInfoBean;
import hzy.app.networklibrary.basbean.ZhiboRoomInfo;

public class LianmaiInfoBean {
    /**
     * The transient modifier keeps these three live objects out of any serialized copy of the
     * bean.
     */
    private transient TXCloudVideoView pushView;
    private transient VideoViewLayout videoViewLayout;
    private transient V2TXLivePusher livePusher;
    private ZhiboRoomInfo onLineInfo;
    private PersonInfoBean userInfo;
    //是否是前置摄像头
    private boolean isFrontCamera=true;
    //麦位
    private int wheatBit;
    //是否已有连麦用户
    private int isHaveUser;

    //清空数据
    public void reset() {
        // The view is paused before it is destroyed.
        if (pushView != null) {
            pushView.onPause();
            pushView.onDestroy();
        }
        // The observer is detached before stopping the push, so no further pusher callbacks reach
        // this bean.
        if (livePusher != null) {
            livePusher.stopCamera();
            livePusher.stopMicrophone();//关闭麦克风
            livePusher.setObserver(null);
            livePusher.stopPush();
        }
        if (videoViewLayout !=null){
            videoViewLayout.releaseVideo();
        }
        // Nulling after release makes a second reset() skip all teardown. Seat number, occupancy
        // flag and both info objects are left unchanged.
        livePusher = null;
        pushView = null;
        videoViewLayout = null;
        isFrontCamera =true;
    }

    public boolean isFrontCamera() {
        return isFrontCamera;
    }

    public void setFrontCamera(boolean frontCamera) {
        isFrontCamera = frontCamera;
    }

    public ZhiboRoomInfo getOnLineInfo() {
        // The lazily created object is stored, so edits to the returned instance persist and the
        // getter never returns null.
        if (onLineInfo==null){
            onLineInfo=new ZhiboRoomInfo();
        }
        return onLineInfo;
    }

    public void setOnLineInfo(ZhiboRoomInfo onLineInfo) {
        this.onLineInfo = onLineInfo;
    }

    public PersonInfoBean getUserInfo() {
        if (userInfo==null){
            userInfo=new PersonInfoBean();
        }
        return userInfo;
    }

    public void setUserInfo(PersonInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public int getWheatBit() {
        return wheatBit;
    }

    public void setWheatBit(int wheatBit) {
        this.wheatBit = wheatBit;
    }

    public int getIsHaveUser() {
        return isHaveUser;
    }

    public void setIsHaveUser(int isHaveUser) {
        this.isHaveUser = isHaveUser;
    }

    public TXCloudVideoView getPushView() {
        return pushView;
    }

    public void setPushView(TXCloudVideoView pushView) {
        this.pushView = pushView;
    }

    public VideoViewLayout getVideoViewLayout() {
        return videoViewLayout;
    }

    public void setVideoViewLayout(VideoViewLayout videoViewLayout) {
        this.videoViewLayout = videoViewLayout;
    }

    public V2TXLivePusher getLivePusher() {
        return livePusher;
    }

    public void setLivePusher(V2TXLivePusher livePusher) {
        this.livePusher = livePusher;
    }
}
