/*
 * Lists videos in a three-column grid and pages through them from the server. The arguments fixed
 * at creation decide which vodList filter slot gets objectId, or whether keyWord is sent instead;
 * searchKeyword can set keyWord later and restart from the first page. requestData is the one
 * loading path: refresh, load-more, retry and a new search all go through it. Its callback fills
 * mList and decides whether more pages may be loaded. The adapter reads mList directly, so each
 * change to the list is followed by a notify call.
 */
package syrator.hzy.app.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import syrator.hzy.app.R
import syrator.hzy.app.video.VideoPlayFragmentActivity

import hzy.app.networklibrary.basbean.BasePageInfoBean
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.view.CustomSmartRefreshLayout

/**
 * A grid of videos: entryType 0 those of the topic objectId, 2 those using the music objectId,
 * 1 those matching the search word (searchKeyword). Pull down reloads, pull up loads the next
 * page; a tap plays the list from that video.
 */
class SearchVodFragment : BaseFragment() {

    /**
     * Chooses the request in requestData: 0 and 2 put objectId in different filter slots, and any
     * other value sends keyWord instead.
     */
    private var entryType = 0
    private var objectId = 0
    private val mList = ArrayList<DataInfoBean>()

    companion object {
        // Rows asked for per request; a page that returns fewer than this is treated as the last
        // one.
        private const val PAGE_SIZE = 15

        fun newInstance(entryType: Int, objectId: Int): SearchVodFragment {
            val fragment = SearchVodFragment()
            fragment.arguments = Bundle().apply {
                putInt("entryType", entryType)
                putInt("objectId", objectId)
            }
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read here, before initView runs, so initView already knows whether it may load at once.
        entryType = arguments?.getInt("entryType") ?: 0
        objectId = arguments?.getInt("objectId") ?: 0
    }

    override fun getLayoutId(): Int = R.layout.main_fragment_search_vod

    override fun getEmptyLayout(): View? = mView?.findViewById(R.id.srl)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }

    override fun initView(mView: View) {
        mView.findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = GridLayoutManager(mContext, 3)
            adapter = VodAdapter()
        }
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).apply {
            setOnRefreshListener { requestData(true) }
            setOnLoadMoreListener { requestData(false) }
        }
        // In search mode with no word yet, nothing is requested; searchKeyword starts the first
        // load later.
        if (entryType != 1 || !keyWord.isNullOrEmpty()) {
            requestData(true)
        }
    }

    override fun initData() {
    }

    override fun retry() {
        requestData(true)
    }

    /** Searches for word (entryType 1). */
    fun searchKeyword(word: String) {
        keyWord = word
        // Before the root layout exists only the word is kept; initView then finds it non-empty
        // and loads.
        if (isInitRoot()) {
            requestData(true)
        }
    }

    private fun requestData(isFirst: Boolean) {
        // A fresh load restarts at page 0 and shows the loading view; a load-more keeps pageNum as
        // the last success left it.
        if (isFirst) {
            pageNum = 0
            showEmptyLoading()
        }
        val api = BaseRequestUtil.getHttpApi()
        val observable = when (entryType) {
            0 -> api.vodList(pageNum, PAGE_SIZE, null, null, null, objectId, null, null, null)
            2 -> api.vodList(pageNum, PAGE_SIZE, null, null, objectId, null, null, null, null)
            else -> api.vodList(pageNum, PAGE_SIZE, null, null, null, null, keyWord, null, null)
        }
        BaseRequestUtil.requestApiPageList(observable, mContext, this, object : HttpObserver<BasePageInfoBean<DataInfoBean>>(mContext, true, this) {
            override fun next(t: BaseResponse<BasePageInfoBean<DataInfoBean>>) {
                val srl = mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)
                // Both indicators are finished because the same callback serves refresh and
                // load-more.
                srl.finishRefresh()
                srl.finishLoadMore()
                val page = t.data
                if (isFirst) {
                    mList.clear()
                }
                page?.list?.let { mList.addAll(it) }
                // Example: a full page of 15 without the server's last-page flag keeps load-more
                // on; 14 items, a missing page or the flag turns it off.
                isLastPage = page == null || page.isIsLastPage || page.list.size < PAGE_SIZE
                srl.setEnableLoadMore(!isLastPage)
                // Advanced only on success, so a failed load-more asks for the same page again.
                pageNum++
                mView.findViewById<RecyclerView>(R.id.recycler_view).adapter?.notifyDataSetChanged()
                // Decided from the whole list, so a load-more that adds nothing still keeps the
                // earlier rows on screen.
                if (mList.isEmpty()) showEmptyNoDataView() else showEmptyContentView()
            }

            override fun error(errorInfo: String?) {
                val srl = mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)
                srl.finishRefresh(false)
                srl.finishLoadMore(false)
                // A failure over a list already shown keeps it and only stops the indicators; the
                // fail view appears only when nothing is shown.
                if (mList.isEmpty()) showEmptyFailView(errorInfo)
            }
        })
    }

    private inner class VodAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.main_item_search_vod, parent, false)) {}

        override fun getItemCount(): Int = mList.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val info = mList[position]
            holder.itemView.findViewById<ImageView>(R.id.cover_img_search_vod).setImageURLRound(info.photo, 0)
            holder.itemView.findViewById<TextView>(R.id.like_num_text_search_vod).text = info.praiseNum.toString()
            holder.itemView.setOnClickListener {
                if (AppUtil.isFastClick()) return@setOnClickListener
                VideoPlayFragmentActivity.VodRequestParamsEvent().apply {
                    // The player gets a copy of the list and the position at tap time, so later
                    // paging here does not change what it plays.
                    listInfo = ArrayList(mList)
                    positionInfo = holder.adapterPosition
                    VideoPlayFragmentActivity.newInstance(mContext, -1, this)
                }
            }
        }
    }
}
