/*
 * Shows a paged, pull-to-refresh list of guilds from gonghuiList, and a tap opens
 * ViewPagerActivity with code 62 and the tapped guild's guildId. initView wires the refresh
 * layout, the adapter and the click handler, and initData and retry show the loading state and
 * fetch page 1. requestData is the only code that changes mList: a refresh replaces its contents
 * when the reply arrives, and a load-more appends to it. Both advance the inherited pageNum and
 * set isLastPage. The adapter is built over mList itself, so the notifyDataSetChanged call after
 * each change is what puts the new rows on screen.
 */
package syrator.hzy.app.gonghui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import syrator.hzy.app.R
import syrator.hzy.app.common.ViewPagerActivity

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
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
 * The guild plaza: all guilds page by page (name, ID, members); a tap opens the guild.
 */
class GonghuiGuangcTabFragment : BaseFragment() {

    /**
     * The adapter reads this list by reference. It is cleared only when a first-page reply
     * succeeds, so the old rows stay on screen while a refresh is pending and after one fails.
     */
    private val mList = ArrayList<DataInfoBean>()
    private var mAdapter: BaseRecyclerAdapter<DataInfoBean>? = null

    override fun getLayoutId(): Int = R.layout.gonghui_fragment_guangchang

    override fun getEmptyLayout(): View = mView.findViewById<LinearLayout>(R.id.root_layout)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }

    override fun initView(mView: View) {
        val srl = mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)
        val recyclerView = mView.findViewById<RecyclerView>(R.id.recycler_view)
        ViewUtil.initSrlRecycler(srl, recyclerView, true)
        srl.setOnRefreshListener { requestData(true) }
        srl.setOnLoadMoreListener { requestData(false) }
        // The corner radius is converted once here and captured by every bind, so it is not
        // converted again for each row.
        val radius = AppUtil.dp2px(8f)
        val adapter = object : BaseRecyclerAdapter<DataInfoBean>(R.layout.gonghui_item_guangchang_list, mList) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder = MainViewHolder(view)

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                val bean = mList[position]
                holder.itemView.apply {
                    findViewById<ImageView>(R.id.header_icon_img).setImageURLRound(bean.headIcon, radius)
                    findViewById<TextViewApp>(R.id.name_text).text = bean.guildName ?: ""
                    findViewById<TextViewApp>(R.id.id_text).text = getString(R.string.mine_jiazu_id_value_str, bean.guildNumber ?: "")
                    findViewById<TextViewApp>(R.id.num_text).text = getString(R.string.mine_chengyuan_num_str, bean.memberNumber)
                }
            }
        }
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                // Taps that AppUtil.isFastClick reports as too quick are dropped, so a double tap
                // does not open the guild page twice.
                if (AppUtil.isFastClick()) {
                    return
                }
                ViewPagerActivity.newInstance(mContext, 62, mList[position].guildId)
            }
        })
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.adapter = adapter
        mAdapter = adapter
    }

    override fun initData() {
        showEmptyLoading()
        requestData(true)
    }

    override fun retry() {
        initData()
    }

    /**
     * With isFirst true (first load or pull to refresh) the request restarts at page 1. With false
     * it asks for the current pageNum, which the last success already moved past the rows shown.
     * gonghuiList gets null as its first argument and the inherited keyWord as it stands.
     */
    private fun requestData(isFirst: Boolean) {
        if (isFirst) {
            pageNum = 1
        }
        BaseRequestUtil.requestApiList(
            BaseRequestUtil.getHttpApi().gonghuiList(null, keyWord, pageNum, PAGE_SIZE), mContext, this,
            object : HttpObserver<ArrayList<DataInfoBean>>(mContext, true, this) {
                override fun next(t: BaseResponse<ArrayList<DataInfoBean>>) {
                    val srl = mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)
                    BaseRequestUtil.nextInfoCommon(mContext, this@GonghuiGuangcTabFragment, srl)
                    val data = t.data ?: ArrayList()
                    if (isFirst) {
                        mList.clear()
                    }
                    mList.addAll(data)
                    // pageNum advances only on success, so a load-more that fails asks for the
                    // same page again next time.
                    pageNum += 1
                    mAdapter?.notifyDataSetChanged()
                    // Worked example with total 45 and PAGE_SIZE 20: replies of 20, 20 and 5 rows
                    // bring mList to 20, 40 and 45. Only the third reply makes mList.size >=
                    // total, which turns load-more off. An empty page also ends paging, even when
                    // total says more rows exist.
                    isLastPage = data.isEmpty() || mList.size >= t.total
                    srl.setEnableLoadMore(!isLastPage)
                    // This covers an empty first page and a refresh that returns nothing. A
                    // non-empty list leaves the content as it is.
                    if (mList.isEmpty()) {
                        showEmptyNoDataView(getString(R.string.mine_zanwu_jiazu_str))
                    }
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(
                        mContext, this@GonghuiGuangcTabFragment, errorInfo,
                        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)
                    )
                }
            })
    }

    companion object {
        private const val PAGE_SIZE = 20

        fun newInstance(): GonghuiGuangcTabFragment = GonghuiGuangcTabFragment()
    }
}
