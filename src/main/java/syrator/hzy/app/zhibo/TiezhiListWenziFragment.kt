/*
 * Shows items in a three-column grid inside a refresh layout (srl), a list that pull-to-refresh,
 * load-more and clickBottomRefresh can reload. requestData replaces the list with one
 * PersonInfoBean, refreshes the adapter and hands srl to BaseRequestUtil.nextInfoCommon.
 * initViewData holds the paging rules: pageNum, appending versus replacing, and when load-more
 * turns off. Tapping an item posts an AddTiezhiInfoEvent and dismisses the enclosing
 * TiezhiListDialogFragment two parent levels up.
 */
package syrator.hzy.app.zhibo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.BasePageInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.image.setImageURL

import syrator.hzy.app.R
import kotlinx.android.synthetic.main.zhibo_fragment_tiezhi_list_wenzi.view.*
import kotlinx.android.synthetic.main.zhibo_item_tiezhi_wenzi_list.view.*

class TiezhiListWenziFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.zhibo_fragment_tiezhi_list_wenzi
    }

    override fun getEmptyLayout(): View {
        return mView.srl
    }

    private var entryType = 0

    private var mAdapter: BaseRecyclerAdapter<PersonInfoBean>? = null
    private var zhiboRoomId = ""

    private var isFirstResume = true
    private val mList = ArrayList<PersonInfoBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            entryType = getInt("entryType")
            zhiboRoomId = getString("zhiboRoomId") ?: ""
        }
    }

    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot()) return
        // Scrolls to the top and starts an immediate refresh with the header drag rate briefly at
        // 1.0, then restores 2.5 for manual pulls. Nothing happens while refresh is disabled.
        if (mView.srl.isEnableRefresh) {
            mView.recycler_view.smoothScrollToPosition(0)
            mView.srl.setHeaderMaxDragRate(1.0f)
            mView.srl.autoRefresh(0)
            mView.srl.setHeaderMaxDragRate(2.5f)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView()) return
        if (isVisibleToUser && !isInitRoot()) {
            initRootLayout()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }

    override fun initView(mView: View) {
        ViewUtil.initSrlRecycler(mView.srl, mView.recycler_view, true)
        mAdapter = mView.recycler_view.initMainRecyclerAdapter(mList)

        mView.srl.setOnRefreshListener {
            requestData()
        }
        // Load-more passes isFirst=false, so pageNum is not reset.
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
        if (!isInitRoot()) return

        // isFirstResume becomes false on the first resume after the root is built.
        isFirstResume = false
    }


    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    override fun requestSearchData(isFirst: Boolean) {
        if (!isInitRoot()) return

        // Shows the full-page loading view when the list is empty, and otherwise an overlay dialog
        // only while the fragment is visible.
        if (mList.isEmpty()) showEmptyLoading() else if (isUserVisible()) mContext.showDialogLoading(true)
        requestData(isFirst)
    }

    fun requestData(isFirst: Boolean = true) {
        if (isFirst) {
            // Pages count from 0; initViewData adds one to pageNum after each page is applied.
            pageNum = 0
        }
        //模拟数据
        mList.clear()
        mList.add(PersonInfoBean())
        mAdapter?.notifyDataSetChanged()

        BaseRequestUtil.nextInfoCommon(mContext, this, mView.srl)
    }

    // For example, with total=25 and 20 items already shown, a page of 5 brings the size to 25 ≥
    // 25, so isLastPage is true and load-more is disabled. An empty page or an empty list also
    // ends paging.
    private fun initViewData(isFirst: Boolean, total: Int, data: BasePageInfoBean<PersonInfoBean>) {
        pageNum++
        if (isFirst)
            mList.clear()
        val startPosition = mList.size
        mList.addAll(data.list)
        // A first page redraws everything. A later page only inserts its range: for 20 existing
        // items and 10 new ones, positions 20–29 are inserted.
        if (isFirst) mAdapter?.notifyDataSetChanged() else mAdapter?.notifyItemRangeInserted(startPosition, data.list.size)

        if (mList.isEmpty())
            showEmptyNoDataView()

        isLastPage = mList.isEmpty() || mList.size >= total || data.list.isEmpty()//加载完成
        mView.srl.setEnableLoadMore(!isLastPage)
    }

    // Removes all padding with clipToPadding off, so items reach the RecyclerView's edges.
    private fun RecyclerView.initMainRecyclerAdapter(list: ArrayList<PersonInfoBean>): BaseRecyclerAdapter<PersonInfoBean> {
        clipToPadding = false
        setPadding(0, 0, 0, 0)
        AppUtil.dp2px(8f)

        val adapter = object : BaseRecyclerAdapter<PersonInfoBean>(R.layout.zhibo_item_tiezhi_wenzi_list
            , list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val itemView = holder.itemView
                    val infoBean = list[position]

                    itemView.qipao_tip_img.setImageURL(R.drawable.qipao, 0)
                }
            }
        }
        // The event always carries entryType 0, whatever this fragment's entryType argument holds.
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) return
                val infoBean = list[position]

                EventBusUtil.post(ZhiboActivityCustom.AddTiezhiInfoEvent().apply {
                    this.entryType = 0
                })

                // Looks two fragment levels up. If that ancestor is not a
                // TiezhiListDialogFragment, nothing is dismissed, but the event has already been
                // posted.
                val dialogFragment = parentFragment?.parentFragment
                if (dialogFragment is TiezhiListDialogFragment) {
                    dialogFragment.dismiss()
                }
            }

            override fun onItemLongClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                super.onItemLongClickListener(position, holder)
            }
        })

        // Three columns that scroll vertically.
        val linearLayoutManager = GridLayoutManager(mContext, 3)
        linearLayoutManager.orientation = GridLayoutManager.VERTICAL

        // A zero change duration stops change animations when items are notified as changed.
        itemAnimator?.changeDuration = 0
        layoutManager = linearLayoutManager
        this.adapter = adapter

        return adapter
    }

    companion object {
        /**
         * entryType defaults to 0 when not given.
         */
        fun newInstance(zhiboRoomId: String, entryType: Int = 0): TiezhiListWenziFragment {
            val fragment = TiezhiListWenziFragment()
            val args = Bundle()
            args.putString("zhiboRoomId", zhiboRoomId)
            args.putInt("entryType", entryType)
            fragment.arguments = args
            return fragment
        }
    }
}
