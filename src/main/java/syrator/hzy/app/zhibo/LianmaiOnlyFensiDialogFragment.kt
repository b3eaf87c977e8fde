package syrator.hzy.app.zhibo

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import syrator.hzy.app.R
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.TimerUtil
import hzy.app.networklibrary.util.image.setCircleImageUrl
import kotlinx.android.synthetic.main.zhibo_fragment_dialog_lianmai_fensi_only.view.*

class LianmaiOnlyFensiDialogFragment : BaseDialogFragment() {

    // Result codes passed to onConfirmClick so the listener can tell accepting from refusing.
    companion object {

        const val ENTRY_TYPE_JIESHOU = 1
        const val ENTRY_TYPE_JUJUE = 2

        /**
         * The bundle keys here must match the ones read back in onCreate. isCancel controls both
         * touch-outside and back-key dismissal.
         */
        fun newInstance(headIcon: String?, nickName: String?
                        , isCancel: Boolean = true): LianmaiOnlyFensiDialogFragment {
            val mTabDialogFragment =
                LianmaiOnlyFensiDialogFragment()
            val bundle = Bundle()
            bundle.putBoolean("isCancel", isCancel)
            bundle.putString("headIcon", headIcon)
            bundle.putString("nickName", nickName)
            mTabDialogFragment.arguments = bundle

            return mTabDialogFragment
        }
    }

    private var timerUtilTime: TimerUtil? = null

    private var headIcon = ""
    private var nickName = ""

    private var isCancel = true

    private val requestTimeDelayDuration: Long = 1000
    private val requestTimePeriodDuration: Long = 1000
    private var timeTotal = 5

    override fun getEmptyLayout(): View? {
        return mView.findViewById(R.id.root_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val args = arguments
        if (args != null) {
            isCancel = args.getBoolean("isCancel")
            // Null names or icons become empty strings, so the views never receive null.
            headIcon = args.getString("headIcon") ?: ""
            nickName = args.getString("nickName") ?: ""
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // Skips work until the view exists. The isInitRoot check stops this from repeating the
        // setup already done in onCreateView.
        if (!isInitView()) {
            return
        }

        if (isUserVisible() && !isInitRoot()) {
            // 初始化UI
            initRootLayout()

            // 用户可见
            initData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Stops the timer so its callback cannot reach the views after the fragment is gone.
        cancelTimeUtil()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // 初始化UI
        initRootLayout()

        initData()
        return mView
    }

    override fun getLayoutId(): Int = R.layout.zhibo_fragment_dialog_lianmai_fensi_only

    override fun initView(mView: View) {

        initTimeUtil()

        dialog?.setCanceledOnTouchOutside(isCancel)
        // 不可取消时拦截返回键
        dialog?.setOnKeyListener(object : DialogInterface.OnKeyListener{
            override fun onKey(di: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                // Returning true consumes the back key, so a non-cancelable dialog stays open. Any
                // other key is left to the default handling.
                return if (keyCode == KeyEvent.KEYCODE_BACK && !isCancel) {
                    true
                } else {
                    false
                }
            }
        })

        mView.back_img.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // Repeated fast taps are dropped so the listener is not notified twice.
                if (AppUtil.isFastClick()) return

                dismiss()
            }
        })

        mView.header_icon_img.setCircleImageUrl(headIcon)

        mView.name_text.text = nickName

        // 超时时间
        timeTotal = 5
        // Resets the label to the plain text. Timer ticks append the remaining seconds.
        mView.confirm_text_jujue.text = "拒绝"

        mView.confirm_text.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                if (AppUtil.isFastClick()) return

                mOnDismissListener?.onConfirmClick()

                dismiss()
            }
        })

        mView.confirm_text_jujue.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                if (AppUtil.isFastClick()) return

                mOnDismissListener?.onConfirmClick(ENTRY_TYPE_JUJUE)

                dismiss()
            }
        })
    }

    private fun initTimeUtil() {
        timerUtilTime = TimerUtil(object : TimerUtil.TimerListener{
            override fun periodTime() {
                // Ticks that arrive after the fragment is detached are ignored, because mView and
                // the listener must not be touched then.
                if (activity != null && isAdded) {
                    timeTotal--

                    if (timeTotal <= 0) {
                        // Clamped so the label never shows a negative count. With timeTotal at 5
                        // and a 1000 ms period, the fifth tick reaches 0.
                        timeTotal = 0
                        cancelTimeUtil()
                    }

                    mView.confirm_text_jujue.text = "拒绝(${timeTotal}s)"

                    mOnDismissListener?.onConfirmClick(ENTRY_TYPE_JUJUE)

                    dismiss()
                }
            }
        })
    }

    private fun startTimeUtil() {
        cancelTimeUtil()

        timerUtilTime?.startTimer(mContext as Activity?,
            requestTimeDelayDuration, requestTimePeriodDuration)
    }

    private fun cancelTimeUtil() {
        timerUtilTime?.cancelTime()
    }

    override fun onStart() {
        super.onStart()

        // A zero spec means MeasureSpec.UNSPECIFIED, so measuredHeight is the content's natural
        // height, which the dialog then takes.
        mView.root_layout.measure(0, 0)
        setDialogHeight(mView.root_layout.measuredHeight)
    }

    override fun onResume() {
        super.onResume()

        if (!isInitRoot()) {

        }
    }


    private fun initData() {

    }
}
