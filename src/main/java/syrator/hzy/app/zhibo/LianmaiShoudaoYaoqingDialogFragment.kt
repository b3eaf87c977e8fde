package syrator.hzy.app.zhibo

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.TimerUtil
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.TextViewApp
import syrator.hzy.app.R

/**
 * Shows the inviter's head icon with accept and reject buttons, and reports the choice through
 * mOnDismissListener.onConfirmClick with ENTRY_TYPE_JIESHOU or ENTRY_TYPE_JUJUE.
 */
class LianmaiShoudaoYaoqingDialogFragment : hzy.app.networklibrary.base.BaseDialogFragment() {

    override fun getEmptyLayout(): View {
        val view = mView.findViewById<LinearLayout>(R.id.root_layout)
        return view
    }

    private var isCancel = true
    private var headIcon = ""

    companion object {
        /**
         * A null headIcon is stored as an empty string, so onCreate never reads null. When
         * isCancel is false, neither an outside touch nor the back key dismisses the dialog.
         */
        fun newInstance(headIcon: String?, isCancel: Boolean = true): LianmaiShoudaoYaoqingDialogFragment {
            val instance = LianmaiShoudaoYaoqingDialogFragment()
            val bundle = Bundle()
            bundle.putBoolean("isCancel", isCancel)
            bundle.putString("headIcon", headIcon ?: "")
            instance.arguments = bundle
            return instance
        }

        const val ENTRY_TYPE_JIESHOU = 1
        const val ENTRY_TYPE_JUJUE = 2
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            isCancel = it.getBoolean("isCancel")
            headIcon = it.getString("headIcon") ?: ""
        }

    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView()) {
            return
        }
        // Builds the root layout and data at most once, and only after the view exists and the
        // page is visible.
        if (isUserVisible() && !isInitRoot()) {

            initRootLayout()

            initData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer so it cannot tick into a destroyed fragment.
        cancelTimeUtil()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        initRootLayout()

        initData()
        return mView
    }

    override fun getLayoutId() = R.layout.zhibo_fragment_dialog_lianmai_shoudao_yaoqing

    override fun initView(mView: View) {
        initTimeUtil()
        dialog?.setCanceledOnTouchOutside(isCancel)
        // Returning true consumes the key. Back is swallowed only when isCancel is false, and
        // every other key passes through.
        dialog?.setOnKeyListener { di, i, keyEvent -> i == KeyEvent.KEYCODE_BACK && !isCancel }

        mView.findViewById<ImageButton>(R.id.back_img).setOnClickListener {
            // Clicks that AppUtil.isFastClick flags are ignored before dismissing.
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            dismiss()
        }

        val headIconImg = mView.findViewById<CircleImageView>(R.id.header_icon_img)
        setCircleImageUrl(headIconImg, headIcon)

        // Reset on every view init so the countdown starts again from 5. After the first tick the
        // label reads "拒绝(4s)".
        timeTotal = 5
        val confirmText = mView.findViewById<TextViewApp>(R.id.confirm_text_jujue)
        confirmText.text = "拒绝"

        mView.findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            mOnDismissListener?.onConfirmClick(ENTRY_TYPE_JIESHOU)
            dismiss()
        }
        mView.findViewById<TextViewApp>(R.id.confirm_text_jujue).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            mOnDismissListener?.onConfirmClick(ENTRY_TYPE_JUJUE)
            dismiss()
        }
    }

    private var timerUtilTime: TimerUtil? = null

    private fun initTimeUtil() {
        timerUtilTime = TimerUtil(object : TimerUtil.TimerListener {
            override fun periodTime() {
                // Ticks can still arrive after the fragment is detached. Skip them before touching
                // mView or dismissing.
                if (activity == null || !isAdded) {
                    return
                }

                timeTotal--

                val confirmText = mView.findViewById<TextViewApp>(R.id.confirm_text_jujue)
                confirmText.text = "拒绝($timeTotal" + "s" + ")"

                if (timeTotal <= 0) {
                    // Clamped at zero and the timer stopped, so the label never shows a negative
                    // count; an invitation left unanswered is refused.
                    timeTotal = 0
                    cancelTimeUtil()
                    mOnDismissListener?.onConfirmClick(ENTRY_TYPE_JUJUE)
                    dismiss()
                }
            }
        })
    }

    private val requestTimeDelayDuration = 1000L
    private val requestTimePeriodDuration = 1000L

    private fun startTimeUtil() {
        cancelTimeUtil()
        timerUtilTime?.startTimer(mContext, requestTimeDelayDuration, requestTimePeriodDuration)
    }

    private fun cancelTimeUtil() {
        timerUtilTime?.cancelTime()
    }

    override fun onStart() {
        super.onStart()
        // UNSPECIFIED specs give the content's natural height, which then becomes the dialog
        // height. This runs in onStart, once the dialog window exists.
        mView.findViewById<LinearLayout>(R.id.root_layout).measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        setDialogHeight(mView.findViewById<LinearLayout>(R.id.root_layout).measuredHeight)
    }

    private var timeTotal = 5

    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) return

    }

    private fun initData() {
        // The 5 s countdown of the refuse button starts as the invitation shows.
        startTimeUtil()
    }

}
