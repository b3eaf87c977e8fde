/*
 * Shows a white prompt dialog whose texts, colors, gravities and flags travel through the fragment
 * arguments. newInstance writes them into a Bundle, onCreate copies them into fields, and initView
 * applies them to the views in mView and wires the click handlers. Every button click reports to
 * mOnDismissListener before dismissing: confirm calls onConfirmClick(), the paishe text calls
 * onConfirmClick(1) and the bottom tip calls onConfirmClick(2). onStart then measures the content
 * and caps the dialog height at four fifths of the screen.
 */
package syrator.hzy.app.common

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import hzy.app.networklibrary.base.App
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.viewSetLayoutParamsWh
import hzy.app.networklibrary.view.TextViewApp
import syrator.hzy.app.R
import kotlin.math.min

// White tip dialog with title, one or two content texts, confirm/cancel buttons and an optional bottom tip text
class AppTipWhiteDialogFragment : BaseDialogFragment() {

    /**
     * Reads root_layout from mView, so this works only once the layout has been inflated into
     * mView.
     */
    override fun getEmptyLayout(): View {
        return mView.findViewById(R.id.root_layout)
    }

    private var showSelectType: Int = 0
    private var isPaishe: Boolean = false
    private var isShowTipTextBot: Boolean = false
    private var isCancel: Boolean = true
    private var isHideCancel: Boolean = false
    private var confirmStr: String = ""
    private var paisheStr: String = ""
    private var cancelString: String = ""
    private var title: String = ""
    private var confirmColor: Int = R.color.main_color
    private var titleColor: Int = R.color.main_color
    private var cancelColor: Int = R.color.black
    private var confirmBgResource: Int = 0
    private var cancelBgResource: Int = 0
    /**
     * Applied to content_text, while gravity2 is applied to content_text2.
     */
    private var gravity: Int = 0
    private var gravity2: Int = -1
    private var content: CharSequence = ""
    private var content2: CharSequence = ""
    private var botTipColor: Int = R.color.main_color
    private var tipTextStr: String = ""
    /**
     * Ignored for content of 10 characters or fewer, which is always drawn at 14sp.
     */
    private var contentTextSize: Float = 14F
    /**
     * -1 keeps the layout's own width; any other value replaces the width of content_text in
     * initView, and contentWidth2 does the same for content_text2.
     */
    private var contentWidth: Int = -1
    private var contentWidth2: Int = -1

    companion object {
        /**
         * Each argument is stored under a key spelled like its parameter. The color parameters
         * default to 0 here, so a dialog built through this method holds 0 rather than the field
         * defaults such as R.color.main_color. The default button labels are resolved from
         * App.instance() when the call is made.
         */
        fun newInstance(
            content: CharSequence,
            title: String = "",
            titleColor: Int = 0,
            isShowAlpha: Boolean = true,
            isCancel: Boolean = true,
            confirmStr: String = App.instance().getString(R.string.queding_tip_str),
            cancelString: String = App.instance().getString(R.string.quxiao_str),
            confirmColor: Int = 0,
            cancelColor: Int = 0,
            confirmBgResource: Int = 0,
            cancelBgResource: Int = 0,
            isHideCancel: Boolean = false,
            showSelectType: Int = 0,
            gravity: Int = Gravity.CENTER,
            isPaishe: Boolean = false,
            paisheStr: String = "",
            isShowTipTextBot: Boolean = false,
            botTipColor: Int = 0,
            tipTextStr: String = "",
            contentTextSize: Float = 14F,
            contentWidth: Int = -1,
            contentWidth2: Int = -1,
            gravity2: Int = Gravity.CENTER,
            content2: CharSequence = "",
        ): AppTipWhiteDialogFragment {
            val fragment = AppTipWhiteDialogFragment()
            val bundle = Bundle()
            bundle.putCharSequence("content", content)
            bundle.putCharSequence("content2", content2)
            bundle.putString("confirmStr", confirmStr)
            bundle.putString("title", title)
            bundle.putString("paisheStr", paisheStr)
            bundle.putString("cancelString", cancelString)
            bundle.putFloat("contentTextSize", contentTextSize)
            bundle.putInt("showSelectType", showSelectType)
            bundle.putInt("titleColor", titleColor)
            bundle.putInt("confirmColor", confirmColor)
            bundle.putInt("cancelColor", cancelColor)
            bundle.putInt("gravity", gravity)
            bundle.putInt("gravity2", gravity2)
            bundle.putInt("contentWidth2", contentWidth2)
            bundle.putInt("confirmBgResource", confirmBgResource)
            bundle.putInt("cancelBgResource", cancelBgResource)
            bundle.putBoolean("isCancel", isCancel)
            bundle.putBoolean("isShowAlpha", isShowAlpha)
            bundle.putBoolean("isHideCancel", isHideCancel)
            bundle.putBoolean("isPaishe", isPaishe)
            bundle.putBoolean("isShowTipTextBot", isShowTipTextBot)
            bundle.putInt("botTipColor", botTipColor)
            bundle.putInt("contentWidth", contentWidth)
            bundle.putString("tipTextStr", tipTextStr)
            fragment.arguments = bundle
            return fragment
        }
    }

