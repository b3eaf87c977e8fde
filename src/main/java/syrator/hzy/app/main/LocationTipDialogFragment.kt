/*
 * Builds a centered tip dialog whose title, message, image, footer text and button label are
 * chosen by entryType, used as an index into five parallel arrays. newInstance packs entryType,
 * the cancel flag and the ban details into the arguments Bundle. Any PersonInfoBean is instead
 * posted as a sticky EventBus event, which eventInfo receives. isCancel drives three behaviours
 * together: outside-touch dismissal, swallowing of the back key, and visibility of the close icon.
 * In onStart all sticky events are cleared, the root layout is measured, and that height sizes the
 * dialog. The confirm button notifies mOnDismissListener and then dismisses.
 */
package syrator.hzy.app.main

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import syrator.hzy.app.R

import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.App
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.view.TextViewApp

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 功能描述：当地区中部分功能未打开时，通过弹框的形式进行提示，引导用户打开相关功能
 */
class LocationTipDialogFragment : BaseDialogFragment() {
    /**
     * These constants are indexes into titles, contents, contentImgs, contentBots and confirms.
     * Their values must stay 0 to 4 and match the order of those arrays.
     */
    companion object {
        //头像上传失败提示
        const val ENTRY_TYPE_PHOTO = 0

        //位置未打开提示
        const val ENTRY_TYPE_LOCATION = 1

        //提醒未打开提示
        const val ENTRY_TYPE_NOTIFY = 2

        //账号被冻结提示
        const val ENTRY_TYPE_ZHANGHAO_DONGJIE = 3

        //认证失败
        const val ENTRY_TYPE_RENZHENGSHIBAI = 4

        /**
         * Null ban strings are stored as "", so the later length checks always see a string. The
         * info value does not travel in the Bundle; it is passed on the event bus.
         */
        fun newInstance(entryType:Int,info:PersonInfoBean?=null,isCancel:Boolean = true,
                        bannedEndTime:String?="",bannedCause:String?=""):LocationTipDialogFragment{
            // A sticky event is posted only when info is given. With no info, nothing is posted
            // and the info field keeps whatever the subscriber last received.
            if(info!=null){
                val personTipInfoEvent = PersonTipInfoEvent()
                personTipInfoEvent.info = info
                EventBusUtil.postSticky(personTipInfoEvent)
            }

            val fragment = LocationTipDialogFragment()
            val bundle = Bundle()
            bundle.putInt("entryType",entryType)
            bundle.putBoolean("isCancel",isCancel)
            bundle.putString("bannedEndTime",bannedEndTime ?: "")
            bundle.putString("bannedCause",bannedCause ?: "")
            fragment.arguments = bundle
            return fragment
        }
    }

    // 粘性事件，用于跨页面传递用户信息
    class PersonTipInfoEvent(){
        /**
         * Carries the user info from newInstance to eventInfo.
         */
        var info: PersonInfoBean?=null
    }

