/*
 * Shows a shop's goods as a paged pull-to-refresh list, where each row can send its good to a live
 * room over the event bus. newInstance puts the arguments in a Bundle, and onCreate reads them
 * back. The root layout is built at once, or, with delayed loading, once the fragment is visible.
 * Refresh and load-more call requestData, which asks for 20 goods per page using the inherited
 * pageNum and keyWord. initViewData then replaces or extends mList, advances pageNum and switches
 * load-more off on the last page. A search entry loads nothing until requestSearchData is called.
 */
package syrator.hzy.app.good

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import syrator.hzy.app.R

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.EventBusUtil
import syrator.hzy.app.zhibo.ZhiboActivityCustom
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.view.AutoLineLayout
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import hzy.app.networklibrary.view.TextViewApp

class GoodListZhiboAddFragment :BaseFragment(){

    companion object{

        // 进入方式 -1 搜索  1 加载所有
        const val ENTRY_TYPE_SEARCH = -1
        const val ENTRY_TYPE_GOOD_LIST = 1

        /**
         * A categoryId of 0 or less means no category filter, since requestData sends null for it.
         * With isDelayLoad left true, the layout is built only when the fragment becomes visible.
         */
        fun newInstance(roomId: String, entryType: Int, categoryId: Int = 0, isDelayLoad: Boolean = true):GoodListZhiboAddFragment{
            val fragment = GoodListZhiboAddFragment()
            val bundle = Bundle()
            bundle.putBoolean("isDelayLoad", isDelayLoad)
            bundle.putString("roomId", roomId)
            bundle.putInt("entryType", entryType)
            bundle.putInt("categoryId", categoryId)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var categoryId = 0
    private var entryType = 0 // 1 商品列表 -1 搜索
    /**
     * Only gates the first load in initData; requestSearchData clears it.
     */
    private var isSearch = false
    private var mAdapter: BaseRecyclerAdapter<DataInfoBean>?= null
    private var isDelayLoad = true
    private var roomId :String = ""
    private var isFirstResume = true
    /**
     * The adapter gets this same list, so every change here must be followed by a notify call on
     * mAdapter.
     */
    private val mList = arrayListOf<DataInfoBean>()

    override fun getEmptyLayout(): View? {
        // The refresh layout is the area swapped for the loading, empty and error states.
        return mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without arguments the defaults stay, and entryType 0 is not treated as a search.
        arguments?.let {
            entryType=it.getInt("entryType")
            categoryId=it.getInt("categoryId")
            isDelayLoad=it.getBoolean("isDelayLoad")
            roomId=it.getString("roomId")?:""
            isSearch=entryType==ENTRY_TYPE_SEARCH
        }


    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // The visibility hint can arrive before the view exists; the root is built only once the
        // base view is ready and only if it hasn't been built yet.
        if(!isInitView){
            return
        }
        if(isVisibleToUser){
            if(!isInitRoot){
               initRootLayout()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // A delayed fragment that is hidden now waits for setUserVisibleHint to build its root.
        if(isDelayLoad){
            if(isUserVisible()){
                initRootLayout()
            }
        }else{
            initRootLayout()
        }

        return mView
    }

    override fun initView(mView: View) {
        ViewUtil.initSrlRecycler(mView.findViewById<CustomSmartRefreshLayout>(R.id.srl), mView.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view), true)
        mAdapter=initMainRecyclerAdapter(mView.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view), mList)
        // Pull-to-refresh starts again from page 1 and replaces the list.
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnRefreshListener({
            requestData()
        })

        // Load-more asks for the page after the last one loaded and appends it.
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnLoadMoreListener({
            requestData(false)
        })

    }

    override fun initData() {
        // Search entries stay blank until a keyword request comes in through requestSearchData.
        if(!isSearch){
            showEmptyLoading()
            requestData()
        }
    }

    override fun onResume() {
        super.onResume()

        if(!isInitRoot){
            return
        }

        isFirstResume=false
    }


    override fun retry() {
        showEmptyLoading()
        requestData()
    }


    /**
     * isSearch is cleared before the root check so that, if the root is built later, initData
     * loads with the current keyword instead of staying blank.
     */
    override fun requestSearchData(isFirst: Boolean) {
        isSearch=false

        if(!isInitRoot){
            return
        }

        // The loading view covers only an empty list, so old results stay visible while a new
        // search runs.
        if(mList.isEmpty()){
            showEmptyLoading()
        }
        requestData(isFirst)
    }

    fun requestData(isFirst:Boolean=true){

        if(isFirst){
            pageNum=1
        }
        // The shop's own goods, of the page's kind (0: all) and the searched name.
        BaseRequestUtil.requestApiList(
            BaseRequestUtil.httpApiGood.getShopGoodList(pageNum, if (categoryId <= 0) null else categoryId.toString(),
                if (keyWord.isEmpty()) null else keyWord, 20),
            mContext, this, object : HttpObserver<ArrayList<DataInfoBean>>(mContext) {
                // Common handling runs first, then the page is applied only when data is present;
                // null data leaves the list unchanged.
                override fun next(t: BaseResponse<ArrayList<DataInfoBean>>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@GoodListZhiboAddFragment, mView.findViewById<CustomSmartRefreshLayout>(R.id.srl))
                    t.data?.let { initViewData(isFirst, t.total, it) }
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@GoodListZhiboAddFragment, errorInfo, mView.findViewById<CustomSmartRefreshLayout>(R.id.srl))
                }
            })
    }

