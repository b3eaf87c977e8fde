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
import kotlinx.android.synthetic.main.zhibo_fragment_dialog_lianmai_open_camera.view.*

class LianmaiOpenCameraDialogFragment : BaseDialogFragment() {

    companion object {

        /**
         * Result codes passed to onConfirmClick. Accept sends JIESHOU and refuse sends JUJUE.
         */
        const val ENTRY_TYPE_JIESHOU = 1
        const val ENTRY_TYPE_JUJUE = 2

        /**
         * openCamera selects whether the camera or the microphone prompt is shown. The bundle keys
         * must match those read in onCreate.
         */
        fun newInstance( openCamera: Boolean, isCancel: Boolean = true): LianmaiOpenCameraDialogFragment {
            val mTabDialogFragment =
                LianmaiOpenCameraDialogFragment()
            val bundle = Bundle()
            bundle.putBoolean("isCancel", isCancel)
            bundle.putBoolean("openCamera",  openCamera)
            mTabDialogFragment.arguments = bundle

            return mTabDialogFragment
        }
    }

    private var timerUtilTime: TimerUtil? = null

    private var isCancel = true

    private var openCamera = true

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
            // A missing key reads as false, which would make the dialog non-cancelable.
            // newInstance always writes both keys.
            isCancel = args.getBoolean("isCancel")
            openCamera = args.getBoolean("openCamera")
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // Skips work until the view exists. The isInitRoot check avoids repeating the setup done
        // in onCreateView.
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

        // Stops the timer so no tick runs against a destroyed fragment.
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

    override fun getLayoutId(): Int = R.layout.zhibo_fragment_dialog_lianmai_open_camera

    override fun initView(mView: View) {

        initTimeUtil()

        dialog?.setCanceledOnTouchOutside(isCancel)
        // 不可取消时拦截返回键
        dialog?.setOnKeyListener(object : DialogInterface.OnKeyListener{
            override fun onKey(di: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                // Consumes the back key only when the dialog is non-cancelable. All other keys
                // pass through.
                return if (keyCode == KeyEvent.KEYCODE_BACK && !isCancel) {
                    true
                } else {
                    false
                }
            }
        })

        mView.back_img.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // Drops repeated fast taps so the listener is not notified twice.
                if (AppUtil.isFastClick()) return

                dismiss()
            }
        })

        mView.title_tip_text.text = if (openCamera) {
            "主播邀请你打开摄像头"
        } else {
            "主播邀请你打开麦克风"
        }

        // 超时时间
        timeTotal = 5
        // Plain label. Timer ticks append the remaining seconds, e.g. 拒绝(4s) after the first tick
        // from 5.
        mView.confirm_text_jujue.text = "拒绝"

        mView.confirm_text.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                if (AppUtil.isFastClick()) return

                mOnDismissListener?.onConfirmClick(ENTRY_TYPE_JIESHOU)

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
                // Ignores ticks once the fragment is detached, since mView and the listener must
                // not be used then.
                if (activity != null && isAdded) {
                    timeTotal--

                    if (timeTotal <= 0) {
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

        // Measuring with an UNSPECIFIED spec yields the content's natural height for the dialog.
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
