/*
 * Opens an image preview over every URL in the adapter's list, starting at the tapped position.
 */
package syrator.hzy.app.good

import android.view.View

import syrator.hzy.app.R

import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.getImageInfo
import hzy.app.networklibrary.util.startPreviewImageActivity
import hzy.app.networklibrary.view.CircleImageView

internal class MainPhotoClickListener(private val thisView: View, private val adapter: MainPhotoAdapter, private val info: String, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (AppUtil.isFastClick()) {
            return
        }
        // Each entry is built with the tapped row's image view, and the order follows
        // adapter.list, so position still selects the tapped image.
        val images = adapter.list.mapTo(ArrayList()) {
            adapter.activity.mContext.getImageInfo(it, thisView.findViewById<CircleImageView>(R.id.image_tuikuan))
        }
        adapter.activity.mContext.startPreviewImageActivity(images, position, false)
    }
}
