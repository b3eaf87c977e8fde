package syrator.hzy.app.zhibo

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.florent37.viewanimator.AnimationListener
import com.github.florent37.viewanimator.ViewAnimator
import syrator.hzy.app.R
import syrator.hzy.app.util.ModuleUtil
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.getZhiboLiwuTexiao
import kotlinx.android.synthetic.main.custom_main_fragment_zhibo_room_list.view.*
import java.lang.ref.WeakReference
import java.util.ArrayList
import kotlin.math.max

class ZhiboRoomListFragmentCustom : BaseFragment() {

    private var entryType = 0

    /** 直播间ID  */
    private var zhiboRoomId: String = ""

    private var zhiboInfo: ZhiboRoomInfo? = null

    private var mLoadQingpingAnim:ViewAnimator? = null
    private var mTuichuQingpingAnim:ViewAnimator? = null

    /**
     * 礼物动画控制
     */
    private fun loadGiftAnimation(info: GiftListInfoBean.GiftListBean){
        // Gift effects play only when this setting is on. The MP4 source is preferred, and the GIF
        // is used when mp4Url is null or empty.
        val b = getZhiboLiwuTexiao(mContext as Context)
        if (b){
            if (info.mp4Url.isNullOrEmpty()) {
                ModuleUtil.loadGiftAnimation(
                        mContext as Activity,
                        info.gifUrl, "",
                        null,mView.findViewById(R.id.root_layout_parent))
            }else{
                ModuleUtil.loadGiftAnimationMp4(mContext as Activity,info.mp4Url,"",null,mView.findViewById(R.id.root_layout_parent))
            }
        }
    }

    var lastClickTime = 0L
    private var isQingpingAniming = false
    private var isScrollQingping = false
    /**
     * 手势滑动监听类
     */
    private class GestureListener(rootView: FrameLayout?,fragment: ZhiboRoomListFragmentCustom, info: ZhiboRoomInfo?) :
        GestureDetector.SimpleOnGestureListener() {

        /**
         * Weak references keep the detector from holding the fragment and its layout alive after
         * they are gone. Every callback must tolerate either being null.
         */
        val weakReference:WeakReference<ZhiboRoomListFragmentCustom>
        val weakReferenceLayout:WeakReference<FrameLayout>
        val info: ZhiboRoomInfo?
        init {
            this.info = info
            weakReference = WeakReference(fragment)
            weakReferenceLayout = WeakReference(rootView)
        }

        override fun onDown(event: MotionEvent?): Boolean {
            val layout = weakReferenceLayout.get()
            val fragmentTemp = weakReference.get()
            if (fragmentTemp != null) {
                if (layout != null) {
                    fragmentTemp.continuousClick(event,layout,info)
                }
                // Reset on each new touch, so the flag describes only the current gesture.
                fragmentTemp.isScrollQingping = false
            }
            LogUtil.show("===onDown=====","GestureDetector")
            return super.onDown(event)
        }


        override fun onScroll(
            downEvent: MotionEvent?,
            moveEvent: MotionEvent?,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            val fragment = weakReference.get()
            if (fragment != null) {
                // Any scroll clears lastClickTime.
                fragment.lastClickTime = 0L
                // While a clear-screen animation runs, drags are ignored so they cannot fight the
                // animator over translationX. Returning true still consumes the event.
                if (fragment.isQingpingAniming || downEvent == null || moveEvent ==null){
                    // 清屏动画中或事件为null时不处理滑动
                    return true
                }
                LogUtil.show("onScroll  distanceX:${distanceX}   moveEvent.x ：${moveEvent.rawX}" +
                        "   downEvent.x ：${downEvent.rawX}" +
                        "  (moveEvent.rawX - downEvent.rawX):${moveEvent.rawX - downEvent.rawX} " +
                        "","GestureDetector")

                if (fragment.mView.tuichu_qingping_text.visibility == View.VISIBLE){
                    // A leftward drag hides the exit text at once instead of leaving it over the
                    // returning panel.
                    if ((moveEvent.rawX - downEvent.rawX)<0){
                        fragment.mView.tuichu_qingping_text.alpha = 0f
                    }
                    fragment.mView.content_info_layout_screen.visibility = View.VISIBLE
                    // In the cleared state the content panel rests off-screen at the display
                    // width, so a leftward drag pulls it back in. On a 1080 px display, a finger
                    // 300 px left of its down point gives translationX 780. The result is clamped
                    // at 0 so the panel never passes the left edge, and a rightward drag only
                    // pushes it further out.
                    val pos = max(AppUtil.getDisplayW() - (downEvent.rawX - moveEvent.rawX),0f)
                    fragment.mView.content_info_layout_screen.translationX = pos
                }else{
                    // In the normal state a rightward drag slides the panel out with the finger:
                    // 200 px right gives translationX 200. Leftward drags are clamped to 0 so the
                    // panel stays in place.
                    val pos = max(moveEvent.rawX - downEvent.rawX,0f)
                    fragment.mView.content_info_layout_screen.translationX = pos
                }
            }
            return true
        }
    }

