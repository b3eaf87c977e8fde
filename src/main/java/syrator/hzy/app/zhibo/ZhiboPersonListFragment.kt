/*
 * Lists the people of a live room, page by page, with pull-to-refresh and load-more. The list is
 * the audience, the admins (queryAdmin nonzero) or the fan club (isFromFensituan). The root layout
 * is built only once the fragment is visible, and then initData and requestData fill mList. mList
 * is the single list behind ZhiboPersonListAdapter. The row actions call requestAddAdmin,
 * requestJinyan and requestLaheiInRoom. On success, each one edits the row's bean or removes it,
 * then refreshes the adapter, without refetching the page.
 */
package syrator.hzy.app.zhibo

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import syrator.hzy.app.R

import hzy.app.networklibrary.basbean.BasePageInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.ResultBean
import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.view.CustomSmartRefreshLayout

/**
 * The people of a live room: its online audience (queryAdmin 0, ranked by contribution), its admins
 * (queryAdmin 1) or the members of its fan club (isFromFensituan). The anchor (isFromZhubo) and the
 * room's admins (isAdmin) can mute, block in the room and appoint or remove admins from a row.
 */
class ZhiboPersonListFragment : BaseFragment() {

    companion object {
        /**
         * The page size is sent to the server and also decides the last page: a reply shorter than
         * this ends paging.
         */
        const val PAGE_SIZE = 20

        fun newInstance(
            zhiboRoomId: String, isAdmin: Int = 0, isFromZhubo: Boolean = false,
            queryAdmin: Int = 0, isFromFensituan: Boolean = false
        ): ZhiboPersonListFragment {
            val fragment = ZhiboPersonListFragment()
            val bundle = Bundle()
            bundle.putString("zhiboRoomId", zhiboRoomId)
            bundle.putInt("isAdmin", isAdmin)
            bundle.putBoolean("isFromZhubo", isFromZhubo)
            bundle.putInt("queryAdmin", queryAdmin)
            bundle.putBoolean("isFromFensituan", isFromFensituan)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var zhiboRoomId = ""
    /**
     * Public so the adapter can read it. A nonzero value gives a non-anchor viewer the swipe
     * actions.
     */
    var isAdmin = 0
    var isFromZhubo = false
    var queryAdmin = 0
    var isFromFensituan = false
    /**
     * The one list the adapter binds from. It must only be changed on the main thread, followed by
     * a notify.
     */
    private val mList = ArrayList<PersonInfoBean>()
    private var mAdapter: ZhiboPersonListAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.common_fragment_recycler_srl
    }

    override fun getEmptyLayout(): View? {
        return mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            zhiboRoomId = it.getString("zhiboRoomId") ?: ""
            isAdmin = it.getInt("isAdmin")
            isFromZhubo = it.getBoolean("isFromZhubo")
            queryAdmin = it.getInt("queryAdmin")
            isFromFensituan = it.getBoolean("isFromFensituan")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // A fragment that is not yet visible builds its root later, in setUserVisibleHint, so
        // hidden pages do not request data.
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Visibility hints can arrive before the view exists, and in that case there is nothing to
        // build yet.
        if (!isInitView()) return
        // isInitRoot stops the root from being built twice when the page is shown again.
        if (isVisibleToUser && !isInitRoot()) {
            initRootLayout()
        }
    }

    override fun initView(mView: View) {
        ViewUtil.initSrlRecycler(mView.findViewById(R.id.srl), mView.findViewById(R.id.recycler_view), true)
        val recyclerView = mView.findViewById<RecyclerView>(R.id.recycler_view)
        // mList is passed both as the rows the adapter reads by position and as its dataList, so
        // the two stay the same object and order.
        mAdapter = ZhiboPersonListAdapter(this, mList, R.layout.zhibo_item_zhibo_person_list, mList)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.adapter = mAdapter
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnRefreshListener {
            requestData()
        }
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnLoadMoreListener {
            // Load-more passes false, which keeps pageNum and appends the next page instead of
            // clearing.
            requestData(false)
        }
    }

    override fun initData() {
        showEmptyLoading()
        requestData()
    }

    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    override fun requestSearchData(isFirst: Boolean) {
        if (!isInitRoot()) return
        showEmptyLoading()
        requestData(isFirst)
    }

    fun requestData(isFirst: Boolean = true) {
        // A fresh load resets the page. For example, the audience starts at 0, so its first page
        // is 0 and the next is 1.
        if (isFirst) {
            // The audience's pages count from 0, the fan club's from 1.
            pageNum = if (isFromFensituan) 1 else 0
        }
        // An empty keyword is sent as null, so the server gets no filter.
        val key = if (keyWord.isEmpty()) null else keyWord
        val call = if (isFromFensituan) {
            BaseRequestUtil.getHttpApi().fensituanList(zhiboRoomId, pageNum, key, PAGE_SIZE)
        } else {
            BaseRequestUtil.getHttpApi().zhiboGuanzhongList(pageNum, zhiboRoomId, null, key, PAGE_SIZE, queryAdmin)
        }
        BaseRequestUtil.requestApiPageList(call, mContext, this, object : HttpObserver<BasePageInfoBean<PersonInfoBean>>(mContext) {
            override fun next(t: BaseResponse<BasePageInfoBean<PersonInfoBean>>) {
                if (activity == null || !isAdded) return
                BaseRequestUtil.nextInfoCommon(mContext, this@ZhiboPersonListFragment, mView.findViewById(R.id.srl))
                val list = t.data?.list ?: ArrayList()
                // pageNum advances only after a successful reply, so a failed load-more retries
                // the same page.
                pageNum++
                if (isFirst) mList.clear()
                // On a first load, the old rows are cleared just before the new ones are added, so
                // a refresh replaces the list and does not append.
                mList.addAll(list)
                mAdapter?.notifyDataSetChanged()
                // The empty view shows only when the whole list is empty, not when a load-more
                // page comes back empty.
                if (mList.isEmpty()) showEmptyNoDataView()
                // For example, 20 rows keep load-more on, and 7 rows mark the last page and turn
                // it off.
                isLastPage = list.size < PAGE_SIZE
                mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setEnableLoadMore(!isLastPage)
            }

            override fun error(errorInfo: String?) {
                if (activity == null || !isAdded) return
                BaseRequestUtil.errorInfoCommon(mContext, this@ZhiboPersonListFragment, errorInfo, mView.findViewById(R.id.srl))
            }
        })
    }

    /** Appoints (type 0) or removes (type 1) the row's user as an admin of the room. */
    fun requestAddAdmin(info: PersonInfoBean, type: Int, position: Int) {
        mContext.showDialogLoading(true)
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().addAdmin(zhiboRoomId, info.userId, type), mContext, this,
            object : HttpObserver<ZhiboRoomInfo>(mContext) {
                override fun next(t: BaseResponse<ZhiboRoomInfo>) {
                    mContext.showDialogLoading(false)
                    (mContext as Activity).showToast(t.msg)
                    // In the admin list, a removal takes the row out. Everywhere else, the bean's
                    // isAdmin is flipped in place.
                    if (queryAdmin != 0 && type == 1) {
                        // The admin list drops the removed admin.
                        if (position in mList.indices) {
                            // position was captured when the row was bound. The indices check
                            // skips the removal if the list has since shrunk below it.
                            mList.removeAt(position)
                            mAdapter?.notifyDataSetChanged()
                        }
                    } else {
                        // type 0 (appoint) sets isAdmin to 1, and type 1 sets it to 0, which
                        // changes the row's admin badge and button label.
                        info.isAdmin = if (type == 0) 1 else 0
                        mAdapter?.notifyDataSetChanged()
                    }
                }

                override fun error(errorInfo: String?) {
                    mContext.showDialogLoading(false)
                    (mContext as Activity).showToast(errorInfo)
                }
            })
    }

