/*
 * Shows a dialog for entering a new commission amount and checks it before closing. newInstance
 * posts a sticky GuigeListEvent carrying the item and puts the entry type, object id and cancel
 * flag in the arguments. onCreate reads those arguments back. If the event reaches eventInfo, its
 * item is stored in info, and onStart then clears every sticky event. initView sets up the cancel
 * behaviour, the close button, the item preview, the input rules and the confirm check. onStart
 * sizes the dialog to fit its content.
 */
package syrator.hzy.app.good

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import syrator.hzy.app.R

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.util.showToast

import kotlinx.android.synthetic.main.good_fragment_dialog_xiugai_yongjin.view.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Describe:
 * 修改佣金
 */
class XiugaiYongjinDialogFragment : BaseDialogFragment() {

    private var entryType : Int = 0
    private var objectId : Int = 0
    /**
     * When false, both tapping outside the dialog and the back key are blocked, so only the close
     * image or a valid confirm can dismiss it.
     */
    private var isCancel : Boolean = true
    private var info : DataInfoBean? =null

    override fun getEmptyLayout(): View {
        return mView.root_layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            isCancel = getBoolean("isCancel")
            objectId = getInt("objectId")
            entryType = getInt("entryType")
        }
    }

    /**
     * Sticky, so it receives the event posted in newInstance even though that post happens before
     * this fragment exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    fun eventInfo(event :GuigeListEvent){
        info = event.info
    }

    /**
     * 是否显示
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Does nothing until the view exists, and builds the root layout only once, on the first
        // time it becomes visible.
        if (!isInitView()) return
        if (isVisibleToUser) {
            if (!isInitRoot()) {
                initRootLayout()
                initData()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        initData()
        return mView
    }

    override fun getLayoutId(): Int = R.layout.good_fragment_dialog_xiugai_yongjin

    override fun initView(mView: View) {
        dialog?.setCanceledOnTouchOutside(isCancel)
        // Returning true consumes the key. With isCancel false, back is swallowed; any other key,
        // or back with isCancel true, returns false and keeps the default handling.
        dialog?.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK && !isCancel) {
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
        mView.close_img.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                dismiss()
            }
        })
        // The preview is filled only when a non-null item arrived through the sticky event;
        // otherwise the layout keeps its defaults.
        info?.apply {
            mView.good_img.setImageURLRound("https://5b0988e595225.cdn.sohucs.com/images/20200117/8947fae834454a80bc0e3438889a1dfc.jpeg", AppUtil.dp2px(8f))
            mView.name_text.text = "商品名商品名"
            mView.yongjin_tip_text.text = getString(R.string.yongjin_num_f_str, AppUtil.formatPrice(2.2))
            mView.price_text.text = AppUtil.formatPriceWithRmb(59.99)
            mView.yishou_num_text.text = getString(R.string.yishou_num_f_str, "200")
        }
        AppUtil.setFloatPriceEdit(getMContext(), mView.content_edit, -1.0, -1.0, 3, 8)
        mView.confirm_text.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Ignores rapid repeat taps so one press cannot run the check twice.
                if (AppUtil.isFastClick()) return
                // When the content check fails, a toast is shown and the dialog stays open;
                // otherwise it dismisses.
                if (!AppUtil.getContentIsNumber(getMContext(), mView.content_edit, "", false)) {
                    getMContext().showToast(getString(R.string.qingshuru_zhengque_yongjin_jine_str))
                    return
                }
                dismiss()
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // Clears every sticky event, including the GuigeListEvent, so a later dialog does not
        // receive this one's item.
        EventBusUtil.removeAllSticky()
        // A measure spec of 0 means UNSPECIFIED with size 0, so the root measures its natural
        // height, which then sets the dialog's height.
        mView.root_layout.measure(0, 0)
        setDialogHeight(mView.root_layout.measuredHeight)
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) {
        }
    }

    private fun initData() {


    }

    companion object {
        fun newInstance(info: DataInfoBean?,entryType : Int = 0,objectId : Int =0, isCancel : Boolean = true): XiugaiYongjinDialogFragment {
            // Posted before the fragment is created; the item travels by event rather than in the
            // Bundle, which holds only primitives.
            EventBusUtil.postSticky(GuigeListEvent().apply {
                this.info = info
            })
            val fragment = XiugaiYongjinDialogFragment()
            val bundle = Bundle()
            bundle.putInt("objectId",objectId)
            bundle.putInt("entryType",entryType)
            bundle.putBoolean("isCancel",isCancel)
            fragment.arguments = bundle
            return fragment
        }
    }

    class GuigeListEvent {
        var info : DataInfoBean? =null
    }
}
