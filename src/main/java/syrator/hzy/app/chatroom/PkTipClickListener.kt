/*
 * Opens one of three dialog fragments for the fragment's objectId, chosen by the text currently
 * shown in shangpai_tip_text. Text containing "等待" opens PaipaiShenqingListDengdaiDialogFragment,
 * and text containing "上拍" opens PaipaiShezhiDialogFragment. Any other text opens
 * PaipaiShenqingWodeDialogFragment.
 */
package syrator.hzy.app.chatroom

import android.view.View
import android.widget.FrameLayout
import syrator.hzy.app.R
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.TextViewApp

class PkTipClickListener(private var layout: FrameLayout, private var chatRoomFragment: ChatRoomFragment,
                         private var info: DataInfoBean):View.OnClickListener {
    override fun onClick(view: View) {
        if (AppUtil.isFastClick()) {
            return;
        }
        val app = layout.findViewById<TextViewApp>(R.id.shangpai_tip_text);
        // The checks run in order, so text containing both words opens the first dialog, and an
        // empty label falls through to the last branch.
        if (app.text.toString().contains("等待")) {
                val fragment = PaipaiShenqingListDengdaiDialogFragment.newInstance(chatRoomFragment.objectId)
                fragment.show(chatRoomFragment.mContext.supportFragmentManager, PaipaiShenqingListDengdaiDialogFragment::class.java.name)
        } else if (layout.findViewById<TextViewApp>(R.id.shangpai_tip_text).text.toString().contains("上拍")) {
                val fragment = PaipaiShezhiDialogFragment.newInstance(chatRoomFragment.objectId)
            fragment.show(chatRoomFragment.mContext.supportFragmentManager, PaipaiShezhiDialogFragment::class.java.name)
        } else {
                val fragment = PaipaiShenqingWodeDialogFragment.newInstance(chatRoomFragment.objectId)
                fragment.show(chatRoomFragment.mContext.supportFragmentManager, PaipaiShenqingWodeDialogFragment::class.java.name)
        }

    }

}
