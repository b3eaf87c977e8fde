/*
 * Click handler that flips the selected state of the tip layout inside the given frame, then calls
 * one of two requests on the fragment depending on that new state.
 */
package syrator.hzy.app.zhibo

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import syrator.hzy.app.R
import hzy.app.networklibrary.basbean.ZhiboRoomInfo

internal class ZhiboRoomListFragmentCustomJingyinTipClick(private val layout: FrameLayout, private val custom: ZhiboRoomListFragmentCustom, private val info: ZhiboRoomInfo, private val isAuto: Boolean) : View.OnClickListener {
    override fun onClick(v: View) {

        val img = layout.findViewById<LinearLayout>(R.id.yilianmai_jingyin_tip_layout)
        img.isSelected = !layout.findViewById<LinearLayout>(R.id.yilianmai_jingyin_tip_layout).isSelected

        // Reads back the state just written, so selected leads to requestGuanbiMaikefeng and
        // unselected to requestDakaiMaikefeng.
        if (layout.findViewById<LinearLayout>(R.id.yilianmai_jingyin_tip_layout).isSelected) {
            custom.requestGuanbiMaikefeng()
        } else {
            custom.requestDakaiMaikefeng()
        }
    }
}
