package syrator.hzy.app.video

import android.content.Context
import android.content.Intent
import android.view.View

import syrator.hzy.app.R
import syrator.hzy.app.base.AppBaseActivity

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.EventBusUtil

/**
 * Full-screen player for a list of videos opened from elsewhere (a profile grid, a post, a review):
 * hosts TxVideoPlayFragment, which takes the list and start position from the sticky
 * VodRequestParamsEvent posted by newInstance.
 */
class VideoPlayFragmentActivity : AppBaseActivity() {

    /** What to play: listInfo from positionInfo, or one video by vodId; isLocalVod plays the given data as it is. */
    class VodRequestParamsEvent {
        var listInfo: ArrayList<DataInfoBean>? = null
        var positionInfo: Int = 0
        var vodId: Int = 0
        var isLocalVod: Boolean = false
        var entryType: Int = 0
        var eventType: String = ""
    }

    companion object {
        fun newInstance(mContext: Context, entryType: Int, event: VodRequestParamsEvent) {
            event.entryType = entryType
            EventBusUtil.postSticky(event)
            val intent = Intent(mContext, VideoPlayFragmentActivity::class.java).putExtra("entryType", entryType)
            if (mContext !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            mContext.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.video_activity_video_play

    override fun getEmptyLayout(): View? = null

    override fun initView() {
        val entryType = intent.getIntExtra("entryType", -1)
        if (supportFragmentManager.findFragmentById(R.id.fragment_layout_video_play) == null) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_layout_video_play, TxVideoPlayFragment.newInstance(entryType, true))
                    .commitAllowingStateLoss()
        }
    }
}
