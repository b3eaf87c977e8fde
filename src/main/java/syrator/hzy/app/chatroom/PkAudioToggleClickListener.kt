/*
 * Toggles the PK audio status for one side of the match and sends the flipped value through
 * requestUpdatePkAudioOuter. The sender side reads sendAudioStatus, and the other side reads
 * toAudioStatus.
 */
package syrator.hzy.app.chatroom

import android.view.View
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil

class PkAudioToggleClickListener(private var chatRoomFragment: ChatRoomFragment, private var info: DataInfoBean,
                                 private var isSender: Boolean, private var isInner: Boolean, private var is1V3: Boolean):View.OnClickListener {
    override fun onClick(v:View) {
        if (AppUtil.isFastClick()) {
            return;
        }
        if (this.isSender) {
            // Status 0 becomes 1, and any other value, not just 1, becomes 0; the same rule
            // applies in the else branch.
            this.chatRoomFragment.requestUpdatePkAudioOuter(if (this.info.pkInfo.sendAudioStatus == 0) 1 else 0)
        } else {
            this.chatRoomFragment.requestUpdatePkAudioOuter(if (this.info.pkInfo.toAudioStatus == 0) 1 else 0)
        }
    }

}
