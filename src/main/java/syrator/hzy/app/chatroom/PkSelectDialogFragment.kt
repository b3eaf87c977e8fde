/*
 * A bottom dialog that takes a room id, pkId, pkType and isCancel from its arguments and places
 * one PkKuafangFragment, built from the three ids, in fragment_layout. initView sets the cancel
 * behaviour, sizes the content area and commits the child, allowing state loss. onStart sizes the
 * window to the full content height, then resizes it after layout to the measured height of
 * root_layout.
 */
package syrator.hzy.app.chatroom

import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import syrator.hzy.app.R
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.viewSetLayoutParamsWh

/**
 * 跨房PK弹框: a bottom sheet holding PkKuafangFragment, which closes this dialog itself (through
 * parentFragment) once a 1v1 invite has been sent or the search list is opened.
 */
class PkSelectDialogFragment : BaseDialogFragment() {
    /**
     * Decides whether an outside tap, a touch on the area above the sheet or the back key closes
     * the dialog.
     */
    private var isCancel = true
    private var objectId = 0
    /**
     * pkId and pkType are handed to PkKuafangFragment unchanged; both are 0 when the arguments
     * leave them out.
     */
    private var pkId = 0
    private var pkType = 0

    override fun getLayoutId(): Int {
        return R.layout.chatroom_fragment_dialog_pk_select
    }

    override fun getEmptyLayout(): View? {
        return mView?.findViewById(R.id.content_info_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            isCancel = it.getBoolean("isCancel")
            objectId = it.getInt("objectId")
            pkId = it.getInt("pkId")
            pkType = it.getInt("pkType")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }

    override fun initView(mView: View) {
        dialog?.setCanceledOnTouchOutside(isCancel)
        // The listener consumes back only when isCancel is false, so back closes the dialog only
        // when it is cancellable.
        dialog?.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK && !isCancel }
        // Same cap as the search list: 600dp, or the whole content height on a shorter screen.
        viewSetLayoutParamsWh(mView.findViewById(R.id.content_tip_layout_height), ViewGroup.LayoutParams.MATCH_PARENT,
                Math.min(AppUtil.dp2px(600f), AppUtil.realFullScreenContentHeight))
        // A touch-down outside the sheet's content closes a cancellable dialog. Returning false
        // lets the touch carry on.
        mView.findViewById<View>(R.id.view_temp_comment_list).setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN && isCancel) {
                dismiss()
            }
            false
        }
        mView.findViewById<ImageView>(R.id.cancel_img).setOnClickListener {
            // Repeated fast taps are dropped before dismiss.
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            dismiss()
        }
        //跨房PK列表
        childFragmentManager.beginTransaction()
                .replace(R.id.fragment_layout, PkKuafangFragment.newInstance(objectId, pkId, pkType))
                .commitAllowingStateLoss()
    }

    override fun onStart() {
        super.onStart()
        // This first call sizes the window before layout. The posted block runs once root_layout
        // is laid out and resizes the window to its height, falling back to 0 if the view is gone.
        setDialogHeight(AppUtil.realFullScreenContentHeight, Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, R.style.AnimToUp, 0, 0, true)
        mView?.findViewById<LinearLayout>(R.id.root_layout)?.post {
            val height = mView?.findViewById<LinearLayout>(R.id.root_layout)?.height ?: 0
            setDialogHeight(height, Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, R.style.AnimToUp, 0, 0, true)
        }
    }

    companion object {
        /**
         * pkId 0 opens the mode tabs (1V1/2V2/1V3); a team session passes its pkId and pkType.
         */
        fun newInstance(objectId: Int, pkId: Int = 0, pkType: Int = 0, isCancel: Boolean = true): PkSelectDialogFragment {
            val fragment = PkSelectDialogFragment()
            val bundle = Bundle()
            // These keys must match the reads in onCreate, or the values come back as false or 0.
            bundle.putBoolean("isCancel", isCancel)
            bundle.putInt("objectId", objectId)
            bundle.putInt("pkId", pkId)
            bundle.putInt("pkType", pkType)
            fragment.arguments = bundle
            return fragment
        }
    }
}
