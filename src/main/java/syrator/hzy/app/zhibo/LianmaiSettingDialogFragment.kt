/*
 * Shows and edits one live room's connection settings in a dialog. newInstance puts the room id
 * and the cancel flag into the arguments, and onCreate reads them back before onCreateView sends
 * the first request. requestData fetches the room info for the current user and room id, and
 * initViewData sets each control from it and attaches its click handler. Every tap changes the
 * view first and then sends only the changed value. If an update request fails, the room info is
 * fetched again, so the controls return to what the server holds.
 */
package syrator.hzy.app.zhibo

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout

import syrator.hzy.app.R
import syrator.hzy.app.common.AppTipWhiteDialogFragment

import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.view.TextViewApp

/**
 * 直播连麦设置
 */
class LianmaiSettingDialogFragment : BaseDialogFragment() {

    companion object {

        /**
         * The values go into the arguments bundle under the keys that onCreate reads, so they
         * survive the fragment being recreated.
         */
        fun newInstance(
            zhiboRoomId: String,
            isCancel: Boolean = true
        ): LianmaiSettingDialogFragment {
            val fragment = LianmaiSettingDialogFragment()
            val args = Bundle()
            args.putString("zhiboRoomId", zhiboRoomId)
            args.putBoolean("isCancel", isCancel)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.zhibo_fragment_dialog_lianmai_setting
    }

    /**
     * Returns the same root LinearLayout that onStart measures to size the dialog.
     */
    override fun getEmptyLayout(): View? {
        return mView.findViewById<LinearLayout>(R.id.root_layout)
    }

    /**
     * Stays true unless the arguments say otherwise. It decides both outside taps and back-key
     * dismissal in initView.
     */
    private var isCancel = true
    private var zhiboRoomId = ""//房间id

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, the defaults stay. A missing room id becomes "", and that empty id is
        // then sent with every request.
        arguments?.let {
            isCancel = it.getBoolean("isCancel")
            zhiboRoomId = it.getString("zhiboRoomId") ?: ""
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Does nothing until the view exists. After that, it sets up the root and loads data only
        // when the page is visible and the root has not been set up yet.
        if (!isInitView()) return
        if (isUserVisible() && !isInitRoot()) {
            initRootLayout()
            //-----数据只加载一次
            initData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Calls the base first, then sets up the root and starts the first request. It returns
        // mView rather than the value super returned.
        super.onCreateView(inflater, container, savedInstanceState)

        initRootLayout()

        initData()

        return mView
    }

    override fun initView(mView: View) {
        // A single flag controls this and the key listener below, so isCancel=false blocks both
        // outside taps and the back key.
        dialog?.setCanceledOnTouchOutside(isCancel)//设置点击dialog外关闭dialog
        //下面是关闭返回键关闭dialog
        dialog?.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && !isCancel) {
                // Returning true consumes the back key, so the dialog stays open. Example:
                // isCancel=false and back is pressed, so true is returned and nothing closes. Any
                // other key, or isCancel=true, returns false and gets the default handling.
                return@setOnKeyListener true
            } else {
                return@setOnKeyListener false
            }
        }

        mView.findViewById<ImageButton>(R.id.back_img).setOnClickListener {
            // Repeated taps that come too quickly are dropped, so dismiss runs once.
            if (AppUtil.isFastClick()) return@setOnClickListener
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        //-----控制DialogFragment高度
        mView.findViewById<LinearLayout>(R.id.root_layout).measure(0, 0)
        setDialogHeight(mView.findViewById<LinearLayout>(R.id.root_layout).measuredHeight)
    }

    private fun initData() {
        requestData()
    }

    /**
     * 请求数据
     */
    private fun requestData() {
        // On success, the common handling runs first. The views are bound only when data is
        // non-null; with null data, no control gets a click handler.
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApi.zhiboInfo(getUserId(mContext), zhiboRoomId),
            mContext, this@LianmaiSettingDialogFragment,
            object : HttpObserver<ZhiboRoomInfo>(mContext) {
                override fun next(t: BaseResponse<ZhiboRoomInfo>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@LianmaiSettingDialogFragment, null, 1)
                    t.data?.let { data ->
                        initViewData(data)
                    }
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@LianmaiSettingDialogFragment, errorInfo, null, 1)
                }
            })
    }

    /**
     * This can run again after a failed update triggers a new request. Each setOnClickListener
     * call replaces the earlier handler, so handlers never pile up.
     */
    private fun initViewData(info: ZhiboRoomInfo) {
        // The switch reflects the server's isOnLine value (1 means on). Turning it on takes effect
        // at once; turning it off first asks for confirmation through AppTipWhiteDialogFragment.
        mView.findViewById<ImageView>(R.id.kaiqilianmai_tip_img).isSelected = info.isOnLine == 1
        mView.findViewById<ImageView>(R.id.kaiqilianmai_tip_img).setOnClickListener {
            // Off to on: the switch flips first, so the status computed below is 1.
            if (!mView.findViewById<ImageView>(R.id.kaiqilianmai_tip_img).isSelected) {
                mView.findViewById<ImageView>(R.id.kaiqilianmai_tip_img).isSelected =
                    !mView.findViewById<ImageView>(
                        R.id.kaiqilianmai_tip_img
                    ).isSelected
                requestUpdateLianmaiStatus(
                    (if (mView.findViewById<ImageView>(R.id.kaiqilianmai_tip_img).isSelected) 1 else 0)
                )
            } else {
                // On to off: the switch changes only in onConfirmClick. If the prompt is closed
                // without confirming, the switch stays on and no request is sent.
                val fragment = AppTipWhiteDialogFragment.newInstance("确定关闭连线吗？")
                fragment.setClearAlpha(false)
                fragment.setMOnDismissListener(object :
                    BaseDialogFragment.OnDismissListener {
                    override fun onConfirmClick() {
                        // The switch was on, so the flip makes it off and sends status 0.
                        mView.findViewById<ImageView>(R.id.kaiqilianmai_tip_img).isSelected =
                            !mView.findViewById<ImageView>(
                                R.id.kaiqilianmai_tip_img
                            ).isSelected
                        requestUpdateLianmaiStatus(
                            (if (mView.findViewById<ImageView>(R.id.kaiqilianmai_tip_img).isSelected) 1 else 0)
                        )
                    }
                })
                fragment.show(
                    mContext.supportFragmentManager,
                    AppTipWhiteDialogFragment::class.java.name
                )
            }
        }

        // The two layout options are set from one value. Any value other than 0 or 1 leaves both
        // unselected.
        mView.findViewById<FrameLayout>(R.id.jiugongge_lianmai_text).isSelected =
            info.lienLayout == 1
        mView.findViewById<FrameLayout>(R.id.fuchuang_lianmai_text).isSelected =
            info.lienLayout == 0
        // Only lienLayout is sent; the other arguments stay null. Both views are set before the
        // request, so they show the choice even while the request is pending.
        mView.findViewById<FrameLayout>(R.id.fuchuang_lianmai_text).setOnClickListener {
            mView.findViewById<FrameLayout>(R.id.jiugongge_lianmai_text).isSelected = false
            mView.findViewById<FrameLayout>(R.id.fuchuang_lianmai_text).isSelected = true
            requestUpdateLianmaiConfig(lienLayout = 0)
        }
        mView.findViewById<FrameLayout>(R.id.jiugongge_lianmai_text).setOnClickListener {
            mView.findViewById<FrameLayout>(R.id.jiugongge_lianmai_text).isSelected = true
            mView.findViewById<FrameLayout>(R.id.fuchuang_lianmai_text).isSelected = false
            requestUpdateLianmaiConfig(lienLayout = 1)
        }


        // Selected only when the server value is exactly 1.
        mView.findViewById<ImageView>(R.id.kongmaiwei_tip_img).isSelected =
            info.isShowEmptyWheatbit == 1
        // Flips the view, then sends the new state. Example: selected becomes unselected, so 0 is
        // sent.
        mView.findViewById<ImageView>(R.id.kongmaiwei_tip_img).setOnClickListener {
            mView.findViewById<ImageView>(R.id.kongmaiwei_tip_img).isSelected =
                !mView.findViewById<ImageView>(R.id.kongmaiwei_tip_img).isSelected
            requestUpdateLianmaiConfig(isShowEmptyWheatbit = (if (mView.findViewById<ImageView>(R.id.kongmaiwei_tip_img).isSelected) 1 else 0))
        }

        // Opens LianmaiQuanxianDialogFragment for the same room id. Fast repeated taps are
        // ignored.
        mView.findViewById<TextViewApp>(R.id.lianmai_quanxian_setting).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            val fragment = LianmaiQuanxianDialogFragment.newInstance(zhiboRoomId)
            fragment.show(
                mContext.supportFragmentManager,
                LianmaiQuanxianDialogFragment::class.java.name
            )
        }

        mView.findViewById<ImageView>(R.id.jiabin_songliwu_tip_img).isSelected =
            info.isGuestGiveGift == 1
        // Works like the control above: flip, then send 1 for selected or 0 for unselected,
        // passing only isGuestGiveGift.
        mView.findViewById<ImageView>(R.id.jiabin_songliwu_tip_img).setOnClickListener {
            mView.findViewById<ImageView>(R.id.jiabin_songliwu_tip_img).isSelected =
                !mView.findViewById<ImageView>(R.id.jiabin_songliwu_tip_img).isSelected
            requestUpdateLianmaiConfig(
                isGuestGiveGift = (if (mView.findViewById<ImageView>(
                        R.id.jiabin_songliwu_tip_img
                    ).isSelected
                ) 1 else 0)
            )
        }
    }

    /**
     * 请求更新连麦状态
     * @param status 1开启连麦，0关闭连麦
     */
    private fun requestUpdateLianmaiStatus(status: Int?) {
        // On success, only the common handling runs, because the view already shows the new state.
        // On error, the new fetch lets initViewData set the switch back from the server value.
        BaseRequestUtil.requestApiAny(
            BaseRequestUtil.httpApi.updateLianmaiStatus(zhiboRoomId, status),
            mContext, this@LianmaiSettingDialogFragment,
            object : HttpObserver<Any>(mContext) {
                override fun next(t: BaseResponse<Any>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@LianmaiSettingDialogFragment, null, 1)
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@LianmaiSettingDialogFragment, errorInfo, null, 1)
                    //请求更新失败后，重新请求当前数据来更新页面
                    requestData()
                }
            })
    }

    /**
     * 请求修改连麦配置
     * @param lienLayout 玩法样式 0浮窗 1九宫格
     * @param isShowEmptyWheatbit 是否显示空麦位 0：不显示 1：显示
     * @param isGuestGiveGift 是否嘉宾送礼 0：不可以 1：可以
     */
    private fun requestUpdateLianmaiConfig(lienLayout: Int? = null, isShowEmptyWheatbit: Int? = null, isGuestGiveGift: Int? = null) {
        // Each call in this file sets exactly one of the three options, and the fourth and fifth
        // API arguments are always null from here. On error, the room info is fetched again, and
        // the changed view is reset from it.
        BaseRequestUtil.requestApiAny(
            BaseRequestUtil.httpApi.updateLianmaiConfig(
                zhiboRoomId,
                lienLayout, isShowEmptyWheatbit, null, null, isGuestGiveGift
            ),
            mContext, this@LianmaiSettingDialogFragment,
            object : HttpObserver<Any>(mContext) {
                override fun next(t: BaseResponse<Any>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@LianmaiSettingDialogFragment, null, 1)
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@LianmaiSettingDialogFragment, errorInfo, null, 1)
                    //请求更新配置失败后，重新请求当前数据来更新页面
                    requestData()
                }
            })
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) {
        }
    }
}
