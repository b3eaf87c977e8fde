/*
 * Shows a centred confirm/cancel tip dialog whose text, colours and button options travel through
 * fragment arguments. newInstance writes each option under a string key and onCreate reads the
 * same keys back, so the two must stay in step. initView fills the layout and wires each button to
 * notify mOnDismissListener before dismissing. onStart measures the content and caps the dialog at
 * four fifths of the screen height, letting the content scroll beyond that.
 */
package hzy.app.networklibrary.base

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import hzy.app.networklibrary.R
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.view.TextViewApp
import kotlin.math.min

class TipDialogFragment : BaseDialogFragment() {


    companion object {
        /**
         * The default button labels are resolved through App.instance() each time newInstance is
         * called; confirmColor and cancelColor take colour resource ids.
         */
        fun newInstance(content: String
                        , title: String = ""
                        , isShowAlpha: Boolean = true
                        , isCancel: Boolean = true
                        , confirmStr: String = App.instance().getString(R.string.queding_str)
                        , cancelString: String = App.instance().getString(R.string.quxiao_str)
                        , confirmColor: Int = R.color.main_color
                        , cancelColor: Int = R.color.black
                        , isHideCancel: Boolean = false
                        , isPaishe: Boolean = false) =
                TipDialogFragment().apply {
                    val bundle = Bundle()
                    bundle.putString("title", title)
                    bundle.putString("content", content)
                    bundle.putString("confirmStr", confirmStr)
                    bundle.putString("cancelString", cancelString)
                    bundle.putInt("confirmColor", confirmColor)
                    bundle.putInt("cancelColor", cancelColor)
                    bundle.putBoolean("isCancel", isCancel)
                    bundle.putBoolean("isShowAlpha", isShowAlpha)
                    bundle.putBoolean("isHideCancel", isHideCancel)
                    bundle.putBoolean("isPaishe", isPaishe)
                    // Keeping the options in arguments rather than only in fields lets them
                    // survive the system recreating the fragment.
                    arguments = bundle
                }
    }

    private var isHideCancel = false
    private var isPaishe = false
    private var content: String = ""
    private var isCancel: Boolean = true
    private var confirmStr: String = ""
    private var cancelString: String = ""
    private var title: String = ""


    private var confirmColor: Int = R.color.main_color
    private var cancelColor: Int = R.color.black


