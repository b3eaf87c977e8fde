package syrator.hzy.app.zhibo

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import com.tencent.liteav.audiosettingkit.AudioEffectPanel
import com.tencent.liteav.demo.beauty.view.BeautyPanel
import syrator.hzy.app.R
import syrator.hzy.app.base.AppBaseActivity
import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.view.TextViewApp

class ZhiboActivityCustom : AppBaseActivity() {

    //手势
    private var mGestureDetector: GestureDetector? = null

    internal var zhiboInfo: ZhiboRoomInfo? = null
    private var isQingpingAniming = false

    /**
     * 初始化手势
     */
    private fun initGesture() {
        mGestureDetector = GestureDetector(
            mContext,
            object : GestureDetector.OnGestureListener {
                override fun onDown(e: MotionEvent): Boolean {
                    LogUtil.show("onDown", "GestureDetector")
                    continuousClick(
                        e,
                        findViewById<FrameLayout>(R.id.zhibo_root_layout),
                        zhiboInfo
                    )
                    // continuousClick runs on every down event, before any scroll or tap is
                    // recognised.
                    return false
                }

                override fun onShowPress(e: MotionEvent) {
                    LogUtil.show("onShowPress", "GestureDetector")
                }

                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    LogUtil.show("onSingleTapUp", "GestureDetector")
                    return false
                }

                override fun onScroll(
                    downEvent: MotionEvent?,
                    moveEvent: MotionEvent?,
                    distanceX: Float,
                    distanceY: Float
                ): Boolean {
                    // While the animation flag is set, drags move nothing, but the event is still
                    // reported as handled below.
                    if (!isQingpingAniming)
                        if (downEvent != null && moveEvent != null) {
                            LogUtil.show(
                                "onScroll  distanceX:" + distanceX + "   moveEvent.x ：" + moveEvent.rawX + "   downEvent.x ：" + downEvent.rawX + "  (moveEvent.rawX - downEvent.rawX):" + (moveEvent.rawX - downEvent.rawX) + " ",
                                "GestureDetector"
                            )
                            // Clear-screen mode is signalled only by this text being VISIBLE:
                            // loadQingping shows it and tuichuQingping sets it GONE.
                            if (findViewById<TextViewApp>(R.id.tuichu_qingping_text).visibility == View.VISIBLE) {
                                // Any leftward drag hides the exit text by alpha only; it stays
                                // VISIBLE, so this branch keeps running.
                                if (moveEvent.rawX - downEvent.rawX < 0) {
                                    findViewById<TextViewApp>(R.id.tuichu_qingping_text).alpha = 0f
                                }
                                findViewById<FrameLayout>(R.id.zhibo_info_layout).visibility =
                                    View.VISIBLE
                                findViewById<LinearLayout>(R.id.action_info_layout).visibility =
                                    View.VISIBLE
                                //滑动窗口
                                val atX = (AppUtil.getDisplayW() - (downEvent.rawX - moveEvent.rawX)).coerceAtLeast(0f)
                                // Panels slide in from the right edge by the leftward drag
                                // distance. On a 1080 px display, a 300 px left drag gives 1080 -
                                // 300 = 780. A right drag gives more than 1080, so they stay off
                                // screen. Dragging past the full width is clamped to 0.
                                findViewById<FrameLayout>(R.id.zhibo_info_layout).translationX =
                                    atX
                                findViewById<LinearLayout>(R.id.action_info_layout).translationX =
                                    atX
                            } else {
                                // Outside clear-screen mode, a right drag pushes panels out by the
                                // drag distance (200 px right gives 200). A left drag is clamped
                                // to 0 so panels never move left of their resting place.
                                val atX = (moveEvent.rawX - downEvent.rawX).coerceAtLeast(0f)
                                //滑动窗口
                                findViewById<FrameLayout>(R.id.zhibo_info_layout).translationX =
                                    atX
                                findViewById<LinearLayout>(R.id.action_info_layout).translationX =
                                    atX
                            }
                        }
                    return true;
                }

                override fun onLongPress(e: MotionEvent) {
                    LogUtil.show("onLongPress", "GestureDetector")
                }

                override fun onFling(
                    e1: MotionEvent?,
                    e2: MotionEvent?,
                    velocityX: Float,
                    velocityY: Float
                ): Boolean {
                    LogUtil.show("onFling", "GestureDetector")
                    return false
                }

            })
    }

    /**
     * 进入清屏
     */
    internal fun loadQingping() {
        //---上层设置
        if (findViewById<AudioEffectPanel>(R.id.mAudioEffectPanel).visibility != View.GONE) {
            findViewById<AudioEffectPanel>(R.id.mAudioEffectPanel).visibility =
                View.GONE
            // The panel's own hide runs as well as setting GONE.
            findViewById<AudioEffectPanel>(R.id.mAudioEffectPanel).hideAudioPanel()
        }
        if (findViewById<BeautyPanel>(R.id.mBeautyPanelView).visibility != View.GONE) {
            findViewById<BeautyPanel>(R.id.mBeautyPanelView).visibility =
                View.GONE
        }
        findViewById<TextViewApp>(R.id.tuichu_qingping_text).visibility = View.VISIBLE
        findViewById<TextViewApp>(R.id.tuichu_qingping_text).alpha = 1f
        findViewById<FrameLayout>(R.id.zhibo_info_layout).visibility = View.INVISIBLE
        findViewById<LinearLayout>(R.id.action_info_layout).visibility = View.INVISIBLE
        findViewById<LinearLayout>(R.id.back_info_tip_layout).visibility = View.VISIBLE
        findViewById<NestedScrollView>(R.id.input_info_layout).visibility = View.INVISIBLE
        findViewById<FrameLayout>(R.id.root_layout_parent).visibility = View.INVISIBLE
        // Panels are parked one display width to the right, which matches the drag formula's
        // starting value at zero drag.
        findViewById<FrameLayout>(R.id.zhibo_info_layout).translationX =
            AppUtil.getDisplayW().toFloat()
        findViewById<LinearLayout>(R.id.action_info_layout).translationX =
            AppUtil.getDisplayW().toFloat()
    }

    /**
     * 退出清屏
     */
    private fun tuichuQingping() {
        findViewById<TextViewApp>(R.id.tuichu_qingping_text).visibility = View.GONE
        // Alpha is reset because a left drag in clear-screen mode may have left it at 0.
        findViewById<TextViewApp>(R.id.tuichu_qingping_text).alpha = 1f
        findViewById<FrameLayout>(R.id.zhibo_info_layout).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.action_info_layout).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.back_info_tip_layout).visibility = View.INVISIBLE
        findViewById<NestedScrollView>(R.id.input_info_layout).visibility = View.INVISIBLE
        findViewById<FrameLayout>(R.id.root_layout_parent).visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.zhibo_info_layout).translationX = 0f
        findViewById<LinearLayout>(R.id.action_info_layout).translationX = 0f
    }


}
