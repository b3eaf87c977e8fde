/*
 * Shows a settings sheet for one guest seat in a live room and reports the host's choice back as
 * an action code. newInstance hands the seat over through a sticky bus event and passes the room,
 * user and flags in the arguments. onCreate subscribes and reads the arguments, initView fills the
 * labels from the seat, and onStart clears sticky events and sizes the dialog. Each action button
 * passes its code to mOnDismissListener and then closes the dialog.
 */
package syrator.hzy.app.zhibo

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import syrator.hzy.app.R

import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil

import kotlinx.android.synthetic.main.zhibo_fragment_dialog_jiabin_setting_info.view.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

//嘉宾设置对话框
class JiabinSettingInfoDialogFragment : BaseDialogFragment() {

    /**
     * Set only by eventInfo; stays null when newInstance got no seat, and then initView leaves the
     * labels as the layout defines them.
     */
    private var lianmaiInfo: LianmaiInfoBean? = null

    override fun getLayoutId(): Int {
        return R.layout.zhibo_fragment_dialog_jiabin_setting_info
    }

    override fun getEmptyLayout(): View {
        return mView.root_layout
    }

    private var userId = 0

    private var zhiboRoomId=""

    private var isCancel = true

    private var isFromGongge = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here, before initView reads it, so the seat that newInstance posts has arrived.
        EventBusUtil.register(this)
        val bundle = arguments
        if (bundle != null) {
            // If a key is missing, getBoolean gives false and getInt gives 0, which would override
            // the field defaults; newInstance always writes all four keys.
            isCancel = bundle.getBoolean("isCancel")
            isFromGongge = bundle.getBoolean("isFromGongge")
            userId = bundle.getInt("userId")
            zhiboRoomId = bundle!!.getString("zhiboRoomId") ?: ""
        }
    }

    class JiabinInfoEvent{
        var lianmaiInfo: LianmaiInfoBean? = null
    }

    /**
     * Being sticky, the event that newInstance posted before this fragment existed is still
     * delivered when onCreate registers.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    fun eventInfo(event : JiabinInfoEvent){
        this.lianmaiInfo = event.lianmaiInfo
    }

    /**
     * Builds the view lazily if the fragment becomes visible after its view exists but its root
     * has not been set up yet.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView()) return
        if (isUserVisible()) {
            if (!isInitRoot()) {
                initRootLayout()
                initData()
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        initData()
        return mView
    }

    override fun onStart() {
        super.onStart()
        // Clears the posted seat so it is not handed to a later dialog whose newInstance call got
        // a null seat.
        EventBusUtil.removeAllSticky()
        // A spec of 0 is UNSPECIFIED, so measuredHeight is the content's natural height; that
        // value becomes the dialog height.
        mView.root_layout.measure(0, 0)
        setDialogHeight(mView.root_layout.measuredHeight)
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) {
        }
    }

    override fun initView(mView: View) {
        if (dialog != null) dialog!!.setCanceledOnTouchOutside(isCancel)
        // Returning true consumes the back key, so back is blocked only when isCancel is false;
        // otherwise false lets back dismiss as usual.
        if (dialog != null) dialog!!.setOnKeyListener { dialogInterface, i, keyEvent ->
            //屏蔽返回按钮
            i == KeyEvent.KEYCODE_BACK && !isCancel
        }
        lianmaiInfo?.run {
            mView.name_text.setText("对 "+this.userInfo.nickname)
            // Grid callers number seats from 1, so wheatBit 0 reads "编辑1号位" from the grid and
            // "编辑0号位" otherwise.
            mView.maiwei_tip_text.setText("编辑"+(if(isFromGongge) this.onLineInfo.wheatBit+1 else this.onLineInfo.wheatBit) +"号位")
            // Status 0 offers to turn the device on; any other value offers to turn it off. The
            // camera label uses the same rule.
            mView.jingyin_text.setText(if(this.onLineInfo.mwfStatus==0) "打开麦克风" else "关闭麦克风")
            mView.shexiangtou_text.setText(if(this.onLineInfo.sxtStatus==0) "打开摄像头" else "关闭摄像头")
        }

        //资料卡
        mView.ziliaoka_text.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // A rapid repeat tap returns before notifying, so the listener is not sent the
                // same action twice.
                if (AppUtil.isFastClick()) {
                    return
                }
                // Only sends the code; the listener decides what the action does. Then the dialog
                // closes.
                mOnDismissListener?.onConfirmClick(ACTION_TYPE_USER_INFO)
                dismiss()
            }
        })
        //禁音
        mView.jingyin_text.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (AppUtil.isFastClick()) {
                    return
                }
                mOnDismissListener?.onConfirmClick(ACTION_TYPE_JINGYIN)
                dismiss()
            }
        })
        //设备状态
        mView.shexiangtou_text.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (AppUtil.isFastClick()) {
                    return
                }
                mOnDismissListener?.onConfirmClick(ACTION_TYPE_CAMERA)
                dismiss()
            }
        })

        //断开连接
        mView.duankailianxian_text.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (AppUtil.isFastClick()) {
                    return
                }
                mOnDismissListener?.onConfirmClick(ACTION_TYPE_DUANKAILIANXIAN)
                dismiss()
            }
        })

        //返回按钮
        mView.back_img.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (AppUtil.isFastClick()) {
                    return
                }
                // The back image only closes the dialog and sends no action code.
                dismiss()
            }
        })
    }


    private fun initData() {
    }

    companion object {
        /**
         * Codes 1 to 4 are what onConfirmClick receives, one for each action button.
         */
        const val ACTION_TYPE_USER_INFO = 1
        const val ACTION_TYPE_JINGYIN = 2
        const val ACTION_TYPE_CAMERA = 3
        const val ACTION_TYPE_DUANKAILIANXIAN = 4


        //嘉宾信息设置
        fun newInstance(zhiboRoomId: String,userId: Int, lianmaiInfo: LianmaiInfoBean?, isFromGongge: Boolean, isCancel: Boolean = true): JiabinSettingInfoDialogFragment {

            // Posted before the fragment is created; the sticky event waits on the bus until
            // onCreate registers.
            lianmaiInfo?.run {
                var event = JiabinInfoEvent()
                event.lianmaiInfo = this
                EventBusUtil.postSticky(event)
            }

            val fragment = JiabinSettingInfoDialogFragment()
            val bundle = Bundle()
            bundle.putInt("userId", userId)
            bundle.putString("zhiboRoomId",zhiboRoomId)
            bundle.putBoolean("isFromGongge", isFromGongge)
            bundle.putBoolean("isCancel", isCancel)
            fragment.arguments = bundle
            return fragment
        }
    }
}
