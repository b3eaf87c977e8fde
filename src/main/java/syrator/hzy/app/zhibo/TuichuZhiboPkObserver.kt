/*
 * Ends a PK. On success it joins the PK chat room with a message of type -13, resets the screen to
 * one video view and hides the PK widgets. It then releases video, clears the activity's pkInfo
 * and, when built with isFromClose, goes on to close the live room. Failure only goes to the
 * common error handler and leaves the PK views and pkInfo as they were.
 */
package syrator.hzy.app.zhibo

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import syrator.hzy.app.R

import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.viewSetLayoutParamsWh
import hzy.app.networklibrary.view.TextViewApp

class TuichuZhiboPkObserver(
    private val custom: ZhiboActivityCustom,
    private val isFromClose: Boolean,
    activity: BaseActivity
): HttpObserver<ZhiboRoomInfo>(activity) {
    override fun next(t: BaseResponse<ZhiboRoomInfo>) {
        BaseRequestUtil.nextInfoCommon(mContext, custom, null, 1)

        // This call reads custom.pkInfo, so it has to run before pkInfo is cleared further down.
        custom.joinPkChatRoom(
            zhiboInfo = custom.zhiboInfo,
            pkInfo = custom.pkInfo,
            content = custom.getString(R.string.jieshu_pk_str),
            msgType = -13,
            tipToast = custom.getString(R.string.yijieshu_pk_str),
        )

        // Back to the single full-screen video layout and hide all PK views
        viewSetLayoutParamsWh(mChamge = custom.findViewById<LinearLayout>(R.id.zhibo_view_layout), width = ViewGroup.LayoutParams.MATCH_PARENT, height = ViewGroup.LayoutParams.MATCH_PARENT)
        viewSetLayoutParamsWh(mChamge = custom.findViewById<FrameLayout>(R.id.video_view_layout_left_layout), width = 0, height = ViewGroup.LayoutParams.MATCH_PARENT)
        viewSetLayoutParamsWh(mChamge = custom.findViewById<FrameLayout>(R.id.video_view_layout_right_layout), width = 0, height = ViewGroup.LayoutParams.MATCH_PARENT)
        custom.findViewById<LinearLayout>(R.id.pk_person_list_layout).visibility = View.GONE
        custom.findViewById<FrameLayout>(R.id.video_view_layout_right_layout).visibility = View.GONE
        custom.findViewById<LinearLayout>(R.id.user_info_tip_layout_pk).visibility = View.GONE
        custom.findViewById<ImageView>(R.id.zhibo_shengyi_tip_img_right).visibility = View.GONE
        // The right video is unmuted first, and that mute state is then copied into the right
        // speaker icon's selected flag, so the icon shows the unmuted state.
        custom.findViewById<VideoViewLayout>(R.id.video_view_layout_right).setIsMuteAudio(false)
        custom.findViewById<ImageView>(R.id.zhibo_shengyi_tip_img_right).isSelected = custom.findViewById<VideoViewLayout>(R.id.video_view_layout_right).getIsMuteAudio()
        custom.findViewById<VideoViewLayout>(R.id.video_view_layout_right).visibility = View.GONE
        custom.findViewById<LinearLayout>(R.id.pk_tip_img_layout).visibility = View.GONE
        custom.findViewById<LinearLayout>(R.id.pk_tip_img).visibility = View.GONE
        custom.findViewById<LinearLayout>(R.id.pk_chengfa_tip_layout).visibility = View.GONE
        custom.findViewById<TextViewApp>(R.id.pk_tuichu_img).visibility = View.GONE
        custom.findViewById<TextViewApp>(R.id.pk_pingju_tip_text).visibility = View.GONE
        custom.findViewById<ImageView>(R.id.pk_shengli_shibai_tip_img_left).visibility = View.GONE
        custom.findViewById<ImageView>(R.id.pk_shengli_shibai_tip_img_right).visibility = View.GONE
        custom.findViewById<TextViewApp>(R.id.pk_start_img).visibility = View.GONE
        // Unlike the views above, this layout is made INVISIBLE, so it keeps its space in the
        // layout.
        custom.findViewById<LinearLayout>(R.id.pk_tuichu_img_layout).visibility = View.INVISIBLE

        custom.releaseVideo()
        // This is cleared only after joinPkChatRoom has used it.
        custom.pkInfo = null
        // When true, leaving the PK is one step of closing the live room, so the close request is
        // sent only after the PK has ended successfully; on error the room is not closed.
        if (isFromClose) {
            custom.requestCloseZhibo()
        }
    }

    override fun error(errorInfo: String?) {
        BaseRequestUtil.errorInfoCommon(mContext, custom, errorInfo, null, 1)
    }
}
