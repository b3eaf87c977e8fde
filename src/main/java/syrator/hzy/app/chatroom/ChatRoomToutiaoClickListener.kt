/*
 * Handles a click in the chat room by opening a text-input dialog. When the user confirms, the
 * entered text goes to the fragment's requestSendToutiaoMsg. Rapid repeated clicks are dropped
 * before any dialog is built.
 */
package syrator.hzy.app.chatroom

import android.view.View

import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.AppUtil

class ChatRoomToutiaoClickListener(private val chatRoomFragment: ChatRoomFragment, private val info: JPushBean):View.OnClickListener {

    override fun onClick(v: View?) {
        if(AppUtil.isFastClick()){
            return
        }
        val tipDialog = ToutiaoInputDialogFragment.newInstance()
        // The confirm listener is set before show, so the callback is in place once the dialog
        // appears.
        tipDialog.mOnDismissListener = object :BaseDialogFragment.OnDismissListener{
            override fun onConfirmClick(content: String) {
                //请求 发送头条开始命令
                chatRoomFragment.requestSendToutiaoMsg(content)

            }

        }

        tipDialog.show(chatRoomFragment.mContext.supportFragmentManager, ToutiaoInputDialogFragment::class.java.name)
    }

}
