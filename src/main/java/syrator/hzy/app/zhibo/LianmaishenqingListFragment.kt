/*
 * Shows a paged, pull-to-refresh list of PersonInfoBean applicants for the room in zhiboRoomId and
 * lets the user answer each one. newInstance puts the room id and entry type into arguments, and
 * onCreate reads them back. initView wires the adapter and the refresh and load-more listeners,
 * and initData shows loading and asks for the first page. requestData fetches one page of
 * lianxianShenqingList, and initViewData merges it into mList, which the adapter reads directly,
 * then decides whether more pages remain. Each row's two buttons open a confirm dialog; on confirm
 * they send status 1 or 0 through fangzhuChuliLianmaiShenqing and drop that row from mList.
 */
package syrator.hzy.app.zhibo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import syrator.hzy.app.R
import syrator.hzy.app.common.AppTipWhiteDialogFragment
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.view.headerrecycler.LinearItemDecoration
import kotlinx.android.synthetic.main.zhibo_fragment_lianmai_shenqing_list.view.*
import kotlinx.android.synthetic.main.zhibo_item_lianmai_shenqing_list.view.*

class LianmaishenqingListFragment : BaseFragment() {
    // Read from arguments in onCreate; stays 0 when the key is absent or newInstance's default is
    // used.
    private var entryType = 0//入口类型

    var mAdapter: BaseRecyclerAdapter<PersonInfoBean>? = null//列表适配器
    // Room id sent with both the list request and every approve or reject request; falls back to
    // an empty string when the argument is missing.
    var zhiboRoomId = ""


