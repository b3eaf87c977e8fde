/*
 * Permission callback for a MusicInfoActivity holding a fetched music bean. When the outer request
 * is granted, it asks for read and write storage again with an empty rationale string. Only when
 * that second request succeeds does it post a TxOperateEvent with operateType 5 and this bean, and
 * then start TCVideoRecordActivity. A denial at either level shows the same dialog.
 */
package syrator.hzy.app.main

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import hzy.app.networklibrary.base.BasePermission
import hzy.app.networklibrary.bean.MusicListInfoBean
import hzy.app.networklibrary.bean.TxOperateEvent
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.PermissionUtil
import syrator.hzy.app.R
import syrator.hzy.app.util.ModuleUtil
import syrator.hzy.app.xiaoshipin.videorecord.TCVideoRecordActivity

class MusicListPermission(private val activity: MusicInfoActivity, private val info: MusicListInfoBean) :
    BasePermission() {
    override fun grantPermission(name: String) {
        // Second, nested request; activity.mContext is cast to FragmentActivity, so that context
        // must be an activity for this call to succeed.
        ModuleUtil.requestPermissions(activity.mContext as FragmentActivity, object : BasePermission() {
            override fun grantPermission(name: String) {
                val txOperateEvent = TxOperateEvent()
                txOperateEvent.operateType = 5
                txOperateEvent.musicInfo = info//音乐信息Bean
                // The event is posted before the record screen starts, so the event already exists
                // when the recorder is created.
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
     * A denial with or without the ask-again option shows the same dialog.
     */
    override fun deniedAskPermission(name: String) {
        PermissionUtil.showPermissionDialog(activity.mContext as Activity, activity.getString(R.string.paishipin_quanxian_jujue_str))
    }

    override fun deniedNoAskPermission(name: String) {
        PermissionUtil.showPermissionDialog(activity.mContext as Activity, activity.getString(R.string.paishipin_quanxian_jujue_str))
    }

}
