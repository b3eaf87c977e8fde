/*
 * Loads live rooms from the room list API one page at a time into mList, which the adapter reads
 * to draw each row. initView wires pull-to-refresh and load-more to requestData, and initData,
 * retry and requestSearchData show the loading state before asking for the first page. pageNum and
 * keyWord come from BaseFragment and are shared by every request. A successful response replaces
 * or extends mList, advances pageNum, decides whether more pages can be loaded, and switches
 * between the content and no-data states.
 */
package syrator.hzy.app.zhibo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.BasePageInfoBean
import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import hzy.app.networklibrary.view.TextViewApp
import syrator.hzy.app.R

/**
 * Anchors who are live now and can be invited to a PK (the anchor's own room is left out).
 * Tapping 邀请 posts SelectPkInfoEvent with that room; ZhiboActivityCustom sends the invitation
 * and this screen closes.
 */
class ZhiboPkListFragment : BaseFragment() {

    /** The room chosen as PK opponent; null clears the choice. */
    class SelectPkInfoEvent(val pkInfo: ZhiboRoomInfo?)

    companion object {
        /**
         * The entry type goes into the arguments so it survives the fragment being recreated;
         * onCreate reads it back, defaulting to 0.
         */
        fun newInstance(entryType: Int = 0): ZhiboPkListFragment {
            val fragment = ZhiboPkListFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var entryType = 0
    /**
     * The adapter holds this exact list, and requestData clears and fills it in place before
     * notifying, so it must never be reassigned.
     */
    private val mList = ArrayList<ZhiboRoomInfo>()
    private var mAdapter: BaseRecyclerAdapter<ZhiboRoomInfo>? = null
    /**
     * Page size sent to the server, and also the test for a last page: a page holding fewer rows
     * than this turns load-more off.
     */
    private val pageSize = 20

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        entryType = arguments?.getInt("entryType") ?: 0
    }

    override fun getLayoutId(): Int = R.layout.zhibo_fragment_pk_list

    /**
     * The refresh layout is the area that the loading, empty and error states stand in for.
     */
    override fun getEmptyLayout(): View = mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }

    override fun initView(mView: View) {
        val srl = mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)
        val recyclerView = mView.findViewById<RecyclerView>(R.id.recycler_view)
        ViewUtil.initSrlRecycler(srl, recyclerView, true)
        // Load-more starts enabled; each response then turns it on or off from the size of the
        // page it returned.
        srl.setEnableLoadMore(true)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        mAdapter = object : BaseRecyclerAdapter<ZhiboRoomInfo>(R.layout.zhibo_item_pk_list, mList) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder = MainViewHolder(view)

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                val info = mList[position]
                val itemView = holder.itemView
                itemView.findViewById<ImageView>(R.id.cover_img_pk).setImageURL(info.frontImg)
                itemView.findViewById<hzy.app.networklibrary.view.CircleImageView>(R.id.header_icon_img_pk_list)
                        .setCircleImageUrl(info.userInfo?.headIcon)
                itemView.findViewById<TextViewApp>(R.id.name_text_pk_list).text = info.userInfo?.nickname ?: ""
                itemView.findViewById<TextViewApp>(R.id.title_text_pk_list).text = info.roomTitle ?: ""
                // isFastClick drops a quick second tap, which would otherwise post the event
                // twice.
                itemView.findViewById<TextViewApp>(R.id.yaoqing_text_pk_list).setOnClickListener {
                    if (AppUtil.isFastClick()) return@setOnClickListener
                    EventBusUtil.post(SelectPkInfoEvent(info))
                    mContext.finish()
                }
            }
        }
        recyclerView.adapter = mAdapter
        srl.setOnRefreshListener { requestData(true) }
        srl.setOnLoadMoreListener { requestData(false) }
    }

    override fun initData() {
        showEmptyLoading()
        requestData(true)
    }

    override fun retry() {
        showEmptyLoading()
        requestData(true)
    }

    override fun requestSearchData(isFirst: Boolean) {
        // Before the root layout exists there is no mView to look up the refresh layout in, so the
        // search is ignored.
        if (!isInitRoot()) return
        showEmptyLoading()
        requestData(isFirst)
    }

    private fun requestData(isFirst: Boolean) {
        // A refresh restarts from page 1; load-more uses the pageNum that the last successful
        // response advanced.
        if (isFirst) pageNum = 1
        val srl = mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)
        // status 1: rooms that are live now
        BaseRequestUtil.requestApiPageList(
                BaseRequestUtil.getHttpApi().zhiboList(pageNum, null, if (keyWord.isEmpty()) null else keyWord,
                        1, pageSize, null, null, null, null),
                mContext, this, object : HttpObserver<BasePageInfoBean<ZhiboRoomInfo>>(mContext) {
            override fun next(t: BaseResponse<BasePageInfoBean<ZhiboRoomInfo>>) {
                // The response can arrive after the fragment has been detached, when mContext and
                // its views must no longer be touched.
                if (activity == null || !isAdded) return
                BaseRequestUtil.nextInfoCommon(mContext, this@ZhiboPkListFragment, srl)
                val myId = mContext.getUserId()
                // Drops the current user's own room by comparing each room owner's userId with the
                // signed-in id.
                val list = t.data?.list?.filter { it.userInfo?.userId != myId } ?: emptyList()
                if (isFirst) mList.clear()
                mList.addAll(list)
                // pageNum only advances on success, so a failed load-more asks for the same page
                // again.
                pageNum++
                mAdapter?.notifyDataSetChanged()
                // Counts the server's rows before the own-room filter: a page of 20 rows that held
                // the user's own room shows 19 rows but still allows more.
                srl.setEnableLoadMore((t.data?.list?.size ?: 0) >= pageSize)
                if (mList.isEmpty()) showEmptyNoDataView() else showEmptyContentView()
            }

            override fun error(errorInfo: String?) {
                if (activity == null || !isAdded) return
                // On error the list and pageNum stay as they were.
                BaseRequestUtil.errorInfoCommon(mContext, this@ZhiboPkListFragment, errorInfo, srl)
            }
        })
    }
}
