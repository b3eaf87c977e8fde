/*
 * Permission callback for a MusicInfoActivity that was opened for a video rather than a music id.
 * When the outer request is granted, it asks for read and write storage again with an empty
 * rationale string. On that second grant it builds a MusicListInfoBean from the video's url and
 * the uploader's nickname, posts it in a TxOperateEvent with operateType 5, and starts
 * TCVideoRecordActivity. Both denial kinds show one dialog.
 */
package syrator.hzy.app.main

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BasePermission
import hzy.app.networklibrary.bean.MusicListInfoBean
import hzy.app.networklibrary.bean.TxOperateEvent
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.PermissionUtil
import syrator.hzy.app.R
import syrator.hzy.app.util.ModuleUtil
import syrator.hzy.app.xiaoshipin.videorecord.TCVideoRecordActivity

class VodPermission(private val activity: MusicInfoActivity, private val info: DataInfoBean) :
    BasePermission() {
    override fun grantPermission(name: String) {
        // Nested request; both activity.mContext casts assume the context is an activity.
        ModuleUtil.requestPermissions(activity.mContext as FragmentActivity, object : BasePermission() {
            override fun grantPermission(name: String) {
                val txOperateEvent = TxOperateEvent()
                txOperateEvent.operateType = 5
                //上传视频使用音乐
                val musicInfoBean = MusicListInfoBean()
                musicInfoBean.name = "${info.userInfo.nickname}创作的原声"
                musicInfoBean.url = info.url
                txOperateEvent.musicInfo = musicInfoBean//音乐信息Bean
                // Posted before startActivity, so the event is already available when the recorder
                // starts.
                EventBusUtil.postSticky(txOperateEvent)
                activity.startActivity(Intent(activity, TCVideoRecordActivity::class.java))
            }

            override fun deniedAskPermission(name: String) {
                PermissionUtil.showPermissionDialog(activity.mContext as Activity, activity.getString(R.string.paishipin_quanxian_jujue_str))
            }

            override fun deniedNoAskPermission(name: String) {
                PermissionUtil.showPermissionDialog(activity.mContext as Activity, activity.getString(R.string.paishipin_quanxian_jujue_str))
            }
        }, "", android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    /**
     * Same dialog whether or not the system will ask again.
     */
    override fun deniedAskPermission(name: String) {
        PermissionUtil.showPermissionDialog(activity.mContext as Activity, activity.getString(R.string.paishipin_quanxian_jujue_str))
    }

    override fun deniedNoAskPermission(name: String) {
        PermissionUtil.showPermissionDialog(activity.mContext as Activity, activity.getString(R.string.paishipin_quanxian_jujue_str))
    }

}
