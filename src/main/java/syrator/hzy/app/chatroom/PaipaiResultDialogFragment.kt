/*
 * Shows an auction-result dialog built from a ChatInfoBean: the result image, two avatars, the
 * item name, the term in days, the price and the deal time. newInstance puts only the id, the
 * result flag and the cancel flag into the arguments. The bean itself is sent as a sticky EventBus
 * event, and eventInfo stores it into detail once onCreate registers the fragment. initView then
 * fills the views from detail, and onStart clears the sticky events and sizes the dialog to the
 * measured root layout.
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
 *弹框_竞拍结果
 */

class PaipaiResultDialogFragment : BaseDialogFragment() {


    /**
     * The same root_layout that onStart measures to size the dialog is returned as the base
     * class's empty layout.
     */
    override fun getEmptyLayout(): View = mView.findViewById<LinearLayout>(R.id.root_layout)

    /**
     * 是否能取消
     */
    private var isCancel = true
    /**
     * objectId and isSuccess stay 0 until onCreate copies them from the arguments.
     */
    private var objectId = 0
    private var isSuccess = 0
    private var detail: ChatInfoBean? = null

    companion object {
        /**
         * When detail is null nothing is posted, so detail stays null and initView fills none of
         * the content views.
         */
        fun newInstance(
            objectId: Int,
            isSuccess: Int,
            detail: ChatInfoBean?,
            isCancel: Boolean = true
        ): PaipaiResultDialogFragment {

            if (detail != null) {
                val bean = ChatInfoBeanEvent()
                bean.detail = detail
                EventBusUtil.postSticky(bean)
            }

            val fragment = PaipaiResultDialogFragment()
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
            // newInstance always writes all three keys; if arguments is null the fields keep their
            // defaults, so isCancel stays true.
            isCancel = bundle.getBoolean("isCancel")
            objectId = bundle.getInt("objectId")
            isSuccess = bundle.getInt("isSuccess")
        }
    }

    /**
     * With sticky = true, the last posted ChatInfoBeanEvent is delivered at registration as well
     * as on later posts, on the main thread.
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
        // Returning true consumes the key, so Back is swallowed only when isCancel is false; every
        // other key, and Back on a cancelable dialog, gets default handling.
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

            // Both congratulation lines are given their text but stay hidden.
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
            // For example, ppkDays 7 shows "期限:7天", while 0 or a negative value hides the line.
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
        // The detail was already taken in onCreate, so the sticky events can be cleared once the
        // dialog starts.
        EventBusUtil.removeAllSticky()
        // measure(0, 0) passes an UNSPECIFIED spec on both axes, so measuredHeight is the layout's
        // natural content height, which becomes the dialog height.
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
        // The hint is ignored until the view is initialised; after that the root is built once,
        // only when visible and not yet built.
        if (!isInitView()) {
            return
        }

        if (isUserVisible() && !isInitRoot()) {
            initRootLayout()
            initData()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Builds the root eagerly whatever the visibility, so the lazy branch in
        // setUserVisibleHint finds it already built.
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

    override fun getLayoutId() = R.layout.chatroom_fragment_dialog_paipai_result

    /**
     * 初始化数据
     */
    private fun initData() {

    }
}