    private var entryType = ENTRY_TYPE_PHOTO
    private var isCancel = true
    private var info: PersonInfoBean?=null
    private var bannedEndTime = ""
    private var bannedCause = ""
    private var isFirstVisible = true


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no arguments, the field defaults remain: photo tip, cancellable, and empty ban
        // strings.
        arguments?.let{
            isCancel = it.getBoolean("isCancel")
            entryType = it.getInt("entryType")
            bannedEndTime = it.getString("bannedEndTime")?:""
            bannedCause = it.getString("bannedCause")?:""
        }


    }
    /**
     * Because the subscription is sticky, an event posted before this fragment registers is still
     * delivered, and it is delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    fun eventInfo(event:PersonTipInfoEvent){
        this.info = event.info
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // Visibility changes that arrive before the base class reports the view as initialised are
        // ignored.
        if (!isInitView) {
            return
        }

        if (isVisibleToUser) {
            if (isFirstVisible) {
                isFirstVisible = false
            }
        }
    }


    override fun getEmptyLayout(): View? {
        return mView?.findViewById(R.id.root_layout)
    }
    override fun getLayoutId(): Int {
        return R.layout.main_fragment_dialog_tip_location
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * The root is set up before initData, and the view built by the base class is returned.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        initRootLayout()
        initData()

        return mView
    }

    //标题
    private val titles = arrayOf("头像上传失败","开启位置信息","开启消息提醒",App.instance().getString(R.string.zhanghao_dongjie_tixing_str),"认证失败")
    //提示内容
    private val contents = arrayOf("请上传至少一张面部清晰的照片","没有打开定位，系统无法搜索附近的用户",
        "没有打开消息通知，不能及时进行消息提醒",App.instance().getString(R.string.zhanghao_dongjie_content_str),"头像认证失败，无法取得用户资格")
    //页面内容图片
    private val contentImgs = arrayOf(R.drawable.tishi_touxiang,R.drawable.tishi_weizhi,
        R.drawable.tishi_tixing,R.drawable.tishi_zhanghao,R.drawable.tishi_renzheng)
    //提示内容底部文字
    private val contentBots = arrayOf("请按照上方照片要求进行上传","请在系统设置中允许应用使用位置信息",
        "请在系统设置中打开该应用通知权限",App.instance().getString(R.string.zhanghao_dongjie_content_str2),"请重新上传头像进行认证")
    //底部点击文字
    private val confirms = arrayOf("重新上传","去设置","去设置",App.instance().getString(R.string.zhidaole_str),"去认证")

    /**
     * Every lookup uses entryType as an index. For example, entryType 1 shows "开启位置信息" with the
     * location image and "去设置". Only type 3 with a non-empty bannedEndTime switches to formatted
     * strings.
     */
    override fun initView(mView: View) {
        // Outside taps dismiss the dialog only when isCancel is true.
        dialog?.setCanceledOnTouchOutside(isCancel)

        // 不可取消时拦截返回键
        dialog?.setOnKeyListener(object : DialogInterface.OnKeyListener {
            // Returning true consumes the event. So when isCancel is false the back key is
            // swallowed, while other keys always pass through.
            override fun onKey(di: DialogInterface?, i: Int, e: KeyEvent?): Boolean {
                if (i == KeyEvent.KEYCODE_BACK){
                    return !isCancel
                }

                return false
            }
        })

        //标题
        mView.findViewById<TextViewApp>(R.id.title_tip_text)?.text = titles[entryType]
        //内容
        if(entryType == ENTRY_TYPE_ZHANGHAO_DONGJIE && bannedEndTime.length > 0){
            // With an empty bannedCause, the one-argument template receives only the end time.
            // Otherwise both cause and end time are filled in, cause first.
            if(bannedCause.length ==0){
                mView.findViewById<TextViewApp>(R.id.content_tip_text)?.text = getString(R.string.zhanghao_dongjie_title_f_str,bannedEndTime)
            }else{
                mView.findViewById<TextViewApp>(R.id.content_tip_text)?.text = getString(R.string.zhanghao_dongjie_title_f_str2,bannedCause,bannedEndTime)
            }

        }else{
            mView.findViewById<TextViewApp>(R.id.content_tip_text)?.text = contents[entryType]
        }

        //内容图片
        mView.findViewById<ImageView>(R.id.content_tip_img)?.setImageResource(contentImgs[entryType])
        //内容底部文字
        if(entryType == ENTRY_TYPE_ZHANGHAO_DONGJIE && bannedEndTime.length > 0){
            // For the ban case the footer also embeds the end time instead of the fixed array
            // text.
            mView.findViewById<TextViewApp>(R.id.content_tip_text_bot)?.text = getString(R.string.zhanghao_dongjie_title_f_str3,bannedEndTime)
        }else{
            mView.findViewById<TextViewApp>(R.id.content_tip_text_bot)?.text = contentBots[entryType]
        }

        //底部点击文字
        mView.findViewById<TextViewApp>(R.id.confirm_text)?.text = confirms[entryType]

        // INVISIBLE keeps the icon's space, so the layout does not shift between cancellable and
        // locked dialogs.
        mView.findViewById<ImageView>(R.id.close_img)?.visibility = if(isCancel)View.VISIBLE else View.INVISIBLE
        mView.findViewById<ImageView>(R.id.close_img)?.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                // Rapid repeat taps are ignored through the shared fast-click check.
                if (AppUtil.isFastClick()) {
                    return
                }

                dismiss()
            }
        })

        mView.findViewById<TextViewApp>(R.id.confirm_text)?.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                if (AppUtil.isFastClick()) {
                    return
                }

                // The listener is notified before dismissal. If no listener is set, the dialog
                // still closes.
                mOnDismissListener?.onConfirmClick()
                dismiss()
            }
        })

    }

    override fun onStart() {
        super.onStart()
        // Every sticky event on the bus is removed, not only PersonTipInfoEvent, so the info has
        // to be delivered before this point.
        EventBusUtil.removeAllSticky()

        // Measuring with 0, 0 means unspecified width and height, so the layout reports its
        // natural height. If the root is missing, 0 is passed on.
        mView?.findViewById<FrameLayout>(R.id.root_layout)?.measure(0, 0)
        // The measured height is passed with center gravity, MATCH_PARENT and the platform's
        // standard dialog animation.
        setDialogHeight(
            mView?.findViewById<FrameLayout>(R.id.root_layout)?.measuredHeight ?: 0,
            Gravity.CENTER,
            ViewGroup.LayoutParams.MATCH_PARENT,
            android.R.style.Animation_Dialog
        )
    }

    override fun onResume() {
        super.onResume()
        if (isInitRoot) {
        }
    }

    override fun onPause() {
        super.onPause()
    }


    private fun initData() {
    }


}
