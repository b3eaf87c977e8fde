/*
 * Handles the RECORD_AUDIO result when the room id comes from the save response instead of the
 * form. On grant, it opens ChatRoomActivity for that id and closes the form. On either kind of
 * denial, it shows the same permission dialog.
 */
package syrator.hzy.app.chatroom

import android.app.Activity
import android.view.View
import android.widget.HorizontalScrollView

import syrator.hzy.app.R

import hzy.app.networklibrary.base.BasePermission
import hzy.app.networklibrary.util.PermissionUtil

class UpdateRoomPermission : BasePermission{
    private val data: String
    private val observer: UpdateDataObserver

    constructor(observer: UpdateDataObserver, data: String) {
        this.observer = observer
        this.data = data
    }

    override fun grantPermission(name: String) {
        // data must be a decimal integer string, or parseInt throws NumberFormatException. Unlike
        // CreateRoomPermission, no TxOperateEvent is posted here.
        ChatRoomActivity.newInstance(observer.mContext, Integer.parseInt(data), 1, if(observer.activity.findViewById<HorizontalScrollView>(R.id.zhuti_tip_layout).visibility == View.VISIBLE){
            observer.activity.selectType
        } else {
            0
        })
        observer.activity.finish()
    }

    override fun deniedAskPermission(name: String) {
        PermissionUtil.showPermissionDialog(observer.mContext as Activity, observer.activity.getString(R.string.luyin_quanxian_tip))
    }

    override fun deniedNoAskPermission(name: String) {
        PermissionUtil.showPermissionDialog(observer.mContext as Activity, observer.activity.getString(R.string.luyin_quanxian_tip))
    }
}
