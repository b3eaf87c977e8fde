/*
 * On click, builds an image-info list from every entry of the adapter's list and opens the image
 * previewer at this item's position. Each entry is paired with the same CircleImageView, found in
 * this item's view, so all entries share that one view as their source.
 */
package syrator.hzy.app.good

import android.view.View

import syrator.hzy.app.R

import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.getImageInfo
import hzy.app.networklibrary.util.startPreviewImageActivity
import hzy.app.networklibrary.view.CircleImageView

internal class PhotoClickListener(
    val itemView: View,
    val adapter: TuikuanTipPhotoAdapter,
    val info: String,
    val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (AppUtil.isFastClick()) {
            return
        }
        val imageList = ArrayList<Any?>()
        adapter?.apply {
            list.forEach {
                imageList.add(
                    getImageInfo(
                        activity.mContext,
                        it,
                        itemView.findViewById<CircleImageView>(R.id.image_tuikuan)
                    )
                )
            }

            // position is the starting index into imageList, whose entries follow the order of
            // adapter.list.
            startPreviewImageActivity(adapter.activity.mContext, imageList, position)
        }

    }

}
