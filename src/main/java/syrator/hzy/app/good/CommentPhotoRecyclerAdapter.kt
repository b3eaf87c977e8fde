/*
 * Binds each thumbnail in a comment's photo or video strip and handles taps on it. Every cell is
 * sized from two shared IntRef holders that are read at bind time, so the owner can set them
 * before binding. A tap on a video comment opens the video player with the comment bean. Otherwise
 * it opens an image preview of every path in the strip.
 */
package syrator.hzy.app.good

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import syrator.hzy.app.R
import syrator.hzy.app.video.VideoPlayFragmentActivity

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.getImageInfo
import hzy.app.networklibrary.util.getOssVodThumb
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.util.startPreviewImageActivity
import hzy.app.networklibrary.util.viewSetLayoutParamsWh

import kotlin.jvm.internal.Ref

/**
 * Rows are read from list, not listBean, so list must hold an entry for every position the adapter
 * binds.
 */
class CommentPhotoRecyclerAdapter(
    private val activity: GoodInfoActivity,
    private val list: ArrayList<String>,
    private val itemWidth: Ref.IntRef,
    private val itemHeight: Ref.IntRef,
    private val outInfo: DataInfoBean,
    private val radius: Int,
    layoutId: Int, listBean: MutableList<String>
) : BaseRecyclerAdapter<String>(layoutId, listBean) {

    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MainViewHolder) {
            val itemView = holder.itemView
            holder.apply {
                val path = list[position]
                // Reads the IntRef values on each bind, so any change to them takes effect on the
                // next bind.
                itemView.findViewById<FrameLayout>(R.id.image_root_layout).viewSetLayoutParamsWh(itemWidth.element, itemHeight.element)
                // A non-zero isVideo turns the path into a video cover by appending
                // getOssVodThumb(), and the play icon is shown; when isVideo is zero, the raw path
                // is loaded and the icon stays hidden.
                itemView.findViewById<ImageView>(R.id.image).setImageURLRound(if (outInfo.isVideo != 0) path + getOssVodThumb() else path, radius, isCenterCrop = true)
                if (outInfo.isVideo != 0) {
                    itemView.findViewById<ImageView>(R.id.vod_tip_img).visibility = View.VISIBLE
                } else {
                    itemView.findViewById<ImageView>(R.id.vod_tip_img).visibility = View.INVISIBLE
                }
                itemView.findViewById<ImageView>(R.id.image).setOnClickListener {
                    // A tap that AppUtil.isFastClick reports as a rapid repeat is dropped.
                    if (AppUtil.isFastClick()) {
                        return@setOnClickListener
                    }
                    // A video comment opens the player, otherwise the photos are previewed
                    if (outInfo.isVideo != 0 && !outInfo.url.isNullOrEmpty()) {
                        val arrayListInfo = ArrayList<DataInfoBean>()
                        // This changes the shared outInfo bean itself, so its photo and url stay
                        // changed for later taps and for anything else holding the bean.
                        outInfo.photo = path + getOssVodThumb()
                        val urlParams = AppUtil.getPhotoRealList(outInfo.url)
                        // Only the first parsed URL is kept; if parsing yields nothing, url is
                        // left as it was.
                        if (urlParams.isNotEmpty()) {
                            outInfo.url = urlParams[0]
                        }
                        arrayListInfo.add(outInfo)
                        val vodEvent = VideoPlayFragmentActivity.VodRequestParamsEvent()
                        vodEvent.listInfo = arrayListInfo
                        // The player receives a one-item list that holds only this comment's bean.
                        vodEvent.isLocalVod = true
                        VideoPlayFragmentActivity.newInstance(activity.mContext, -1, vodEvent)
                        return@setOnClickListener
                    }
                    val previewImageStr = ArrayList<Any>()
                    // Every path in the strip is added to the preview, each tied to the tapped
                    // ImageView, and the preview opens at the tapped position.
                    list.forEach {
                        previewImageStr.add(getImageInfo(activity.mContext, it, itemView.findViewById<ImageView>(R.id.image)))
                    }
                    startPreviewImageActivity(activity.mContext, previewImageStr, position)
                }
            }
        }
    }
}
