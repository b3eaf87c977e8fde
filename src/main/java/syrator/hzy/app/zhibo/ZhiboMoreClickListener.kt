/*
 * Opens a "more" options dialog for a live room and carries out whichever action the user confirms
 * in it. The dialog receives the current mute state, read from the VideoViewLayout found in
 * layout. Its confirm callback branches on an integer action code. Sharing posts a sticky event
 * that carries info, then opens a list screen. The other codes open a report screen, clear the
 * screen through custom, toggle the audio or the stored gift-effect setting, or open a font
 * settings screen.
 */
package syrator.hzy.app.zhibo

import android.view.View
import android.widget.FrameLayout
import syrator.hzy.app.R
import syrator.hzy.app.common.ViewPagerListActivity
import syrator.hzy.app.main.FriendListFragment
import syrator.hzy.app.mine.JubaoActivity
import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.getZhiboLiwuTexiao
import hzy.app.networklibrary.util.setZhiboLiwuTexiao
import hzy.app.networklibrary.util.showToast

class ZhiboMoreClickListener(
    val layout: FrameLayout,
    val custom: ZhiboRoomListFragmentCustom,
    val info: ZhiboRoomInfo,
    val isAuto: Boolean
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The check comes before the dialog is built, so a rejected click creates and shows
        // nothing.
        if (AppUtil.isFastClick()) {
            return
        }
        //更多
        val zhiboMoreDialogFragment = ZhiboMoreDialogFragment.newInstance(
            2,
            4,
            true,
            false,
            layout.findViewById<VideoViewLayout>(R.id.video_view_layout).getIsMuteAudio()
        )
        // The callback receives the chosen action code. A code that matches none of the branches
        // below has no effect.
        zhiboMoreDialogFragment.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
            override fun onConfirmClick(type: Int) {
                if (type == 1) {
                    //分享
                    val sen = FriendListFragment.ShareVodInfoEvent()
                    sen.zhiboInfo = info
                    // The event is posted sticky before the screen is launched, so a subscriber
                    // that registers after this call can still receive the room info.
                    EventBusUtil.postSticky(sen)
                    ViewPagerListActivity.newInstance(
                        custom.mContext,
                        36,
                        custom.getString(R.string.fenxiang_zhibo_title_str),
                        6,
                        getUserId(
                            custom.mContext), getUserId(custom.mContext),
                            custom.getString(R.string.sousuo_str))

                } else if (type == 12) {
                    // A null room id is passed on as an empty string rather than null.
                    JubaoActivity.newInstance(
                        custom.mContext,
                        0, 1, custom.getString(R.string.jubao_str), info.id ?: "")
                } else if (type == 22) {
                    //清屏
                    custom.loadQingping()
                } else if (type == 29) {
                    //关闭音频
                    if (layout.findViewById<VideoViewLayout>(R.id.video_view_layout).getIsMuteAudio()) {
                        //当前是静音，去打开声音
                        (custom.mContext).showToast(custom.getString(R.string.yidakai_shengyin_str))
                        // The mute state is read again here at confirm time rather than reused
                        // from the dialog argument. A muted player gets its audio resumed, and any
                        // other player gets it paused. The toast names the state that results.
                        layout.findViewById<VideoViewLayout>(R.id.video_view_layout).resumeAudio(false)
                    } else {
                        //当前有声音，去静音
                        (custom.mContext).showToast(custom.getString(R.string.yiguanbi_shengyin_str))
                        layout.findViewById<VideoViewLayout>(R.id.video_view_layout).pauseAudio(false)
                    }

                } else if (type == 30) {
                    //礼物特效开关
                    if (getZhiboLiwuTexiao(custom.mContext)) {
                        //当前已开启特效，去关闭
                        (custom.mContext).showToast(custom.getString(R.string.yiguanbi_texiao_str))
                        // The stored flag is inverted: when it reads true it is set to false, and
                        // the reverse in the other branch.
                        setZhiboLiwuTexiao(custom.mContext, false)
                    } else {
                        //当前已关闭特效，去开启
                        (custom.mContext).showToast(custom.getString(R.string.yidakai_texiao_str))
                        setZhiboLiwuTexiao(custom.mContext, true)
                    }
                } else if (type == 34) {
                    //字体设置
                    ZitiShezhiActivity.newInstance(custom.mContext);
                }
            }

        })
        // The dialog class name is used as the fragment tag.
        zhiboMoreDialogFragment.show(
            custom.mContext.supportFragmentManager,
            ZhiboMoreDialogFragment::class.java.name
        )
    }
}
