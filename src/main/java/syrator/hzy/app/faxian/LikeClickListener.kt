/*
 * Handles taps on a feed item's like control by passing the post, its postId and the item's like
 * views to requestLike, along with the adapter's eventType.
 */
package syrator.hzy.app.faxian

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import syrator.hzy.app.R
import syrator.hzy.app.util.requestLike

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseView
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.TextViewApp

class LikeClickListener(
    private val thisWith: View, private val adapter: MainRecyclerAdapter,
    private val position: Int, private val info: DataInfoBean
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (AppUtil.isFastClick()) {
            return
        }
        // Views are looked up under thisWith on each click, so thisWith must be the item root that
        // holds dianzan_text, dianzan_layout and dianzan_tip_img, and the context must implement
        // BaseView or the cast throws.
        requestLike(
            adapter.fragment.mContext, adapter.fragment.mContext as BaseView, info,
            0, info.postId,
            thisWith.findViewById<TextViewApp>(
                R.id.dianzan_text
            ),
            adapter.eventType, thisWith.findViewById<LinearLayout>(R.id.dianzan_layout),
            thisWith.findViewById<ImageView>(R.id.dianzan_tip_img), false, ""
        )
    }
}
