/*
 * Shows a paged, searchable list of rooms for the given objectId, where each row can expand to
 * show statistics for one of four periods. Page requests go through requestData, and each
 * successful response is merged into mList by initViewData, which also advances pageNum and sets
 * isLastPage. A row's statistics are fetched on its first expand tap by requestTongjiRoomInfo and
 * cached on the bean. Each row's expand state and chosen period live on the bean in isSelectBase
 * and pos, so recycled views redraw from those fields. The root layout is built lazily, either in
 * onCreateView or in setUserVisibleHint, whichever first sees the fragment visible after its view
 * exists.
 */
package syrator.hzy.app.gonghui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import syrator.hzy.app.R

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.networklibrary.view.xtablayout.XTabLayout

class GonghuiFangjianTongjiListFragment : BaseFragment() {

    /**
     * This same instance is handed to the adapter and only mutated in place, never reassigned, so
     * the adapter always reads the current rows.
     */
    private val mList: ArrayList<DataInfoBean> = ArrayList()

    /**
     * Stays null until initView builds it, so calls made before that are skipped by the safe
     * calls.
     */
    private var mAdapter: BaseRecyclerAdapter<DataInfoBean>? = null



    /**
     * Both fields default to 0 and are filled from the arguments in onCreate.
     */
    private var entryType = 0
    private var objectId = 0

    companion object {
        /**
         * The Bundle keys written here must match the ones read back in onCreate.
         */
        fun newInstance(objectId: Int,entryType: Int = 0): GonghuiFangjianTongjiListFragment {
            val params = GonghuiFangjianTongjiListFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            bundle.putInt("objectId", objectId)
            params.arguments = bundle
            return params
        }
    }

    override fun getEmptyLayout(): View {
        return mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle.getInt returns 0 for a missing key, so a fragment created without newInstance
        // queries objectId 0.
        arguments?.apply {
            entryType = getInt("entryType")
            objectId = getInt("objectId")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.common_fragment_recycler_srl
    }


    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        // Views may not exist yet, because the root layout is created lazily.
        if (!isInitRoot()){
            return
        }
        // When pull-to-refresh is enabled, the list scrolls back to the top and a refresh starts
        // with no delay.
        if(mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).isEnableRefresh){
            mView.findViewById<RecyclerView>(R.id.recycler_view).smoothScrollToPosition(0)
            // The header drag rate is set to 1.0 just for the programmatic refresh, then set back
            // to 2.5.
            mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(1.0f)
            mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).autoRefresh(0)
            mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(2.5f)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Visibility can change before the view exists. In that case onCreateView performs the
        // lazy init.
        if (!isInitView()){
            return
        }
        // Only the first visible moment builds the root, and isInitRoot stops it from being built
        // again.
        if (isVisibleToUser && !isInitRoot()) {//对用户可见
            initRootLayout()
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // This covers the case where the fragment was already visible before its view was created.
        if (isUserVisible()) {//对用户可见
            initRootLayout()
        }
        return mView
    }


    override fun initView(mView: View) {
        // Setup is shared with other list screens, and the final true is passed as given.
        ViewUtil.initSrlRecycler(mView.findViewById(R.id.srl),
            mView.findViewById(R.id.recycler_view),
            true)
        mAdapter = initMainRecyclerAdapter(mView.findViewById(R.id.recycler_view), mList)
        // Pull-to-refresh reloads from page 1 through requestData's default, while load-more below
        // appends the next page.
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnRefreshListener {
            requestData()
        }
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnLoadMoreListener {
            requestData(false)
        }
    }


    override fun initData() {
        // The full-area loading view shows before the first page is requested.
        showEmptyLoading()
        requestData()
    }




    private var isFirstResume = true
    override fun onResume() {
        super.onResume()
        if (!isInitRoot()){
            return
        }

        // This flag is cleared on the first resume that happens after the root layout exists.
        isFirstResume = false
    }


    override fun retry() {
        // Same sequence as initData, so a retry reloads page 1.
        showEmptyLoading()
        requestData()
    }


    override fun requestSearchData(isFirst: Boolean) {
        if (!isInitRoot()){
            return
        }
        // An empty list gets the full-area loading view. A non-empty list keeps its rows visible
        // and shows a dialog only while the user can see the fragment.
        if(mList.isEmpty()){
            showEmptyLoading()
        }else{
            if(isUserVisible()){
                mContext.showDialogLoading(true)
            }
        }
        requestData(isFirst)
    }

