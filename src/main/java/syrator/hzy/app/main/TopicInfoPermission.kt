/*
 * Implements a permission callback whose grant handler starts a second request, for storage read
 * and write with an empty rationale string. Only when that inner request is granted does it store
 * the topic id and name from info and open the video recorder from the held activity. A denial at
 * either stage shows the same refusal dialog.
 */
package syrator.hzy.app.main

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.Intent

import androidx.fragment.app.FragmentActivity

import syrator.hzy.app.R
import syrator.hzy.app.util.ModuleUtil
import syrator.hzy.app.xiaoshipin.videorecord.TCVideoRecordActivity

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BasePermission
import hzy.app.networklibrary.util.PermissionUtil
import hzy.app.networklibrary.util.StringUtil

internal class TopicInfoPermission(
    private val activity: TopicInfoActivity, val info: DataInfoBean
)  : BasePermission() {


    /**
     * The outer grant does not open the recorder itself; it only begins the inner storage request,
     * and its name argument is ignored.
     */
    override fun grantPermission(name: String) {

        ModuleUtil.requestPermissions(activity.getMContext() as FragmentActivity,
            object : BasePermission() {
                override fun grantPermission(name: String) {

                    // As on the topic screen, the id is narrowed with toInt and a null name
                    // becomes an empty string before the recorder starts.
                    StringUtil.setVodTopicId(info.id.toInt())
                    StringUtil.setVodTopicName(info.name ?: "")
                    activity.startActivity(Intent(activity, TCVideoRecordActivity::class.java))

                }

                override fun deniedAskPermission(name: String) {
                    PermissionUtil.showPermissionDialog(
                        activity.getMContext() as Activity,
                        activity.getString(R.string.paishipin_quanxian_jujue_str)
                    )
                }

                override fun deniedNoAskPermission(name: String) {
                    PermissionUtil.showPermissionDialog(
                        activity.getMContext() as Activity,
                        activity.getString(R.string.paishipin_quanxian_jujue_str)
                    )
                }

            },
            "",
            WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE
        )

    }

    /**
     * Both kinds of denial here show the same dialog as the inner callback, so the user sees one
     * message whichever request fails.
     */
    override fun deniedAskPermission(name: String) {
        PermissionUtil.showPermissionDialog(activity.getMContext() as Activity, activity.getString(R.string.paishipin_quanxian_jujue_str))
    }

    override fun deniedNoAskPermission(name: String) {
        PermissionUtil.showPermissionDialog(activity.getMContext() as Activity, activity.getString(R.string.paishipin_quanxian_jujue_str))
    }
}
