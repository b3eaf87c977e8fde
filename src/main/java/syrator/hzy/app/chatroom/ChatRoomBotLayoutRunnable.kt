/*
 * Runnable that pushes two overlay layouts below the bottom comment info layout, using that
 * layout's current on-screen Y as their top margin but never less than 420dp.
 */
package syrator.hzy.app.chatroom

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import syrator.hzy.app.R
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginFrame

class ChatRoomBotLayoutRunnable(val rootView: View):Runnable{
    override fun run() {
        val location = IntArray(2)
        rootView.findViewById<LinearLayout>(R.id.layout_bot_comment_info_layout)
            .getLocationOnScreen(location)
        val topMargin = AppUtil.dp2px(420f)
        val yScreen = location[1]

        LogUtil.show(
            "getLocationOnScreen Y:$yScreen  marginTop:$topMargin",
            "getLocationOnScreen"
        )
        rootView.findViewById<LinearLayout>(R.id.gift_songchu_info_layout)
            .viewSetLayoutParamsMarginFrame(0, Math.max(topMargin, yScreen), 0, 0)

        // Uses the same top margin as above, plus a fixed 56dp bottom margin.
        rootView.findViewById<FrameLayout>(R.id.leyuan_tip_layout)
            .viewSetLayoutParamsMarginFrame(0,
                Math.max(topMargin, yScreen), 0,
                AppUtil.dp2px(56f)
            )
    }
}