    private fun initViewData(isFirst: Boolean, total:Int, data: ArrayList<DataInfoBean>){
        // pageNum goes up after each page that arrives. A refresh sets it to 1, asks for page 1,
        // and on success it becomes 2 for the next load-more.
        pageNum++
        if(isFirst){
            mList.clear()
        }
        // The old size is taken before addAll, so the inserted range starts at the old end: with
        // 20 rows and 20 more arriving, the insert is at position 20 with a count of 20.
        val adapterPosition = mList.size
        mList.addAll(data)
        if(isFirst){
            mAdapter?.notifyDataSetChanged()
        }else{
            mAdapter?.notifyItemRangeInserted(adapterPosition, data.size)
        }

        if(mList.isEmpty()){
            showEmptyNoDataView()
        }
        // With total 45 and pages of 20, the sizes reach 20, 40 and 45, and the third page ends
        // paging because 45 >= 45. An empty page also ends it, even if total claims more.
        isLastPage =  mList.isEmpty() || (mList.size >= total) || data.isEmpty()
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setEnableLoadMore(!isLastPage)
    }

    private fun initMainRecyclerAdapter(
        recyclerView: androidx.recyclerview.widget.RecyclerView,
        list: java.util.ArrayList<DataInfoBean>
    ): BaseRecyclerAdapter<DataInfoBean> {
        recyclerView.clipToPadding=false
        val radius = AppUtil.dp2px(8F)
        val adapter= object : BaseRecyclerAdapter<DataInfoBean>(R.layout.good_item_good_list_zhibo_add,list){
            override fun getViewHolder(view: View): androidx.recyclerview.widget.RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
                if(holder is MainViewHolder){
                    val itemView=holder.itemView

                    val bean:DataInfoBean=list.get(position)

                    // The rank text is filled in but stays hidden in this list.
                    itemView.findViewById<TextViewApp>(R.id.position_tip_text).visibility=View.GONE
                    itemView.findViewById<TextViewApp>(R.id.position_tip_text).setText((position+1).toString())


                    // A good with no master images gets an empty URL.
                    itemView.findViewById<CircleImageView>(R.id.good_img).setImageURLRound(bean.masterImg.firstOrNull() ?: "", radiusDP = radius)

                    itemView.findViewById<TextViewApp>(R.id.name_text).text=bean.goodsName

                    // 服务
                    itemView.findViewById<AutoLineLayout>(R.id.auto_layout_good).removeAllViews()
                    // Blank guarantee entries are skipped, and the row's layout is hidden when no
                    // tag was added.
                    bean.guarantee.forEach {
                        if(it.isNotEmpty()) {
                            val goodFuwuLayout = GoodFuwuLayout(mContext)
                            goodFuwuLayout.findViewById<TextViewApp>(R.id.fuwu_text_good).text = it
                            itemView.findViewById<AutoLineLayout>(R.id.auto_layout_good).addView(goodFuwuLayout)
                        }
                    }

                    itemView.findViewById<AutoLineLayout>(R.id.auto_layout_good).visibility = if(itemView.findViewById<AutoLineLayout>(R.id.auto_layout_good).childCount > 0){View.VISIBLE}else{View.GONE}

                    // 佣金
                    itemView.findViewById<TextViewApp>(R.id.yongjin_tip_text).text=getString(R.string.yongjin_num_f_str,AppUtil.formatPrice(2.2))

                    // Price and sales come from the first specification only; with no
                    // specification both show 0.
                    val spec = bean.specificationList.firstOrNull()
                    itemView.findViewById<TextViewApp>(R.id.price_text).text=AppUtil.formatPriceWithRmb(spec?.price ?: 0.0)
                    itemView.findViewById<TextViewApp>(R.id.yishou_num_text).text=getString(R.string.yishou_num_f_str, AppUtil.getFormatNumber(spec?.salesVolume ?: 0))



                    // 上架: the live room adds the good, or takes it off when it is already shown there.
                    itemView.findViewById<TextViewApp>(R.id.shangjia_good_text).setOnClickListener {
                        // isFastClick stops a quick double tap from posting the same good twice.
                        if(!AppUtil.isFastClick()) {
                            EventBusUtil.post(ZhiboActivityCustom.AddGoodMhEvent().apply { info = bean })
                        }
                    }

                }
            }

        }

        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener{
            override fun onItemClickListener(position: Int, holder: androidx.recyclerview.widget.RecyclerView.ViewHolder) {
            }

            override fun onItemLongClickListener(position: Int, holder: androidx.recyclerview.widget.RecyclerView.ViewHolder) {
                super.onItemLongClickListener(position, holder)
            }
        })
        val mLayoutManager = androidx.recyclerview.widget.LinearLayoutManager(mContext)
        mLayoutManager.orientation= androidx.recyclerview.widget.RecyclerView.VERTICAL
        recyclerView.itemAnimator?.let {
            // A change duration of 0 redraws rebound rows without a cross-fade.
            it.changeDuration=0
        }
        recyclerView.layoutManager=mLayoutManager
        recyclerView.adapter=adapter

        return adapter
    }

    override fun getLayoutId(): Int {
        // This layout has to contain the srl and recycler_view ids used by initView and
        // getEmptyLayout.
        return R.layout.common_fragment_recycler_srl
    }

}