    fun requestJiechuJinyan(info: PersonInfoBean) {
        // Sends type 0, which lifts the mute, and keeps the default isRefresh true, so the row
        // redraws.
        requestJinyan(info, 0)
    }

    /** Mutes the row's user (isJinyan) or lifts the mute; with isRefresh the row shows the new state. */
    fun requestJinyanFenlei(isJinyan: Boolean, isRefresh: Boolean, info: PersonInfoBean) {
        requestJinyan(info, if (isJinyan) 1 else 0, isRefresh)
    }

    private fun requestJinyan(info: PersonInfoBean, type: Int, isRefresh: Boolean = true) {
        mContext.showDialogLoading(true)
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().jinyan(zhiboRoomId, info.userId, null, type), mContext, this,
            object : HttpObserver<ZhiboRoomInfo>(mContext) {
                override fun next(t: BaseResponse<ZhiboRoomInfo>) {
                    mContext.showDialogLoading(false)
                    (mContext as Activity).showToast(t.msg)
                    // The type sent (1 muted, 0 unmuted) is stored as the new state, which flips
                    // the row's mute label.
                    info.isForbidden = type
                    // With isRefresh false, the bean changes but the rows redraw only at the next
                    // notify.
                    if (isRefresh) mAdapter?.notifyDataSetChanged()
                }

                override fun error(errorInfo: String?) {
                    mContext.showDialogLoading(false)
                    (mContext as Activity).showToast(errorInfo)
                }
            })
    }

    fun requestLahei(info: PersonInfoBean) {
        // Passes 1 as the state to store after success. requestJiechuLahei passes 0.
        requestLaheiInRoom(info, 1)
    }

    fun requestJiechuLahei(info: PersonInfoBean) {
        requestLaheiInRoom(info, 0)
    }

    /** Blocks the row's user in the room, or lifts the block (the server toggles it). */
    private fun requestLaheiInRoom(info: PersonInfoBean, roomShield: Int) {
        mContext.showDialogLoading(true)
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().laheiPersonInRoom(info.userId, zhiboRoomId), mContext, this,
            object : HttpObserver<ResultBean>(mContext) {
                override fun next(t: BaseResponse<ResultBean>) {
                    mContext.showDialogLoading(false)
                    (mContext as Activity).showToast(t.msg)
                    // Sets the row's stored block state, so the button label switches between
                    // blocking and unblocking.
                    info.roomShield = roomShield
                    mAdapter?.notifyDataSetChanged()
                }

                override fun error(errorInfo: String?) {
                    mContext.showDialogLoading(false)
                    (mContext as Activity).showToast(errorInfo)
                }
            })
    }
}
