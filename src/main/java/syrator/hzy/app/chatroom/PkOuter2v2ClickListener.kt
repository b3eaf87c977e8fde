/*
 * After the fast-click check, forwards a tap to the chat room fragment as a request to start an
 * outer 2v2 PK, with no confirmation dialog.
 */
package syrator.hzy.app.chatroom

import android.view.View
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil

class PkOuter2v2ClickListener(private var chatRoomFragment: ChatRoomFragment, private var info: DataInfoBean,
                              private var isSender: Boolean, private var isInner: Boolean, private var is1V3: Boolean):View.OnClickListener {
    override fun onClick(view: View) {
        if (AppUtil.isFastClick()) {
            return;
        }
        chatRoomFragment.requestKaishiPkOuter2v2()
    }

}
