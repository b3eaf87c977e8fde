package syrator.hzy.app.video

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

import syrator.hzy.app.MainActivity
import syrator.hzy.app.R
import syrator.hzy.app.main.MusicInfoActivity
import syrator.hzy.app.util.RequestResultListener
import syrator.hzy.app.util.requestCareUser
import syrator.hzy.app.util.requestLikeVideo
import syrator.hzy.app.video.comment.CommentListDialogFragment

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.image.setCircleImageUrl

/**
 * The rows of the video player's vertical pager (video_item_video_play): the author and text of each video and
 * its VideoLikeCollectLayout (avatar, follow, like, comment, collect and share, with their counts), and the music
 * disc. eventType tags the like/collect/comment/delete events this list sends, so only its own fragment takes them.
 */
open class MainRecyclerAdapter(
    val fragment: TxVideoPlayFragment,
    val eventType: String,
    private val list: ArrayList<DataInfoBean>
) : BaseRecyclerAdapter<DataInfoBean>(R.layout.video_item_video_play, list) {

    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        val mView: View = holder.itemView
        val info = list[position]
        val author = info.userInfo
        mView.findViewById<TextView>(R.id.name_text_video).text = if (author == null) "" else "@" + author.nickname.orEmpty()
        // The video's topic leads its text as a link; a tap on it reaches the fragment as a ClickLinkTextViewEvent of eventType.
        val topic = if (info.topicId != 0 && !info.topicName.isNullOrEmpty()) "#" + info.topicName else ""
        val contentText = mView.findViewById<TextView>(R.id.content_text_video)
        contentText.text = AppUtil.putStrMultiAte(contentText, fragment.mContext, arrayOf(topic), arrayOf(info.topicId),
            if (topic.isEmpty()) info.content.orEmpty() else topic + " " + info.content.orEmpty(), eventType, R.color.main_color)
        val likeCollect = mView.findViewById<VideoLikeCollectLayout>(R.id.videoLikeCollectLayout)
        likeCollect.headerIconView.setCircleImageUrl(author?.headIcon, R.drawable.morentouxiang)
        likeCollect.headerIconView.setOnClickListener {
            // The author's profile is page 1 of the home screen.
            if (AppUtil.isFastClick()) return@setOnClickListener
            (fragment.mContext as? MainActivity)?.setCurrentItem(1, true)
        }
        val guanzhuView = likeCollect.guanzhuView
        val isOwn = author != null && author.userId == getUserId(fragment.mContext)
        guanzhuView.visibility = if (author == null || isOwn || info.isCare != 0 || author.isCare != 0) View.INVISIBLE else View.VISIBLE
        guanzhuView.setOnClickListener {
            if (AppUtil.isFastClick() || author == null) return@setOnClickListener
            requestCareUser(fragment.mContext, fragment, info, 0, author.userId, guanzhuView, eventType, true,
                object : RequestResultListener {
                    override fun next() {
                        author.isCare = info.isCare
                        guanzhuView.visibility = if (info.isCare != 0) View.INVISIBLE else View.VISIBLE
                    }

                    override fun error(errorInfo: String) {
                    }
                })
        }
        likeCollect.dianzanView.isSelected = info.isPraise != 0
        likeCollect.dianzanView.text = info.praiseNum.toString()
        likeCollect.dianzanView.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            requestLikeVideo(fragment.mContext, fragment, info, 0, info.id.toInt(), likeCollect.dianzanView, eventType)
        }
        likeCollect.pinglunView.text = info.commentNum.toString()
        likeCollect.pinglunView.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            CommentListDialogFragment.newInstance(info.id.toInt(), author?.userId ?: 0, info.commentNum, eventType, 0)
                .show(fragment.mContext.supportFragmentManager, CommentListDialogFragment::class.java.name)
        }
        likeCollect.shoucangView.isSelected = info.isCollect != 0
        likeCollect.shoucangView.text = info.collectNum.toString()
        likeCollect.shoucangView.setOnClickListener(CollectClickListener(mView, this, info))
        likeCollect.fenxiangView.text = info.forwardNum.toString()
        likeCollect.fenxiangView.setOnClickListener(ShareClickListener(mView, this, info))
        mView.findViewById<View>(R.id.music_note_layout).setOnClickListener {
            // The spinning disc opens the video's music (or its original sound) and the videos that use it.
            if (AppUtil.isFastClick()) return@setOnClickListener
            MusicInfoActivity.newInstance(fragment.mContext, info.musicId, info.id.toInt())
        }
    }
}
