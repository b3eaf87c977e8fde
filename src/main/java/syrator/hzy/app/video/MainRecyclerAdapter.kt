package syrator.hzy.app.video

import android.view.View
import androidx.recyclerview.widget.RecyclerView

import syrator.hzy.app.R

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean

/**
 * The rows of the video player's vertical pager (video_item_video_play): the collect and share
 * buttons of each row's VideoLikeCollectLayout. eventType tags the like/collect/delete events this
 * list sends, so only its own fragment takes them.
 */
class MainRecyclerAdapter(
    val fragment: TxVideoPlayFragment,
    val eventType: String,
    private val list: ArrayList<DataInfoBean>
) : BaseRecyclerAdapter<DataInfoBean>(R.layout.video_item_video_play, list) {

    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        val mView: View = holder.itemView
        val info = list[position]
        val likeCollect = mView.findViewById<VideoLikeCollectLayout>(R.id.videoLikeCollectLayout)
        likeCollect.shoucangView.setOnClickListener(CollectClickListener(mView, this, info))
        likeCollect.fenxiangView.setOnClickListener(ShareClickListener(mView, this, info))
    }
}
