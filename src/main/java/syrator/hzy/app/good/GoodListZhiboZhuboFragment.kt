/*
 * Shows the goods of one live room as a paged list, fetched by roomId in pages of 20. Arguments
 * packed by newInstance are read in onCreate, and the view root is built either right away or,
 * with delayed loading, the first time the fragment becomes visible. Refresh and load-more both go
 * through requestData, whose results land in initViewData. initViewData appends to mList, the same
 * list the adapter reads, then advances the page counter and turns load-more on or off. Each row
 * binds the good's image, name, guarantee tags, first-spec stock, price and sales, and an edit
 * button.
 */
package syrator.hzy.app.good

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import syrator.hzy.app.R

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.BasePageInfoBean
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import syrator.hzy.app.common.ViewPagerActivity
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import hzy.app.networklibrary.view.TextViewApp

import kotlinx.android.synthetic.main.good_item_good_list_zhibo_zhubo.view.*

class GoodListZhiboZhuboFragment : BaseFragment() {
    private var categoryId: Int = 0
    private var entryType: Int = 0//1正常 -1搜索
    // Set from entryType == -1 in onCreate; while true, initData skips the first load, and
    // requestSearchData clears it.
    private var isSearch: Boolean = false
    private var mAdapter: BaseRecyclerAdapter<DataInfoBean>? = null
    // When true, onCreateView builds the layout only if the fragment is already visible; otherwise
    // setUserVisibleHint builds it later.
    private var isDelayLoad: Boolean = true
    private var roomId: String = ""

    private var isFirstResume: Boolean = true

    // This instance is handed to the adapter, so rows change only by mutating it and then
    // notifying the adapter.
    private val mList = ArrayList<DataInfoBean>()

    override fun getLayoutId(): Int {
        return R.layout.common_fragment_recycler_srl
    }

