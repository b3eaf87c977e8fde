/*
 * Handles the RECORD_AUDIO result when the form already has a nonzero objectId. On grant, it opens
 * ChatRoomActivity for that id, posts a TxOperateEvent and closes the form. On either kind of
 * denial, it shows the same permission dialog. All state is read through the UpdateDataObserver
 * passed in.
 */
package syrator.hzy.app.chatroom

import android.app.Activity
import android.view.View
import android.widget.HorizontalScrollView

import syrator.hzy.app.R

import hzy.app.networklibrary.base.BasePermission
import hzy.app.networklibrary.bean.TxOperateEvent
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.PermissionUtil

class CreateRoomPermission : BasePermission {

    private val observer: UpdateDataObserver

    constructor(observer: UpdateDataObserver) {
        this.observer = observer
    }

    override fun grantPermission(name: String) {
        // selectType is passed only while zhuti_tip_layout is visible; otherwise 0 is passed.
        ChatRoomActivity.newInstance(observer.mContext, observer.activity.objectId, 1, if(observer.activity.findViewById<HorizontalScrollView>(R.id.zhuti_tip_layout).visibility == View.VISIBLE){
            observer.activity.selectType
        } else {
            0
        })
        val event = TxOperateEvent()
        event.operateType = 100
        EventBusUtil.post(event)
        observer.activity.finish()
    }

    override fun deniedAskPermission(name: String) {
        // mContext must be an Activity, or this cast fails.
        PermissionUtil.showPermissionDialog(observer.mContext as Activity, observer.activity.getString(R.string.luyin_quanxian_tip))
    }

    override fun deniedNoAskPermission(name: String) {
        PermissionUtil.showPermissionDialog(observer.mContext as Activity, observer.activity.getString(R.string.luyin_quanxian_tip))
    }
}
