/*
 * Lets the user choose between video and voice co-hosting and reports the choice through the
 * dismiss listener. The two text options act as a pair: tapping one selects it and clears the
 * other, and video is selected each time the view is set up. Confirm sends
 * ENTRY_TYPE_SHIPIN_LIANMAI or ENTRY_TYPE_YUYIN_LIANMAI to onConfirmClick and then closes the
 * dialog. isCancel decides whether a tap outside or the back key can close it. No network call is
 * made, and initData is empty.
 */
package syrator.hzy.app.zhibo

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import syrator.hzy.app.R
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.TextViewApp

/**
 * 连麦设置
 * 1 视频 2 语音
 */
class LianmaiShenqingDialogFragment : BaseDialogFragment() {
    /*************************************************
     * 公用方法
     */
    companion object {

        //语音连麦 视频连麦
        const val ENTRY_TYPE_YUYIN_LIANMAI = 2
        /**
         * These are the values passed to onConfirmClick: 1 when video is selected and 2 otherwise.
         */
        const val ENTRY_TYPE_SHIPIN_LIANMAI = 1

        /**
         * 创建实例
         */
        fun newInstance(
            isCancel: Boolean = true,
        ): LianmaiShenqingDialogFragment {
            val fragment = LianmaiShenqingDialogFragment()
            val args = Bundle()
            // Only the cancel flag is passed; the dialog needs no other input.
            args.putBoolean("isCancel", isCancel)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getEmptyLayout(): View? {
        return mView.findViewById<LinearLayout>(R.id.root_layout)
    }

    /*************************************************
     * 生命周期方法
     */
    private var isCancel = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.run {
            // A missing key reads as false, which would make the dialog non-cancelable.
            isCancel = getBoolean("isCancel")
        }
    }

    /**
     * 在 setUserVisibleHint方法里执行初始化加载顺
     * @param isVisibleToUser Boolean
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        if (!isInitView) return

        if (isUserVisible()) {
            if (!isInitRoot) {
                initRootLayout()
                initData()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    /**
     * fragment被重新唤醒时调用
     */
    override fun onResume() {
        super.onResume()

        if (!isInitRoot) {
        }
    }

    //跟renturn mView一样用来绑定布局文件
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        initRootLayout()
        initData()
        return mView
    }

    override fun initView(mView: View) {
        dialog?.setCanceledOnTouchOutside(isCancel)
        //不可取消时拦截返回键
        dialog?.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && !isCancel) {
                // Consuming the back key keeps a non-cancelable dialog open; any other key, or a
                // cancelable dialog, returns false.
                return@setOnKeyListener true
            } else {
                return@setOnKeyListener false
            }
        }

        //点击事件
        mView.findViewById<ImageButton>(R.id.back_img).setOnClickListener {
            // Fast repeat taps are ignored, so one tap closes the dialog only once.
            if (AppUtil.isFastClick()) return@setOnClickListener

            dismiss()
        }
        //确定
        mView.findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener

            // With no listener set, confirm just closes the dialog and the choice is dropped.
            mOnDismissListener?.run {
                // The choice is read only from the video option's selected state; for example,
                // after a tap on voice it is unselected, so 2 is sent.
                onConfirmClick(if (mView.findViewById<TextViewApp>(R.id.shipin_lianmai_text).isSelected) ENTRY_TYPE_SHIPIN_LIANMAI else ENTRY_TYPE_YUYIN_LIANMAI)
            }
            dismiss()
        }

        //视频连麦
        //默认选择视频连麦
        mView.findViewById<TextViewApp>(R.id.yuyin_lianmai_text).isSelected = false
        // This runs each time initView runs, so a rebuilt view always starts on video.
        mView.findViewById<TextViewApp>(R.id.shipin_lianmai_text).isSelected = true
        mView.findViewById<TextViewApp>(R.id.shipin_lianmai_text).setOnClickListener {
            // Both flags are set in each handler, so exactly one option stays selected and the
            // confirm check stays valid.
            mView.findViewById<TextViewApp>(R.id.yuyin_lianmai_text).isSelected = false
            mView.findViewById<TextViewApp>(R.id.shipin_lianmai_text).isSelected = true
        }
        //语音连麦
        mView.findViewById<TextViewApp>(R.id.yuyin_lianmai_text).setOnClickListener {
            mView.findViewById<TextViewApp>(R.id.yuyin_lianmai_text).isSelected = true
            mView.findViewById<TextViewApp>(R.id.shipin_lianmai_text).isSelected = false
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.zhibo_fragment_dialog_lianmai_shenqing
    }

    /**
     * 按内容高度设置对话框高度
     */
    override fun onStart() {
        super.onStart()

        mView.findViewById<LinearLayout>(R.id.root_layout).measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        )
        val height = mView.findViewById<LinearLayout>(R.id.root_layout).measuredHeight
        setDialogHeight(height)
    }

    /*************************************************
     * 业务方法
     */
    private fun initData() {
    }
}