    // Requires mView to exist, so it is only valid after the view has been created.
    override fun getEmptyLayout(): View {
        val mView = mView!!.findViewById<CustomSmartRefreshLayout>(R.id.srl)
        return mView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            this.entryType = arguments!!.getInt("entryType")
            this.categoryId = arguments!!.getInt("categoryId")
            isDelayLoad = arguments!!.getBoolean("isDelayLoad")
            // A missing roomId becomes an empty string so the request always gets a non-null
            // value.
            roomId = arguments!!.getString("roomId") ?: ""
            isSearch = entryType == -1
        }

    }


    // Builds the root lazily the first time the fragment becomes visible, once the view exists;
    // later visibility changes do nothing because isInitRoot is already true.
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView()) return
        if (isVisibleToUser) {
            if (!isInitRoot()) {
                initRootLayout()
            }
        }
    }





    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // With delayed loading and an invisible fragment, nothing is built here;
        // setUserVisibleHint does it on first show.
        if (isDelayLoad) {
            if (isUserVisible()) {
                initRootLayout()
            }
        } else {
            initRootLayout()
        }
        return mView
    }


    override fun initView(mView: View) {
        ViewUtil.initSrlRecycler(mView.findViewById<CustomSmartRefreshLayout>(R.id.srl), mView.findViewById<RecyclerView>
        (R.id.recycler_view), true)
        mAdapter = mView.findViewById<RecyclerView>(R.id.recycler_view).initMainRecyclerAdapter(mList)
        // Pull-to-refresh restarts at page 1, while load-more passes false and keeps the page
        // counter that initViewData advanced.
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnRefreshListener {
            requestData()
        }
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnLoadMoreListener {
            requestData(false)
        }
    }

    // In search mode the first load waits for requestSearchData.
    override fun initData() {
        if (!isSearch) {
            showEmptyLoading()
            requestData()
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) return
        isFirstResume = false
    }

    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    // Returns early if the root is not built yet. The loading view is shown only on an empty list,
    // so existing rows stay visible during a search reload.
    override fun requestSearchData(isFirst: Boolean) {
        isSearch = false
        if (!isInitRoot()) return
        if (mList.isEmpty()) {
            showEmptyLoading()
        }
        requestData(isFirst)
    }

    // The goods shown in the room (liveroom/getLiveRoomGoods)
    fun requestData(isFirst : Boolean = true) {
        // Only a first load resets the counter; a load-more request uses whatever page the last
        // successful response left.
        if (isFirst) {
            setPageNum(1)
        }
        BaseRequestUtil.requestApiPageList(
            BaseRequestUtil.getHttpApi().zhiboGoodList(roomId, getPageNum(), 20), mContext, this,
            object : HttpObserver<BasePageInfoBean<DataInfoBean>>(mContext) {
                override fun next(t: BaseResponse<BasePageInfoBean<DataInfoBean>>) {
                    // The shared success handling runs first, then the page is bound; a null data
                    // field binds nothing.
                    BaseRequestUtil.nextInfoCommon(mContext, this@GoodListZhiboZhuboFragment, mView!!.findViewById(R.id.srl))
                    // Each entry of the room's list carries its good in goodsInfo.
                    t.data?.let { page -> initViewData(isFirst, page.total, ArrayList(page.list.map { it.goodsInfo })) }
                }

                // Failures go to the shared error handling with the same refresh layout and leave
                // mList and the page counter unchanged.
                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@GoodListZhiboZhuboFragment, errorInfo, mView!!.findViewById(R.id.srl))
                }
            })
    }

    private fun initViewData(isFirst: Boolean, total: Int, data: ArrayList<DataInfoBean>) {

        // Advances after every successful response, so the next load-more asks for the following
        // page; for example, a first load sets page 1 and leaves 2.
        setPageNum(getPageNum() + 1)
        if (isFirst) {
            mList.clear()
        }
        val size = mList.size
        mList.addAll(data)
        if (isFirst) {
            mAdapter?.notifyDataSetChanged()
        } else {
            // Appends start at the old size; for example, 20 existing rows plus 20 new ones insert
            // positions 20 to 39.
            mAdapter?.notifyItemRangeInserted(size, data.size)
        }

        if (mList.isEmpty()) {
            showEmptyNoDataView()
        }
        // The list ends when the total is reached or a page comes back empty; for example, with
        // total 45, the third page brings mList to 45 and load-more is disabled.
        isLastPage = mList.isEmpty() || mList.size >= total || data.isEmpty()
        mView!!.findViewById<CustomSmartRefreshLayout>(R.id.srl).setEnableLoadMore(!isLastPage)
    }

    private fun RecyclerView.initMainRecyclerAdapter(list: ArrayList<DataInfoBean>): BaseRecyclerAdapter<DataInfoBean> {
        clipToPadding = false
        val dp8 = AppUtil.dp2px(8F)
        val mAdapter = object : BaseRecyclerAdapter<DataInfoBean>(R.layout.good_item_good_list_zhibo_zhubo, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    holder.itemView.apply {
                        val bean = list[position]
                            // The rank label is hidden, though its text is still set to the
                            // one-based position.
                            position_tip_text.setVisibility(View.GONE)
                            position_tip_text.setText((position + 1).toString())

                        // The first image of masterImg is drawn with 8dp rounded corners.
                        good_img.setImageURLRound(bean.masterImg.firstOrNull() ?: "", dp8)
                        name_text.setText(bean.goodsName)

                        // Recycled rows keep their old tags, so the container is emptied before it
                        // is refilled.
                        auto_layout_good.removeAllViews()
                        //七天无理由、运费险
                        for (s in bean.guarantee) {
                            // Empty guarantee strings add no tag; if none remain, the whole tag
                            // row is hidden.
                            if (s.isNotEmpty()) {
                                val view = GoodFuwuLayout(mContext)
                                view.findViewById<TextViewApp>(R.id.fuwu_text_good).setText(s)
                                auto_layout_good.addView(view)
                            }
                        }
                        auto_layout_good.visibility = if (auto_layout_good.childCount > 0) View.VISIBLE else View.GONE

                        // Stock, price and sales of the first spec, as the shop's goods list shows them.
                        val spec = bean.specificationList.firstOrNull()
                        // With no spec, stock, price and sales fall back to 0, 0.0 and 0.
                        kucun_shengyu_text.setText(getString(R.string.kucun_shengyu_f_str, (spec?.inventory ?: 0).toString()))
                        price_text.setText(AppUtil.formatPriceWithRmb(spec?.price ?: 0.0))

                        yishou_num_text.setText(getString(R.string.yishou_num_f_str, AppUtil.getFormatNumber(spec?.salesVolume ?: 0)))
                        xiugai_good_text.setOnClickListener {
                            // isFastClick drops rapid repeat taps, so the page opens once.
                            if (!AppUtil.isFastClick()) {
                                ViewPagerActivity.newInstance(mContext, 29, bean.goodsId)
                            }
                        }
                    }
                }
            }
        }
        // Row taps are handled with an empty listener, so only the edit button reacts.
        mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
            }
        })

        val mManager = LinearLayoutManager(mContext)
        mManager.orientation = LinearLayoutManager.VERTICAL
        val animator = this.itemAnimator
        if (animator != null) {
            // A zero change duration keeps rebinds from animating.
            animator.changeDuration = 0
        }

        layoutManager = mManager
        adapter = mAdapter
        return mAdapter
    }

    companion object {
        //商品列表
        const val ENTRY_TYPE_GOOD_LIST = 1
        //搜索
        const val ENTRY_TYPE_SEARCH = -1
        /**
         * The Bundle keys here must match the ones onCreate reads; categoryId is stored but not
         * used in the request.
         */
        fun newInstance(roomId: String, entryType: Int, categoryId: Int = 0, isDelayLoad: Boolean = true): GoodListZhiboZhuboFragment {
            val fragment = GoodListZhiboZhuboFragment()
            val bundle = Bundle()
            bundle.putBoolean("isDelayLoad", isDelayLoad)
            bundle.putString("roomId", roomId)
            bundle.putInt("entryType", entryType)
            bundle.putInt("categoryId", categoryId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
