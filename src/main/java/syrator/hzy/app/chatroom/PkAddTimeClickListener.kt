/*
 * Asks the user to confirm a five-minute PK extension before anything is sent. The dialog's
 * confirm callback is handled by PkAddTimeDismissListener, which then sends the request through
 * the fragment.
 */
package syrator.hzy.app.chatroom

import android.view.View
import syrator.hzy.app.common.AppTipWhiteDialogFragment
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil

class PkAddTimeClickListener(var chatRoomFragment: ChatRoomFragment, private var info: DataInfoBean,
                             private var isSender: Boolean, private var isInner: Boolean, private var is1V3: Boolean):View.OnClickListener {
    override fun onClick(view: View) {
        // A tap flagged by AppUtil.isFastClick() returns here, so rapid repeat taps do not open
        // several dialogs.
        if (AppUtil.isFastClick()) {
            return;
        }
        val dialog = AppTipWhiteDialogFragment.newInstance("确定PK加时5分钟吗？")
        // The listener passes itself so the confirm handler can reach chatRoomFragment, which is
        // why that property is not private.
        dialog.mOnDismissListener = PkAddTimeDismissListener(this)
        dialog.show(chatRoomFragment.mContext.supportFragmentManager, AppTipWhiteDialogFragment::class.java.name);
    }

}
