/*
 * Shows a bottom dialog with two modes, chosen by the entryType argument. In send mode the user
 * picks a participation condition (join the fan group, or send a comment with typed text), and the
 * choice is passed to mOnDismissListener.onConfirmClick. In grab mode the dialog shows an existing
 * item's condition and a countdown that ticks once per second, and its button reports the step
 * still needed. The item data does not travel in the arguments Bundle: newInstance posts it as a
 * sticky FudaiInfoEvent, eventInfo stores it in info, and onStart clears every sticky event. A
 * separate ShowDialogTipEvent lets other code close the dialog or toggle its loading state.
 */
package syrator.hzy.app.chatroom

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import syrator.hzy.app.R
import syrator.hzy.app.custom.SendGiftDialogFragment
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.MinganciUtil
import hzy.app.networklibrary.util.TimerUtil
import hzy.app.networklibrary.util.showToast
import kotlinx.android.synthetic.main.chatroom_fragment_dialog_fudai_input.view.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FudaiInputDialogFragment : BaseDialogFragment() {

    companion object {

        const val ENTRY_TYPE_FABU_FUDAI                                          //发送福袋
                = 0
        const val ENTRY_TYPE_CHAKANFUDAI                        //查看福袋红包（抢）
                = 1


        /**
         * Only entryType and isCancel go into the Bundle. fudaiInfo is posted as a sticky event,
         * so it must be posted before the fragment registers in onCreate. When fudaiInfo is null,
         * nothing is posted.
         */
        fun newInstance(
            entryType: Int,
            fudaiInfo: DataInfoBean? = null,
            isCancel: Boolean = true
        ): FudaiInputDialogFragment {
            fudaiInfo?.let {
                val fudaiInfoEvent = FudaiInfoEvent()
                fudaiInfoEvent.info = it
                EventBusUtil.postSticky(fudaiInfoEvent)
            }
            val dialogFragment = FudaiInputDialogFragment()
            val arguments = Bundle()
            arguments.putInt("entryType", entryType)
            arguments.putBoolean("isCancel", isCancel)
            dialogFragment.arguments = arguments
            return dialogFragment
        }
    }

    /**
     * Sticky EventBus payload that carries the item from newInstance to the eventInfo subscriber
     * below.
     */
    class FudaiInfoEvent {
        var info: DataInfoBean? = null
    }

    override fun getLayoutId() = R.layout.chatroom_fragment_dialog_fudai_input
    override fun getEmptyLayout(): View? = mView.findViewById(R.id.root_layout)

    /**
     * 进入类型(发送福袋、领取福袋[抢红包])
     */
    private var entryType = ENTRY_TYPE_FABU_FUDAI
    /**
     * Controls both touch-outside cancelling and the back key in initView.
     */
    private var isCancel = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registered here, before initView reads it, so the sticky event posted by newInstance has arrived by then
        // (the base registers only after initView).
        EventBusUtil.register(this)
        super.onCreate(savedInstanceState)
        // When there are no arguments, the defaults stay in place: send mode, and cancellable.
        arguments?.let { bundle ->
            isCancel = bundle.getBoolean("isCancel")
            entryType = bundle.getInt("entryType")
        }
    }

    /**
     * 是否是查看福袋详情
     */
    private fun isFromChakanFudai(): Boolean {
        return entryType == ENTRY_TYPE_CHAKANFUDAI
    }

    private var info: DataInfoBean? = null

    /**
     * Seconds left on the grab countdown. Both the setup code and the tick code keep it at zero or
     * above.
     */
    private var timeFudai = 0

    /**
     * Sticky subscriber on the main thread. At registration it receives the most recently posted
     * FudaiInfoEvent, if one is still held.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun eventInfo(event: FudaiInfoEvent) {
        info = event.info
    }

    /**
     * Builds the root only if the view exists and the root has not been built yet. This keeps the
     * setup from running twice alongside onCreateView.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView()) return
        if (isVisibleToUser && !isInitRoot()) {
            initRootLayout()
            initData()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        initData()
        return mView
    }

    private var timerUtilTimeFudai: TimerUtil? = null

    private fun initTimeUtilFudai() {
        // Each tick lowers the count by one, stops at zero, and redraws the label. It skips ticks
        // before the root exists. Example: with djs=2, the label reads 1秒, then 0秒, then stays at
        // 0秒 until the timer is cancelled.
        timerUtilTimeFudai = TimerUtil(object : TimerUtil.TimerListener {
            override fun periodTime() {
                if (isInitRoot()) {
                    if (--timeFudai <= 0) {
                        timeFudai = 0
                    }
                    mView.daojishi_tip_text_fudai.text = "${timeFudai}秒"
                }
            }
        })
    }

    /**
     * First tick comes 1000 ms after start, then one every 1000 ms.
     */
    private val requestTimeDelayDurationFudai = 1000L
    private val requestTimePeriodDurationFudai = 1000L

    private fun startTimeUtilFudai() {
        // Cancels before starting on the same TimerUtil, so a repeat call begins from a cancelled
        // timer.
        cancelTimeUtilFudai()
        timerUtilTimeFudai?.startTimer(mContext, requestTimeDelayDurationFudai, requestTimePeriodDurationFudai)
    }

    private fun cancelTimeUtilFudai() {
        timerUtilTimeFudai?.cancelTime()
    }

    /**
     * Stops the countdown so that ticks do not keep updating the view after teardown.
     */
    override fun onDestroyAct() {
        cancelTimeUtilFudai()
    }

    override fun initView(mView: View) {
        dialog?.setCanceledOnTouchOutside(isCancel)
        // Returning true consumes the back key, so a non-cancellable dialog cannot be closed with
        // it. Other keys are passed on.
        dialog?.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (isCancel) {
                    false
                } else {
                    true
                }
            } else {
                false
            }
        }
        if (isFromChakanFudai()) {
            mView.title_tip_text.text = "抢福袋"
            initTimeUtilFudai()
            mView.daojishi_tip_layout_fudai.visibility = View.VISIBLE
            // If info is null, only the title and countdown row are shown. In that case the timer
            // is created but never started, and the button gets no click listener.
            info?.let {
                // Type 0 means a fudai. Any other type value shows the red-packet text and image.
                mView.title_tip_text.text = if (it.type == 0) "抢福袋" else "抢红包"
                mView.kaiqiang_tip_text.text = if (it.type == 0) "倒计时结束后，开始抢福袋" else "倒计时结束后，开始抢红包"
                mView.fudai_tip_img_tip.setImageResource(if (it.type == 0) R.drawable.fudai_94 else R.drawable.hongbaoyu_94)
                mView.canyutiaojian_input_layout.visibility = View.GONE
                // A negative cytjType hides the condition row completely.
                mView.canyutiaojian_tip_layout.visibility = if (it.cytjType >= 0) View.VISIBLE else View.GONE
                // A negative djs is shown as zero. Example: djs=-5 displays 0秒, and later ticks
                // leave it at 0.
                timeFudai = it.djs
                if (timeFudai <= 0) {
                    timeFudai = 0
                }
                mView.daojishi_tip_text_fudai.text = "${timeFudai}秒"
                startTimeUtilFudai()

                // Screen width minus 16dp on each side and a further 68dp. Example at density 3 on
                // a 1080px screen: 1080 − 48×2 − 204 = 780px.
                mView.canyutiaojian_tip_text.maxWidth = AppUtil.getDisplayW() - AppUtil.dp2px(16f) * 2 - AppUtil.dp2px(68f)
                // cytjType 0 means joining the fan group. Any other value shows the comment
                // condition with its content.
                mView.canyutiaojian_tip_text.text = if (it.cytjType == 0) {
                    "加入粉丝团"
                } else {
                    "发送评论:${it.content}"
                }
                // Any nonzero isWcTj means the condition is already met, so the button reads as
                // waiting for the draw.
                if (it.isWcTj != 0) {
                    mView.wancheng_tip_text.text = "已完成"
                    mView.confirm_text.text = "等待抽奖"
                } else {
                    mView.wancheng_tip_text.text = "未完成"
                    mView.confirm_text.text = if (it.cytjType == 0) {
                        "加入粉丝团 参与抽奖"
                    } else {
                        "发送评论 参与抽奖"
                    }
                }

                // Reports only an unmet condition: Int 0 for the fan group, or the comment text
                // (empty if null) otherwise. A click that passes the fast-click check always
                // closes the dialog, even when nothing was reported.
                mView.confirm_text.setOnClickListener { _ ->
                    if (AppUtil.isFastClick()) {
                        return@setOnClickListener
                    }
                    if (it.cytjType == 0) {
                        if (it.isWcTj == 0) {
                            mOnDismissListener?.onConfirmClick(0)
                        }
                    } else {
                        if (it.isWcTj == 0) {
                            mOnDismissListener?.onConfirmClick(it.content ?: "")
                        }
                    }
                    dismiss()
                }
            }
        } else {
            // Maximum length of the comment text for the participation condition
            val maxLength = 200
            mView.title_tip_text.text = "发福袋"
            mView.daojishi_tip_layout_fudai.visibility = View.GONE
            mView.canyutiaojian_tip_layout.visibility = View.GONE
            mView.confirm_text.text = "发福袋"
            mView.canyutiaojian_input_layout.visibility = View.VISIBLE
            mView.content_num_tip_text.text = "0/${maxLength}"
            AppUtil.setLengthInputFilter(mView.content_edit, maxLength)
            mView.content_edit.maxWidth = AppUtil.getDisplayW() - AppUtil.dp2px(16f) * 2
            // Updates the counter after every edit. Example: after typing five characters it reads
            // 5/200.
            mView.content_edit.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    if (mView.content_edit.text.isNullOrEmpty()) {
                        mView.content_num_tip_text.text = "0/${maxLength}"
                    } else {
                        mView.content_num_tip_text.text = "${mView.content_edit.text.length}/${maxLength}"
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })
            // The two selectors act as a mutually exclusive pair, and joining the fan group is
            // selected by default.
            mView.jiaru_fensituan_select_text.isSelected = true
            mView.fasong_pinglun_select_text.isSelected = false
            mView.jiaru_fensituan_select_text.setOnClickListener {
                mView.jiaru_fensituan_select_text.isSelected = true
                mView.fasong_pinglun_select_text.isSelected = false
            }
            mView.fasong_pinglun_select_text.setOnClickListener {
                mView.jiaru_fensituan_select_text.isSelected = false
                mView.fasong_pinglun_select_text.isSelected = true
            }
            // Only the comment option validates its text. The banned-words check runs first, then
            // the empty check. It reports onConfirmClick(0) or onConfirmClick(1, text). Unlike
            // grab mode, this listener never calls dismiss.
            mView.confirm_text.setOnClickListener {
                if (AppUtil.isFastClick()) {
                    return@setOnClickListener
                }
                if (mView.fasong_pinglun_select_text.isSelected) {
                    val content = mView.content_edit.text.toString()
                    if (MinganciUtil.isContainMinganci(mContext, content)) {
                        mContext.showToast("含违禁内容请重新输入")
                        return@setOnClickListener
                    }
                    if (TextUtils.isEmpty(content)) {
                        mContext.showToast("请输入口令内容")
                        return@setOnClickListener
                    }
                }
                if (mView.jiaru_fensituan_select_text.isSelected) {
                    mOnDismissListener?.onConfirmClick(0)
                } else {
                    mOnDismissListener?.onConfirmClick(1, mView.content_edit.text.toString())
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Clears every sticky event in the app, including this dialog's FudaiInfoEvent. This way a
        // later dialog opened without fudaiInfo does not receive stale data.
        EventBusUtil.removeAllSticky()
        // Measuring with 0,0 uses UNSPECIFIED for both dimensions, so the root reports its natural
        // content height. That height is used for the bottom-anchored dialog.
        mView.root_layout.measure(0,0)
        val height = mView.root_layout.measuredHeight

        setDialogHeight(
            height,
            Gravity.BOTTOM,
            -1,
            R.style.AnimToUp,
            0,
            0,
            false
        )
    }

    private fun initData() {
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) {
        }
    }

    /**
     * This event is not sticky, so only posts that arrive while the fragment is registered are
     * handled. Posts that arrive before the root exists are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: SendGiftDialogFragment.ShowDialogTipEvent) {
        if (!isInitRoot()) return
        if (event.isDismiss) {
            dismiss()
        } else {
            showDialogLoading(event.isShowDialogLoading)
        }
    }
}
