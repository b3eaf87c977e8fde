package syrator.hzy.app.zhibo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout

import syrator.hzy.app.R
import syrator.hzy.app.base.AppBaseActivity
import syrator.hzy.app.main.ZhiboTabFragment
import syrator.hzy.app.util.requestIsNeedPassword

import hzy.app.networklibrary.basbean.BasePageInfoBean
import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.EventBusUtil

/**
 * The live room a viewer is in, as one page of a vertical pager of rooms: the room
 * (ZhiboRoomListFragmentCustom) fills the screen, a vertical swipe moves to the next or previous room
 * of the live list, and the "more live" drawer (openDraw) lists the rooms to pick from.
 *
 * One room plays at a time: moving to another room opens it and finishes this page, so the room left
 * behind goes through its own teardown (leaves the room, closes its socket, releases its players).
 */
class ZhiboRoomListActivity : AppBaseActivity() {

    /** Sticky event with the room list the pager moves through; the room fragment keeps it. */
    class ZhiboListEvent(val zhiboRoomIds: List<String>, val position: Int)

    private var zhiboRoomId = ""
    private val mListRoomId = ArrayList<String>()
    private var gestureDetector: GestureDetector? = null

    override fun getLayoutId(): Int {
        return R.layout.zhibo_activity_zhibo_room_list
    }

    override fun getEmptyLayout(): View? {
        return null
    }

    override fun initView() {
        zhiboRoomId = intent.getStringExtra("zhiboRoomId") ?: ""
        intent.getStringArrayListExtra("zhiboRoomIds")?.let { mListRoomId.addAll(it) }
        if (!mListRoomId.contains(zhiboRoomId)) {
            mListRoomId.add(0, zhiboRoomId)
        }
        EventBusUtil.postSticky(ZhiboListEvent(ArrayList(mListRoomId), mListRoomId.indexOf(zhiboRoomId)))

        val drawerLayout = findViewById<DrawerLayout>(R.id.drawer_layout_zhibo_room)
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        drawerLayout.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerClosed(drawerView: View) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            }
        })

        if (supportFragmentManager.findFragmentById(R.id.zhibo_room_container) == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.zhibo_room_container, ZhiboRoomListFragmentCustom.newInstance(
                    ZhiboRoomListFragmentCustom.ENTRY_TYPE_ZHIBO_ROOM_LIST, zhiboRoomId))
                .add(R.id.zhibo_more_list_container, ZhiboTabFragment.newInstance(
                    ZhiboTabFragment.ENTRY_TYPE_MORE_LIST, zhiboRoomId = zhiboRoomId))
                .commitNow()
        }

        gestureDetector = GestureDetector(this, object : GestureDetector.SimpleOnGestureListener() {
            override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
                if (e1 == null || e2 == null || isDrawOpen()) {
                    return false
                }
                val dy = e2.rawY - e1.rawY
                val dx = e2.rawX - e1.rawX
                // Only a clearly vertical swipe changes the room; sideways swipes belong to the room
                // (clear screen, drawer).
                if (Math.abs(dy) < resources.displayMetrics.density * 80 || Math.abs(dy) < Math.abs(dx) * 2) {
                    return false
                }
                switchRoom(if (dy < 0) 1 else -1)
                return true
            }
        })

        // Rooms after the first one come from the live list; a room entered from elsewhere pages
        // through the hot rooms.
        if (mListRoomId.size <= 1) {
            requestRoomList()
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The pager only watches the swipe; the room still gets every touch.
        gestureDetector?.onTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    private fun requestRoomList() {
        BaseRequestUtil.requestApiPageList(
            BaseRequestUtil.getHttpApi().zhiboList(1, null, null, 1, 20, 10, null, null, null),
            mContext, this,
            object : HttpObserver<BasePageInfoBean<ZhiboRoomInfo>>(mContext) {
                override fun next(t: BaseResponse<BasePageInfoBean<ZhiboRoomInfo>>) {
                    t.data?.list?.forEach {
                        val id = it.id
                        if (!id.isNullOrEmpty() && !mListRoomId.contains(id)) {
                            mListRoomId.add(id)
                        }
                    }
                }

                override fun error(errorInfo: String?) {
                }
            })
    }

    /** The step of the swipe that is entering the next room (0: none), for its slide. */
    private var switchStep = 0

    /**
     * Moves by step (1 next, -1 previous) through the room list; nothing happens at either end. The
     * room is entered as one tapped in the list is: a password room asks for its password first.
     */
    fun switchRoom(step: Int) {
        val position = mListRoomId.indexOf(zhiboRoomId) + step
        if (position < 0 || position >= mListRoomId.size) {
            return
        }
        switchStep = step
        requestIsNeedPassword(mListRoomId[position])
    }

    fun isDrawOpen(): Boolean {
        return findViewById<DrawerLayout>(R.id.drawer_layout_zhibo_room).isDrawerOpen(Gravity.END)
    }

    /** Opens the "more live" drawer beside the room. */
    fun openDraw() {
        val drawerLayout = findViewById<DrawerLayout>(R.id.drawer_layout_zhibo_room)
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        drawerLayout.openDrawer(Gravity.END)
    }

    override fun onBackPressed() {
        if (isDrawOpen()) {
            findViewById<DrawerLayout>(R.id.drawer_layout_zhibo_room).closeDrawer(Gravity.END)
            return
        }
        super.onBackPressed()
    }

    companion object {
        /**
         * Enters the live room zhiboRoomId (password and ending are checked by the caller and the room
         * itself). Called from inside a room, the room left behind is finished and its room list goes on.
         */
        fun newInstance(mContext: Context, zhiboRoomId: String?) {
            open(mContext, zhiboRoomId ?: "", (mContext as? ZhiboRoomListActivity)?.mListRoomId)
        }

        private fun open(mContext: Context, zhiboRoomId: String, roomIds: ArrayList<String>?) {
            val intent = Intent(mContext, ZhiboRoomListActivity::class.java)
            intent.putExtra("zhiboRoomId", zhiboRoomId)
            if (roomIds != null) {
                intent.putStringArrayListExtra("zhiboRoomIds", ArrayList(roomIds))
            }
            if (mContext !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            mContext.startActivity(intent)
            if (mContext is ZhiboRoomListActivity) {
                mContext.finish()
                val step = mContext.switchStep
                if (step != 0) {
                    mContext.overridePendingTransition(
                        if (step > 0) R.anim.viewer_room_in_bottom else R.anim.viewer_room_in_top,
                        if (step > 0) R.anim.viewer_room_out_top else R.anim.viewer_room_out_bottom
                    )
                }
            }
        }
    }
}
