/*
 * Drives one button that either starts or ends an auction, choosing by the label currently shown
 * in kaishi_paipai_text inside the given layout. If the label contains "开拍", the start request
 * goes out at once. Otherwise, the user must confirm in a dialog before requestJieshuPaimai is
 * sent.
 */
package syrator.hzy.app.chatroom

import android.view.View
import android.widget.FrameLayout
import syrator.hzy.app.R
import syrator.hzy.app.common.AppTipWhiteDialogFragment
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.TextViewApp

class PkEndClickListener(private var layout: FrameLayout, private var chatRoomFragment: ChatRoomFragment,
                         private var info: DataInfoBean):View.OnClickListener {
    override fun onClick(view: View) {
        if (AppUtil.isFastClick()) {
            return;
        }
        // The label text is the only state checked, so whatever code updates that text decides
        // which action the next tap triggers.
        if (layout.findViewById<TextViewApp>(R.id.kaishi_paipai_text).text.toString().contains("开拍")) {
                chatRoomFragment.requestKaishiPaimai()
        } else {
                val dialog = AppTipWhiteDialogFragment.newInstance("确定结束当前拍卖吗？")
                        dialog.mOnDismissListener = object :BaseDialogFragment.OnDismissListener {
                            override fun onConfirmClick() {
                                chatRoomFragment.requestJieshuPaimai()
                        }}
                dialog.show(chatRoomFragment.mContext.supportFragmentManager, AppTipWhiteDialogFragment::class.java.name);
        }

    }

}
