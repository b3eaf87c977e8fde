/*
 * Shows a dialog that loads one application record for the chat room given by objectId and lets
 * the user withdraw that application. Arguments are read in onCreate, and initRootLayout plus
 * initData run from onCreateView and, while the root is not yet set up, from setUserVisibleHint;
 * initData shows the empty-loading layout and requests the record. A non-null record fills the
 * sender, item, token-gift and blind-box rows through initViewData, while a null record or a
 * failed request shows a toast and dismisses. Withdrawal first asks for confirmation, then
 * requestQuxiaoShenqing sends the cancel request and dismisses on success.
 */
package syrator.hzy.app.chatroom

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import syrator.hzy.app.R
import syrator.hzy.app.common.AppTipWhiteDialogFragment
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.util.showToastCenterText
import kotlinx.android.synthetic.main.chatroom_fragment_dialog_paipai_shenqing_wode.view.*

class PaipaiShenqingWodeDialogFragment : BaseDialogFragment() {

    companion object {
        /**
         * isCancel defaults to true and governs outside-touch, back-key and backdrop-tap
         * dismissal, so passing false leaves closing to cancel_img, a failed or empty load, or a
         * completed withdrawal.
         */
        fun newInstance(objectId: Int, isCancel: Boolean = true): PaipaiShenqingWodeDialogFragment {
            val fragment = PaipaiShenqingWodeDialogFragment()
            val bundle = Bundle()
            bundle.putBoolean("isCancel", isCancel)
            bundle.putInt("objectId", objectId)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var isCancel: Boolean = true
    private var objectId: Int = 0
    private var isFirstResume: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the defaults stay, isCancel true and objectId 0.
        arguments?.let {
            isCancel = it.getBoolean("isCancel")
            objectId = it.getInt("objectId")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.chatroom_fragment_dialog_paipai_shenqing_wode
    }

    // initData only loads while this is false, which is its initial value and the only value this
    // class gives it.
    private var isSearch: Boolean = false

    /**
     * 返回加载页需要插入的父布局
     */
    override fun getEmptyLayout(): View {
        return mView.content_info_layout
    }

    /**
     * fragment被切换时调用, 部分逻辑在isInitView之后执行,
     * 所以在onCreateView也需要执行一次
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Views do not exist before isInitView is set; the isInitRoot check skips the work when
        // onCreateView has already initialised the root.
        if (!isInitView)
            return
        if (isUserVisible() && !isInitRoot) {
            initRootLayout()
            initData()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        initData()
        return mView
    }

    override fun onResume() {
        super.onResume()
        isFirstResume = false
    }

    /**
     * 初始化view
     */
    override fun initView(mView: View) {
        LogUtil.show("========initview", "height")
        dialog?.setCanceledOnTouchOutside(isCancel)

        // Returning true consumes the key, so with isCancel false the back key is swallowed; with
        // isCancel true, false is returned and the dialog handles back normally.
        dialog?.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(di: DialogInterface, i: Int, event: KeyEvent): Boolean {
                if (i == KeyEvent.KEYCODE_BACK) {
                    return !isCancel
                }
                return false
            }
        })

        // This view serves as a tap area outside the content: a press dismisses when isCancel is
        // true, and returning false leaves the event unconsumed.
        mView.view_temp_comment_list.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {       // 手指按下屏幕
                        if (isCancel) {
                            dismiss()
                        }
                    }
                }
                return false
            }
        })


        mView.cancel_img.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // isFastClick suppresses rapid repeated taps so dismiss or the confirmation dialog
                // is not triggered twice.
                if (!AppUtil.isFastClick()) {
                    dismiss()
                }
            }
        })

        mView.quxiao_paipai_shenqing.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (!AppUtil.isFastClick()) {
                    // The cancel request is sent only from onConfirmClick, so closing the
                    // confirmation any other way does nothing.
                    val tipDialogFragment = AppTipWhiteDialogFragment.newInstance("确定取消上拍申请吗？")
                    tipDialogFragment.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                        override fun onConfirmClick() {
                            requestQuxiaoShenqing()
                        }
                    }
                    tipDialogFragment.show(mContext.supportFragmentManager, AppTipWhiteDialogFragment::class.java.name)
                }
            }
        })
    }

    /**
     * 取消上拍申请
     */
    fun requestQuxiaoShenqing() {
        // The loading dialog shown here is hidden again in both next and error.
        showDialogLoading(true)
        val body = BaseRequestBody.ChatRoomInfo()
        // The room id is sent as a string, e.g. objectId 42 becomes "42".
        body.chatRoomId = "$objectId"
        BaseRequestUtil.requestApiAny(
            BaseRequestUtil.getHttpApi().quxiaoShangpaiShenqingPaipai(body),
            mContext,
            this,
            object : HttpObserver<Any>(mContext) {
                override fun next(t: BaseResponse<Any>) {
                    // The response can arrive after the fragment is detached; returning early
                    // avoids touching mContext or views then.
                    if (activity == null || !isAdded) {
                        return
                    }
                    showDialogLoading(false)
                    BaseRequestUtil.nextInfoCommon(mContext, this@PaipaiShenqingWodeDialogFragment, null, 1)
                    showToastCenterText(mContext, t.msg)
                    dismiss()
                }

                override fun error(errorInfo: String?) {
                    if (activity == null || !isAdded) {
                        return
                    }
                    showDialogLoading(false)
                    BaseRequestUtil.errorInfoCommon(mContext, this@PaipaiShenqingWodeDialogFragment, errorInfo, null, 1)
                }
            })
    }

    /**
     * onCreate之后
     */
    override fun onStart() {
        super.onStart()
        // The dialog is first sized to the full-screen content height so the layout can be
        // measured, then the posted runnable reads root_layout's measured height after layout and
        // resizes the dialog to fit its content.
        this.setDialogHeight(AppUtil.getRealFullScreenContentHeight(), 80, -1, R.style.AnimToUp, 0, 0, true)
        mView.root_layout.post(object : Runnable {
            override fun run() {
                val height = mView.root_layout.height
                setDialogHeight(height, 80, -1, R.style.AnimToUp, 0, 0, true)
            }
        })
    }

    private fun initData() {
        if (!isSearch) {
            showEmptyLoading()
            requestData()
        }
    }

    /**
     * 空布局.加载失败 点击重试
     */
    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    // isFirst defaults to true, so both initData and retry reset pageNum to 1 before requesting.
    private fun requestData(isFirst: Boolean = true) {
        if (isFirst)
            pageNum = 1
        requestGuanxiConfigList()
    }

    private fun requestGuanxiConfigList() {
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().getPaipaiShenqingInfoWode(objectId),
            mContext,
            this,
            object : HttpObserver<DataInfoBean>(mContext) {
                override fun next(t: BaseResponse<DataInfoBean>) {
                    if (activity == null || !isAdded) {
                        return
                    }
                    // The shared completion handling runs before the data check, on both the
                    // success and the error path.
                    BaseRequestUtil.nextInfoCommon(mContext, this@PaipaiShenqingWodeDialogFragment, null)
                    val data = t.data
                    // A response without data leaves nothing to show, so the user is told there is
                    // no application and the dialog closes.
                    if (data != null) {
                        initViewData(data)
                    } else {
                        showToastCenterText(mContext, "暂无申请数据")
                        dismiss()
                    }
                }

                override fun error(errorInfo: String?) {
                    if (activity == null || !isAdded) {
                        return
                    }
                    BaseRequestUtil.nextInfoCommon(mContext, this@PaipaiShenqingWodeDialogFragment, null)
                    showToastCenterText(mContext, errorInfo)
                    // A failed load closes the dialog instead of leaving the empty layout for
                    // retry.
                    dismiss()
                }
            })
    }

    private fun initViewData(info: DataInfoBean) {
        // Each section is filled only when its nested object is present; otherwise its views keep
        // their layout defaults.
        if (info.sendUserInfo != null) {
            mView.header_icon_img.setCircleImageUrl(info.sendUserInfo.headIcon)
            mView.name_text.text = info.sendUserInfo.nickname
        }

        if (info.contentInfo != null) {
            mView.paimaiwu_tip_text.text = info.contentInfo.name
            // The item name goes into both the tip text and the name text of the item row.
            mView.paimaiwu_tip_text_bot.text = "拍卖关系"
            mView.paimai_name_text.text = info.contentInfo.name
        }

        if (info.xwGiftInfo != null) {
            mView.xinwu_tip_img.setImageURL(info.xwGiftInfo.url, 0)
            mView.xinwu_tip_text.text = "起拍信物"
            mView.xinwu_name_text.text = info.xwGiftInfo.name
        }

        // The blind-box row always shows the local drawable and label; its name text only reports
        // whether hzmhGiftInfo exists, "有" when present and "无" when null.
        mView.manghe_tip_img.setImageURL(R.drawable.manghe_36, 0)
        mView.manghe_tip_text.text = "回赠盲盒"
        if (info.hzmhGiftInfo != null) {
            mView.manghe_name_text.text = "有"
        } else {
            mView.manghe_name_text.text = "无"
        }
    }
}
