/*
 * Shows a bottom-anchored dialog that hosts a TiezhiTabFragment for one room. newInstance stores
 * the room id and a cancel flag in the arguments, and onCreate reads them back before any view
 * work. The cancel flag then decides whether touching outside or pressing back closes the dialog.
 * Each time it starts, onStart clears sticky EventBus events and sizes the window to half the
 * display height.
 */
package syrator.hzy.app.zhibo

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.LogUtil

import syrator.hzy.app.R
import kotlinx.android.synthetic.main.zhibo_fragment_dialog_tiezhi_list.view.*

class TiezhiListDialogFragment : BaseDialogFragment() {

    override fun getLayoutId(): Int {
        return R.layout.zhibo_fragment_dialog_tiezhi_list
    }

    override fun getEmptyLayout(): View {
        return mView.root_layout
    }

    private var isCancel = true
    private var zhiboRoomId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When arguments are null, isCancel keeps its default of true and the room id stays empty;
        // a missing room id string also becomes "".
        arguments?.apply {
            isCancel = getBoolean("isCancel")
            zhiboRoomId = getString("zhiboRoomId") ?: ""
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView()) return
        // Builds the root and loads data only once, the first time the dialog is visible after its
        // view exists.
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
        // Sets ADJUST_NOTHING on both the host activity window and the dialog window, so the soft
        // keyboard neither resizes nor pans either one.
        mContext.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        initRootLayout()
        initData()
        return mView
    }

    override fun initView(mView: View) {
        LogUtil.show("========initview", "height")

        dialog?.setCanceledOnTouchOutside(isCancel)
        // Returning true consumes the key, so back is swallowed only while isCancel is false;
        // every other key and cancelable dialogs fall through.
        dialog?.setOnKeyListener(DialogInterface.OnKeyListener { _, keyCode, _ -> // 不可取消时拦截返回键
            keyCode == KeyEvent.KEYCODE_BACK && !isCancel
        })

        mView.close_img.setOnClickListener {
            // Ignores rapid repeated taps, so dismiss is not called twice in a burst.
            if (AppUtil.isFastClick()) return@setOnClickListener
            dismiss()
        }

        val eopListHfFragment = TiezhiTabFragment.newInstance(zhiboRoomId)
        // replace keeps at most one child in fragment_layout; commitAllowingStateLoss does not
        // throw if the state was already saved.
        childFragmentManager.beginTransaction()
            .replace(R.id.fragment_layout, eopListHfFragment)
            .commitAllowingStateLoss()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so sticky events posted before the dialog opens are dropped.
        EventBusUtil.removeAllSticky()
        // The height is half of AppUtil.displayH; for example, 1920 becomes 960.
        setDialogHeight(AppUtil.displayH / 2, Gravity.BOTTOM, -1, R.style.AnimToUp, 0, 0, true)
    }

    override fun onResume() {
        super.onResume()

        if (!isInitRoot()) return
    }

    private fun initData() {

    }

    companion object {
        /**
         * isCancel defaults to true, which makes the dialog closable by outside touch and back.
         */
        fun newInstance(
            zhiboRoomId: String
            , isCancel: Boolean = true
        ): TiezhiListDialogFragment {
            val fragment = TiezhiListDialogFragment()
            val args = Bundle()
            args.putString("zhiboRoomId", zhiboRoomId)
            args.putBoolean("isCancel", isCancel)
            fragment.arguments = args
            return fragment
        }
    }
}
