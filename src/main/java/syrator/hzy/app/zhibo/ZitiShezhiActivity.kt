/*
 * Shows a screen where the user picks one of three font sizes, previews it live and saves it on
 * confirm. initView calls initViewData once with no argument to load the stored size. A touch
 * listener on the options area then records the latest raw screen point, hit-tests it against six
 * option views and calls initViewData with the matching size. The fontSize field links the preview
 * to the confirm button, which stores the size, posts RefreshFontSizeEvent and finishes.
 */
package syrator.hzy.app.zhibo

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View

import syrator.hzy.app.R
import syrator.hzy.app.base.AppBaseActivity

import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.getZitiSize
import hzy.app.networklibrary.util.setZitiSize

import kotlinx.android.synthetic.main.zhibo_activity_ziti_shezhi.*

class ZitiShezhiActivity : AppBaseActivity() {
    // Sizes in sp, passed to setTextSize; any stored size other than 16 or 18 is previewed with
    // the standard option marked as selected.
    companion object {
        const val FONT_SIZE_BIAOZHUN = 14
        const val FONT_SIZE_ZHONGHAO = 16
        const val FONT_SIZE_DAHAO = 18

        /**
         * Only starts the activity from the given Context and returns nothing.
         */
        fun newInstance(mContext: Context) {
            mContext.startActivity(Intent(mContext, ZitiShezhiActivity::class.java))
        }
    }

    // Carries no data, so receivers must read the stored size again after it is posted.
    class RefreshFontSizeEvent

    // Updated only on DOWN and MOVE, so an UP event is hit-tested at the last recorded position.
    private var x = 0f
    private var y = 0f
    // Created on first use and reused, so no Rect is allocated per touch event.
    private var mClickRect: Rect? = null
    // The size now previewed; initViewData writes it and the confirm button saves it.
    private var fontSize = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun getEmptyLayout(): View? {
        return root_layout
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        AppUtil.setFullScreenAndMarginImmersion(immersionBar(), mContext, layout_header, true, false)
        layout_header.setTitle("设置字体大小")

        initViewData()

        // Returning true consumes every event so MOVE and UP keep arriving, letting a drag change
        // the selection as it passes over options.
        font_set_info_layout.setOnTouchListener { _, event ->
            if (null != event) {
                LogUtil.show("event.action:" + MotionEvent.actionToString(event.action)
                        + "  event.rawX:" + event.rawX + "    event.rawY:" + event.rawY,
                        "setOnTouchListener")
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        x = event.rawX
                        y = event.rawY
                    }
                    MotionEvent.ACTION_MOVE -> {
                        x = event.rawX
                        y = event.rawY
                    }
                }

                // Each size has a top and a bottom target and either one selects it; the standard
                // size is checked first and wins if areas overlap.
                if (isClickView(biaozhun_tip_layout, x.toInt(), y.toInt())
                        || isClickView(biaozhun_tip_layout_bot, x.toInt(), y.toInt())) {
                    initViewData(FONT_SIZE_BIAOZHUN)
                } else if (isClickView(zhonghao_tip_layout, x.toInt(), y.toInt())
                        || isClickView(zhonghao_tip_layout_bot, x.toInt(), y.toInt())) {
                    initViewData(FONT_SIZE_ZHONGHAO)
                } else if (isClickView(dahao_tip_layout, x.toInt(), y.toInt())
                        || isClickView(dahao_tip_layout_bot, x.toInt(), y.toInt())) {
                    initViewData(FONT_SIZE_DAHAO)
                }
            }
            true
        }

        confirm_text.setOnClickListener {
            // Ignores rapid repeat taps so the size is not saved and the event not posted twice.
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // Saving before posting means receivers of the event read the new size.
            setZitiSize(mContext, fontSize)
            EventBusUtil.post(RefreshFontSizeEvent())
            finish()
        }
    }

    /**
     * 初始化 View
     * @param initSize 初始化字号
     */
    private fun initViewData(initSize: Int = 0) {
        // 数据处理
        fontSize = if (initSize == 0) getZitiSize(mContext) else initSize
        // Only a lower bound is applied: a stored 12 becomes 14, but a stored 15 stays 15, renders
        // at 15sp and falls to the else branches below.
        if (fontSize < FONT_SIZE_BIAOZHUN) fontSize = FONT_SIZE_BIAOZHUN

        // 设置：title、content
        title_tip_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize.toFloat())
        content_tip_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize.toFloat())

        // 设置：top
        when (fontSize) {
            FONT_SIZE_ZHONGHAO -> {
                biaozhun_tip_text.visibility = View.INVISIBLE
                biaozhun_tip_view.visibility = View.VISIBLE
                zhonghao_tip_text.visibility = View.VISIBLE
                zhonghao_tip_view.visibility = View.INVISIBLE
                dahao_tip_text.visibility = View.INVISIBLE
                dahao_tip_view.visibility = View.VISIBLE
            }
            FONT_SIZE_DAHAO -> {
                biaozhun_tip_text.visibility = View.INVISIBLE
                biaozhun_tip_view.visibility = View.VISIBLE
                zhonghao_tip_text.visibility = View.INVISIBLE
                zhonghao_tip_view.visibility = View.VISIBLE
                dahao_tip_text.visibility = View.VISIBLE
                dahao_tip_view.visibility = View.INVISIBLE
            }
            else -> {
                biaozhun_tip_text.visibility = View.VISIBLE
                biaozhun_tip_view.visibility = View.INVISIBLE
                zhonghao_tip_text.visibility = View.INVISIBLE
                zhonghao_tip_view.visibility = View.VISIBLE
                dahao_tip_text.visibility = View.INVISIBLE
                dahao_tip_view.visibility = View.VISIBLE
            }
        }

        // 设置：bottom
        when (fontSize) {
            FONT_SIZE_ZHONGHAO -> {
                biaozhun_tip_text_bot.isSelected = false
                zhonghao_tip_text_bot.isSelected = true
                dahao_tip_text_bot.isSelected = false
            }
            FONT_SIZE_DAHAO -> {
                biaozhun_tip_text_bot.isSelected = false
                zhonghao_tip_text_bot.isSelected = false
                dahao_tip_text_bot.isSelected = true
            }
            else -> {
                biaozhun_tip_text_bot.isSelected = true
                zhonghao_tip_text_bot.isSelected = false
                dahao_tip_text_bot.isSelected = false
            }
        }
    }

    override fun getLayoutId() = R.layout.zhibo_activity_ziti_shezhi

    // 判断屏幕坐标 (x, y) 是否落在 view 的屏幕区域内
    private fun isClickView(view: View, x: Int, y: Int): Boolean {
        if (mClickRect == null) mClickRect = Rect()

        // The drawing rect gives the width and height. Its left and top are then replaced by the
        // screen position, and the position is added to right and bottom. For example, a 200x50
        // view at screen (100, 300) with no scroll gives (100, 300, 300, 350).
        view.getDrawingRect(mClickRect)
        val location = IntArray(2)
        view.getLocationOnScreen(location)

        mClickRect!!.let {
            it.left = location[0]
            it.top = location[1]
            it.right += location[0]
            it.bottom += location[1]
            return it.contains(x, y)
        }
    }

}
