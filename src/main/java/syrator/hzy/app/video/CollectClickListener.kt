/*
 * Handles a tap on the view it is set on: unless AppUtil.isFastClick() reports true, it sends a
 * collect request for info through requestCollectContent, with the shoucangView found under
 * anchorView and the adapter's fragment and eventType.
 */
package syrator.hzy.app.video

import android.view.View
import syrator.hzy.app.R
import syrator.hzy.app.util.requestCollectContent
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil

class CollectClickListener(
    val anchorView: View,
    val adapter: MainRecyclerAdapter,
    val info: DataInfoBean
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (AppUtil.isFastClick()) return
        requestCollectContent(
            adapter.fragment
                .mContext,
            adapter.fragment,
            info,
            0,
            info.id.toInt(),
            anchorView.findViewById<VideoLikeCollectLayout>(R.id.videoLikeCollectLayout).shoucangView,
            adapter.eventType,
            null,
            null,
            true
        )

    }

}
