package syrator.hzy.app.zhibo

import android.app.Activity
import android.util.DisplayMetrics
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import syrator.hzy.app.R
import syrator.hzy.app.base.AppBaseActivity
import syrator.hzy.app.common.InputContentDialogFragment
import syrator.hzy.app.zhibo.tiezhi.TiezhiView
import syrator.hzy.app.zhibo.tiezhi.TiezhiViewFactory
import syrator.hzy.app.zhibo.tiezhi.TiezhiViewParams
import hzy.app.networklibrary.base.Constant
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.TimerUtil
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.osslibrary.OSSUploadProgressCallback
import hzy.app.osslibrary.OSSUploadUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Sticker events are delivered on the main thread because every handler below changes views.
 * entryType 0 opens the text sticker, 1 shows a photo, and any other value is ignored.
 */
class ZhiboActivityCustom : AppBaseActivity() {
    class AddTiezhiInfoEvent {
        var entryType: Int = 0
        var photoUrl: String? = null
    }

    private var timerUtilTimeDianzanRedu: TimerUtil? = null

    /**
     * Cancelling first keeps a restart from leaving two timers running. Nothing starts while the
     * timer field is null.
     */
    private fun startTimeUtilDianzanRedu() {
        cancelTimeUtilDianzanRedu()
        if (null != timerUtilTimeDianzanRedu) {
            timerUtilTimeDianzanRedu?.startTimer(mContext as Activity
                    , requestTimeDelayDurationDianzRedu, requestTimePeriodDianzRedu)
        }
    }

    private fun cancelTimeUtilDianzanRedu() {
        if (null != timerUtilTimeDianzanRedu) {
            timerUtilTimeDianzanRedu?.cancelTime()
        }
    }


