/*
 * Shows a dialog with one edit box that collects a piece of text and passes it to
 * mOnDismissListener.onConfirmClick. newInstance packs the options into arguments, onCreate copies
 * them into fields, and initView applies the input filters and wires the buttons. Confirming
 * checks for required content and blocked words before it calls back and dismisses. While the
 * dialog is resumed, the keyboard is raised and a timer keeps re-laying out the root. onPause
 * stops the timer and sets isPause, so the keyboard hiding that follows is not treated as a
 * request to close.
 */
package syrator.hzy.app.common

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import syrator.hzy.app.R

import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EditTextUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.MinganciUtil
import hzy.app.networklibrary.util.TimerUtil
import hzy.app.networklibrary.util.keyboard.KeyBoardUtil
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.view.MsgEditText

import java.lang.ref.WeakReference

import kotlinx.android.synthetic.main.common_fragment_input_content_card.view.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

//  输入内容对话框
class InputContentCardDialogFragment : BaseDialogFragment(){

    private val requestTimeDelayDuration: Long = 100//刷新延迟时间
    private val requestTimePeriodDuration: Long = 100//刷新执行间隔时间
    private var timerUtilTime: TimerUtil? = null
    private var isPause = false//区分销毁或退到后台
    private var isMustContent = false//内容是否必须输入
    private var isPwd = false//登录密码类型
    private var isInputNumber = false//是否仅录入数字
    private var isInputFloat = false//是否仅录入数字和小数点
    private var isCancel = true//点击外部是否取消
    private var contentHint = ""//输入框提示
    /**
     * Always replaced in onCreate by the argument value, which newInstance defaults to 500.
     */
    private var maxLength = 60//最多输入字数
    private var contentComment = ""//输入内容
    private var eventType = ""//事件类型
    private var titleStr = ""//标题
    private var keyBoardUtil: KeyBoardUtil?=null
    /**
     * Passed unchanged to AppUtil.setFloatPriceEdit together with isMax; -1.0 is the default from
     * newInstance.
     */
    private var isMin=-1.0
    private var isMax=-1.0
    private var isAllowEnter=true//是否可以输入回车
    private var isAllowLianxuNum=true//是否允许连续数字

    //设置是否在销毁时才销毁EventBus订阅者模式
    override fun isDestroyActOnPause(): Boolean {
        return false
    }

    override fun getEmptyLayout(): View = mView.root_layout

    override fun getLayoutId(): Int {
        return R.layout.common_fragment_input_content_card
    }