    internal fun loadQingping(){
        mView.tuichu_qingping_text.visibility = View.GONE
        mView.tuichu_qingping_text.alpha = 1f
        // Gift animations are attached to root_layout_parent, so hiding it also hides running gift
        // effects while the screen is cleared.
        mView.root_layout_parent.visibility = View.INVISIBLE
        mView.content_info_layout_screen.visibility = View.VISIBLE
        isQingpingAniming = true
        // Cancelling first stops two animators from driving the same view at once.
        mLoadQingpingAnim?.cancel()
        // The animation starts from the current translationX, so it continues from wherever a drag
        // left the panel. Its end sets the cleared state: exit text shown and panel hidden at the
        // display width.
        mLoadQingpingAnim = ViewAnimator
            .animate(mView.content_info_layout_screen)
            .translationX(mView.content_info_layout_screen.translationX,AppUtil.getDisplayW().toFloat())
            .onStop(object : AnimationListener.Stop {
                override fun onStop() {
                    isQingpingAniming = false
                    mView.tuichu_qingping_text.visibility = View.VISIBLE
                    mView.content_info_layout_screen.visibility = View.INVISIBLE
                }
            })
            .interpolator(LinearInterpolator())
            .duration(200)
            .start()
    }
    internal fun tuichuQingping(){
        mView.tuichu_qingping_text.visibility = View.GONE
        mView.tuichu_qingping_text.alpha = 1f
        mView.root_layout_parent.visibility = View.VISIBLE
        mView.content_info_layout_screen.visibility = View.VISIBLE
        isQingpingAniming = true
        mTuichuQingpingAnim?.cancel()
        // This slides the panel from its current offset back to 0. The listener only clears the
        // flag because the panel stays visible.
        mTuichuQingpingAnim = ViewAnimator
            .animate(mView.content_info_layout_screen)
            .translationX(mView.content_info_layout_screen.translationX,0f)
            .interpolator(LinearInterpolator())
            .onStop(object : AnimationListener.Stop {
                override fun onStop() {
                    isQingpingAniming = false
                }
            })
            .duration(200)
            .start()
    }


    class RefreshDataEvent


    class RefreshVipConfigEvent

    private fun initMainLianmaiGgRecyclerAdapter(
            recyclerView: RecyclerView,
            lianmaiInfoBeans: ArrayList<LianmaiInfoBean>
    ): BaseRecyclerAdapter<LianmaiInfoBean> {
        val adapter = object : BaseRecyclerAdapter<LianmaiInfoBean>(
                R.layout.zhibo_item_lianmai_maiwei_list_zhubo_gongge, lianmaiInfoBeans) {
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
            }
        }

        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener{
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()){
                    return
                }
                // The first cell of the grid never reacts to clicks.
                if (position == 0){
                    return
                }
                val info = lianmaiInfoBeans[position]
                // A userId of 0 marks an empty seat. Clicking it requests to join instead of
                // opening a profile.
                if (info.userInfo.userId != 0){
                    openPersonInfoDialog(info.userInfo)
                }else{
                    requestLianmaiShenqing()
                }
            }

            override fun onItemLongClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                super.onItemLongClickListener(position, holder)
            }

        })
        // The seats are laid out in three columns.
        val gridLayoutManager = GridLayoutManager(mContext as Context, 3)
        gridLayoutManager.orientation = LinearLayoutManager.VERTICAL
        // A zero change duration drops the cross-fade, so seat updates do not flicker.
        recyclerView.itemAnimator?.changeDuration = 0L
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.adapter = adapter
        return adapter
    }

    private fun initMainLianmaiFloatRecyclerAdapter(
            recyclerViewFloat: RecyclerView,
            lianmaiInfoBeans: ArrayList<LianmaiInfoBean>
    ): BaseRecyclerAdapter<LianmaiInfoBean> {
        val width = AppUtil.dp2px(2f)
        val height = AppUtil.dp2px(80f)
        val baseHeight = AppUtil.dp2px(84f)
        val adapter = object : BaseRecyclerAdapter<LianmaiInfoBean>(
                R.layout.zhibo_item_lianmai_maiwei_list_zhubo_float, lianmaiInfoBeans) {
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                // 浮窗麦位尺寸
                val params = holder.itemView.layoutParams
                // Each floating seat is 80 dp wide and 84 dp tall, with 2 dp padding on every
                // side.
                params.width = height
                params.height = baseHeight
                holder.itemView.layoutParams = params
                holder.itemView.setPadding(width, width, width, width)
            }
        }

        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener{
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()){
                    return
                }
                val info = lianmaiInfoBeans[position]
                if (info.userInfo.userId != 0){
                    openPersonInfoDialog(info.userInfo)
                }else{
                    // The floating list requests a seat only when the room allows empty seats. If
                    // zhiboInfo is null, nothing happens.
                    if (zhiboInfo?.isShowEmptyWheatbit == 1) {
                        requestLianmaiShenqing()
                    }
                }
            }

        })
        val gridLayoutManager = LinearLayoutManager(mContext as Context)
        gridLayoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerViewFloat.itemAnimator?.changeDuration = 0L
        recyclerViewFloat.layoutManager = gridLayoutManager
        recyclerViewFloat.adapter = adapter
        return adapter
    }



    override fun onDestroy() {
        super.onDestroy()
        cancelTimeUtilDianzanRedu()
        AppUtil.setLastActNull()
    }

    /**
     * isAllowSendMessage 当前用户是否允许发送消息
     */
    private fun isAllowSendMessage():Boolean{
        return true
    }

    private fun requestGetMangheByVod(zhiboRoomId: String?) {
    }

    override fun getLayoutId(): Int {
        return R.layout.custom_main_fragment_zhibo_room_list
    }

    companion object {
        fun newInstance(entryType: Int, zhiboRoomId: String): ZhiboRoomListFragmentCustom {
            val fragment = ZhiboRoomListFragmentCustom()
            val bundle = Bundle()
            // Whatever reads these arguments back must use the same key strings.
            bundle.putInt("entryType", entryType)
            bundle.putString("zhiboRoomId", zhiboRoomId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
