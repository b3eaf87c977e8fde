/*
 * Binds each co-host seat of the live room to a recycled row: seat 0 hosts the pusher's
 * TXCloudVideoView, and every other seat may host a VideoViewLayout player fed by that seat's pull
 * URL. Views are created once and cached on the LianmaiInfoBean, so later binds reuse them instead
 * of building new ones. Occupied seats (non-zero userId) show the gift total, with a
 * GiftClickListener, and user details; empty seats show an invite tip. Mute taps go to
 * MuteClickListener, and playback is started later by a StartVideoRunnable posted to the player's
 * view.
 */
package syrator.hzy.app.zhibo

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.tencent.rtmp.ui.TXCloudVideoView
import syrator.hzy.app.R
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.TextViewApp

/**
 * custom supplies the pusher, context, strings and gift dialog; list is what initView indexes,
 * separate from the data handed to the base adapter, and each element must be a LianmaiInfoBean or
 * the cast throws.
 */
class LianmaiGgRecyclerAdapter(val custom: ZhiboActivityCustom, private val list: ArrayList<*>, resourceId: Int, data: MutableList<LianmaiInfoBean>) : BaseRecyclerAdapter<LianmaiInfoBean>(resourceId, data) {



    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is MainViewHolder) {
            val itemView = holder.itemView
            val liveBean = list[position] as LianmaiInfoBean
            LogUtil.show("mPusherView_lianmai_gg_layout:${itemView.findViewById<View>(R.id.mPusherView_lianmai_gg_layout)}", "pushView")
            // Both tips are hidden first so a recycled row never keeps them; the sound tip is
            // shown again only on the pull-URL path below.
            itemView.findViewById<FrameLayout>(R.id.shengyin_tip_layout_lianmai_gg).visibility = View.GONE
            itemView.findViewById<FrameLayout>(R.id.fanzhuan_tip_layout_lianmai_gg).visibility = View.GONE
            // Example: position 2 with onlyType 1 shows the player frame, position 2 with any
            // other onlyType hides it, and position 0 always hides it in favour of the pusher
            // frame.
            itemView.findViewById<FrameLayout>(R.id.video_view_layout_lianmai_gg_layout).visibility = if (position != 0 && liveBean.onLineInfo.onlyType == 1) View.VISIBLE else View.GONE
            itemView.findViewById<FrameLayout>(R.id.mPusherView_lianmai_gg_layout).visibility = if (position == 0) View.VISIBLE else View.GONE
            if (liveBean.userInfo.userId != 0) {
                itemView.findViewById<FrameLayout>(R.id.yaoqing_lianxian_tip_layout_gg).visibility = View.GONE
                itemView.findViewById<FrameLayout>(R.id.liwushu_shengyin_tip_layout_gg).visibility = View.VISIBLE
                itemView.findViewById<TextViewApp>(R.id.liwushu_tip_text_lianmai_gg).text = AppUtil.formatPrice(liveBean.onLineInfo.giftVal)
                itemView.findViewById<TextViewApp>(R.id.liwushu_tip_text_lianmai_gg).setOnClickListener(GiftClickListener(this, position, liveBean))
                // The name and avatar block is hidden for seat 0 even when occupied.
                itemView.findViewById<LinearLayout>(R.id.user_info_layout_lianmai_gg).visibility = if (position == 0) View.GONE else View.VISIBLE
                itemView.findViewById<CircleImageView>(R.id.header_icon_img_lianmai_gg).setCircleImageUrl(liveBean.userInfo.headIcon)
                itemView.findViewById<TextViewApp>(R.id.name_text_lianmai_gg).text = liveBean.userInfo.nickname

            } else {
                itemView.findViewById<FrameLayout>(R.id.yaoqing_lianxian_tip_layout_gg).visibility = View.VISIBLE
                itemView.findViewById<FrameLayout>(R.id.liwushu_shengyin_tip_layout_gg).visibility = View.GONE
                itemView.findViewById<LinearLayout>(R.id.user_info_layout_lianmai_gg).visibility = View.GONE
                // Seats are shown one-based, so the row at position 2 reads "3".
                itemView.findViewById<TextViewApp>(R.id.maiwei_tip_text_lianmai_gg).text = (position + 1).toString()
                itemView.findViewById<TextViewApp>(R.id.yaoqing_tip_text_lianmai_gg).text =custom.getString(R.string.yaoqing_lianxian_str)
            }
            if (position == 0) {
                // The push is paused while its render view is looked up or attached, and resumed
                // once the bean holds it.
                custom.pausePush()
                itemView.findViewById<FrameLayout>(R.id.shengyin_tip_layout_lianmai_gg).visibility = View.GONE
                val videoView: TXCloudVideoView
                if (liveBean.pushView == null) {
                    videoView = TXCloudVideoView(custom.mContext)
                } else {
                    videoView = liveBean.pushView!!
                }
                // A view that already has a parent is left where it is; only a detached one
                // replaces the frame's contents.
                if (videoView.parent == null) {
                    itemView.findViewById<FrameLayout>(R.id.mPusherView_lianmai_gg_layout)
                        .removeAllViews()
                    itemView.findViewById<FrameLayout>(R.id.mPusherView_lianmai_gg_layout)
                        .addView(videoView)
                }
                // The render view is handed to the pusher only when it was just created; a cached
                // view was registered on an earlier bind.
                if (liveBean.pushView == null) {
                    custom.mLivePusher.setRenderView(videoView)
                }
                liveBean.pushView = videoView
                custom.resumePush()
            } else {
                // Without a pull URL, nothing is attached or played for this seat, and a player
                // left by the seat this holder showed before is taken out.
                if (!liveBean.onLineInfo.pullUrl.isNullOrEmpty()) {
                    val videoLayout: VideoViewLayout
                    if (liveBean.videoViewLayout == null) {
                        videoLayout = VideoViewLayout(custom.mContext)
                    } else {
                        videoLayout = liveBean.videoViewLayout!!
                    }
                    if (videoLayout.parent == null) {
                        itemView.findViewById<FrameLayout>(R.id.video_view_layout_lianmai_gg_layout).removeAllViews()
                        itemView.findViewById<FrameLayout>(R.id.video_view_layout_lianmai_gg_layout).addView(videoLayout)
                    }
                    liveBean.videoViewLayout = videoLayout
                    // The icon and the audio state are both re-applied from the cached flag, so a
                    // reused player keeps the mute choice made before rebinding.
                    itemView.findViewById<ImageView>(R.id.shengyin_tip_img_lianmai_gg).isSelected = videoLayout.isMuteAudio
                    if (videoLayout.isMuteAudio) {
                        videoLayout.pauseAudio(false)
                    } else {
                        videoLayout.resumeAudio(false)
                    }
                    itemView.findViewById<FrameLayout>(R.id.shengyin_tip_layout_lianmai_gg).visibility = View.VISIBLE
                    itemView.findViewById<FrameLayout>(R.id.shengyin_tip_layout_lianmai_gg).setOnClickListener(MuteClickListener(itemView, videoLayout))
                    videoLayout.visibility = View.VISIBLE
                    // Starting is deferred to the player view's message queue instead of running
                    // inside the bind, and skipped when it is already playing.
                    if (!videoLayout.isPlaying()) {
                        videoLayout.videoView.post(StartVideoRunnable(videoLayout, this, position, liveBean))
                    }
                } else {
                    itemView.findViewById<FrameLayout>(R.id.video_view_layout_lianmai_gg_layout).removeAllViews()
                }
            }
        }
    }
}
