/*
 * Shows a dialog with two switches for one live room's co-hosting permissions: fans only, and
 * invite only. Once the view is built it fetches the room info for zhiboRoomId and sets each
 * switch from a 0/1 flag. A tap flips its switch at once and sends only that field to the server.
 * If the update fails, the switch is put back. zhiboRoomId, read from the arguments in onCreate,
 * is shared by the fetch and every update call.
 */
package syrator.hzy.app.zhibo

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import syrator.hzy.app.R
import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.getUserId

/**
 * 连麦权限设置
 */
class LianmaiQuanxianDialogFragment : BaseDialogFragment() {
    /*************************************************
     * 公用方法
     */
    companion object {
        /**
         * 创建实例
         */
        fun newInstance(
            zhiboRoomId: String,
            isCancel: Boolean = true,
        ): LianmaiQuanxianDialogFragment {
            val fragment = LianmaiQuanxianDialogFragment()
            val args = Bundle()

            // These keys must match the ones read back in onCreate, or the room id and cancel flag
            // are lost.
            args.putString("zhiboRoomId", zhiboRoomId)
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
    /**
     * Empty until onCreate reads the arguments; it stays empty if the "zhiboRoomId" argument is
     * missing or null.
     */
    private var zhiboRoomId = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.run {
            // Bundle.getBoolean returns false for a missing key, so a fragment built without
            // newInstance would be non-cancelable.
            isCancel = getBoolean("isCancel")
            zhiboRoomId = getString("zhiboRoomId") ?: ""
        }
    }

    /**
     * 在 setUserVisibleHint方法里执行初始化加载顺
     * @param isVisibleToUser Boolean
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // Before the view exists there is nothing to set up, so visibility changes are ignored
        // until then.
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

        // Every onCreateView both sets up the view and starts the room-info request, so the
        // switches are refreshed each time the view is recreated.
        initRootLayout()
        initData()
        return mView
    }

    override fun initView(mView: View) {
        // isCancel is read in onCreate, which runs before this, so the argument value applies
        // here.
        dialog?.setCanceledOnTouchOutside(isCancel)
        //不可取消时拦截返回键
        dialog?.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && !isCancel) {
                // Returning true consumes the back key so the dialog stays open; false leaves the
                // key to the dialog's default handling.
                return@setOnKeyListener true
            } else {
                return@setOnKeyListener false
            }
        }

        //点击事件
        mView.findViewById<ImageButton>(R.id.back_img).setOnClickListener {
            // Repeated quick taps are dropped so dismiss runs only once.
            if (AppUtil.isFastClick()) return@setOnClickListener

            dismiss()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.zhibo_fragment_dialog_lianmai_quanxian
    }

    /**
     * 按内容高度设置对话框高度
     */
    override fun onStart() {
        super.onStart()

        // UNSPECIFIED lets the layout take its natural height, free of any limit from the parent,
        // and that height is handed to setDialogHeight.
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
        requestData()
    }

    /**
     * 获取直播间信息
     */
    private fun requestData() {
        // Sends the current user id and the room id; both callbacks pass this fragment and 1 to
        // the shared success and error helpers.
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.zhiboInfo(mContext.getUserId(), zhiboRoomId),
            mContext,
            this,
            object : HttpObserver<ZhiboRoomInfo>(mContext) {
                override fun next(t: BaseResponse<ZhiboRoomInfo>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@LianmaiQuanxianDialogFragment, null, 1)

                    //显示数据
                    t.data?.run {
                        // If data is null, nothing is bound, so the switches keep their layout
                        // defaults and have no click handlers.
                        initViewData(this)
                    }
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@LianmaiQuanxianDialogFragment, errorInfo, null, 1)
                }
            })
    }

    /**
     * 显示数据
     */
    private fun initViewData(info: ZhiboRoomInfo) {
        //粉丝连线提示
        mView.findViewById<ImageView>(R.id.fensi_lianxian_tip_img).isSelected = info.isOnlyVermicelliLien==1
        // The switch state is held only in the view's isSelected flag; no separate field tracks
        // it.
        mView.findViewById<ImageView>(R.id.fensi_lianxian_tip_img).setOnClickListener {
            // The flip must come before the request, because the request value is read back from
            // the new state.
            mView.findViewById<ImageView>(R.id.fensi_lianxian_tip_img).isSelected = !mView.findViewById<ImageView>(R.id.fensi_lianxian_tip_img).isSelected

            // The state is mapped to the server's flag: selected sends 1, unselected sends 0.
            requestUpdateLianmaiConfig(isOnlyVermicelliLien = if(mView.findViewById<ImageView>(R.id.fensi_lianxian_tip_img).isSelected) 1 else 0)
        }
        //邀请连线提示
        mView.findViewById<ImageView>(R.id.yaoqing_lianxian_tip_img).isSelected = info.isOnlyInviteLien==1
        // Works like the fans switch, but for the invite-only flag.
        mView.findViewById<ImageView>(R.id.yaoqing_lianxian_tip_img).setOnClickListener {
            mView.findViewById<ImageView>(R.id.yaoqing_lianxian_tip_img).isSelected = !mView.findViewById<ImageView>(R.id.yaoqing_lianxian_tip_img).isSelected

            requestUpdateLianmaiConfig(isOnlyInviteLien = if(mView.findViewById<ImageView>(R.id.yaoqing_lianxian_tip_img).isSelected) 1 else 0)
        }
    }

    /**
     * 修改配置
     */
    internal fun requestUpdateLianmaiConfig(isOnlyVermicelliLien: Int? = null, isOnlyInviteLien: Int? = null) {
        // Only the changed flag is given a value; the other flag and the three remaining
        // parameters are passed as null.
        BaseRequestUtil.requestApiAny(BaseRequestUtil.httpApi.updateLianmaiConfig(zhiboRoomId, null, null, isOnlyVermicelliLien, isOnlyInviteLien, null),
            mContext,
            this,
            object : HttpObserver<Any>(mContext) {
                override fun next(t: BaseResponse<Any>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@LianmaiQuanxianDialogFragment, null, 1)
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@LianmaiQuanxianDialogFragment, errorInfo, null, 1)
                    // The server kept the old setting, so the switch goes back to it.
                    if (isOnlyVermicelliLien != null) mView.findViewById<ImageView>(R.id.fensi_lianxian_tip_img).isSelected = isOnlyVermicelliLien != 1
                    if (isOnlyInviteLien != null) mView.findViewById<ImageView>(R.id.yaoqing_lianxian_tip_img).isSelected = isOnlyInviteLien != 1
                }
            })
    }
}
