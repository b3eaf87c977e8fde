/*
 * Event object that passes one step of the video-recording flow between components. operateType
 * holds one of the TYPE_ codes, activity holds the screen involved, and musicInfo holds a chosen
 * background track. Getters and setters only store and return these values.
 */
package hzy.app.networklibrary.bean;

import androidx.fragment.app.FragmentActivity;

/**
 * 视频录制软件步骤操作通知的实体
 */
public class TxOperateEvent {
    /**
     * This code is 100, set apart from the 1 to 7 range that the recording-step codes use.
     */
    public static final int TYPE_CLOSE_ACT = 100;//关闭界面
    public static final int TYPE_SHIPIN_XIEYI_TEXT = 1;//更新视频协议的提示文字
    public static final int TYPE_RECORD_PHOTO_LIST = 2;//选择相片列表
    public static final int TYPE_RECORD_ZHIBO_SELECT = 3;//直播模式
    public static final int TYPE_RECORD_TAB_ROLL_BACK = 4;//底部Tab 模式回滚
    public static final int TYPE_RECORD_MUSIC_INFO = 5;//选中的背景音乐
    public static final int TYPE_RECORD_LIAOTIANSHI_SELECT = 6;//聊天室开播模式
    public static final int TYPE_RECORD_DIANTAI_SELECT = 7;//电台开播模式
    private FragmentActivity activity;
    /**
     * This field defaults to 0, which matches none of the TYPE_ constants, so an event whose type
     * was never set can be recognized.
     */
    private int operateType;

    private MusicListInfoBean musicInfo;//选中的背景音乐

    public MusicListInfoBean getMusicInfo() {
        return musicInfo;
    }

    public void setMusicInfo(MusicListInfoBean musicInfo) {
        this.musicInfo = musicInfo;
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    public int getOperateType() {
        return operateType;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }
}