    override public fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments survive fragment recreation, so reading them here restores the setup after a
        // restart. When arguments are null, the declared field defaults stay. A key missing from
        // the bundle yields 0, false or 0f.
        val bundle = this.arguments
        if (bundle != null) {
            this.confirmStr = bundle.getString("confirmStr") ?: ""
            this.title = bundle.getString("title") ?: ""
            this.cancelString = bundle.getString("cancelString") ?: ""
            this.paisheStr = bundle.getString("paisheStr") ?: ""
            this.showSelectType = bundle.getInt("showSelectType")
            this.titleColor = bundle.getInt("titleColor")
            this.confirmColor = bundle.getInt("confirmColor")
            this.cancelColor = bundle.getInt("cancelColor")
            this.confirmBgResource = bundle.getInt("confirmBgResource")
            this.cancelBgResource = bundle.getInt("cancelBgResource")
            this.gravity = bundle.getInt("gravity")
            this.contentWidth = bundle.getInt("contentWidth")
            this.gravity2 = bundle.getInt("gravity2")
            this.contentWidth2 = bundle.getInt("contentWidth2")
            this.content = bundle.getCharSequence("content") ?: ""
            this.content2 = bundle.getCharSequence("content2") ?: ""
            this.isCancel = bundle.getBoolean("isCancel")
            this.isPaishe = bundle.getBoolean("isPaishe")
            this.isHideCancel = bundle.getBoolean("isHideCancel")
            // The isShowAlpha argument is stored into the inherited isClearAlpha.
            this.isClearAlpha = bundle.getBoolean("isShowAlpha")
            this.isShowTipTextBot = bundle.getBoolean("isShowTipTextBot")
            this.botTipColor = bundle.getInt("botTipColor")
            this.contentTextSize = bundle.getFloat("contentTextSize")
            this.tipTextStr = bundle.getString("tipTextStr") ?: ""
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // Nothing is built until isInitView() is true. After that, the root is built only while
        // isUserVisible() holds and isInitRoot() is false.
        if (!isInitView()) {
            return
        }

        if (isUserVisible() && !isInitRoot()) {
            initRootLayout()
            initData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The super call runs first. The root is then built unconditionally, and mView is returned
        // rather than the value from super.
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        initData()
        return mView
    }

    override fun initView(mView: View) {
        LogUtil.show("========initview", "height");

        // Taps outside close the dialog only when isCancel is true.
        dialog?.setCanceledOnTouchOutside(isCancel)
        // Consume the back key while the dialog is not cancelable
        dialog?.setOnKeyListener { di, i, event -> i == KeyEvent.KEYCODE_BACK && !isCancel }
        // Hides both the cancel button and its divider line.
        if (isHideCancel) {
            mView.findViewById<TextViewApp>(R.id.cancel_text)?.visibility = View.GONE
            mView.findViewById<View>(R.id.cancel_text_line)?.visibility = View.GONE
        }
        if (isPaishe) {
            mView.findViewById<TextViewApp>(R.id.paishe_text)?.visibility = View.VISIBLE
            mView.findViewById<TextViewApp>(R.id.paishe_text)?.text = paisheStr
        }
        // An empty title falls back to the R.string.wenxin_tishi_str text.
        mView.findViewById<TextViewApp>(R.id.title_text)?.text =
            title.ifEmpty { getString(R.string.wenxin_tishi_str) }
        mView.findViewById<TextViewApp>(R.id.title_text)?.visibility = View.VISIBLE

        // Screen width minus two 24dp margins and two 6dp paddings; on a 1080px screen at density
        // 3, that is 1080 - 144 - 36 = 900px.
        mView.findViewById<TextViewApp>(R.id.content_text)?.maxWidth =
            AppUtil.getDisplayW() - AppUtil.dp2px(24f) * 2 - AppUtil.dp2px(6f) * 2
        mView.findViewById<TextViewApp>(R.id.content_text2)?.maxWidth =
            AppUtil.getDisplayW() - AppUtil.dp2px(24f) * 2 - AppUtil.dp2px(6f) * 2
        if (contentWidth != -1) {
            // The -2 passed as height is the WRAP_CONTENT value.
            viewSetLayoutParamsWh(
                mView.findViewById<TextViewApp>(R.id.content_text),
                contentWidth,
                -2
            )
        }
        if (contentWidth2 != -1) {
            viewSetLayoutParamsWh(
                mView.findViewById<TextViewApp>(R.id.content_text2),
                contentWidth2,
                -2
            )
        }

        mView.findViewById<TextViewApp>(R.id.content_text)?.text = content
        mView.findViewById<TextViewApp>(R.id.content_text2)?.text = content2
        // The second text takes no space unless content2 has at least one character.
        mView.findViewById<TextViewApp>(R.id.content_text2)?.visibility =
            if (content2.isNotEmpty()) View.VISIBLE else View.GONE
        // Short content always uses the default text size
        if (content.length <= 10) {
            // For example, "OK" with contentTextSize 18 is drawn at 14sp.
            contentTextSize = 14F
        }
        // Only content_text gets this size; content_text2 keeps the size from the layout.
        mView.findViewById<TextViewApp>(R.id.content_text)?.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            contentTextSize
        )

        // These lookups have no safe call, so the layout must contain each of these ids.
        mView.findViewById<TextViewApp>(R.id.content_text).gravity = gravity
        mView.findViewById<TextViewApp>(R.id.content_text2).gravity = gravity2
        mView.findViewById<TextViewApp>(R.id.confirm_text).text = confirmStr

        // A tap is dropped while AppUtil.isFastClick() returns true. Otherwise the listener is
        // told first and the dialog is dismissed afterwards.
        mView.findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            mOnDismissListener?.onConfirmClick()
            dismiss()
        }
        mView.findViewById<TextViewApp>(R.id.cancel_text).text = cancelString
        mView.findViewById<TextViewApp>(R.id.cancel_text).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            mOnDismissListener?.onDismissClick()
            dismiss()
        }
        // The close image dismisses without notifying mOnDismissListener.
        mView.findViewById<ImageView>(R.id.cancel_img)?.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            dismiss()
        }
        // This listener is attached even when isPaishe is false and the text stays in its layout
        // state.
        mView.findViewById<TextViewApp>(R.id.paishe_text).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            mOnDismissListener?.onConfirmClick(1)
            dismiss()
        }

        // When the bottom tip is off, it is set to GONE so it takes no height in the measurement
        // done in onStart.
        if (isShowTipTextBot) {
            mView.findViewById<TextViewApp>(R.id.dialog_tip_text_bot).visibility = View.VISIBLE
            mView.findViewById<TextViewApp>(R.id.dialog_tip_text_bot).text = tipTextStr
            mView.findViewById<TextViewApp>(R.id.dialog_tip_text_bot).setOnClickListener {
                if (AppUtil.isFastClick()) {
                    return@setOnClickListener
                }
                mOnDismissListener?.onConfirmClick(2)
                dismiss()
            }
        } else {
            mView.findViewById<TextViewApp>(R.id.dialog_tip_text_bot).visibility = View.GONE
        }

    }

    override fun onStart() {
        super.onStart()
        // measure(0, 0) passes UNSPECIFIED specs, so measuredHeight is the height the content
        // wants without any limit.
        mView.findViewById<LinearLayout>(R.id.root_layout).measure(0, 0)
        val getHeight = mView.findViewById<LinearLayout>(R.id.root_layout).measuredHeight
        // Let the scroll view take the remaining space when the content is taller than 4/5 of the screen
        if (getHeight > AppUtil.getDisplayH() * 4 / 5) {
            // The cast requires nest_scroll_view to sit directly inside a LinearLayout. A weight
            // of 1 lets it shrink into the space left by the title and buttons and scroll.
            val layoutParams =
                mView.findViewById<NestedScrollView>(R.id.nest_scroll_view).layoutParams as LinearLayout.LayoutParams
            layoutParams.weight = 1f
            mView.findViewById<NestedScrollView>(R.id.nest_scroll_view).layoutParams = layoutParams
        }
        // With a 2000px screen the cap is 1600px: content measured at 1800px gives 1600, and
        // content measured at 900px gives 900.
        setDialogHeight(
            min(AppUtil.getDisplayH() * 4 / 5, getHeight),
            Gravity.CENTER,
            -1,
            android.R.style.Animation_Dialog
        )
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) {

        }
    }

    override fun retry() {
        super.retry()
    }

    private fun initData() {

    }

    /**
     * This layout supplies every id looked up above, including root_layout and nest_scroll_view.
     */
    override fun getLayoutId(): Int {
        return R.layout.common_fragment_dialog_tip_app_white
    }

}