    private var isFirstResume: Boolean = true//是否首次初始化

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            entryType = it.getInt("entryType")
            // getString gives null for a missing key, so the elvis fallback keeps zhiboRoomId
            // non-null.
            zhiboRoomId = it.getString("zhiboRoomId") ?: ""
        }

    }

    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot()) {
            return
        }
        // Only runs when refresh is enabled. The header drag rate is set to 1 just for the
        // automatic refresh, then put back to 2.5 for the user's own pulls.
        if (mView.srl.isEnableRefresh) {
            mView.recycler_view.smoothScrollToPosition(0)
            mView.srl.setHeaderMaxDragRate(1f)
            mView.srl.autoRefresh(0)
            mView.srl.setHeaderMaxDragRate(2.5f)
        }
    }

    override fun getEmptyLayout(): View {
        return mView.srl
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView()) {
            return
        }
        // Builds the root layout the first time the fragment becomes visible if it is not built
        // yet; the isInitView guard stops this before the view exists.
        if (isVisibleToUser && !isInitRoot()) {//第一次加载时,初始化数据
            initRootLayout()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
    }

    override fun getLayoutId(): Int {
        return R.layout.zhibo_fragment_lianmai_shenqing_list
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The root layout is built right away here, so the lazy path in setUserVisibleHint only
        // acts when this has not happened.
        initRootLayout()

        return mView
    }

    override fun initView(mView: View) {
        ViewUtil.initSrlRecycler(mView.srl, mView.recycler_view, true)

        //1.设置适配器
        mAdapter =
            initMainRecyclerAdapter(mView.recycler_view, mList)

        //下拉刷新、上拉加载更多监听
        mView.srl.setOnRefreshListener {
            // A pull-down reloads from page 0, while load-more passes false so pageNum is kept and
            // rows are appended.
            requestData()
        }

        mView.srl.setOnLoadMoreListener {
            requestData(false)
        }

    }


    override fun initData() {
        showEmptyLoading()
        requestData()
    }


    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) {
            return
        }
        isFirstResume = false

    }

    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    override fun requestSearchData(isFirst: Boolean) {
        if (!isInitRoot()) {
            return
        }
        // Full-screen loading only when nothing is shown yet; otherwise the list stays and a
        // dialog loader appears, and only while the user can see the fragment.
        if (mList.isEmpty()) {
            showEmptyLoading()
        } else {
            if (isUserVisible()) {
                mContext.showDialogLoading(true)
            }
        }

        requestData(isFirst)
    }

    val mList = ArrayList<PersonInfoBean>()

    /** 请求数据*/
    fun requestData(isFirst: Boolean = true) {
        // pageNum counts the pages loaded. It is reset to 0 before a fresh load and incremented in
        // initViewData after each successful page.
        if (isFirst) {
            pageNum = 0
        }


        BaseRequestUtil.requestApiList(
            BaseRequestUtil.getHttpApi()
                .lianxianShenqingList(
                    zhiboRoomId,
                    if (keyWord.isEmpty()) null else keyWord
                ),
            mContext, this, object :
                HttpObserver<ArrayList<PersonInfoBean>>(mContext) {
                override fun next(t: BaseResponse<ArrayList<PersonInfoBean>>) {
                    // The callback can arrive after the fragment is detached; returning early
                    // keeps it from touching mView or mContext then.
                    if (activity == null || !isAdded) {
                        return
                    }
                    BaseRequestUtil.nextInfoCommon(mContext, this@LianmaishenqingListFragment, mView.srl)


                    // When data is null, initViewData is skipped, so pageNum and mList stay
                    // unchanged.
                    t.data?.let {
                        initViewData(isFirst, t.total, it)
                    }
                }

                override fun error(errorInfo: String) {
                    if (activity == null || !isAdded) {
                        return
                    }
                    BaseRequestUtil.errorInfoCommon(mContext, this@LianmaishenqingListFragment, errorInfo, mView.srl)
                }
            })


    }

    fun initViewData(isFirst: Boolean, total: Int, data: ArrayList<PersonInfoBean>) {
        pageNum++

        //3.1加载数据
        if (isFirst) {
            // A fresh load replaces the rows, and load-more appends to them.
            mList.clear()
        }
        val oldCount = mList.size//追加前的数据条数
        mList.addAll(data)
        if (isFirst) {
            mAdapter?.notifyDataSetChanged()
        } else {
            // For example, with 10 rows held and 10 arriving, positions 10 to 19 are notified as
            // inserted and existing rows are not rebound.
            mAdapter?.notifyItemRangeInserted(oldCount, data.size)
        }

        //3.3列表为空时显示无数据视图
        if (mList.isEmpty()) {
            showEmptyNoDataView()
        }
        // The last page is reached when the list is empty, the rows held reach the server total,
        // or a page comes back empty. With total 25 and pages of 10, two pages give 20 < 25, so
        // more remain; a third page of 5 gives 25 >= 25, which is last.
        isLastPage = if (mList.isEmpty() || mList.size >= total || data.isEmpty()) {
            true
        } else {
            false
        }
        //根据isLastPage设置是否要启用加载更多
        mView.srl.setEnableLoadMore(!isLastPage)


    }

    private fun initMainRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<PersonInfoBean>
    ): BaseRecyclerAdapter<PersonInfoBean> {
        //设置adapter
        recyclerView.clipToPadding = false
        recyclerView.setPadding(0, 0, 0, 0)
        val spanPx8 = AppUtil.dp2px(8f)


        val adapter = object :
            BaseRecyclerAdapter<PersonInfoBean>(R.layout.zhibo_item_lianmai_shenqing_list, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder !is MainViewHolder) {
                    return
                }
                holder.itemView.apply {
                    // Reads from the same list object as mList; the position captured here is what
                    // the click handlers pass on.
                    val bean = list[position]


                    header_icon.setCircleImageUrl(bean.userInfo.headIcon)

                    name_message.text = bean.userInfo.nickname

                    tongyi_text.text = "同意"
                    tongyi_text.visibility = View.VISIBLE

                    jujue_text.text = "拒绝"
                    jujue_text.visibility = View.VISIBLE

                    jieguo_tip_text.visibility = View.GONE

                    jieguo_tip_text.text = if (bean.userInfo.status == 1) "已同意" else "已拒绝"

                    tongyi_text.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(p0: View?) {
                            if (AppUtil.isFastClick()) {
                                return
                            }
                            // This button sends status 1 and the other sends 0; isFastClick
                            // returning true drops repeated taps.
                            requestTongyiJujueHaoyou(
                                "确定同意连麦申请吗？",
                                bean,
                                1,
                                position
                            )
                        }
                    })

                    jujue_text.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(p0: View?) {
                            if (AppUtil.isFastClick()) {
                                return
                            }
                            requestTongyiJujueHaoyou(
                                "确定拒绝连麦申请吗？",
                                bean,
                                0,
                                position
                            )
                        }
                    })
                }

            }

        }




        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) {
                }
            }
        })

        val manager = LinearLayoutManager(mContext)
        manager.orientation = RecyclerView.VERTICAL
        recyclerView.addItemDecoration(
            LinearItemDecoration.Builder(mContext)
                .setSpan(R.dimen.dp_05)
                .setLeftPadding(R.dimen.dp_16)
                .setRightPadding(R.dimen.dp_16)
                .setShowLastLine(false)
                .setColorResource(R.color.gray_e1)
                .build()
        )
        // A change duration of 0 removes the cross-fade when rows are rebound.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter
        return adapter
    }

    fun requestTongyiJujueHaoyou(contentStr: String, info: PersonInfoBean, status: Int, position: Int) {
        // Nothing is sent until the dialog's confirm is clicked; dismissing it leaves the row in
        // place.
        AppTipWhiteDialogFragment.newInstance(contentStr, "连麦申请").apply {
            mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                override fun onConfirmClick() {
                    mContext.showDialogLoading(true)
                    // Sends the room id, the applicant's user id and the chosen status.
                    val observable =
                        BaseRequestUtil.getHttpApi().fangzhuChuliLianmaiShenqing(
                            zhiboRoomId, info.userInfo.userId, status
                        )
                    BaseRequestUtil.requestApiAny(observable, mContext, this@LianmaishenqingListFragment, object :
                        HttpObserver<Any>(mContext) {
                        override fun next(t: BaseResponse<Any>) {
                            BaseRequestUtil.nextInfoCommon(mContext, this@LianmaishenqingListFragment, null, 1)
                            mContext.showToastCenterText(t.msg)
                            // Removes the row by the position captured at bind time, then rebinds
                            // everything so the remaining rows' positions match list indices
                            // again.
                            mList.removeAt(position)
                            mAdapter?.notifyDataSetChanged()
                            if (mList.isEmpty()) {
                                showEmptyNoDataView()
                            }
                        }

                        override fun error(errorInfo: String) {
                            // On failure the row stays in mList.
                            BaseRequestUtil.errorInfoCommon(mContext, this@LianmaishenqingListFragment, errorInfo, null, 1)
                        }
                    })
                }
            }
        }.show(mContext.supportFragmentManager, AppTipWhiteDialogFragment::class.java.name)
    }


    companion object {
        /**
         * The bundle keys must match the ones read in onCreate.
         */
        fun newInstance(zhiboRoomId: String, entryType: Int = 0): LianmaishenqingListFragment {
            val fragment = LianmaishenqingListFragment()
            val bundle = Bundle()
            bundle.putString("zhiboRoomId", zhiboRoomId)
            bundle.putInt("entryType", entryType)
            fragment.arguments = bundle
            return fragment
        }
    }
}