    override fun getEmptyLayout(): View? {
        return mView.findViewById<LinearLayout>(R.id.root_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments every field keeps its declared default; with a bundle that lacks a
        // key, getInt reads 0 and getBoolean reads false.
        arguments?.run {
            title = getString("title") ?: ""
            confirmStr = getString("confirmStr") ?: ""
            cancelString = getString("cancelString") ?: ""
            confirmColor = getInt("confirmColor")
            cancelColor = getInt("cancelColor")
            content = getString("content") ?: ""
            isCancel = getBoolean("isCancel")
            isPaishe = getBoolean("isPaishe")
            isHideCancel = getBoolean("isHideCancel")
            // isShowAlpha is passed straight to setClearAlpha rather than stored in a field.
            setClearAlpha(getBoolean("isShowAlpha"))

        }
    }


    override fun getLayoutId(): Int {
        return R.layout.base_fragment_dialog_tip_app
    }


    private fun initData() {
    }


    /**
     * Builds the root only when the view exists, the fragment becomes visible and isInitRoot
     * reports false, so repeated visibility changes do not rebuild it.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView()) {
            return
        }
        if (isVisibleToUser) {
            if (!isInitRoot()) {
                initRootLayout()
                initData()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    /**
     * The root is also set up here each time the view is created, separately from the visibility
     * path in setUserVisibleHint.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        initData()
        return mView
    }

    override fun initView(mView: View) {
        LogUtil.show("========initview", "height")
        dialog?.apply {
            this.setCanceledOnTouchOutside(isCancel)
        }
        // Returning true consumes the key, so the back key is swallowed only when isCancel is
        // false; other keys always pass through.
        dialog?.setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event ->
            keyCode == KeyEvent.KEYCODE_BACK && !isCancel
        })


        if (isHideCancel) {
            mView.findViewById<TextViewApp>(R.id.cancel_text).visibility = View.GONE
            mView.findViewById<View>(R.id.cancel_text_line).visibility = View.GONE
        }


        // Setting isPaishe to true hides paishe_text; when shown, a click on it reports
        // onConfirmClick(1).
        if (isPaishe) {
            mView.findViewById<TextViewApp>(R.id.paishe_text).visibility = View.GONE
        }

        mView.findViewById<TextViewApp>(R.id.title_text).text = if (title.isEmpty()) "温馨提示" else title
        mView.findViewById<TextViewApp>(R.id.title_text).visibility = View.VISIBLE


        // The content width leaves 24dp plus 6dp on each side; for example, a 1080px screen at
        // density 3 gives 1080 - 144 - 36 = 900px.
        mView.findViewById<TextViewApp>(R.id.content_text).maxWidth = AppUtil.getDisplayW() -
                AppUtil.dp2px(24F) * 2 -
                AppUtil.dp2px(6F) * 2


        mView.findViewById<TextViewApp>(R.id.content_text2).maxWidth = AppUtil.getDisplayW() -
                AppUtil.dp2px(24F) * 2 -
                AppUtil.dp2px(6F) * 2

        mView.findViewById<TextViewApp>(R.id.content_text).text = content
        mView.findViewById<TextViewApp>(R.id.confirm_text).text = confirmStr
        mView.findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener {

            // When AppUtil.isFastClick returns true, the tap is ignored and neither the listener
            // nor dismiss runs.
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }

            // The listener runs before dismiss, so it is called while the dialog is still showing.
            if (mOnDismissListener != null) {
                mOnDismissListener?.onConfirmClick()
            }
            dismiss()

        }

        mView.findViewById<TextViewApp>(R.id.cancel_text).text = cancelString
        mView.findViewById<TextViewApp>(R.id.cancel_text).setOnClickListener {

            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }

            if (mOnDismissListener != null) {
                mOnDismissListener?.onDismissClick()
            }
            dismiss()

        }



        // The close image dismisses the dialog without notifying mOnDismissListener.
        mView.findViewById<ImageView>(R.id.cancel_img).setOnClickListener {

            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }

            dismiss();

        }



        mView.findViewById<TextViewApp>(R.id.paishe_text).setOnClickListener {

            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }

            if (mOnDismissListener != null) {
                mOnDismissListener?.onConfirmClick(1)
            }
            dismiss()

        }

        mView.findViewById<TextViewApp>(R.id.dialog_tip_text_bot).setVisibility(View.GONE)
    }

    override fun onStart() {
        super.onStart()
        // Measuring with UNSPECIFIED gives the content's full natural height, not clamped by the
        // screen.
        mView.findViewById<LinearLayout>(R.id.root_layout).measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val measuredHeight = mView.findViewById<LinearLayout>(R.id.root_layout).measuredHeight

        // When the content exceeds four fifths of the screen, weight 1 makes the scroll view take
        // only the space left by the other children, so it scrolls instead of overflowing.
        if (measuredHeight > AppUtil.getDisplayH() * 4 / 5) {
            val emptyLaout = mView.findViewById<NestedScrollView>(R.id.nest_scroll_view)
            val param = emptyLaout.layoutParams as LinearLayout.LayoutParams
            param.weight = 1f
            mView.findViewById<NestedScrollView>(R.id.nest_scroll_view).layoutParams = param
        }

        // The height is the smaller of the cap and the natural height; with a 2000px display the
        // cap is 1600, so content measuring 1800 gives a 1600px dialog and content measuring 1200
        // gives 1200.
        setDialogHeight(min(AppUtil.getDisplayH() * 4 / 5, measuredHeight), Gravity.CENTER, -1
                , android.R.style.Animation_Dialog)
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) {

        }
    }

    override fun retry() {
        super.retry()
    }
}