    /**
     * 请求方法
     */
    fun requestData(isFirst: Boolean = true) {
        // pageNum always holds the next page to request. It is reset here for a fresh load and
        // incremented in initViewData on each success.
        if (isFirst) {
            pageNum = 1
        }

        // An empty keyword is sent as null rather than as an empty string.
        BaseRequestUtil.requestApiList(BaseRequestUtil.httpApi.gonghuiTongjiRoomList(objectId,if (keyWord.isEmpty()) null else keyWord,pageNum),
            mContext,this,
            object : HttpObserver<ArrayList<DataInfoBean>>(mContext) {



                override fun next(t: BaseResponse<ArrayList<DataInfoBean>>) {
                    // The shared success handling runs with the refresh layout before the data is
                    // applied, even when the data is null.
                    BaseRequestUtil.nextInfoCommon(
                        mContext, this@GonghuiFangjianTongjiListFragment,
                        mView.findViewById(R.id.srl))
                    // A null data body leaves the list and pageNum unchanged.
                    t.data?.apply {
                        initViewData(isFirst,t.total,this)
                    }
                }


                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(
                        mContext, this@GonghuiFangjianTongjiListFragment, errorInfo,
                        mView.findViewById(R.id.srl))
                }

            })
    }


    /**
     * 刷新界面
     */
    private fun initViewData(isFirst: Boolean, total: Int, list: ArrayList<DataInfoBean>) {
        // Example: the first request uses pageNum 1. A successful reply moves it to 2, so the next
        // load-more asks for page 2.
        pageNum++

        if (isFirst) {
            mList.clear()
        }

        // Example: with 20 rows already shown and 10 arriving, this records 20, and rows 20 to 29
        // are announced as inserted.
        val startPos = mList.size

        mList.addAll(list)

        // A fresh load replaced every row, so the whole list is redrawn. Appends only notify the
        // new range.
        if (isFirst) {
            mAdapter?.notifyDataSetChanged()
        } else {
            mAdapter?.notifyItemRangeInserted(startPos, list.size)
        }

        if (mList.isEmpty()) {
            showEmptyNoDataView()
        }
        // Example: total 25. Page 1 brings 20, so loading continues. Page 2 brings 5, and 25 >= 25
        // ends paging. An empty page also ends paging, even if total is wrong.
        isLastPage = mList.isEmpty() || mList.size >= total || list.isEmpty()
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setEnableLoadMore(!isLastPage)
    }




    /**
     * 配置RecyclerView
     */
    private fun initMainRecyclerAdapter(recyclerView: RecyclerView,
                                        list: ArrayList<DataInfoBean>): BaseRecyclerAdapter<DataInfoBean> {
        recyclerView.clipToPadding = false
        // Corner radius in pixels for the room cover image, converted from 8dp.
        val radius = AppUtil.dp2px(8f)
        // The adapter is declared before it is assigned, so the listeners created inside the
        // adapter can call adapter.notifyDataSetChanged on it.
        lateinit var adapter: BaseRecyclerAdapter<DataInfoBean>
        adapter =
            object : BaseRecyclerAdapter<DataInfoBean>(R.layout.gonghui_item_fangjian_tongji_list, list) {

                override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                    return MainViewHolder(view)
                }


                override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
                    if (holder is MainViewHolder) {
                        // The range check skips holders whose position is not yet known, which
                        // getAdapterPosition reports as -1.
                        val position = holder.getAdapterPosition()
                        LogUtil.show("holder.adapterPosition:" + position, "onViewAttachedToWindow")
                        if (position >= 0 && position < list.size) {
                            val bean = list[position]
                        }
                    }
                }

                // Every view in the row is set from the bean on each bind, so a recycled row
                // carries nothing over from its previous item.
                override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                    if (holder is MainViewHolder) {
                        val itemView = holder.itemView

                        val bean = list[position]

                        // The rank text is still filled in with the 1-based position while hidden.
                        itemView.findViewById<TextViewApp>(R.id.position_text).visibility = View.GONE
                        itemView.findViewById<TextViewApp>(R.id.position_text).setText((position +1).toString())

                        itemView.findViewById<CircleImageView>(R.id.image_view).setImageURLRound(bean.frontImg,radius)

                        itemView.findViewById<TextViewApp>(R.id.name_text).setText(bean.roomTitle?:"")


                        itemView.findViewById<TextViewApp>(R.id.room_type_tip_img).setText(if (bean.categoryName.isNullOrEmpty())"" else  bean.categoryName)
                        // The category tag is hidden whenever no category name was set.
                        itemView.findViewById<TextViewApp>(R.id.room_type_tip_img).isVisible = !itemView.findViewById<TextViewApp>(R.id.room_type_tip_img).text.isNullOrEmpty()

                        //房主信息
                        itemView.findViewById<LinearLayout>(R.id.fangzhu_info_layout).visibility = View.VISIBLE
                        itemView.findViewById<CircleImageView>(R.id.fangzhu_head_icon_img_bot).setCircleImageUrl(bean.userInfo.headIcon)
                        itemView.findViewById<TextViewApp>(R.id.fangzhu_name_text).setText(bean.userInfo.nickname)
                        itemView.findViewById<TextViewApp>(R.id.name_text_bot).setText("ID:${ bean.id }")

                        // The arrow icon shows the collapsed state when isSelectBase is false and
                        // the expanded state when it is true.
                        itemView.findViewById<ImageView>(R.id.zhankai_tip_img).setImageResource(if (!bean.isSelectBase) R.drawable.xia_black else R.drawable.shang_black)

                        //统计模块信息
                        itemView.findViewById<LinearLayout>(R.id.tongji_info_layout).isVisible = bean.isSelectBase


                        // The listener stored in the tag belongs to whichever bean this recycled
                        // view last showed. It is removed before select() below, otherwise
                        // selecting this row's tab would fire it and overwrite that other bean's
                        // pos.
                        if (itemView.findViewById<XTabLayout>(R.id.tab_layout_tongji).tag != null) {
                            if (itemView.findViewById<XTabLayout>(R.id.tab_layout_tongji).tag is XTabLayout.OnTabSelectedListener) {
                                itemView.findViewById<XTabLayout>(R.id.tab_layout_tongji).setOnTabSelectedListener(null)
                                itemView.findViewById<XTabLayout>(R.id.tab_layout_tongji).tag = null
                            }
                        }

                        // If pos has no matching tab, getTabAt returns null and no tab is
                        // selected.
                        itemView.findViewById<XTabLayout>(R.id.tab_layout_tongji).getTabAt(bean.pos)?.select()

                        // A tab tap stores the period on this row's bean and redraws. The rebind
                        // then reselects the same tab with the old listener already detached.
                        val tabListener = object : XTabLayout.OnTabSelectedListener {
                            override fun onTabSelected(tab: XTabLayout.Tab?) {
                                tab?.apply {
                                    bean.pos = this.position
                                    adapter.notifyDataSetChanged()
                                }
                            }

                            override fun onTabReselected(tab: XTabLayout.Tab?) {

                            }

                            override fun onTabUnselected(tab: XTabLayout.Tab?) {

                            }
                        }

                        itemView.findViewById<XTabLayout>(R.id.tab_layout_tongji).setOnTabSelectedListener(tabListener)
                        // The tag keeps the listener so the next bind of this view can find it and
                        // detach it.
                        itemView.findViewById<XTabLayout>(R.id.tab_layout_tongji).tag = tabListener

                        // Tab positions 0 to 3 select today, this week, this month and last month.
                        // Any other pos, or statistics not yet loaded, gives null.
                        val tongjiInfoData = bean.tongjiInfo?.let { bean1 ->
                            when(bean.pos){
                                0 -> bean1.toDayInfo
                                1 -> bean1.currentWeekInfo
                                2 -> bean1.currentMonthInfo
                                3 -> bean1.lastMonthInfo
                                else -> null
                            }
                        }

                        // The gift-giver count block is always shown and the broadcast-days block
                        // is always hidden.
                        itemView.findViewById<LinearLayout>(R.id.songlirenshu_layout).visibility = View.VISIBLE
                        itemView.findViewById<LinearLayout>(R.id.kaibo_tianshu_layout).visibility = View.GONE

                        // Each numeric field shows "--" when no statistics are available for the
                        // chosen period.
                        itemView.findViewById<TextViewApp>(R.id.fangjian_liushui_text).setText(tongjiInfoData?.let { AppUtil.formatPrice(it.chatRoomSum) }?:"--")
                        itemView.findViewById<TextViewApp>(R.id.zhuboshouru_text).setText(tongjiInfoData?.let { AppUtil.formatPrice(it.zbsr) }?:"--")
                        itemView.findViewById<TextViewApp>(R.id.kaiboshichang_text).setText(tongjiInfoData?.let { AppUtil.formatPrice(it.kbSc) }?:"--")
                        itemView.findViewById<TextViewApp>(R.id.songlirenshu_text).setText(tongjiInfoData?.let { it.giveNumber.toString() }?:"--")
                        itemView.findViewById<TextViewApp>(R.id.kaibotianshu_text).setText(tongjiInfoData?.let { AppUtil.formatPrice(it.kbTs) }?:"--")
                        itemView.findViewById<TextViewApp>(R.id.fei_gonghui_liushui).setText(tongjiInfoData?.let { AppUtil.formatPrice(it.noGuildSum) }?:"--")
                        itemView.findViewById<TextViewApp>(R.id.xianshiliwu_liushui_text).setText("4")
                        itemView.findViewById<TextViewApp>(R.id.xiaofeirenshu_text).setText(tongjiInfoData?.let { it.consumptionNumber.toString() }?:"--")
                        itemView.findViewById<TextViewApp>(R.id.shoulirenshu_text).setText(tongjiInfoData?.let { it.receiveGiftsNumber.toString() }?:"--")
                        itemView.findViewById<TextViewApp>(R.id.paidangrenshu_text).setText(tongjiInfoData?.let { it.gearNumber.toString() }?:"--")
                        itemView.findViewById<TextViewApp>(R.id.zhuchirenshu_text).setText(tongjiInfoData?.let { it.directNumber.toString() }?:"--")
                        itemView.findViewById<TextViewApp>(R.id.shua_quanmairenshu_text).setText("9")
                        itemView.findViewById<TextViewApp>(R.id.quanmai_jine_text).setText("10")




                        //点击事件
                        itemView.findViewById<LinearLayout>(R.id.info_tip_layout).setOnClickListener(object : View.OnClickListener {
                            // Once statistics are cached, a tap only toggles expansion locally.
                            // Without them, a tap fetches them, and that request itself toggles
                            // expansion on success.
                            override fun onClick(view: View) {
                                if (bean.tongjiInfo != null){
                                    bean.isSelectBase = !bean.isSelectBase
                                    adapter.notifyDataSetChanged()
                                }else{
                                    // Fast repeat taps are ignored, so a quick double tap does not
                                    // start two fetches for the same row.
                                    if (AppUtil.isFastClick()){
                                        return
                                    }
                                    requestTongjiRoomInfo(bean)
                                }
                            }
                        })
                    }
                }
        }

        // The row-level click listener is set with an empty body. Taps are handled by the info
        // layout inside each row.
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
            }
        })
        val mLinearLayoutManager = LinearLayoutManager(mContext)
        mLinearLayoutManager.orientation = LinearLayoutManager.VERTICAL

        //条目变化时不做渐变动画
        val animator = recyclerView.itemAnimator
        // A change duration of zero removes the fade on notifyDataSetChanged redraws, which happen
        // on every tab switch and expand toggle.
        if (animator != null) {
            animator.changeDuration = 0
        }
        recyclerView.layoutManager = mLinearLayoutManager
        recyclerView.adapter = adapter
        return adapter
    }


    /**直播间统计*/
    fun requestTongjiRoomInfo(info: DataInfoBean){
        mContext.showDialogLoading(true)
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.gonghuiTongjiRoomInfo(info.guildId,info.id),
            mContext,this,
            object : HttpObserver<DataInfoBean>(mContext) {

                override fun next(t: BaseResponse<DataInfoBean>) {
                    BaseRequestUtil.nextInfoCommon(
                        mContext, this@GonghuiFangjianTongjiListFragment, null, 1)
                    t.data?.apply {
                        // The statistics are cached on the row bean, and the row is flipped to
                        // expanded in the same step.
                        info.tongjiInfo = this
                        info.isSelectBase = !info.isSelectBase
                        mAdapter?.notifyDataSetChanged()
                    }
                }


                override fun error(errorInfo: String?) {
                    // On failure tongjiInfo stays null, so the next tap on that row tries the
                    // request again.
                    BaseRequestUtil.errorInfoCommon(
                        mContext, this@GonghuiFangjianTongjiListFragment, errorInfo, null, 1)
                }
            })
    }


}
