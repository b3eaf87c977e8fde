/*
 * Handles a tap on the co-host image. While custom.isLianxianzhong() is true, the tap toggles the
 * yilianmai tip and, if the co-host list is visible, sets that list's margins again, with its top
 * taken from the bottom of xinyuandan_tip_parent_layout. When that check is false, the tap is
 * passed to the fragment as a request instead. All views are looked up afresh in frameLayout on
 * each click.
 */
package syrator.hzy.app.zhibo

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import syrator.hzy.app.R

import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginFrame

import kotlin.math.max

class LianmaiImgClickListener(
    private val frameLayout: FrameLayout,
    private val custom: ZhiboRoomListFragmentCustom,
    private val info: ZhiboRoomInfo,
    private val isAuto: Boolean,
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (AppUtil.isFastClick()) return
        if (custom.isLianxianzhong()) {
            // Toggle the co-host tip and keep the co-host list clear of the bottom area
            val yilianmai_tip_layout =
                frameLayout.findViewById(R.id.yilianmai_tip_layout) as LinearLayout
            if (yilianmai_tip_layout.visibility == View.VISIBLE) {
                (frameLayout.findViewById(R.id.yilianmai_tip_layout) as LinearLayout).visibility =
                    View.GONE
                // The list is repositioned only when it is already visible; with the tip hidden,
                // the last margin value falls back to a fixed 84dp.
                if ((frameLayout.findViewById(R.id.recycler_view_lianmai) as RecyclerView).visibility == View.VISIBLE) {
                    (frameLayout.findViewById(R.id.recycler_view_lianmai) as RecyclerView).viewSetLayoutParamsMarginFrame(
                        0,
                        (frameLayout.findViewById(R.id.xinyuandan_tip_parent_layout) as LinearLayout).bottom,
                        0,
                        AppUtil.dp2px(84f),
                    )
                }
            } else {
                (frameLayout.findViewById(R.id.yilianmai_tip_layout) as LinearLayout).visibility =
                    View.VISIBLE
                // With the tip shown, the last margin must clear both the tip and bot_layout but
                // never drop below 84dp. For example, at density 3 with bot_layout 150px and tip
                // 60px this gives max(252, 210) = 252px, and with a 120px tip it gives 270px.
                if ((frameLayout.findViewById(R.id.recycler_view_lianmai) as RecyclerView).visibility == View.VISIBLE) {
                    val gone2 = (frameLayout.findViewById(R.id.bot_layout) as LinearLayout).run {
                        // height is 0 before the view's first layout pass, so the view is measured
                        // with no limits and its measured height is used instead.
                        if (height > 0) {
                            height
                        } else {
                            (frameLayout.findViewById(R.id.bot_layout) as LinearLayout).measure(
                                View.MeasureSpec.UNSPECIFIED,
                                View.MeasureSpec.UNSPECIFIED
                            )
                            (frameLayout.findViewById(R.id.bot_layout) as LinearLayout).measuredHeight
                        }
                    }
                    // The tip was only just made visible, so it usually has no laid-out height yet
                    // and takes the same measure fallback.
                    val yilianmaiTipLayoutHeight =
                        (frameLayout.findViewById(R.id.yilianmai_tip_layout) as LinearLayout).run {
                            if (height > 0) {
                                height
                            } else {
                                (frameLayout.findViewById(R.id.yilianmai_tip_layout) as LinearLayout).measure(
                                    View.MeasureSpec.UNSPECIFIED,
                                    View.MeasureSpec.UNSPECIFIED
                                )
                                (frameLayout.findViewById(R.id.yilianmai_tip_layout) as LinearLayout).measuredHeight
                            }
                        }
                    (frameLayout.findViewById(R.id.recycler_view_lianmai) as RecyclerView).viewSetLayoutParamsMarginFrame(
                        0,
                        (frameLayout.findViewById(R.id.xinyuandan_tip_parent_layout) as LinearLayout).bottom,
                        0,
                        max(
                            AppUtil.dp2px(84f),
                            (yilianmaiTipLayoutHeight + gone2)
                        ),
                    )
                }
            }
        } else {
            // When custom.isLianxianzhong() is false, the tap only calls requestLianmaiShenqing()
            // and changes no views here.
            custom.requestLianmaiShenqing()
        }
    }
}
