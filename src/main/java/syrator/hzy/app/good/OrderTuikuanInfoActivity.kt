/*
 * Shows the refund application details for one order. The caller hands over the order bean as a
 * sticky OrderInfoEvent and the objectId as an intent extra. onCreate registers with EventBus,
 * which delivers that event into info before initView runs. initView then builds a one-row product
 * list and the photo picker from info, and initData asks for details only when the order carries a
 * refund id. Picked photos come back through onActivityResult, and a second-by-second countdown
 * driven by TimerUtil writes the remaining time or a timeout message.
 */
package syrator.hzy.app.good

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.zalrozo.picture.lib.PictureSelector

import syrator.hzy.app.base.AppBaseActivity
import syrator.hzy.app.R

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.PhotoListBean
import hzy.app.networklibrary.basbean.PhotoSelectEvent
import hzy.app.networklibrary.basbean.RefreshListEvent
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.FormatTimeUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.TimerUtil
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.view.AutoLineLayout
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.LayoutPhotoSelect
import hzy.app.networklibrary.view.TextViewApp

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OrderTuikuanInfoActivity : AppBaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.good_activity_order_tuikuan_info
    }

    override fun getEmptyLayout(): View {
        return findViewById<LinearLayout>(R.id.root_layout)
    }

    /**
     * Adapter for the product list; it stays null until initView runs, so initViewData must run
     * after initMainInfoRecyclerAdapter for notifyDataSetChanged to reach it.
     */
    private var mAdapterInfo: BaseRecyclerAdapter<DataInfoBean>? = null

    /**
     * Backing list shared with the adapter by reference; initViewData clears it and adds exactly
     * one bean.
     */
    private val mListInfo = ArrayList<DataInfoBean>()

    /**
     * Stays 0 when the launching intent carries no "objectId" extra.
     */
    private var objectId: Int = 0

    private var timerUtilTuikuanTime: TimerUtil? = null
    /**
     * Both values are 1000 ms: the first tick comes one second after start, then one tick every
     * second, so each tick equals one second of the countdown.
     */
    private val requestTuikuanTimeDelayDuration = (1 * 1000).toLong()
    private val requestTuikuanTimeDuration = (1 * 1000).toLong()

    //等待剩余时间
    private var waitDuration = 7 * 24 * 60 * 60
    //总剩余时间
    private var totalTimeDuration = 7 * 24 * 60 * 60

    /**
     * Sticky event used to pass a DataInfoBean into this screen without putting it in the intent.
     */
    class OrderInfoEvent {
        var info: DataInfoBean? = null
    }

    private var info: DataInfoBean? = null

    /**
     * EventBus picks among the three eventInfo overloads by parameter type; this sticky one
     * receives the most recent OrderInfoEvent when register is called.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun eventInfo(event: OrderInfoEvent) {
        info = event.info
    }

    /**
     * By onStart the sticky order has already been delivered during onCreate, so clearing it here
     * keeps a later launch from reading this order.
     */
    override fun onStart() {
        super.onStart()
        //可以获取粘性事件并且取消掉它
        EventBusUtil.removeAllSticky()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The second argument is the fallback, so a missing extra keeps the current value of 0.
        objectId = intent.getIntExtra("objectId", objectId)
        // Registered here, before initView reads it, so the sticky event posted by newInstance has arrived by then.
        EventBusUtil.register(this)
        super.onCreate(savedInstanceState)
    }

    /**
     * Gate for RefreshListEvent; the handler sets it back to true after every event, so a false
     * value suppresses only the next single refresh.
     */
    private var isRefreshData = true
    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

    }

    /**
     * When info is null, nothing is bound and initData makes no request, leaving an empty list.
     */
    override fun initView() {
        AppUtil.setFullScreenAndMarginImmersion(
            immersionBar(),
            getMContext(),
            findViewById(R.id.layout_header),
            true,
            true
        )
        findViewById<LayoutHeader>(R.id.layout_header)
            .setTitle(getString(R.string.shenqing_xiangqing_title))

        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view_info)
        mAdapterInfo = initMainInfoRecyclerAdapter(recyclerView, mListInfo)

        info?.apply { initViewData(this) }

        initData()
    }

    /**
     * Builds the timer but does not start it. Each tick takes one second off totalTimeDuration;
     * for example, 604800 s (7 days) becomes 604799 s, which is formatted as 604799000 ms. When
     * the value reaches zero or below, the timer is cancelled and the timeout text is shown.
     */
    private fun initTimerTuikuanTime() {
        //退款申请时间
        timerUtilTuikuanTime = TimerUtil(object : TimerUtil.TimerListener {
            override fun periodTime() {
                totalTimeDuration--
                if (totalTimeDuration <= 0) {
                    //退款申请已超时
                    cancelTimerTuikuanTime()
                    findViewById<TextViewApp>(R.id.tuikuan_time_tip_text).text =
                        getString(R.string.tuikuan_shenqing_yichaoshi)
                } else {
                    findViewById<TextViewApp>(R.id.tuikuan_time_tip_text).text =
                        getString(
                            R.string.tuikuan_shengyu_time_format,
                            FormatTimeUtil.formatTimeMsToHmsEn(totalTimeDuration * 1000L)
                        )
                }
            }
        })
    }

    /**
     * Cancels first, so calling it again restarts ticking from the current totalTimeDuration,
     * which this method does not reset; if initTimerTuikuanTime has not run, the null-safe call
     * does nothing.
     */
    private fun startTimerTuikuanTime() {
        cancelTimerTuikuanTime()
        timerUtilTuikuanTime?.startTimer(
            getMContext(),
            requestTuikuanTimeDelayDuration,
            requestTuikuanTimeDuration
        )
    }

    private fun cancelTimerTuikuanTime() {
        timerUtilTuikuanTime?.cancelTime()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the ticks so periodTime no longer writes into the views of a destroyed activity.
        cancelTimerTuikuanTime()
        // The recreated instance reads the order from the sticky event again.
        if (isChangingConfigurations && info != null) {
            val event = OrderInfoEvent()
            event.info = info
            EventBusUtil.postSticky(event)
        }
    }

    private fun initData() {
        info?.apply {
            // A refund id of 0 means no refund details exist: no loading state is shown and the
            // screen shows only the bean's data.
            if (orderRefundInfo.id.toInt() != 0) {
                //有退款详情
                showEmptyLoading()
                requestData()
            }
        }
    }

    /**
     * Same request path as initData, but without the refund-id check.
     */
    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: RefreshListEvent) {
        // A refresh broadcast from elsewhere re-requests the data unless isRefreshData was turned
        // off for this one event.
        if (isRefreshData) {
            //刷新页面
            requestData()
        }
        isRefreshData = true
    }


    private fun requestData() {

        BaseRequestUtil.nextInfoCommon(getMContext(), this, null)

    }

    /**
     * Replaces the single list entry with info and refreshes it. It then caps the two edit fields
     * at 12 and 30 characters and sets up the photo picker.
     */
    private fun initViewData(info: DataInfoBean) {
        mListInfo.clear()
        mListInfo.add(info)
        mAdapterInfo?.notifyDataSetChanged()


        AppUtil.setLengthInputFilter(findViewById(R.id.wuliu_name_edit), 12)
        AppUtil.setLengthInputFilter(findViewById(R.id.wuliu_hao_edit), 30)

        // Both the 188 request code and the width below must match: 188 is the code
        // onActivityResult and the PhotoSelectEvent filter check. The width is the screen width
        // minus 12 dp on each side, and at most 4 photos can be picked.
        val maxPhotoCount = 4
        //退货凭证图片
        findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).initData(
            getMContext(),
            8,
            188,
            null,
            AppUtil.displayW - AppUtil.dp2px(12f) * 2,
            maxPhotoCount, R.drawable.fabu_img, null, false, true, true
        )
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: PhotoSelectEvent) {
        // The eventType must equal this activity's hashCode string and the request code must be
        // 188, so photo events from other screens' pickers are ignored.
        if (event.eventType == hashCode().toString()
            && event.requestCode == 188
        ) {
            requestUpdateData()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and null data are ignored; with an unknown request code nothing happens.
        if (data != null && resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                188 -> {

                    // 图片、视频等选择结果回调
                    val pathList = PictureSelector.obtainMultipleResult(data)

                    // Turns each selected media's path into a PhotoListBean, keeping the picker's
                    // order, and passes the whole list to setData.
                    val selectList = ArrayList<PhotoListBean>()
                    for (media in pathList) {
                        val bean = PhotoListBean()
                        bean.photoPath = media.path
                        selectList.add(bean)
                    }

                    findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).setData(
                        getMContext(),
                        selectList
                    )
                }
            }
        }
    }


    private fun initMainInfoRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<DataInfoBean>
    ): BaseRecyclerAdapter<DataInfoBean> {

        // Turned off so the list scrolls together with its parent instead of on its own.
        recyclerView.isNestedScrollingEnabled = false
        val roundRadiusShop = AppUtil.dp2px(8f)
        val roundRadiusSpecs = AppUtil.dp2px(6f)
        val adapter = object : BaseRecyclerAdapter<DataInfoBean>(
            R.layout.good_item_order_sure_good_list,
            list
        ) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val itemView = holder.itemView
                    val bean = list[position]

                    itemView.findViewById<TextViewApp>(R.id.shop_name_text).text =
                        "店铺名"

                    val urlList = AppUtil.getPhotoRealList(
                        "https://5b0988e595225.cdn.sohucs.com/images/20200117/8947fae834454a80bc0e3438889a1dfc.jpeg"
                    )
                    // When the URL list is empty, the placeholder drawable is used; otherwise only
                    // the first URL is shown.
                    if (urlList.isNotEmpty()) {
                        itemView.findViewById<CircleImageView>(R.id.good_img)
                            .setImageURLRound(urlList[0], roundRadiusShop)
                    } else {
                        itemView.findViewById<CircleImageView>(R.id.good_img)
                            .setImageURLRound(
                                R.drawable.default_placeholder,
                                roundRadiusShop
                            )
                    }

                    itemView.findViewById<TextViewApp>(R.id.name_text_sure).text =
                        "商品名商品名"

                    itemView.findViewById<TextViewApp>(R.id.guige_tip_text).text =
                        "已选规格提示"

                    itemView.findViewById<TextViewApp>(R.id.num_tip_text_sure).text =
                        "x${1}"

                    itemView.findViewById<TextViewApp>(R.id.price_text_sure).text =
                        AppUtil.formatPriceWithRmb(98.00)

                    // Clearing first matters because views are rebound; without it every bind
                    // would add another tag view.
                    itemView.findViewById<AutoLineLayout>(R.id.auto_layout_good_sure)
                        .removeAllViews()
                    for (fuwuStr in arrayOf(getString(R.string.qitian_wuliyou_str))) {
                        if (fuwuStr.isNotEmpty()) {
                            val goodFuwuLayout =
                                GoodFuwuLayout(getMContext())
                            goodFuwuLayout.findViewById<TextViewApp>(R.id.fuwu_text_good)
                                .text = fuwuStr
                            itemView.findViewById<AutoLineLayout>(R.id.auto_layout_good_sure)
                                .addView(goodFuwuLayout)
                        }
                    }
                    // When no non-empty tag string was added, the tag row is hidden instead of
                    // leaving an empty gap.
                    itemView.findViewById<AutoLineLayout>(R.id.auto_layout_good_sure).visibility =
                        if (itemView.findViewById<AutoLineLayout>(R.id.auto_layout_good_sure).childCount > 0) View.VISIBLE else View.GONE

                }
            }

        }
        adapter.onItemClickListener =
            object : BaseRecyclerAdapter.OnItemClickListener {
                override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                    // Rapid repeat taps are dropped before the item is read.
                    if (AppUtil.isFastClick()) return
                    val data = list[position]
                }
            }

        val layoutManager = LinearLayoutManager(getMContext())
        layoutManager.orientation = RecyclerView.VERTICAL
        val itemAnimator = recyclerView.itemAnimator
        // A zero change duration makes notifyDataSetChanged redraw rows with no cross-fade
        // animation.
        itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        return adapter
    }


    /**
     * 取消退款申请
     */
    private fun requestChexiaoTuikuan() {

    }

    private fun requestUpdateData() {

    }

    /**
     * 提交物流单号到服务器
     */
    private fun requestUpdateTuikuanWuliu() {

    }

    companion object {
        /**
         * The sticky post must happen before startActivity so the new instance finds it when it
         * registers. When info is null, no event is posted and the screen opens with no order
         * data.
         */
        fun newInstance(mContext: Context, objectId: Int, info: DataInfoBean?) {
            if (info != null) {
                val event = OrderInfoEvent()
                event.info = info
                EventBusUtil.postSticky(event)
            }
            mContext.startActivity(
                Intent(mContext, OrderTuikuanInfoActivity::class.java)
                    .putExtra("objectId", objectId)
            )
        }
    }

}
