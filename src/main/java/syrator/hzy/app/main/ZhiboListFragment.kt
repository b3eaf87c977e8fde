/*
 * Loads pages of live rooms into a two-column grid of square cards and opens a room on tap. The
 * layout is built only once the fragment is visible, either at view creation or later from
 * setUserVisibleHint, so a hidden pager page makes no request. initData, retry, refresh, load-more
 * and requestSearchData all lead into requestData. Its success hands the page to initViewData,
 * which advances pageNum, drops the excluded room, notifies the adapter and sets whether more can
 * be loaded. mList is shared by the adapter and these methods, so it changes only together with a
 * notify call.
 */
package syrator.hzy.app.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import syrator.hzy.app.R
import syrator.hzy.app.util.requestIsNeedPassword

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.BasePageInfoBean
import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import hzy.app.networklibrary.view.TextViewApp

/**
 * 直播列表: the rooms that are live now, two to a row, hot (querType 10) or followed (querType 4).
 * A password or paid room carries its badge; a tap enters the room through the password check.
 * zhiboRoomId is the room the list is shown from (the "more live" drawer), which is left out.
 */
class ZhiboListFragment : BaseFragment() {

    companion object {
        /**
         * Rooms asked for per request; a raw page shorter than this ends paging.
         */
        const val PAGE_SIZE = 20

        /**
         * type goes to the request as the list kind. categoryId 0 means no category filter, and an
         * empty zhiboRoomId means no room is left out.
         */
        fun newInstance(type: Int, categoryId: Int = 0, isSearch: Boolean = false, zhiboRoomId: String = ""): ZhiboListFragment {
            val fragment = ZhiboListFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putInt("categoryId", categoryId)
            bundle.putBoolean("isSearch", isSearch)
            bundle.putString("zhiboRoomId", zhiboRoomId)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var type = 0
    private var categoryId = 0
    private var isSearch = false
    private var zhiboRoomId = ""
    private val mList = ArrayList<ZhiboRoomInfo>()
    private var mAdapter: BaseRecyclerAdapter<ZhiboRoomInfo>? = null

    override fun getLayoutId(): Int {
        return R.layout.common_fragment_recycler_srl
    }

    override fun getEmptyLayout(): View? {
        return mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            type = it.getInt("type")
            categoryId = it.getInt("categoryId")
            isSearch = it.getBoolean("isSearch")
            zhiboRoomId = it.getString("zhiboRoomId") ?: ""
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // A page not yet visible only keeps its view; setUserVisibleHint builds the root the first
        // time it shows.
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The hint can arrive before onCreateView; with no view there is nothing to build yet.
        if (!isInitView()) return
        // isInitRoot keeps the root from being built twice when the page is shown again.
        if (isVisibleToUser && !isInitRoot()) {
            initRootLayout()
        }
    }

    override fun initView(mView: View) {
        ViewUtil.initSrlRecycler(mView.findViewById(R.id.srl), mView.findViewById(R.id.recycler_view), true)
        mAdapter = initMainRecyclerAdapter(mView.findViewById(R.id.recycler_view), mList)
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnRefreshListener {
            requestData()
        }
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnLoadMoreListener {
            requestData(false)
        }
    }

    override fun initData() {
        // A search page with no word shows a prompt instead of requesting every live room.
        if (isSearch && keyWord.isEmpty()) {
            showEmptyNoDataView(getString(R.string.viewer_shuru_sousuo_zhibo_str))
            return
        }
        showEmptyLoading()
        requestData()
    }

    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    /**
     * Called when the search word changes; a page whose root is not built yet loads with the word
     * on its first show instead.
     */
    override fun requestSearchData(isFirst: Boolean) {
        if (!isInitRoot()) return
        showEmptyLoading()
        requestData(isFirst)
    }

    fun requestData(isFirst: Boolean = true) {
        if (isFirst) {
            // A fresh load starts at page 1; load-more uses the pageNum left by the last success.
            pageNum = 1
        }
        // An empty word and category 0 are passed as null rather than as values.
        val key = if (keyWord.isEmpty()) null else keyWord
        val category = if (categoryId != 0) categoryId else null
        // status 1: rooms that are live now
        BaseRequestUtil.requestApiPageList(
            BaseRequestUtil.getHttpApi().zhiboList(pageNum, category, key, 1, PAGE_SIZE, type, null, null, null),
            mContext, this, object : HttpObserver<BasePageInfoBean<ZhiboRoomInfo>>(mContext) {
                override fun next(t: BaseResponse<BasePageInfoBean<ZhiboRoomInfo>>) {
                    // The response may come after the fragment left its activity, and touching
                    // views then would fail, so it is dropped.
                    if (activity == null || !isAdded) return
                    BaseRequestUtil.nextInfoCommon(mContext, this@ZhiboListFragment, mView.findViewById(R.id.srl))
                    initViewData(isFirst, t.data?.list ?: ArrayList())
                }

                override fun error(errorInfo: String?) {
                    if (activity == null || !isAdded) return
                    BaseRequestUtil.errorInfoCommon(mContext, this@ZhiboListFragment, errorInfo, mView.findViewById(R.id.srl))
                }
            })
    }

    private fun initViewData(isFirst: Boolean, list: List<ZhiboRoomInfo>) {
        // Advanced before the list is used, so the next load-more asks for the following page even
        // when this one was empty.
        pageNum++
        if (isFirst) {
            mList.clear()
        }
        // Taken before adding, so the range notify names exactly the new rows.
        val startPos = mList.size
        // Example: 20 rooms, one of them with the id zhiboRoomId, add 19 rows; with an empty
        // zhiboRoomId all 20 are kept.
        val shown = list.filter { it.id != zhiboRoomId || zhiboRoomId.isEmpty() }
        mList.addAll(shown)
        if (isFirst) {
            mAdapter?.notifyDataSetChanged()
        } else {
            mAdapter?.notifyItemRangeInserted(startPos, shown.size)
        }
        if (mList.isEmpty()) {
            showEmptyNoDataView(getString(R.string.viewer_zanwu_zhibo_str))
        }
        // Uses the raw page size, not the filtered one, so a full page of 20 keeps load-more on
        // even after a room was left out.
        isLastPage = list.size < PAGE_SIZE
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setEnableLoadMore(!isLastPage)
    }

    private fun initMainRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<ZhiboRoomInfo>): BaseRecyclerAdapter<ZhiboRoomInfo> {
        // Two columns across the screen less 12dp; for example, a 1080px screen where 12dp is 36px
        // gives (1080 − 36) / 2 = 522px.
        val itemWidth = (AppUtil.getDisplayW() - AppUtil.dp2px(12f)) / 2
        val adapter = object : BaseRecyclerAdapter<ZhiboRoomInfo>(R.layout.main_item_zhibo_list, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                val info = list[position]
                holder.itemView.apply {
                    // The height equals the column width, which makes each card square.
                    layoutParams.height = itemWidth
                    findViewById<ImageView>(R.id.cover_img_zhibo).setImageURLRound(info.frontImg, 6)
                    findViewById<TextViewApp>(R.id.title_text_zhibo).text =
                        if (info.roomTitle.isNullOrEmpty()) info.userInfo.nickname ?: "" else info.roomTitle
                    findViewById<TextViewApp>(R.id.name_text_zhibo).text = info.userInfo.nickname ?: ""
                    findViewById<TextViewApp>(R.id.num_text_zhibo).text =
                        getString(R.string.viewer_guankan_num_str, AppUtil.getFormatNumber(info.lookNum))
                    findViewById<TextViewApp>(R.id.mima_tip_text_zhibo).visibility =
                        if (info.isPassword != 0) View.VISIBLE else View.GONE
                    findViewById<TextViewApp>(R.id.fufei_tip_text_zhibo).visibility =
                        if (info.isCharge != 0) View.VISIBLE else View.GONE
                    // The price text is set on free rooms too; there it is only hidden.
                    findViewById<TextViewApp>(R.id.fufei_tip_text_zhibo).text =
                        AppUtil.formatPrice(info.chargePrice) + getString(R.string.jinbi_str)
                }
            }
        }
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) return
                // The room is entered through the password check rather than opened directly, and
                // its id is read from the list at tap time.
                requestIsNeedPassword(this@ZhiboListFragment, list[position].id)
            }
        })
        recyclerView.layoutManager = GridLayoutManager(mContext, 2)
        recyclerView.adapter = adapter
        return adapter
    }
}
