/*
 * Hosts a voice chat room as an activity holding a single ChatRoomFragment inside a view pager,
 * and restarts the WebSocket service on every resume. The launch extras objectId, entryType,
 * chatRoomType and isSkipAct are read in onCreate before super.onCreate runs. initView builds the
 * pager and sets mFragment, which the back handler, onNewIntent and selectMusic all call into.
 * When the activity is reached again through onNewIntent, it either shows a toast for the same
 * room or tears down the fragment, finishes and relaunches. Launching always goes through
 * newInstance, which starts the activity only after RECORD_AUDIO is granted.
 */
package syrator.hzy.app.chatroom

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import syrator.hzy.app.R
import syrator.hzy.app.base.App
import syrator.hzy.app.base.AppBaseActivity
import syrator.hzy.app.util.ModuleUtil
import hzy.app.networklibrary.adapter.FragmentAdapter
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BasePermission
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.PermissionUtil
import hzy.app.networklibrary.util.setCloseWebSocketFromMainAct
import hzy.app.networklibrary.util.showToastCenterText
import kotlinx.android.synthetic.main.chatroom_activity_chatroom_info.*

/**
 *语音房间
 */
class ChatRoomActivity : AppBaseActivity() {
    // Room id from the "objectId" extra; onNewIntent compares the incoming id against it to choose
    // between staying, reconnecting and switching rooms.
    private var objectId: Int = 0
    private var entryType: Int = 0
    private var chatRoomType: Int = 0
    // A nonzero value in a later intent forces a rebuild even when the room id is unchanged.
    private var isSkipAct: Int = 0
    // The only page in the pager, assigned in initViewpager; any call before initView runs would
    // throw because it is lateinit.
    private lateinit var mFragment: ChatRoomBaseFragment

    private val mList = ArrayList<ChatRoomBaseFragment>()

    private lateinit var mAdapter: FragmentAdapter


    // Back press is offered to the fragment in order: first close the more-info layout, then let
    // the fragment consume it, and only then fall through to the default finish.
    override fun onBackPressed() {
        if (mFragment.isShowMoreInfoLayout()){
            mFragment.hideOrShowMoreInfoLayout(View.INVISIBLE)
            return
        }
        if (mFragment.isBackPressShouqi()){
            return
        }

        super.onBackPressed()
    }
    override fun getEmptyLayout(): View? {
        return root_layout
    }

    override fun getLayoutId(): Int {
        return R.layout.chatroom_activity_chatroom_info
    }

    override fun initView() {
        AppUtil.setFullScreenImmersion(immersionBar(),mContext,true,isBlackFont(), R.color.white, false)
        // Stops the soft keyboard from resizing or panning this window.
        mContext.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        initData()
        initViewpager()
    }

    /**
     * 初始化viewpager
     */
    private fun initViewpager() {
        // Cleared first so that building the pager again does not stack a second fragment.
        mList.clear()
        mList.add(ChatRoomFragment.newInstance(objectId,entryType).apply {
            mFragment=this
        })
        // The limit equals the list size, so every page, here just one, stays alive instead of
        // being destroyed offscreen.
        viewpager?.offscreenPageLimit = mList.size
        mAdapter = FragmentAdapter(supportFragmentManager,mList)
        viewpager?.adapter = mAdapter

    }


    private fun initData() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Each default is the field's current value, which is 0 on first creation.
        objectId = intent.getIntExtra("objectId",objectId)
        entryType = intent.getIntExtra("entryType",entryType)
        chatRoomType = intent.getIntExtra("chatRoomType",chatRoomType)
        isSkipAct = intent.getIntExtra("isSkipAct",0)

        super.onCreate(savedInstanceState)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // Example: current room 12, new intent with room 12 and isSkipAct 0 shows the toast; room
        // 12 with isSkipAct 1 calls recreateCurrent; room 15 calls finishCurrentToNext; both of
        // the last two then finish and relaunch.
        intent?.run {
            val mTempObjectId:Int = this.getIntExtra("objectId",0)
            val mTempEntryType:Int = this.getIntExtra("entryType",0)
            val mTempChatRoomType:Int = this.getIntExtra("chatRoomType",0)
            val mTempIsSkipAct:Int = this.getIntExtra("isSkipAct",0)

            val curObjectId = mTempObjectId!=objectId
            LogUtil.show("${"生命周期--onNewIntent"} objectId："+mTempObjectId+"  this@ChatRoomActivity.objectId:"+objectId+" objectId != this@ChatRoomActivity.objectId:"+curObjectId,"onNewIntent")


            if (!curObjectId && mTempIsSkipAct==0){
                //是当前房间 提示已在房间
                showToastCenterText(mContext as Activity,"已经在房间了")
            }else{
                //切换到 新房间
                if (curObjectId){
                    //房间号不同  关闭当前 进入新房间
                    mFragment.finishCurrentToNext()
                }else{
                    //同一个房间  重连当前 房间
                    mFragment.recreateCurrent()
                }

                destroyActOnPause(true)
                // Finishes this instance and starts a fresh one with the new intent's values,
                // going through the permission request again.
                finish()
              ChatRoomActivity.newInstance(mContext,mTempObjectId,mTempEntryType,mTempChatRoomType)
            }


        }


    }

    private fun isBlackFont(): Boolean {
        return false
    }

    override fun startFloatView(): Boolean {
        return false
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first.
        startWebSocketService()
    }

    private fun startWebSocketService() {
        // The service is started only when the application object is an App.
        setCloseWebSocketFromMainAct(this, false)
        //将webscoket 启动
        if (this.application is App) {
            (this.application as App).startWebSocketService()

        }
    }

    companion object {


        /**
         * Starts nothing directly; the activity is launched only inside grantPermission, and the
         * extra keys must match those read in onCreate and onNewIntent.
         */
        fun newInstance(mContext: BaseActivity, objectId: Int, entryType: Int = 0, chatRoomType:Int=0, isSkipAct: Int = 0) {
            //申请 录音权限
            ModuleUtil.requestPermissions(mContext as FragmentActivity, object : BasePermission() {
                override fun grantPermission(name: String) {
                    mContext.startActivity(Intent(mContext, ChatRoomActivity::class.java).putExtra("entryType",entryType).putExtra("objectId",objectId).putExtra("chatRoomType",chatRoomType).putExtra("isSkipAct",isSkipAct))
                }

                // Both denial paths show the same permission dialog, and neither launches the
                // activity.
                override fun deniedAskPermission(name: String) {
                    PermissionUtil.showPermissionDialog(mContext as Activity, mContext.getString(R.string.luyin_quanxian_tip))
                }

                override fun deniedNoAskPermission(name: String) {
                    PermissionUtil.showPermissionDialog(mContext as Activity, mContext.getString(R.string.luyin_quanxian_tip))
                }

            }, mContext.getString(R.string.jinru_yuyinfang_mkf_quanxian_str), Manifest.permission.RECORD_AUDIO)

        }
    }

    /**
     * 选择音乐
     */
    fun selectMusic() {
        // Does nothing unless the hosted fragment is a ChatRoomFragment.
        if (mFragment is ChatRoomFragment){
            (mFragment as ChatRoomFragment).selectMusic()
        }
    }
}
