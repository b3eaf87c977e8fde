package syrator.hzy.app.zhibo

import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.LinearLayout
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.LogUtil
import syrator.hzy.app.R

/**
 * Bottom-anchored dialog that hosts LianmaishenqingTabFragment for one room id.
 */
class LianmaishenqingListDialogFragment : hzy.app.networklibrary.base.BaseDialogFragment() {

    override fun getEmptyLayout(): View {
        val view = mView.findViewById<LinearLayout>(R.id.root_layout)
        return view
    }

    private var isCancel = true
    private var zhiboRoomId = ""

    companion object {
        fun newInstance(zhiboRoomId: String, isCancel: Boolean = true): LianmaishenqingListDialogFragment {
            val instance = LianmaishenqingListDialogFragment()
            val bundle = Bundle()
            bundle.putString("zhiboRoomId", zhiboRoomId)
            bundle.putBoolean("isCancel", isCancel)
            instance.arguments = bundle
            return instance
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            this.isCancel = it.getBoolean("isCancel")
            // A missing room id is read back as an empty string.
            this.zhiboRoomId = it.getString("zhiboRoomId") ?: ""
        }

    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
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

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Keeps the soft keyboard from resizing or panning both the host window and the dialog
        // window.
        this.mContext.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        this.dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)

        initRootLayout()

        initData()
        return mView
    }

    override fun getLayoutId() = R.layout.zhibo_fragment_dialog_lianmai_shenqing_list

    override fun initView(mView: View) {
        LogUtil.show("========initview", "height")
        dialog?.setCanceledOnTouchOutside(isCancel)
        // Back is consumed only when isCancel is false.
        dialog?.setOnKeyListener { di, i, keyEvent -> i == KeyEvent.KEYCODE_BACK && !isCancel }

        mView.findViewById<ImageButton>(R.id.close_img).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            dismiss()
        }

        val fragment = LianmaishenqingTabFragment.newInstance(zhiboRoomId)
        // commitAllowingStateLoss lets the replace run even after state is saved, but that
        // transaction can then be lost on restore.
        childFragmentManager.beginTransaction().replace(R.id.fragment_layout, fragment).commitAllowingStateLoss()
    }

    override fun onStart() {
        super.onStart()

        // Drops every sticky EventBus event on each start, not just ones tied to this dialog.
        EventBusUtil.removeAllSticky()

        // Three quarters of the display height, e.g. 2400 px gives 1800 px. The dialog is full
        // width and slides up from the bottom.
        setDialogHeight(AppUtil.getDisplayH() * 3 / 4, Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, R.style.AnimToUp, 0, 0, true)
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) return
    }

    private fun initData() {

    }

}