    private var isAddtiezhiing = false

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: AddTiezhiInfoEvent) {
        if (event.entryType == 0) {
            // The guard is cleared before the call, so each event rebuilds the sticker even after
            // an earlier add set it.
            isAddtiezhiing = false
            addTiezhiView()
        } else if (event.entryType == 1) {
            if (!event.photoUrl.isNullOrEmpty()) {
                showPhotoTiezhi(event.photoUrl)
            }
        }
    }

    private fun showPhotoTiezhi(photoUrl: String?) {

        findViewById<ImageView>(R.id.tiezhi_show_photo_img).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.tiezhi_show_photo_img).setImageURLRound(photoUrl, 0, true, 0, 0, 0)

        findViewById<TextViewApp>(R.id.delete_photo_img_tiezhi).visibility = View.VISIBLE

        // Each photo shown binds a new listener, which replaces the one from the previous call.
        findViewById<TextViewApp>(R.id.delete_photo_img_tiezhi).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {

                if (AppUtil.isFastClick()) {
                    return
                }

                findViewById<ImageView>(R.id.tiezhi_show_photo_img).visibility = View.GONE
                findViewById<TextViewApp>(R.id.delete_photo_img_tiezhi).visibility = View.GONE
            }

        })

    }

    private fun inputTiezhiContent() {

        var contentStr = getString(R.string.qingshuru_wenzi_str)

        var mInputContentDialogFragment = InputContentDialogFragment
                .newInstance("", contentStr, findViewById<TextViewApp>(R.id.tiezhi_view_text).text.toString(), contentMaxInputNum = 100)
        mInputContentDialogFragment.setMOnDismissListener(InputTiezhiContentListener(this))

        var mFragmentTransaction = mContext.supportFragmentManager
        mInputContentDialogFragment.show(mFragmentTransaction, InputContentDialogFragment::class.java.name)

    }


    private fun uploadPhotoTiezhi(imageUrl: String) {

        // An empty path is sent on as-is, and the delete buttons use it to clear the sticker.
        if (imageUrl.isNullOrEmpty()) {
            requestUploadTiezhi(imageUrl);

            return
        }

        // An http or https address, matched case-insensitively, is already remote, so no upload is
        // done.
        if (imageUrl.startsWith("http", true)) {
            requestUploadTiezhi(imageUrl);
            return
        }

        OSSUploadUtil.uploadOss(mContext as Activity, imageUrl, Constant.DIR_IMG, object : OSSUploadProgressCallback {

            override fun onUploading(current: Int, currentSize: String, totalSize: String) {
                LogUtil.show("=======current=======$current" +
                        "===========currentSize======$currentSize" +
                        "==========totalSize=======$totalSize" +
                        "========${Thread.currentThread().name}", this@ZhiboActivityCustom)
            }

            override fun onSuccess(fileName: String, filePath: String) {
                LogUtil.show("====fileName=====$fileName" +
                        "=======filePath=======$filePath" +
                        "========${Thread.currentThread().name}", this@ZhiboActivityCustom)

                // The OSS file name is sent on, not the local file path.
                requestUploadTiezhi(fileName);

            }

            override fun onFail() {

                LogUtil.show("========${Thread.currentThread().name}", this@ZhiboActivityCustom)

                showToast("贴纸更新失败")
            }

        })

    }

    private fun requestUploadTiezhi(tiezhiUrl: String?) {
        // The sticker position is read from the image layout's margins, which addTiezhiView and
        // the image drag listener set.
        var layoutParams = findViewById<FrameLayout>(R.id.tiezhi_show_img_layout).layoutParams as FrameLayout.LayoutParams

        LogUtil.show("paramsLayout.leftMargin:" + layoutParams.leftMargin +
                "   paramsLayout.topMargin:" + layoutParams.topMargin +
                "   tiezhiUrl:" + tiezhiUrl, "LayoutParams")

    }

    private fun addTiezhiView(tiezhiUrl: String? = null, left: Int? = null, top: Int? = null) {

        // Repeated direct calls do nothing until an entryType 0 event clears this flag.
        if (isAddtiezhiing) {
            return
        }
        isAddtiezhiing = true

        findViewById<FrameLayout>(R.id.tiezhi_view_layout_parent).visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.tiezhi_show_img_layout).visibility = View.GONE

        var tiezhiWidth = findViewById<FrameLayout>(R.id.tiezhi_view_layout_parent).width
        var tiezhiHeight = findViewById<FrameLayout>(R.id.tiezhi_view_layout_parent).height


        var tiezhiMaxWidth = findViewById<FrameLayout>(R.id.tiezhi_parent_layout).width
        var tiezhiMaxHeight = findViewById<FrameLayout>(R.id.tiezhi_parent_layout).height

        // Width or height is 0 before the first layout pass. measure(0, 0) uses UNSPECIFIED specs,
        // so the measured size is the content size.
        if (tiezhiWidth == 0 || tiezhiHeight == 0) {
            findViewById<FrameLayout>(R.id.tiezhi_view_layout_parent).measure(0, 0)
            tiezhiWidth = findViewById<FrameLayout>(R.id.tiezhi_view_layout_parent).measuredWidth
            tiezhiHeight = findViewById<FrameLayout>(R.id.tiezhi_view_layout_parent).measuredHeight
        }

        if (tiezhiMaxWidth == 0 || tiezhiMaxHeight == 0) {
            findViewById<FrameLayout>(R.id.tiezhi_parent_layout).measure(0, 0)
            tiezhiMaxWidth = findViewById<FrameLayout>(R.id.tiezhi_parent_layout).measuredWidth
            tiezhiMaxHeight = findViewById<FrameLayout>(R.id.tiezhi_parent_layout).measuredHeight
        }
        LogUtil.show("tiezhiMaxWidth:" + tiezhiMaxWidth +
                "   tiezhiMaxHeight:" + tiezhiMaxHeight +
                "   tiezhiWidth:" + tiezhiWidth +
                "   tiezhiHeight:" + tiezhiHeight +
                "   ", "LayoutParams")

        //默认位置
        var leftTmp = left ?: (tiezhiMaxWidth / 2 - tiezhiWidth / 2)
        // By default the sticker is centred. With a 1080x600 parent and a 300x100 sticker, left =
        // 540 - 150 = 390 and top = 300 - 50 = 250.
        var topTmp = top ?: (tiezhiMaxHeight / 2 - tiezhiHeight / 2)

        //贴纸
        var paramsLayoutContent = findViewById<FrameLayout>(R.id.tiezhi_view_layout_parent).layoutParams as FrameLayout.LayoutParams
        // Math.min keeps the right and bottom edges inside the parent. A left of 900 becomes 1080
        // - 300 = 780.
        paramsLayoutContent.leftMargin = Math.min(leftTmp, (tiezhiMaxWidth - tiezhiWidth))
        paramsLayoutContent.topMargin = Math.min(topTmp, (tiezhiMaxHeight - tiezhiHeight))
        findViewById<FrameLayout>(R.id.tiezhi_view_layout_parent).layoutParams = paramsLayoutContent

        //贴纸图片
        var paramsLayout = findViewById<FrameLayout>(R.id.tiezhi_show_img_layout).layoutParams as FrameLayout.LayoutParams
        // The image layout gets the same margins, so switching between text and image keeps the
        // sticker in place.
        paramsLayout.leftMargin = Math.min(leftTmp, (tiezhiMaxWidth - tiezhiWidth))
        paramsLayout.topMargin = Math.min(topTmp, (tiezhiMaxHeight - tiezhiHeight))
        findViewById<FrameLayout>(R.id.tiezhi_show_img_layout).layoutParams = paramsLayout

        findViewById<FrameLayout>(R.id.tiezhi_view_layout).setBackgroundResource(R.drawable.qipao)

        findViewById<FrameLayout>(R.id.tiezhi_view_layout_parent).setOnTouchListener(mOnTouchListener)
        findViewById<FrameLayout>(R.id.tiezhi_show_img_layout).setOnTouchListener(mOnTouchListenerImg)

        findViewById<FrameLayout>(R.id.tiezhi_view_layout_parent).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // A gesture that just moved or rotated the sticker must not also open the text
                // dialog.
                if (isMove) {
                    return
                }
                if (AppUtil.isFastClick()) {
                    return
                }
                inputTiezhiContent()
            }
        })

        findViewById<ImageView>(R.id.delete_tiezhi_tip_img).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (AppUtil.isFastClick()) {
                    return
                }
                findViewById<FrameLayout>(R.id.tiezhi_view_layout_parent).visibility = View.GONE
                findViewById<FrameLayout>(R.id.tiezhi_show_img_layout).visibility = View.GONE
                uploadPhotoTiezhi("")

            }
        })

        findViewById<ImageView>(R.id.delete_tiezhi_img).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (AppUtil.isFastClick()) {
                    return
                }
                findViewById<FrameLayout>(R.id.tiezhi_view_layout_parent).visibility = View.GONE
                findViewById<FrameLayout>(R.id.tiezhi_show_img_layout).visibility = View.GONE
                uploadPhotoTiezhi("")

            }
        })

        // Tapping the image switches back to the editable text sticker at the same margins.
        findViewById<FrameLayout>(R.id.tiezhi_show_img_layout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (AppUtil.isFastClick()) {
                    return
                }
                findViewById<FrameLayout>(R.id.tiezhi_view_layout_parent).visibility = View.VISIBLE
                findViewById<FrameLayout>(R.id.tiezhi_show_img_layout).visibility = View.GONE

            }
        })


        // Without a URL only the editable text sticker stays visible.
        if (tiezhiUrl.isNullOrEmpty()) {
            return;
        }
        findViewById<FrameLayout>(R.id.tiezhi_view_layout_parent).visibility = View.GONE
        findViewById<FrameLayout>(R.id.tiezhi_show_img_layout).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.tiezhi_show_img).setImageURLRound(tiezhiUrl, 0, true, 0, 0, 0)

    }


    private fun createDefaultBubbleView(params: TiezhiViewParams): TiezhiView {

        return TiezhiViewFactory.newOperationView(mContext)
    }


    private var isMove = false

    private var mOnTouchListener = object : View.OnTouchListener {
        internal var oldTouchValue: FloatArray = FloatArray(2)
        internal var newTouchValue: FloatArray = FloatArray(2)
        private val START = 0
        private val ROTATION = 2
        private var state = START
        private var oldCentreX: Float = 0f
        private var oldCentreY: Float = 0f

        private fun calDeltaAngle(rawxOld: Float, rawyOld: Float, rawxNew: Float, rawyNew: Float): FloatArray {
            var poss = floatArrayOf(0f)
            poss[0] = 0.0f
            val a = rawxNew - oldCentreX
            val b = rawyNew - oldCentreY
            // A zero x offset would divide by zero, so the angle is left at 0 there.
            if (a == 0f) {
                return poss
            }
            // atan gives an angle between -π/2 and π/2, measured from the centre saved by
            // setInitCentreCoord to the new touch point.
            poss[0] = Math.atan((b / a).toDouble()).toFloat()
            return poss
        }

        //按下时记录控件的中心点，并计算原始触摸点和中心点的差值
        private fun setInitCentreCoord(rawyOld: Float, rawxOld: Float) {
            try {
                var location = IntArray(2)
                findViewById<FrameLayout>(R.id.tiezhi_view_layout_parent).getLocationOnScreen(location)
                var xy = location
                // The centre is in screen coordinates: the on-screen location plus half the width
                // and half the height.
                oldCentreX = xy[0] + findViewById<FrameLayout>(R.id.tiezhi_view_layout_parent).getWidth() * 0.5f
                oldCentreY = xy[1] + findViewById<FrameLayout>(R.id.tiezhi_view_layout_parent).getHeight() * 0.5f
                val x = rawxOld - oldCentreX
                val y = rawyOld - oldCentreY
                oldTouchValue[0] = x
                oldTouchValue[1] = y
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        @SuppressWarnings("deprecation")
        private fun getScreenH(): Float {
            val dm = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(dm);
            return dm.heightPixels.toFloat()

        }

        @SuppressWarnings("deprecation")
        private fun getScreenW(): Float {
            val dm = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(dm);

            return dm.widthPixels.toFloat()

        }

        override fun onTouch(v: View, event: MotionEvent): Boolean {


            val params = v.layoutParams as FrameLayout.LayoutParams

            // ACTION_MASK strips the pointer index, so a second finger shows up as
            // ACTION_POINTER_DOWN.
            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_DOWN -> {
                    state = START
                    isMove = false

                }
                MotionEvent.ACTION_POINTER_UP, MotionEvent.ACTION_UP -> {
                    state = START
                    isMove = false

                }
                MotionEvent.ACTION_POINTER_DOWN -> {
                    // newTouchValue has 2 slots, so this reads the x of pointers 0 and 1.
                    for (i in newTouchValue.indices) {
                        newTouchValue[i] = event.getX(i)
                        oldTouchValue[i] = newTouchValue[i]
                    }
                    // setInitCentreCoord takes y first and x second.
                    setInitCentreCoord(newTouchValue[1], newTouchValue[0])
                    state = ROTATION
                }
                MotionEvent.ACTION_MOVE ->

                    if (state == ROTATION) {
                        newTouchValue[0] = event.x
                        newTouchValue[1] = event.y

                        var rotateAngle = calDeltaAngle(oldTouchValue[0], oldTouchValue[1], newTouchValue[0], newTouchValue[1])[0].toDouble()
                        Log.e("======", "======Angle=========$rotateAngle")

                        // Degrees are multiplied by π. An atan result of 0.5 rad is 28.65°, and
                        // 28.65 × π ≈ 90, so the sticker turns by 90.
                        var angleval = Math.toDegrees(rotateAngle).toFloat() * Math.PI.toFloat()
                        Log.e("======", "======angleval=========$angleval")
                        // The remainder keeps the rotation strictly between -360 and 360.
                        angleval = (angleval % 360f).toFloat()
                        v.rotation = angleval
                        isMove = true

                    } else {

                        val X = event.rawX
                        val Y = event.rawY

                        // Subtracting half the view size puts the finger at the sticker's centre.
                        // The status bar is taken off because rawY counts from the top of the
                        // screen.
                        val currentTouchRawX = X - v.width / 2 - v.scrollX
                        val currentTouchRawY = Y - v.height / 2 - v.scrollY - getStatusBarHeight()

                        // 限制范围
                        if (currentTouchRawX < 0f || currentTouchRawY < 0f //
                                || currentTouchRawX > getScreenW() - v.width - params.leftMargin || currentTouchRawY > getScreenH() - getStatusBarHeight() - v.height - params.topMargin
                        ) {
                            // Out-of-range moves are consumed without moving the view, so the
                            // sticker stays where it was.
                            return true
                        }

                        isMove = true

                        val layoutParams = v.layoutParams as FrameLayout.LayoutParams
                        // With rawX 540 and a width of 300, leftMargin becomes 390, which centres
                        // the sticker under the finger.
                        layoutParams.leftMargin = (X - layoutParams.width / 2).toInt()
                        layoutParams.topMargin = (Y - layoutParams.height / 2 - getStatusBarHeight()).toInt()

                        LogUtil.show("======Touch_move===========leftMargin=====" + layoutParams.leftMargin +
                                "=========topMargin=============${layoutParams.topMargin}", "ZhiboActivity")
                        v.layoutParams = layoutParams


                    }
            }
            v.invalidate()
            return true
        }
    }

    private var mOnTouchListenerImg = object : View.OnTouchListener {

        @SuppressWarnings("deprecation")
        private fun getScreenH(): Float {
            val dm = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(dm);
            return dm.heightPixels.toFloat()

        }

        @SuppressWarnings("deprecation")
        private fun getScreenW(): Float {
            val dm = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(dm);

            return dm.widthPixels.toFloat()

        }

        override fun onTouch(v: View, event: MotionEvent): Boolean {


            val params = v.layoutParams as FrameLayout.LayoutParams

            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_DOWN -> {


                    // The down point is stored in raw screen pixels, and later moves are measured
                    // from it.
                    _xDelta = event.rawX.toInt()
                    _yDelta = event.rawY.toInt()
                    isMove = false

                }
                MotionEvent.ACTION_POINTER_UP, MotionEvent.ACTION_UP -> {
                    isMove = false

                }
                MotionEvent.ACTION_MOVE -> {

                    val X = event.rawX
                    val Y = event.rawY
                    var currentX = v.left
                    var currentY = v.top

                    // 限制范围
                    if (currentX < 0f || currentY < 0f //
                            || currentX > getScreenW() - v.width || currentY > getScreenH() - getStatusBarHeight() - v.height
                    ) {
                        return true
                    }

                    isMove = true

                    // The margin becomes how far the finger has moved since the down event. A down
                    // at 200 and a move to 260 give leftMargin 60.
                    params.leftMargin = X.toInt() - _xDelta
                    params.topMargin = Y.toInt() - _yDelta

                    LogUtil.show("======Touch_move===========leftMargin=====${params.leftMargin}" +
                            "=========topMargin=============${params.topMargin}", "ZhiboActivity")
                    v.layoutParams = params

                }
            }
            v.invalidate()
            // Returning true consumes every event in the gesture, including ones that were
            // rejected.
            return true
        }


    }
}
