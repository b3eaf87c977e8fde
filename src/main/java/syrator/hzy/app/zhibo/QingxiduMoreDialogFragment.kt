/*
 * Shows a bottom dialog listing four quality options numbered 1 to 4, plus a cancel button. The
 * chosen number is reported through mOnDismissListener.onConfirmClick. newInstance puts the
 * current option and the cancel flag into the arguments, and onCreate reads them back. initView
 * then highlights the current option and wires up the clicks. onStart sizes the dialog to the
 * natural height of its root layout and docks it at the bottom.
 */
package syrator.hzy.app.zhibo

import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.view.TextViewApp
import syrator.hzy.app.R

class QingxiduMoreDialogFragment : BaseDialogFragment() {

    private var qingxiduType : Int = 0
    private var isCancel : Boolean =true


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null){
            // Bundle.getBoolean returns false and getInt returns 0 when a key is absent. So
            // arguments without these keys make the dialog non-cancelable, with option 0 current.
            isCancel = arguments?.getBoolean("isCancel")!!
            qingxiduType = arguments?.getInt("qingxiduType")!!
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView()) return
        // The layout is built here only if the view exists and the root has not been initialised
        // yet, so it is not built a second time after onCreateView.
        if (isUserVisible() && !isInitRoot()) {
            initRootLayout()
            initData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        initData()
        return mView
    }

    override fun getEmptyLayout(): View? = mView.findViewById(R.id.root_layout)

    private fun initData() {
    }

    override fun initView(mView: View) {
        LogUtil.show("========initview","height")
        // This flag and the key listener below share isCancel. With false, neither an outside tap
        // nor the back key closes the dialog; only a button does.
        dialog?.setCanceledOnTouchOutside(isCancel)

        // Swallow the back key when the dialog is not cancelable
        dialog?.setOnKeyListener { _, keyCode, _ ->
            (keyCode == KeyEvent.KEYCODE_BACK && !isCancel)
        }

        // The empty listener makes the content area clickable, so taps inside it are consumed
        // here.
        mView.findViewById<LinearLayout>(R.id.content_layout).setOnClickListener {

        }
        mView.findViewById<TextViewApp>(R.id.languang_tip_text).isSelected=qingxiduType==4
        // Option 0, the default when no type was passed, highlights the same entry as option 3.
        mView.findViewById<TextViewApp>(R.id.chaoqing_tip_text).isSelected=qingxiduType==3||qingxiduType==0
        mView.findViewById<TextViewApp>(R.id.gaoqing_tip_text).isSelected=qingxiduType==2
        mView.findViewById<TextViewApp>(R.id.biaoqing_tip_text).isSelected=qingxiduType==1
        mView.findViewById<TextViewApp>(R.id.languang_tip_text).setOnClickListener {
            // Each option ignores rapid repeat taps, reports its number, then dismisses. The
            // listener call is null-safe, so with no listener the dialog just closes.
            if (AppUtil.isFastClick()) return@setOnClickListener;
            mOnDismissListener?.onConfirmClick(4)
            dismiss()
        }
        mView.findViewById<TextViewApp>(R.id.chaoqing_tip_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener;
            mOnDismissListener?.onConfirmClick(3)
            dismiss()
        }
        mView.findViewById<TextViewApp>(R.id.gaoqing_tip_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener;
            mOnDismissListener?.onConfirmClick(2)
            dismiss()
        }
        mView.findViewById<TextViewApp>(R.id.biaoqing_tip_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener;
            mOnDismissListener?.onConfirmClick(1)
            dismiss()
        }
        // Cancel dismisses without calling onConfirmClick.
        mView.findViewById<TextViewApp>(R.id.cancel_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener;
            dismiss()
        }

    }

    override fun getLayoutId(): Int = R.layout.zhibo_fragment_dialog_qingxidu_tip


    override fun onStart() {
        super.onStart()
        EventBusUtil.removeAllSticky()
        // measure(0,0) passes UNSPECIFIED specs. measuredHeight is therefore the content's
        // unconstrained height, which becomes the dialog height on the next line.
        mView.findViewById<FrameLayout>(R.id.root_layout).measure(0,0)
        setDialogHeight(mView.findViewById<FrameLayout>(R.id.root_layout).measuredHeight, Gravity.BOTTOM, -1, R.style.AnimToUp, 0, 0, true)
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) {
        }
    }

    /**
     * 重新加载数据
     */
    override fun retry() {
        super.retry()
    }

    companion object {
        /**
         * The bundle keys must match the ones read in onCreate.
         */
        fun newInstance(qingxiduType: Int, isCancel: Boolean = true): QingxiduMoreDialogFragment {
            val fragment = QingxiduMoreDialogFragment()
            val bundle = Bundle()
            bundle.putInt("qingxiduType", qingxiduType)
            bundle.putBoolean("isCancel", isCancel)
            fragment.arguments = bundle
            return fragment
        }
    }
}
