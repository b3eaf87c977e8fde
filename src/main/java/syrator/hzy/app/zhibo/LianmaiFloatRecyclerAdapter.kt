/*
 * Binds each co-host seat cell in a floating list. An occupied seat shows the user's avatar,
 * nickname and formatted gift value. An empty seat shows its 1-based seat number and the invite
 * text, and is either full size or collapsed, depending on the room's isShowEmptyWheatbit flag.
 * When the seat has a pull URL, the cell reuses the VideoViewLayout stored on the bean, or creates
 * one. It attaches that view, applies its mute state to the icon and audio, and posts a playback
 * runnable if the view is not already playing.
 */
package syrator.hzy.app.zhibo

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import syrator.hzy.app.R

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.viewSetLayoutParamsWh
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.TextViewApp

/**
 * dp2, dp80 and dp84 are precomputed sizes: dp2 is the seat padding, and dp80 by dp84 is the seat
 * size.
 */
class LianmaiFloatRecyclerAdapter(
    val custom: ZhiboActivityCustom,
    private val list: ArrayList<*>,
    private val dp2: Int,
    private val dp80: Int,
    private val dp84: Int,
    layoutId: Int,
    data: List<LianmaiInfoBean>
) : BaseRecyclerAdapter<LianmaiInfoBean>(
    layoutId,
    data
) {


    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MainViewHolder) {
            val itemView = holder.itemView
            // The bean is read from list, not from the data passed to the superclass, so both must
            // keep the same order and length.
            val info = list[position] as LianmaiInfoBean
            val pusherViewLayout = itemView.findViewById<FrameLayout>(R.id.mPusherView_lianmai_layout)
            LogUtil.show("mPusherView_lianmai_layout:${pusherViewLayout}","pushView")
            // Holders are recycled, so both tips are hidden first. Further down, the sound tip is
            // shown again only when a pull URL exists; the flip tip stays hidden in this method.
            itemView.findViewById<FrameLayout>(R.id.shengyin_tip_layout_lianmai).visibility = View.GONE
            itemView.findViewById<FrameLayout>(R.id.fanzhuan_tip_layout_lianmai).visibility = View.GONE

            // An onlyType of 1 shows both the video container and the pusher layout, and any other
            // value hides both. A null onLineInfo throws here.
            itemView.findViewById<FrameLayout>(R.id.video_view_layout_lianmai_layout).visibility =
                if (info!!.onLineInfo!!.onlyType == 1) View.VISIBLE else View.GONE
            itemView.findViewById<FrameLayout>(R.id.mPusherView_lianmai_layout).visibility =
                if (info.onLineInfo!!.onlyType == 1) View.VISIBLE else View.GONE
            if (info.userInfo!!.userId != 0) {
                itemView.findViewById<FrameLayout>(R.id.maiwei_content_layout_lianmai).visibility =
                    View.VISIBLE
                itemView.findViewById<FrameLayout>(R.id.maiwei_content_layout_lianmai)
                    .setPadding(dp2, 0, dp2, dp2)
                // Occupied seats always get full padding and the dp80 by dp84 size, which undoes
                // any collapse left over from an earlier binding.
                itemView.findViewById<FrameLayout>(R.id.maiwei_content_layout)
                    .viewSetLayoutParamsWh(dp80, dp84)


                itemView.findViewById<LinearLayout>(R.id.yaoqing_lianxian_tip_layout).visibility =
                    View.GONE
                itemView.findViewById<FrameLayout>(R.id.liwushu_shengyin_tip_layout).visibility =
                    View.VISIBLE
                itemView.findViewById<TextViewApp>(R.id.liwushu_tip_text_lianmai).text =
                    AppUtil.formatPrice(info.onLineInfo!!.giftVal)
                // Tapping the gift value hands this adapter, the bean and its position to
                // LianmaiFloatClickListener.
                itemView.findViewById<TextViewApp>(R.id.liwushu_tip_text_lianmai)
                    .setOnClickListener(LianmaiFloatClickListener(this@LianmaiFloatRecyclerAdapter,info,position))
                itemView.findViewById<LinearLayout>(R.id.user_info_layout_lianmai).visibility = View.VISIBLE
                itemView.findViewById<CircleImageView>(R.id.header_icon_img_lianmai)
                    .setCircleImageUrl(info.userInfo!!.headIcon)
                itemView.findViewById<TextViewApp>(R.id.name_text_lianmai).text =
                    info.userInfo!!.nickname

            } else {
                //空麦位
                val isShowEmpty =
                    custom.zhiboInfo != null && custom.zhiboInfo!!.isShowEmptyWheatbit == 1
                // With the flag set to 1, empty seats keep the same size as occupied ones.
                // Otherwise the seat is hidden and shrunk to 0 by 0 with no padding.
                if (isShowEmpty) {
                    itemView.findViewById<FrameLayout>(R.id.maiwei_content_layout_lianmai).visibility =
                        View.VISIBLE
                    itemView.findViewById<FrameLayout>(R.id.maiwei_content_layout_lianmai)
                        .setPadding(dp2, 0, dp2, dp2)
                    itemView.findViewById<FrameLayout>(R.id.maiwei_content_layout)
                        .viewSetLayoutParamsWh(dp80, dp84)
                } else {
                    itemView.findViewById<FrameLayout>(R.id.maiwei_content_layout_lianmai).visibility =
                        View.GONE
                    itemView.findViewById<FrameLayout>(R.id.maiwei_content_layout_lianmai)
                        .setPadding(0, 0, 0, 0)
                    itemView.findViewById<FrameLayout>(R.id.maiwei_content_layout)
                        .viewSetLayoutParamsWh(0, 0)
                }
                itemView.findViewById<LinearLayout>(R.id.yaoqing_lianxian_tip_layout).visibility =
                    View.VISIBLE
                itemView.findViewById<FrameLayout>(R.id.liwushu_shengyin_tip_layout).visibility =
                    View.GONE
                itemView.findViewById<LinearLayout>(R.id.user_info_layout_lianmai).visibility = View.GONE
                // The label is 1-based: the seat at position 0 shows "1".
                itemView.findViewById<TextViewApp>(R.id.maiwei_tip_text_lianmai).text =
                    "${(position + 1)}"
                itemView.findViewById<TextViewApp>(R.id.yaoqing_tip_text_lianmai).text =
                    custom.getString(R.string.yaoqing_lianxian_str)
            }



            if (!info.onLineInfo!!.pullUrl.isNullOrEmpty()) {
                // The view is kept on the bean, so the same player survives rebinding and
                // scrolling. A new one is created only when the bean has none yet.
                val videoViewLayout =
                    if (info.videoViewLayout == null) VideoViewLayout(custom.mContext!!)
                    else info.videoViewLayout!!
                // A view can have only one parent, so the container is cleared and the view is
                // added only when it is not attached anywhere.
                if (videoViewLayout.parent == null) {
                    itemView.findViewById<FrameLayout>(R.id.video_view_layout_lianmai_layout)
                        .removeAllViews()
                    itemView.findViewById<FrameLayout>(R.id.video_view_layout_lianmai_layout)
                        .addView(videoViewLayout)
                }
                info.videoViewLayout = videoViewLayout
                // The selected state of the icon mirrors isMuteAudio, and the matching pause or
                // resume call then applies that same state to the audio.
                itemView.findViewById<ImageView>(R.id.shengyin_tip_img_lianmai).isSelected =
                    videoViewLayout.isMuteAudio
                if (videoViewLayout.isMuteAudio) {
                    videoViewLayout.pauseAudio(false)
                } else {
                    videoViewLayout.resumeAudio(false)
                }
                itemView.findViewById<FrameLayout>(R.id.shengyin_tip_layout_lianmai).apply {
                    visibility = View.VISIBLE
                    // The mute toggle gets the item view and this player, so it can update both
                    // the icon and the audio.
                    setOnClickListener(LianmaiMuteClickListener(itemView,videoViewLayout))
                }
                videoViewLayout.apply {
                    visibility = View.VISIBLE
                    // Playback is started only when the player is not already playing. The start
                    // is posted to videoView's message queue rather than run during binding.
                    if (!isPlaying()) {
                        videoView.post(LianmaiVideoPostRunnable(videoViewLayout,this@LianmaiFloatRecyclerAdapter,info,position))
                    }
                }

            } else {
                // A seat without a pull URL has its container emptied, so a recycled cell shows no
                // stale video.
                itemView.findViewById<FrameLayout>(R.id.video_view_layout_lianmai_layout)
                    .removeAllViews()
            }
        }
    }


}
