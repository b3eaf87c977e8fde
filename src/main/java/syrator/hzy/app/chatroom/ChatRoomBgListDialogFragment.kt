/*
 * Shows room background choices in a bottom dialog that embeds ChatRoomBgListFragment, with entry
 * type and room id passed through its argument bundle. newInstance stores the arguments, onCreate
 * reads them back, and initView wires the dismiss behaviour and inserts the child fragment.
 * isCancel decides whether back, an outside tap or a tap on the top area closes the dialog.
 * onStart sizes the dialog twice: first to the full content height, then to the laid-out root
 * height.
 */
package syrator.hzy.app.chatroom

import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import syrator.hzy.app.R
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.viewSetLayoutParamsWh
import kotlin.math.min

/**
 * 声音房间设置的背景图
 */
class ChatRoomBgListDialogFragment : BaseDialogFragment() {
    override fun getEmptyLayout(): View? {
          return getMView().findViewById<LinearLayout>(R.id.content_info_layout)
    }

    private var entryType=0
    private var objectId=0
    /**
     * When false, back, an outside tap and the top touch area are all ignored, leaving only the
     * close button.
     */
    private var isCancel=true //是否可以点击  返回键关闭

    companion object{
        /**
         * Values travel in the arguments bundle so they come back when the system recreates the
         * fragment.
         */
        fun newInstance(entryType: Int,objectId: Int, isCancel: Boolean =true) : ChatRoomBgListDialogFragment {
            val fragment=ChatRoomBgListDialogFragment()
            val bundle=Bundle()
            bundle.putBoolean("isCancel",isCancel)
            bundle.putInt("entryType",entryType)
            bundle.putInt("objectId",objectId)
            fragment.arguments=bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments!=null){
            isCancel=arguments!!.getBoolean("isCancel")
            entryType=arguments!!.getInt("entryType")
            objectId=arguments!!.getInt("objectId")

        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // Builds the root and data only once the view exists, the fragment is visible and the root
        // has not been built yet, so nothing is built twice.
        if (!isInitView()){
            return
        }
        if (isUserVisible() && !isInitRoot()){
            //可见时创建
            initRootLayout()
            initData()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        mContext.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)

        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        initRootLayout()
        initData()
        return mView
    }

    override fun getLayoutId(): Int {
        return R.layout.chatroom_fragment_dialog_bg_list
    }

    override fun initView(mView: View) {
        LogUtil.show("========initview","height")
        dialog?.setCanceledOnTouchOutside(isCancel)

        dialog?.setOnKeyListener{dialog,keyCode,event->
            if (keyCode== KeyEvent.KEYCODE_BACK){
                // Returning true consumes the back key, so back closes the dialog only when
                // isCancel is true.
                !isCancel
            }else{
                false
            }

        }
        // The content height is capped, e.g. 600dp equals 1800px at density 3; with a 2000px
        // content height the result is 1800px.
        viewSetLayoutParamsWh(mView.findViewById<LinearLayout>(R.id.content_tip_layout_height),ViewGroup.LayoutParams.MATCH_PARENT,
            min(AppUtil.dp2px(600f), AppUtil.getRealFullScreenContentHeight()))
        mView.findViewById<View>(R.id.view_temp_comment_list).setOnTouchListener{_,event->
            if (event.action == MotionEvent.ACTION_DOWN && isCancel){
                dismiss()
            }
            // Returns false so the touch still passes through to other listeners.
            false
        }
        mView.findViewById<ImageView>(R.id.close_img).setOnClickListener{
            // Repeated quick taps are ignored.
            if (AppUtil.isFastClick()){
                return@setOnClickListener
            }
            dismiss()
        }

        val fragment= ChatRoomBgListFragment.newInstance(entryType,objectId)
        // Allows the commit to go through even if state was already saved, instead of throwing.
        childFragmentManager.beginTransaction().replace(R.id.fragment_layout,fragment).commitAllowingStateLoss()

    }



    override fun onStart() {
        super.onStart()
        EventBusUtil.removeAllSticky()
        // A first pass uses the full content height so the dialog can lay out at all.
        setDialogHeight(AppUtil.getRealFullScreenContentHeight(),Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT,
            R.style.AnimToUp,0,0,true)

        //布局完成后按实际高度设置
        mView.findViewById<LinearLayout>(R.id.root_layout).post(object : Runnable {
            override fun run() {
                val heightDifference = mView.findViewById<LinearLayout>(R.id.root_layout).height

                setDialogHeight(heightDifference,Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT,
                    R.style.AnimToUp,0,0,true)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot()){

        }
    }

    private fun initData() {

    }

}
