/*
 * Presents the comment thread for a post in a dialog pinned to the bottom of the screen, with
 * DongtaiCommentListFragment doing the actual listing inside fragment_layout. The caller uses
 * newInstance to store the ids, the count, the event type and the flags in the arguments. onCreate
 * copies them into fields, and those fields later drive initView and the child fragment. The
 * isCancel flag decides together whether the outside tap, the spacer tap and the back key can
 * close the dialog. The window height is first set to the full content height and then shrunk to
 * the measured root height after layout.
 */
package syrator.hzy.app.video.comment

import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.LinearLayout

import syrator.hzy.app.R
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.viewSetLayoutParamsWh

class DongtaiCommentListDialogFragment : BaseDialogFragment() {
    private var commentId: Int = 0
    /**
     * This is only valid after the view has been inflated, because mView is force-unwrapped.
     */
    override fun getEmptyLayout(): View {
        return mView!!.findViewById<LinearLayout>(R.id.root_layout)
    }

    private var commentNum: Int = 0
    private var isOpenCommentDialog = false
    private var isShowAlpha = false
    private var objectId = 0
    private var objectType: Int = 0
    private var userId = 0
    private var isCancel = true
    private var eventType = ""




    companion object {


        /**
         * Each value goes into the arguments Bundle under a string key. This lets it survive
         * fragment recreation, when onCreate runs again and reads the same keys.
         */
        fun newInstance(
            objectId: Int, userId: Int, commentNum: Int, eventType: String, commentId: Int,
            isShowAlpha: Boolean = false,
            isOpenCommentDialog: Boolean = false,
            objectType: Int = 0,
            isCancel: Boolean = true
        ): DongtaiCommentListDialogFragment {
            val fragment =
                DongtaiCommentListDialogFragment()
            val bundle = Bundle()
            bundle.putBoolean("isShowAlpha", isShowAlpha)
            bundle.putBoolean("isCancel", isCancel)
            bundle.putBoolean("isOpenCommentDialog", isOpenCommentDialog)
            bundle.putString("eventType", eventType)
            bundle.putInt("commentId", commentId)
            bundle.putInt("objectId", objectId)
            bundle.putInt("commentNum", commentNum)
            bundle.putInt("userId", userId)
            bundle.putInt("objectType", objectType)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If arguments are null the field defaults stay, so isCancel stays true. If a key is
        // absent from a non-null Bundle, the value falls back to false or 0.
        getArguments()?.let {
            isShowAlpha = it.getBoolean("isShowAlpha")
            isCancel = it.getBoolean("isCancel")
            isOpenCommentDialog = it.getBoolean("isOpenCommentDialog")
            eventType = it.getString("eventType") ?: ""
            objectId = it.getInt("objectId")
            commentNum = it.getInt("commentNum")
            commentId = it.getInt("commentId")
            userId = it.getInt("userId")
            objectType = it.getInt("objectType")

        }
    }


    /**
     * Guards against building the root twice. It proceeds only once the view is initialised, the
     * fragment is visible and isInitRoot is still false.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView) return
        if (isUserVisible() && !isInitRoot) {
            initRootLayout()
            initData()
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Both the host window and the dialog's window are told not to adjust for the soft
        // keyboard, so the comment layout keeps its size when the keyboard opens.
        mContext.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)

        initRootLayout()
        initData()
        return mView
    }


    override fun initView(mView: View) {
        LogUtil.show("========initview", "height")
        /**
         * 设置外部是否可以点击关闭
         */
        dialog?.setCanceledOnTouchOutside(isCancel)


        /**
         * 设置dialog不可cancel
         */
        dialog?.setOnKeyListener { di, i, event -> i == KeyEvent.KEYCODE_BACK && !isCancel }


        // An ACTION_DOWN on the transparent area above the list closes a cancelable dialog. The
        // listener returns false so that the touch still propagates.
        mView.findViewById<View>(R.id.view_temp_comment_list).setOnTouchListener { view, event ->
            when (event.action) {

                MotionEvent.ACTION_DOWN -> {
                    if (isCancel) {
                        dismiss()
                    }
                }
            }
            false
        }

        // Width -1 fills the parent, and the height is a quarter of the screen, so a 2400 px tall
        // display gives a 600 px spacer.
        viewSetLayoutParamsWh(mView.findViewById(R.id.view_temp_comment_list), -1, AppUtil.getDisplayH() / 4)

        mView.findViewById<ImageButton>(R.id.close_img).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // isFastClick filters out repeated taps on the close button that arrive in quick
                // succession.
                if (AppUtil.isFastClick()) {
                    return
                }
                dismiss()
            }


        })
        // The arguments are positional and ordered unlike this class's newInstance, so keep them
        // matched to DongtaiCommentListFragment.newInstance. Committing with state loss avoids an
        // exception after state is saved, but the transaction may then be lost on restore.
        childFragmentManager.beginTransaction()
            .replace(
                R.id.fragment_layout, DongtaiCommentListFragment.newInstance(
                    eventType, objectId, userId, commentNum, commentId,
                    objectType, true, false, isOpenCommentDialog
                )
            )
            .commitAllowingStateLoss()
    }


    override fun onStart() {
        super.onStart()
        // All sticky EventBus events are dropped each time the dialog starts.
        EventBusUtil.removeAllSticky()
        // The first call sizes the window to the full content height so that the root can lay out.
        // Without it the posted measurement would reflect the window's previous size.
        setDialogHeight(AppUtil.getRealFullScreenContentHeight(), Gravity.BOTTOM, -1, R.style.AnimToUp,0,0, true)
        // Once laid out, shrink the dialog to the measured content height
        mView.findViewById<LinearLayout>(R.id.root_layout_comment_dialog).
            post(object : Runnable {
                override fun run() {
                    // The height is read after layout because the Runnable is posted. For example,
                    // with 2200 px of available content height and a root that measures 1500 px,
                    // the dialog settles at 1500 px.
                    val h = mView.findViewById<LinearLayout>(R.id.root_layout_comment_dialog).height
                    setDialogHeight(h, Gravity.BOTTOM, -1, R.style.AnimToUp,0,0, true)

                }

        })



    }


    override fun onResume() {
        super.onResume()
        if (!isInitRoot) {
        }
    }


    private fun initData() {


    }


    /**
     * The layout must provide every id looked up in initView and onStart.
     */
    override fun getLayoutId(): Int = R.layout.comment_fragment_dialog_comment_list


}