    companion object {

        /**
         * Every option is written under a fixed key, so onCreate finds each key it reads. A Bundle
         * read of a missing key would give false, 0 or 0.0 instead of the defaults here, for
         * example isCancel false.
         */
        fun newInstance(eventType:String,contentHint:String,content:String,maxLength:Int=500,
                        isInputNumber:Boolean=false,isInputFloat:Boolean=false,isPwd:Boolean=false,
                        isCancel:Boolean=true, isMin:Double=-1.0, isMax:Double=-1.0,
                        titleStr:String="",isMustContent:Boolean=false,isAllowEnter:Boolean=true,
                        isAllowLianxuNum:Boolean=true):InputContentCardDialogFragment {
            val fragment = InputContentCardDialogFragment()
            val bundle = Bundle()
            bundle.putString("eventType", eventType)
            bundle.putString("contentHint", contentHint)
            bundle.putString("titleStr", titleStr)
            bundle.putString("content", content)
            bundle.putInt("maxLength", maxLength)
            bundle.putDouble("isMin", isMin)
            bundle.putDouble("isMax", isMax)
            bundle.putBoolean("isPwd", isPwd)
            bundle.putBoolean("isAllowEnter", isAllowEnter)
            bundle.putBoolean("isAllowLianxuNum", isAllowLianxuNum)
            bundle.putBoolean("isInputNumber", isInputNumber)
            bundle.putBoolean("isInputFloat", isInputFloat)
            bundle.putBoolean("isMustContent", isMustContent)
            bundle.putBoolean("isCancel", isCancel)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = this.arguments
        // With no arguments, the field initialisers stay in force, for example maxLength 60
        // instead of 500.
        if (bundle != null) {
            this.isCancel = bundle.getBoolean("isCancel")
            this.isInputNumber = bundle.getBoolean("isInputNumber")
            this.isInputFloat = bundle.getBoolean("isInputFloat")
            this.isMustContent = bundle.getBoolean("isMustContent")
            this.isPwd = bundle.getBoolean("isPwd")
            this.isAllowEnter = bundle.getBoolean("isAllowEnter")
            this.isAllowLianxuNum = bundle.getBoolean("isAllowLianxuNum")
            this.eventType = bundle.getString("eventType") ?: ""
            this.titleStr = bundle.getString("titleStr") ?: ""
            this.contentComment = bundle.getString("content") ?: ""
            this.contentHint = bundle.getString("contentHint") ?: ""
            this.maxLength = bundle.getInt("maxLength")
            this.isMax = bundle.getDouble("isMax")
            this.isMin = bundle.getDouble("isMin")
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Does nothing until the base class has set up the view. After that, the root is built
        // once, the first time the fragment becomes visible while isInitRoot is still false.
        if (!isInitView) {
            return
        }
        if (isUserVisible() && !isInitRoot) {
            initRootLayout()
            initData()
        }
    }

    /**
     * Never set to true here, so a hidden keyboard only closes the dialog while the edit box is
     * empty.
     */
    private var isDismissByHideKeyboard=false
    override fun showKeyBoard(isShow:Boolean,keyboardHeight:Int) {
        LogUtil.show("showKeyBoard====isShow:$isShow=====height:$keyboardHeight","location")
        // A pause sets this flag, and the keyboard-hidden callback that follows is swallowed once
        // and resets it. Without this, leaving the app would close the dialog.
        if (isPause) {
            isPause=false
            return
        }
        if (!isDismissByHideKeyboard&&!mView.comment_edit.text.isNullOrEmpty()) {
            return//是否依靠隐藏键盘消失对话框
        }
        if (!isShow) {
            dismiss()
        }
    }

    //订阅响应事件（在主线程中被订阅）
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: MsgEditText.BackPressedEvent) {
        // Back presses arrive from MsgEditText over EventBus on the main thread. They are ignored
        // until the root layout exists.
        if (!isInitRoot) {
            return
        }
        dismiss()
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun onDestroyAct() {
        // Stops the relayout timer and detaches the keyboard listener so neither calls back into a
        // destroyed view.
        cancelTimeUtil()
        keyBoardUtil?.removeListener()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        initData()
        return mView
    }

    private fun initData(){
    }

    override fun initView(mView: View) {
        with(mView) {
            initTimeUtil()
            addOnSoftKeyBoardVisibleListener(root_layout)

            // Touches outside the dialog window cancel it only when isCancel is set.
            dialog?.setCanceledOnTouchOutside(isCancel)
            dialog?.setOnKeyListener { _, keyCode, _ ->
                //监听返回键
                if(keyCode == KeyEvent.KEYCODE_BACK&&!isCancel){
                    true
                }else{
                    false
                }
            }
            // The touch listener returns false even after dismissing, so the touch still reaches
            // the views beneath.
            view_temp_comment.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    if (isCancel) {
                        dismiss()
                    }
                }
                false
            }

            // With an empty title, the hint doubles as the title.
            title_text.text = if(titleStr.isEmpty())contentHint else titleStr
            // Screen width minus 12 dp and 6 dp on each side. For example, 1080 px at density 3
            // gives 1080 - 72 - 36 = 972 px.
            comment_edit.maxWidth = AppUtil.displayW - AppUtil.dp2px(12f) * 2 - AppUtil.dp2px(6f) * 2
            comment_edit.hint = contentHint
            // The checks run in order: number input wins over isPwd, and isPwd wins over the Enter
            // choice. The numeric length is capped at 11, so the default 500 becomes 11. Password
            // input uses a fixed 50-character limit and ignores maxLength.
            if (isInputNumber) {
                if (isInputFloat) {
                    AppUtil.setFloatPriceEdit(mContext, comment_edit,isMin,isMax, 3, minOf(maxLength,11))
                } else {
                    AppUtil.setFloatPriceEdit(mContext, comment_edit,isMin,isMax, 3, minOf(maxLength,11),true)
                }
            } else if (isPwd) {
                comment_edit.filters = arrayOf(AppUtil.getInputFilterPwd(), InputFilter.LengthFilter(50))
            } else if(isAllowEnter){
                AppUtil.setInputFilterEmoji(comment_edit, maxLength)
            }else{
                AppUtil.setInputFilterEnterEmoji(comment_edit, maxLength)
            }
            // The prefill happens before the watcher below is attached, so the initial text is not
            // run through the consecutive-digit highlighting. The cursor is placed after the last
            // character.
            if (contentComment.isNotEmpty()) {
                comment_edit.setText(contentComment)
                comment_edit.setSelection(contentComment.length)
            }

            comment_edit.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // Runs only when consecutive digits are disallowed. Every ForegroundColorSpan
                    // is removed first, so earlier highlights do not survive edits.
                    // setMatchContentLimitNum then reapplies orange highlighting to the current
                    // text.
                    if (!isAllowLianxuNum){
                        LogUtil.show("afterTextChanged正则匹配  comment_edit.text："+comment_edit.text)
                        if(s==null||comment_edit.text.isNullOrEmpty()){
                            return
                        }
                        val style=comment_edit.text!!.getSpans(0,comment_edit.text!!.length, ForegroundColorSpan::class.java)
                        if(style!= null && style.isNotEmpty()){
                            for (i in style.indices){
                                comment_edit.text!!.removeSpan(style[i])
                            }
                        }
                        AppUtil.setMatchContentLimitNum(mContext,comment_edit.text,s,R.color.orange_f6b00)
                    }
                }
            })

            cancel_text.setOnClickListener {
                if (AppUtil.isFastClick()) {
                    return@setOnClickListener
                }
                dismiss()
            }

            // Single-line text with a Done key replaces Enter as the way to confirm. The input
            // type set here applies even if a numeric mode was chosen above.
            if(!isAllowEnter){//不支持多行输入,需要点击键盘确定键触发
                comment_edit.inputType = InputType.TYPE_CLASS_TEXT
                comment_edit.imeOptions=EditorInfo.IME_ACTION_DONE
                comment_edit.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                        // Performs the same checks as the confirm button. Returning true on a
                        // failed check consumes the action, so the dialog stays open. Other
                        // actions return false.
                        if(actionId==EditorInfo.IME_ACTION_DONE){
                            val content = comment_edit?.text.toString()
                            if (isMustContent&&TextUtils.isEmpty(content)) {
                                mContext.showToast(contentHint)
                                return true
                            }
                            if (MinganciUtil.isContainMinganci(mContext, content)) {
                                mContext.showToast(
                                        getString(R.string.baohan_weijin_str)
                                )
                                return true
                            }
                            AppUtil.hideInput(mContext)
                            mOnDismissListener?.onConfirmClick(content)
                            dismiss()
                        }
                        return false
                    }
                })
            }

            // The fast-click guard drops repeated taps. An empty required field shows the hint as
            // a toast. The callback receives the raw text before dismiss runs.
            confirm_text.setOnClickListener {
                if (AppUtil.isFastClick()) {
                    return@setOnClickListener
                }
                val content = comment_edit?.text.toString()
                if (isMustContent&&TextUtils.isEmpty(content)) {
                    mContext.showToast(contentHint)
                    return@setOnClickListener
                }
                if (MinganciUtil.isContainMinganci(mContext, content)) {
                    mContext.showToast(
                        getString(R.string.baohan_weijin_str)
                    )
                    return@setOnClickListener
                }
                AppUtil.hideInput(mContext)
                mOnDismissListener?.onConfirmClick(content)
                dismiss()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Applied on every start. For example, a 1920 px tall screen gives a 640 px dialog.
        this.setDialogHeight(AppUtil.displayH / 3)//设置对话框高度
    }

    override fun onPause() {
        super.onPause()
        // Lifecycle calls before the root is built are ignored.
        if (!isInitRoot) {
            return
        }
        // Stopping the timer here pairs with startTimeUtil in onResume, so the timer only runs
        // while the dialog is resumed.
        cancelTimeUtil()
        LogUtil.show("onPause====","location")
        isPause=true
        destroyActOnPause()
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot) {
            return
        }
        LogUtil.show("onResume====","location")
        // After a 100 ms delay, the keyboard is shown and the relayout timer is restarted. Each
        // resume therefore raises the keyboard again.
        mView.comment_layout_real.postDelayed(object :Runnable{
            override fun run() {
                EditTextUtil.showSoft(mContext, mView.comment_edit)//键盘弹出
                startTimeUtil()
            }
        },100)
    }

    private fun initTimeUtil() {
        // Each tick asks root_layout to lay out again, but only once the root exists.
        timerUtilTime= TimerUtil(object :TimerUtil.TimerListener{
            override fun periodTime() {
                if (isInitRoot) {
                    LogUtil.show("mView.root_layout.requestLayout","keyboardHeight")
                    mView.root_layout.requestLayout()
                }
            }
        })
    }

    private fun startTimeUtil() {
        // Any running schedule is cancelled before a new one begins. mContext must be an Activity,
        // or the cast throws a ClassCastException.
        cancelTimeUtil()
        timerUtilTime?.startTimer(mContext as Activity,requestTimeDelayDuration,requestTimePeriodDuration)
    }

    private fun cancelTimeUtil() {
        timerUtilTime?.cancelTime()
    }

    override fun retry() {
        super.retry()
    }

    //监听软键盘显示和隐藏
    private fun addOnSoftKeyBoardVisibleListener(view: View) {
        // Creates a single KeyBoardUtil lazily and registers this fragment with it as the
        // callback, which is how showKeyBoard gets invoked.
        if (keyBoardUtil == null) {
            keyBoardUtil = KeyBoardUtil()
        }
        keyBoardUtil?.addOnSoftKeyBoardVisibleListener(mContext, view, this)
    }

    /**
     * Holds the fragment only weakly, so the watcher does not keep it in memory. If the fragment
     * has been collected, afterTextChanged does nothing.
     */
    private class MyTextWatcher : TextWatcher {
        private val weakReference: WeakReference<InputContentCardDialogFragment>

        constructor(fragment: InputContentCardDialogFragment) {
            weakReference = WeakReference(fragment)
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            val inputContentCardDialogFragment = weakReference.get()
            if (inputContentCardDialogFragment != null) {
                // Each edit posts the full current text, tagged with the dialog's eventType so
                // subscribers can tell the dialogs apart.
                val commentEvent = InputContentEvent()
                commentEvent.eventType = inputContentCardDialogFragment.eventType
                commentEvent.content = inputContentCardDialogFragment.mView.comment_edit?.text.toString()
                EventBusUtil.post(commentEvent)
            }
        }

    }

    /**
     * A plain carrier for EventBus. Both fields default to empty strings until they are filled.
     */
    class InputContentEvent {
        var eventType = ""//事件类型
        var content = ""//输入框内容
    }
}
