/*
 * Receives the result of saving the room info form. It runs the common success handling first.
 * Then it either requests RECORD_AUDIO with a handler that enters the room, or toasts the server
 * message and closes the form. Which handler is used depends on whether objectId is 0. Errors go
 * only through the common error handler.
 */
package syrator.hzy.app.chatroom

import android.Manifest
import android.app.Activity

import androidx.fragment.app.FragmentActivity

import syrator.hzy.app.R
import syrator.hzy.app.util.ModuleUtil

import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.showToastCenterText

class UpdateDataObserver
    : HttpObserver<String>
{
    val activity: CreateChatRoomInfoActivity

    constructor(activity: CreateChatRoomInfoActivity, context: BaseActivity) : super(context) {
        this.activity = activity
    }

    override fun next(response: BaseResponse<String>) {
        BaseRequestUtil.nextInfoCommon(mContext, activity, null, 1)

        // Example: objectId 0 with data "42" leads UpdateRoomPermission to enter room 42. objectId
        // 7 with isFromCreate 1 leads CreateRoomPermission to enter room 7. objectId 7 with
        // isFromCreate 0 only toasts and finishes.
        if(activity.objectId == 0){
            // The response data holds the id of the room to enter
            val data = response.data
            if(data != null){
                val permission = UpdateRoomPermission(this, data)
                ModuleUtil.requestPermissions(mContext as FragmentActivity, permission, activity.getString(R.string.jinru_yuyinfang_mkf_quanxian_str), Manifest.permission.RECORD_AUDIO)
            } else {
                (mContext as Activity).showToastCenterText(response.msg)
                activity.finish()
            }
        } else {
            if(activity.isFromCreate != 0){
                val permission = CreateRoomPermission(this)
                ModuleUtil.requestPermissions(mContext as FragmentActivity, permission, activity.getString(R.string.jinru_yuyinfang_mkf_quanxian_str), Manifest.permission.RECORD_AUDIO)
            } else {
                (mContext as Activity).showToastCenterText(response.msg)
                activity.finish()
            }
        }
    }

    override fun error(errorInfo: String?) {
        BaseRequestUtil.errorInfoCommon(mContext, activity, errorInfo, null, 1)
    }
}
