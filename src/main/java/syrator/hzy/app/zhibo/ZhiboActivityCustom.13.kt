package syrator.hzy.app.zhibo

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ViewSwitcher
import androidx.recyclerview.widget.RecyclerView
import syrator.hzy.app.R
import syrator.hzy.app.base.AppBaseActivity
import syrator.hzy.app.common.view.LayoutSwitchChild
import syrator.hzy.app.common.view.LayoutSwitchParent
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.base.BaseRequestUtil.errorInfoCommon
import hzy.app.networklibrary.base.BaseRequestUtil.httpApi
import hzy.app.networklibrary.base.BaseRequestUtil.nextInfoCommon
import hzy.app.networklibrary.base.BaseRequestUtil.requestApiAny
import hzy.app.networklibrary.base.BaseRequestUtil.requestApiEntity
import hzy.app.networklibrary.base.BaseRequestUtil.requestApiString
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.bean.XinyuandanInfo
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.TimerUtil
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.view.TextViewApp
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ZhiboActivityCustom : AppBaseActivity(){

    //pk信息
    internal var pkInfo:ZhiboRoomInfo? = null

    //按PK id查询到的PK信息
    internal var zhiboPkInfoByPkId:ZhiboRoomInfo? = null

    //房间信息
    internal var zhiboInfo:ZhiboRoomInfo? = null

    ///////////////////////////////////////////////////////同意PK和退出PK
    //退出PK倒计时
    internal fun requesTuichuZhiboPkDaojishi(){
        if(zhiboPkInfoByPkId == null)
            return

        // The PK id is held as a string here and is parsed before use; a value of zero or below
        // skips the exit request.
        val pkId = Integer.parseInt(zhiboPkInfoByPkId!!.id)
        if(pkId <= 0)
            return

        mContext.showDialogLoading(true)
        val observable = httpApi.tuichuZhiboPK(pkId,0)
        requestApiEntity(observable,mContext,this,object : HttpObserver<ZhiboRoomInfo>(mContext){
            override fun next(t: BaseResponse<ZhiboRoomInfo>) {
                nextInfoCommon(mContext, this@ZhiboActivityCustom, null, 1)
                // The end-of-countdown notice goes to the PK chat room only after the server
                // accepts the exit.
                joinPkChatRoom(zhiboInfo,pkInfo,getString(R.string.jieshu_pk_daojishi_str),-17,getString(R.string.yijieshu_pk_daojishi_str))
            }

            override fun error(errorInfo: String) {
                errorInfoCommon(mContext,this@ZhiboActivityCustom,errorInfo,null,1)
            }
        })
    }

    //PK倒计时后正式开始
    private fun requesTongyiZhiboPkDaojishi(){
        // A local copy lets the null check smart-cast the mutable property.
        val info = pkInfo
        if(info == null)
            return

        if(info.pkId <= 0)
            return

        mContext.showDialogLoading(true)
        val observable = httpApi.startZhiboPK(info.pkId)
        requestApiEntity(observable,mContext,this,object : HttpObserver<ZhiboRoomInfo>(mContext){
            override fun next(t: BaseResponse<ZhiboRoomInfo>) {

            }

            override fun error(errorInfo: String) {
            }
        })
    }


    //缓存评论消息适配器
    private var mAdapterComment:BaseRecyclerAdapter<JPushBean>? = null

    //刷新评论消息列表
    private fun notifyCommentData(){
        mAdapterComment?.notifyDataSetChanged()

        // Posting defers the timer restart to a later turn of the main thread, after the adapter
        // change above has been dispatched. The timer is cancelled before it is started so only
        // one timer runs.
        findViewById<RecyclerView>(R.id.recycler_view_comment).post(object :Runnable{
            override fun run() {
                cancelTimer()
                startTimer()
            }
        })
    }


    //////////////////////////////////////////////////////////赠送心愿单
    //心愿单信息
    internal var xinyuandanInfo:DataInfoBean? = null
    /**
     * Runs on the main thread because it changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun  eventInfo(event: XinyuandanListDialogFragment.SelectXinyuandanListEvent){
        val list = event.list
        if(list.isEmpty())
            return

        // Only the first selected gift is displayed, but the whole list is sent to the server
        // below.
        val bean = list[0]

        val layout = findViewById<LinearLayout>(R.id.zhibo_xinyuandan_layout)
        layout.visibility = View.VISIBLE

        val textTianjia = findViewById<TextViewApp>(R.id.tianjia_xinyuan_text)
        textTianjia.visibility = View.GONE

        val iv = findViewById<ImageView>(R.id.xinyuandan_image)
        iv.visibility = View.VISIBLE

        val textLayout = findViewById<LinearLayout>(R.id.xinyuan_info_layout)
        textLayout.visibility = View.VISIBLE

        val ivImage = findViewById<ImageView>(R.id.xinyuandan_image)
        ivImage.setImageURL(bean.url)

        val name = findViewById<TextViewApp>(R.id.xinyuandan_name)
        name.setText(bean.name)

        val current = findViewById<TextViewApp>(R.id.xinyuandan_num_current)
        // A newly created wish entry shows nothing received yet. With giftNum 5 the two fields
        // read "0" and "/5".
        current.setText(String.format("0"))

        val total = findViewById<TextViewApp>(R.id.xinyuandan_num_total)
        total.setText(String.format("/"+bean.giftNum))

        requestCreateXinyuandan(list)
    }

    /**
     * Each selected gift becomes one entry of gift id and count, and the entries are posted as a
     * JSON array. The caller has already returned on an empty list.
     */
    private fun requestCreateXinyuandan(list: java.util.ArrayList<GiftListInfoBean.GiftListBean>){
        mContext.showDialogLoading(true)

        val list1 = ArrayList<XinyuandanInfo>()

        list.forEach{
            val info = XinyuandanInfo()
            info.giftId = it.id
            info.num = it.giftNum
            list1.add(info)
        }

        val postJson = AppUtil.toJsonCustom(list1)

        val observable = httpApi.addXinyuandan(postJson)
        requestApiString(observable,mContext,this,object : HttpObserver<String>(mContext){
            override fun next(t: BaseResponse<String>) {
                nextInfoCommon(mContext, this@ZhiboActivityCustom, null, 1)

                // The chat room is notified only after the server stores the wish list.
                requestSendMsgChatRoom(null, "心愿单", -15)
            }

            override fun error(errorInfo: String) {
                errorInfoCommon(mContext,this@ZhiboActivityCustom,errorInfo,null,1)
            }
        })
    }


    private fun requestZhiboPKInfo(pkId:Int){
        if(pkId <= 0)
            return

        val layout = findViewById<FrameLayout>(R.id.video_view_layout_right_layout)
        // PK details are fetched only while the right-hand video layout is shown.
        if(layout.visibility != View.VISIBLE)
            return

        val observable = httpApi.zhiboPKInfo(pkId)
        requestApiEntity(observable,mContext,this,object : HttpObserver<ZhiboRoomInfo>(mContext){
            override fun next(t: BaseResponse<ZhiboRoomInfo>) {
                if(isFinishing)
                    return

                val pkInfo = t.data
                // A response for a different PK id is ignored, so a late reply cannot overwrite
                // the current PK view.
                if(pkInfo != null && pkInfo.pkId == pkId){
                    initZhiboPKGouxuanView(pkInfo,pkInfo.state)
                }
            }

            override fun error(errorInfo: String) {

            }
        })
    }




///////////////////////////////////////////////////////////////////////////////////////////////////////////
    //获取心愿单信息
    private fun requestXinyuandanInfo(userId:Int){
        val observable = httpApi.xinyuandanInfo(userId)
        requestApiEntity(observable,mContext,this,object : HttpObserver<DataInfoBean>(mContext){
            override fun next(t: BaseResponse<DataInfoBean>) {
                xinyuandanInfo = t.data
                var isAdd = false
                // Only the first wish item is shown. With receiveNum 2 and num 10 the fields read
                // "2" and "/10".
                xinyuandanInfo?.run {
                    if(this.wishList.isNotEmpty()){
                        val bean = this.wishList[0]
                        //有数据，显示出信息
                        val layout = findViewById<LinearLayout>(R.id.zhibo_xinyuandan_layout)
                        layout.visibility = View.VISIBLE

                        val textTianjia = findViewById<TextViewApp>(R.id.tianjia_xinyuan_text)
                        textTianjia.visibility = View.GONE

                        val iv = findViewById<ImageView>(R.id.xinyuandan_image)
                        iv.visibility = View.VISIBLE

                        val textLayout = findViewById<LinearLayout>(R.id.xinyuan_info_layout)
                        textLayout.visibility = View.VISIBLE

                        val ivImage = findViewById<ImageView>(R.id.xinyuandan_image)
                        ivImage.setImageURL(bean.gift.url)

                        val name = findViewById<TextViewApp>(R.id.xinyuandan_name)
                        name.setText(bean.gift.name)

                        val current = findViewById<TextViewApp>(R.id.xinyuandan_num_current)
                        current.setText(String.format(bean.receiveNum.toString()))

                        val total = findViewById<TextViewApp>(R.id.xinyuandan_num_total)
                        total.setText(String.format("/"+bean.num))

                        isAdd = true
                    }
                }

                // Reached when data is null or the wish list is empty. The block stays visible but
                // shows the add prompt instead of the gift.
                if(!isAdd){
                    //没有心愿单数据，显示添加心愿单，隐藏心愿单信息
                    val layout = findViewById<LinearLayout>(R.id.zhibo_xinyuandan_layout)
                    layout.visibility = View.VISIBLE

                    val textTianjia = findViewById<TextViewApp>(R.id.tianjia_xinyuan_text)
                    textTianjia.visibility = View.VISIBLE

                    val iv = findViewById<ImageView>(R.id.xinyuandan_image)
                    iv.visibility = View.GONE

                    val textLayout = findViewById<LinearLayout>(R.id.xinyuan_info_layout)
                    textLayout.visibility = View.GONE
                }
            }

            override fun error(errorInfo: String) {
                errorInfoCommon(mContext,this@ZhiboActivityCustom,errorInfo,null,1)
            }
        })
    }


    private fun requestAllowUpdate(){
        val observable = httpApi.allowUpdateZhiboInfo()
        requestApiEntity(observable,mContext,this,object : HttpObserver<DataInfoBean>(mContext){
            override fun next(t: BaseResponse<DataInfoBean>) {
                if(isFinishing)
                    return

                // Only the exact value "0" hides the edit button; null data or any other value
                // shows it.
                if(t.data?.allow == "0"){
                    //禁止修改
                    findViewById<TextViewApp>(R.id.title_right).visibility = View.GONE
                }else{
                    findViewById<TextViewApp>(R.id.title_right).visibility = View.VISIBLE
                }
            }

            override fun error(errorInfo: String) {

            }
        })
    }

//////////////////////////////////////////////////////////////////////////////////////////////////////////////

    internal fun requestKaiqihuiyuan(info: ZhiboRoomInfo?){
        mContext.showDialogLoading(true)
        val observable = httpApi.kaiqiZhiboHuiyuan()
        requestApiAny(observable,mContext,this,object : HttpObserver<Any>(mContext){
            override fun next(t: BaseResponse<Any>) {
                nextInfoCommon(mContext, this@ZhiboActivityCustom, null, 1)
                // The room is started only when room info was passed in; otherwise only membership
                // is opened.
                if(info != null)
                    startZhiboRoom(info)
            }

            override fun error(errorInfo: String) {
                errorInfoCommon(mContext,this@ZhiboActivityCustom,errorInfo,null,1)
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: ZhiboRoomListFragmentCustom.RefreshVipConfigEvent){
        requestVipConfig()
    }

    /**
     * Called from the event with defaults only to refresh the config. From a click, the loading
     * dialog is shown and membership is opened once the config has arrived.
     */
    internal fun requestVipConfig(info: ZhiboRoomInfo? = null, isFromClick: Boolean = false){
        if(isFromClick)
            mContext.showDialogLoading(true)

        val observable = httpApi.getHuiyuanConfigZhubo()
        requestApiEntity(observable,mContext,this,object : HttpObserver<DataInfoBean>(mContext){
            override fun next(t: BaseResponse<DataInfoBean>) {
                if(isFinishing)
                    return

                // Stored globally even when the response data is null.
                AppUtil.huiyuan = t.data
                if(isFromClick)
                    requestKaiqihuiyuan(info)
            }

            override fun error(errorInfo: String) {
                if(isFinishing)
                    return

                errorInfoCommon(mContext,this@ZhiboActivityCustom,errorInfo,null,1)
            }
        })
    }



    //////////////////////////////////////////////直播间点赞
    private var mListDianzanRedu:ArrayList<ZhiboRoomInfo> = ArrayList()
    private var timerUtilTimeDianzanRedu:TimerUtil? = null//定时器
    private var indexDianzanRedu:Int = 0//当前显示位置

    private fun initDianzanReduSwitcher(){
        //设置切换动画
        findViewById<LayoutSwitchParent>(R.id.dianzan_redu_switch).setOutAnimation(mContext,R.anim.gonggao_bottom_out)
        findViewById<LayoutSwitchParent>(R.id.dianzan_redu_switch).setInAnimation(mContext,R.anim.gonggao_bottom_in)
        // The switcher builds its child views through this factory, so each child is a
        // LayoutSwitchChild.
        findViewById<LayoutSwitchParent>(R.id.dianzan_redu_switch).setFactory(object :ViewSwitcher.ViewFactory{
            override fun makeView(): View {
                return LayoutSwitchChild(mContext)
            }
        })
    }


    private fun initDianzanReduData(){
        // The timer is started before the first item is shown. The first item appears at once, and
        // the index moves on so the first tick shows the next one. With 3 items: 0 now, then 1, 2,
        // 0 on the ticks.
        indexDianzanRedu = 0

        startTimeUtilDianzanRedu()

        if(mListDianzanRedu.isNotEmpty()){
            if(indexDianzanRedu >= mListDianzanRedu.size)
                indexDianzanRedu = 0

            val info = mListDianzanRedu[indexDianzanRedu]
            findViewById<LayoutSwitchParent>(R.id.dianzan_redu_switch).setCurrentView(info)
            indexDianzanRedu++
            if(indexDianzanRedu >= mListDianzanRedu.size)
                indexDianzanRedu = 0
        }
    }


    private fun setDianzanReduCurrentView(){
        // indexDianzanRedu always points at the next item to show, so the item on screen is one
        // behind it. For example, with 3 items and index 0 this gives 2. On an empty list index
        // becomes -1, the range check fails and nothing is shown.
        var index = indexDianzanRedu - 1
        if(index < 0)
            index = mListDianzanRedu.size - 1
        if(index in 0..(mListDianzanRedu.size - 1)){
            val info = mListDianzanRedu[index]
            findViewById<LayoutSwitchParent>(R.id.dianzan_redu_switch).setCurrentView(info)
        }
    }



    //初始化点赞热度切换定时器
    private fun initTimeUtilDianzanRedu(){
        timerUtilTimeDianzanRedu = TimerUtil(object :TimerUtil.TimerListener{
            override fun periodTime() {
                // The callback can still fire while the activity is closing, so the timer cancels
                // itself instead of touching views.
                if(isFinishing){
                    cancelTimeUtilDianzanRedu()
                    return
                }
                if(mListDianzanRedu.isNotEmpty()){
                    // The index is checked again on every tick because the list may be replaced by
                    // a shorter one between ticks.
                    if(indexDianzanRedu >= mListDianzanRedu.size)
                        indexDianzanRedu = 0

                    val info = mListDianzanRedu[indexDianzanRedu]
                    findViewById<LayoutSwitchParent>(R.id.dianzan_redu_switch).setViewText(info)
                    indexDianzanRedu++
                    if(indexDianzanRedu >= mListDianzanRedu.size)
                        indexDianzanRedu = 0
                }
            }
        })
    }

}
