/*
 * Hosts a one-to-one voice or video call screen. The companion newInstance asks for call
 * permissions, optionally posts the peer's profile as a sticky EventBus event, and starts the
 * activity with four int extras. onCreate copies those extras into fields. initView then
 * initialises TRTC for the call type and places a single ChatCallInfoFragment in a non-swiping
 * ViewPager; that fragment does the call work. Back presses go to the fragment first, and every
 * finish stops audio playback.
 */
package syrator.hzy.app.chatcall

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.fragment.app.FragmentActivity

import syrator.hzy.app.R
import syrator.hzy.app.base.AppBaseActivity
import syrator.hzy.app.util.ModuleUtil

import hzy.app.networklibrary.adapter.FragmentAdapter
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BasePermission
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.AudioVibratorUtils
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.PermissionUtil
import hzy.app.networklibrary.view.NoSlideViewPager

class ChatCallInfoActivity : AppBaseActivity() {

    /**
     * Fragments handed to FragmentAdapter; initViewpager clears it and adds exactly one fragment.
     */
    private val mList: ArrayList<BaseFragment> = ArrayList()
    private lateinit var mAdapter: FragmentAdapter
    /**
     * Assigned only in initViewpager, so onBackPressed relies on initView having run first.
     */
    private lateinit var mFragment: ChatCallInfoFragment
    /**
     * These four fields default to 0 and are overwritten from the intent extras in onCreate.
     */
    private var communicateTelephoneId: Int = 0
    private var isFromFloat: Int = 0
    private var objectId: Int = 0
    private var entryType: Int = 0

    companion object {

        /**
         * @param objectId 对方id
         * @param info     不为空时通过粘性事件发送用户信息
         * @param entryType     进入类型 0-3 语音通话拨号 语音通话接听 视频通话拨号 视频通话接听
         *               与isFromShipinTonghua方法保持一致
         * @param communicateTelephoneId 电话id
         * @param isFromFloat 是否来自悬浮窗
         */
        fun newInstance(
            mContext: BaseActivity,
            objectId: Int,
            info: PersonInfoBean? = null,
            entryType: Int,
            communicateTelephoneId: Int = 0,
            isFromFloat: Int = 0
        ) {
            // 是否语音通话
            val isYuyitonghua = (entryType == 0 || entryType == 1)
            // 请求权限
            ModuleUtil.requestPermissions(
                mContext as FragmentActivity, object : BasePermission() {
                    // The sticky event is posted before the activity starts, so a subscriber that
                    // registers later in the fragment still receives the profile.
                    override fun grantPermission(name: String) {
                        // With a null info nothing is posted, and the screen only has objectId to
                        // go on.
                        if (info != null) {
                            val event = ChatCallInfoFragment.ChatCallUserInfoEvent()
                            event.userInfo = info
                            EventBusUtil.postSticky(event)
                        }
                        // The extra keys here must match the getIntExtra keys read in onCreate.
                        mContext.startActivity(
                            Intent(mContext, ChatCallInfoActivity::class.java)
                                .putExtra("entryType", entryType)
                                .putExtra("objectId", objectId)
                                .putExtra("isFromFloat", isFromFloat)
                                .putExtra("communicateTelephoneId", communicateTelephoneId)
                        )
                    }

                    // Both denial callbacks show the same dialog: the recording tip for voice
                    // calls (entryType 0 or 1), and the camera-and-microphone tip for video calls
                    // (2 or 3).
                    override fun deniedAskPermission(name: String) {

                        if (isYuyitonghua){
                            PermissionUtil.showPermissionDialog(mContext as Activity,mContext.getString(R.string.luyin_quanxian_tip))
                        }else{
                            PermissionUtil.showPermissionDialog(mContext as Activity,mContext.getString(R.string.sxt_mkf_quanxian_tip_str))
                        }
                    }

                    override fun deniedNoAskPermission(name: String) {
                        if (isYuyitonghua){
                            PermissionUtil.showPermissionDialog(mContext as Activity,mContext.getString(R.string.luyin_quanxian_tip))
                        }else{
                            PermissionUtil.showPermissionDialog(mContext as Activity,mContext.getString(R.string.sxt_mkf_quanxian_tip_str))
                        }
                    }
                }, mContext.getString(if (isYuyitonghua) R.string.yuyintonghua_mkf_quanxian_str else R.string.shipintonghua_sxt_mkf_qx_str),
                android.Manifest.permission.RECORD_AUDIO,
                if (isYuyitonghua) android.Manifest.permission.RECORD_AUDIO else android.Manifest.permission.CAMERA
            )
        }
    }

    override fun getLayoutId(): Int = R.layout.chatcall_activity_chatcall_info


    /**
     * Runs on every finish path, including the floating-window switch, so the sound started for
     * the call is always stopped with the application context.
     */
    override fun finish() {
        super.finish()
        AudioVibratorUtils.stopVoice(mContext.applicationContext)
    }

    /**
     * When finishRoom returns true the fragment has taken over, and the default back handling is
     * skipped.
     */
    override fun onBackPressed() {
        if (!mFragment.finishRoom()) {
            super.onBackPressed()
        }
    }


    override fun getEmptyLayout(): View {
        return findViewById<LinearLayout>(R.id.root_layout)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // A missing extra falls back to the field's current value, which is 0.
        communicateTelephoneId = intent.getIntExtra("communicateTelephoneId", communicateTelephoneId)
        isFromFloat = intent.getIntExtra("isFromFloat", isFromFloat)
        objectId = intent.getIntExtra("objectId", objectId)
        entryType = intent.getIntExtra("entryType", entryType)
        // The fields are set before super.onCreate, so any setup the base class starts from there
        // already sees the intent values.
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
    }


    // 是否来自视频通话 拨号或者接听
    private fun isFromShipinTonghua(): Boolean {
        // For example, entryType 3 (video answer) gives true, and entryType 1 (voice answer) gives
        // false.
        return entryType == 2 || entryType == 3
    }

    /**
     * TRTC is initialised before the fragment is created, with the video flag taken from
     * entryType.
     */
    override fun initView() {
        // 初始化TRTC SDK
        ChatCallInstance.initTRTCCloud(isFromShipinTonghua())

        AppUtil.setFullScreenImmersion(
            immersionBar(), mContext, true,
            isBlackFont()
        )
        initData()
        initViewpager()
    }

    private fun initViewpager() {
        //宿主界面
        mList.clear()
        mFragment = ChatCallInfoFragment.newInstance(
            objectId,
            entryType,
            communicateTelephoneId,
            isFromFloat
        )
        mList.add(mFragment)
        // The page limit equals the list size (1), so the only page is kept alive.
        findViewById<NoSlideViewPager>(R.id.viewpager).setOffscreenPageLimit(
            mList.size
        )
        mAdapter = FragmentAdapter(supportFragmentManager, mList)
        findViewById<NoSlideViewPager>(R.id.viewpager).setAdapter(mAdapter)
    }


    private fun initData() {

    }


    /**
     * A constant false, so the immersion bar is set up without black status-bar text.
     */
    private fun isBlackFont(): Boolean {
        return false
    }


}
