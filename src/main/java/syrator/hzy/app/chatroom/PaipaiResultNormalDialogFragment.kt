/*
 * Shows the auction-result dialog for ordinary users, with the same flow as the other result
 * dialog but a different layout. newInstance stores the id, the result flag and the cancel flag in
 * the arguments and posts the ChatInfoBean as a sticky EventBus event. onCreate registers the
 * fragment, so eventInfo receives that event and sets detail before initView fills the avatars,
 * the result image and the item, term, price and time lines. onStart then clears the sticky events
 * and sizes the dialog to the measured root layout.
 */
package syrator.hzy.app.chatroom

import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import syrator.hzy.app.R
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.image.setImageURLGif
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.TextViewApp

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *弹框_竞拍结果,普通用户
 */

class PaipaiResultNormalDialogFragment : BaseDialogFragment() {


    /**
     * root_layout, also measured in onStart for the dialog height, serves as the base class's
     * empty layout.
     */
    override fun getEmptyLayout(): View = mView.findViewById<LinearLayout>(R.id.root_layout)

    /**
     * 是否能取消
     */
    private var isCancel = true
    /**
     * objectId and isSuccess are read from the arguments in onCreate and are 0 before that.
     */
    private var objectId = 0
    private var isSuccess = 0
    private var detail: ChatInfoBean? = null

    companion object {
        /**
         * A null detail posts no event, so detail stays null and initView leaves the content views
         * unfilled.
         */
        fun newInstance(
            objectId: Int,
            isSuccess: Int,
            detail: ChatInfoBean?,
            isCancel: Boolean = true
        ): PaipaiResultNormalDialogFragment {

            if (detail != null) {
                val bean = ChatInfoBeanEvent()
                bean.detail = detail
                EventBusUtil.postSticky(bean)
            }

            val fragment = PaipaiResultNormalDialogFragment()
            val args = Bundle()
            args.putInt("objectId", objectId)
            args.putInt("isSuccess", isSuccess)
            args.putBoolean("isCancel", isCancel)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registered here, before initView reads it, so the sticky detail posted by newInstance has arrived by then
        // (the base registers only after initView).
        EventBusUtil.register(this)
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            // Every key is written by newInstance; with null arguments the fields keep their
            // initial values and the dialog stays cancelable.
            isCancel = bundle.getBoolean("isCancel")
            objectId = bundle.getInt("objectId")
            isSuccess = bundle.getInt("isSuccess")
        }
    }

    /**
     * The sticky flag hands over the most recent ChatInfoBeanEvent as soon as the fragment
     * registers, and later posts too, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun eventInfo(info: ChatInfoBeanEvent) {
        detail = info.detail
    }

    class ChatInfoBeanEvent {
        var detail: ChatInfoBean? = null
    }

    override fun initView(view: View) {
        LogUtil.show("========initview", "height")
        dialog?.setCanceledOnTouchOutside(isCancel)
        // The listener consumes Back only when isCancel is false; other keys, and Back on a
        // cancelable dialog, pass to default handling.
        dialog?.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK && !isCancel }
        view.findViewById<ImageView>(R.id.close_img).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            dismiss()
        }

        detail?.apply {
            view.findViewById<ImageView>(R.id.pk_jieguo_tip_img)//竞拍结果
                .setImageURLGif(if (gifUrlOne.isNullOrEmpty()) ppkImgUrl else gifUrlOne)
            view.findViewById<CircleImageView>(R.id.header_icon_img_left)//头像
                .setCircleImageUrl(userinfo1.headIcon)
            view.findViewById<CircleImageView>(R.id.header_icon_img_right)//头像
                .setCircleImageUrl(userinfo2.headIcon)

            // Both congratulation texts are set, but their views stay hidden.
            view.findViewById<TextViewApp>(R.id.content_tip_text_paipai).visibility = View.GONE//内容
            view.findViewById<TextViewApp>(R.id.content_tip_text_paipai).text =
                "恭喜${userinfo2.nickname}竞拍成功"//内容
            view.findViewById<TextViewApp>(R.id.content_tip_text_paipai_bot).visibility =
                View.GONE//底部内容
            view.findViewById<TextViewApp>(R.id.content_tip_text_paipai_bot).text =
                "恭喜${userinfo2.nickname}竞拍成功"//底部内容
            view.findViewById<TextViewApp>(R.id.wupin_tip_text).text = contentInfo?.name//竞拍物品
            view.findViewById<TextViewApp>(R.id.shijian_tip_text).text =
                "期限:${ppkDays}天"//竞拍期限
            // For example, ppkDays 3 shows "期限:3天", while any value of 0 or below hides the term
            // line.
            view.findViewById<TextViewApp>(R.id.shijian_tip_text).visibility =
                if (ppkDays <= 0) View.GONE else View.VISIBLE//竞拍期限
            view.findViewById<TextViewApp>(R.id.price_tip_text).text =
                "竞拍价值:${AppUtil.formatPrice(ppAmount)}"//竞拍价值
            view.findViewById<TextViewApp>(R.id.time_tip_text).text =
                "成交时间:${time}"//成交时间
        }

    }

    override fun onStart() {
        super.onStart()
        // The sticky events are cleared here, after onCreate has already taken the detail from
        // them.
        EventBusUtil.removeAllSticky()
        // measure(0, 0) uses UNSPECIFIED specs, so measuredHeight is the content's natural height,
        // passed on as the dialog height.
        mView.findViewById<LinearLayout>(R.id.root_layout).measure(0, 0)
        setDialogHeight(
            mView.findViewById<LinearLayout>(R.id.root_layout).measuredHeight,
            Gravity.CENTER,
            -1,
            android.R.style.Animation_Dialog
        )
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Visibility changes are ignored until the view is initialised; then the root is built
        // once, when visible and not yet built.
        if (!isInitView()) {
            return
        }

        if (isUserVisible() && !isInitRoot()) {
            initRootLayout()
            initData()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Eager initialisation: the root is built here whatever the visibility, so the lazy branch
        // in setUserVisibleHint finds it already built.
        super.onCreateView(inflater, container, savedInstanceState)
        //非懒加载
        initRootLayout()
        initData()
        return mView
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) {
        }
    }

    override fun getLayoutId() = R.layout.chatroom_fragment_dialog_paipai_result_normal

    /**
     * 初始化数据
     */
    private fun initData() {

    }
}
