/*
 * Opens a ChatMoreDialogFragment beside a feed item's more button and sends the chosen action back
 * to the adapter's fragment. The click reads more_layout's screen position to place the dialog and
 * attaches a dismiss listener that maps action types 1, 2 and 4. It then shows the dialog through
 * the context's supportFragmentManager.
 */
package syrator.hzy.app.faxian

import android.view.View
import android.widget.LinearLayout

import syrator.hzy.app.R
import syrator.hzy.app.custom.ChatMoreDialogFragment
import syrator.hzy.app.mine.JubaoActivity

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.AppUtil

class MoreClickListener(
    private val thisWith: View, private val adapter: MainRecyclerAdapter, private val position: Int,
    private val info: DataInfoBean
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (AppUtil.isFastClick()) {
            return
        }
        val mInts = IntArray(2)
        thisWith.findViewById<LinearLayout>(R.id.more_layout).getLocationOnScreen(mInts)
        val padding = AppUtil.dp2px(8f)
        // place the popup just below the more button, right-aligned to it
        var x = mInts[0] - AppUtil.dp2px(80f)
        // Example at 3x density: left edge 300px, 80dp = 240px, width 100px and padding 24px give
        // x = 300 - 240 + 100 - 48 = 112.
        x += thisWith.findViewById<LinearLayout>(R.id.more_layout).width - padding * 2
        // Subtracting the status bar height makes y relative to the area below it.
        val y = mInts[1] - AppUtil.getStatusBarReal(adapter.fragment.mContext)
        val fragment = ChatMoreDialogFragment.newInstance(
            x, y + thisWith.findViewById<LinearLayout>(R.id.more_layout).height - padding,
            if (info.isPresentUser == 0) 0 else 1
        )
        fragment.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
            override fun onConfirmClick(type: Int) {
                // Types other than 1, 2 and 4 do nothing.
                when (type) {
                    1 -> {//邀请
                        adapter.fragment.requestYaoqingConfigInfo(info, info.postId)
                    }
                    2 -> {//举报
                        JubaoActivity.newInstance(adapter.fragment.mContext, info.userId, 0, "举报")
                    }
                    4 -> {//删除
                        fragment.isClearAlpha = false
                        adapter.fragment.deleteTipDialog(info, position)
                    }
                }
            }
        }
        fragment.show(
            adapter.fragment.mContext.supportFragmentManager,
            ChatMoreDialogFragment::class.java.name
        )
    }
}
