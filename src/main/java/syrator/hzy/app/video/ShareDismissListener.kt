/*
 * Carries out the action chosen in the share dialog opened by ShareClickListener. onConfirmClick
 * gets an event type and the item, and reaches the fragment, its context and the item view through
 * the stored ShareClickListener and its adapter. The handled types lead to a collect request with
 * local view update, a sticky event plus a friend list screen, a toast, a report screen, a delete
 * prompt, or a permission request handled by ShareDownloadPermission.
 */
package syrator.hzy.app.video

import android.Manifest
import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import syrator.hzy.app.R
import syrator.hzy.app.common.ViewPagerListActivity
import syrator.hzy.app.main.FriendListFragment
import syrator.hzy.app.mine.JubaoActivity
import syrator.hzy.app.util.requestCollectContent
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.StringUtil
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.showToastCenterText

class ShareDismissListener(val clickListener: ShareClickListener) :
    BaseDialogFragment.OnDismissListener {
    override fun onConfirmClick(eventType: Int, data: BaseDataBean) {
        // Items that aren't DataInfoBean are ignored, and event types not listed in the when have
        // no effect.
        if (data !is DataInfoBean) return
        when (eventType) {
            // requestCollectContent gets null instead of a view here, so the toast and the
            // shoucangView under anchorView are set below from data: nonzero isCollect shows
            // shoucang_chenggong_str and selects the view, zero shows quxiao_shoucang_str.
            7 -> {
                //收藏
                requestCollectContent(
                    clickListener
                        .adapter.fragment
                        .mContext,
                    clickListener.adapter.fragment,
                    data,
                    0,
                    data.id.toInt(),
                    null,
                    clickListener.adapter.eventType
                )
                ((clickListener
                    .adapter.fragment
                    .mContext) as Activity).showToast(
                    if (data.isCollect != 0) clickListener.adapter.fragment
                        .getString(R.string.shoucang_chenggong_str)
                    else clickListener.adapter.fragment
                        .getString(R.string.quxiao_shoucang_str)
                )
                clickListener.anchorView.findViewById<VideoLikeCollectLayout>(R.id.videoLikeCollectLayout).shoucangView.isSelected =
                    data.isCollect != 0
                // collectNum is shown as its decimal text, e.g. 12 becomes "12".
                clickListener.anchorView.findViewById<VideoLikeCollectLayout>(R.id.videoLikeCollectLayout).shoucangView.setText(
                    data.collectNum.toString() + ""
                )


            }
            1 -> {
                //分享给好友
                val bus = FriendListFragment.ShareVodInfoEvent()
                // The item is posted in a sticky event before ViewPagerListActivity is opened; the
                // activity arguments carry no item.
                bus.vodInfo = data
                EventBusUtil.postSticky(bus)
                // The current user id from getUserId is passed in both id positions.
                ViewPagerListActivity.newInstance(
                    clickListener.adapter.fragment
                        .mContext,
                    36,
                    clickListener.adapter.fragment.getString(R.string.haoyou_str),
                    6,
                    getUserId(clickListener.adapter.fragment.mContext as Context),
                    getUserId(clickListener.adapter.fragment.mContext as Context),
                    clickListener.adapter.fragment.getString(R.string.sousuo_str)
                )


            }
            // Only a centered toast is shown; no request is made.
            10 -> {
                //减少类似推荐
                ((clickListener
                    .adapter.fragment
                    .mContext) as Activity).showToastCenterText(
                    clickListener.adapter.fragment
                        .getString(R.string.jianshao_leisi_tuijian_str)
                )
            }
            12 -> {
                //举报
                JubaoActivity.newInstance(
                    clickListener
                        .adapter.fragment
                        .mContext, data.id.toInt(), 3
                )
            }


            // Deletion is left to the fragment's deleteTipDialog, given the id as an Int.
            14 -> {
                //删除
                clickListener.adapter.fragment.deleteTipDialog(data.id.toInt())
            }
            // Nothing is saved here: StringUtil asks for WRITE_EXTERNAL_STORAGE with
            // baocun_wenjian_quanxian_str, and ShareDownloadPermission, given this listener and
            // data, runs the download or the denial dialog.
            17 -> {
                //保存本地
                StringUtil.requestPermissionsWithDialog(
                    clickListener
                        .adapter.fragment
                        .mContext as FragmentActivity,
                    ShareDownloadPermission(this, data),
                    clickListener.adapter.fragment
                        .getString(R.string.baocun_wenjian_quanxian_str),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            }


        }

    }

}
