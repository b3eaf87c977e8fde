/*
 * Shows the room backgrounds from roomBgList as a three-column grid with pull-to-refresh only.
 * Each tap posts a SelectBgInfoEvent carrying the image URL as headIcon, plus the entryType and
 * objectId this fragment was created with. It then closes the parent when that parent is a
 * ChatRoomBgListDialogFragment. Each load replaces the list wholesale and shows the empty view
 * when nothing comes back.
 */
package syrator.hzy.app.chatroom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import syrator.hzy.app.R
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.view.CustomSmartRefreshLayout

/**
 * 房间背景列表：点选一张，发出 SelectBgInfoEvent（headIcon 是背景图地址）
 */
class ChatRoomBgListFragment : BaseFragment() {

    /**
     * 选中的背景，info.headIcon 为图片地址
     */
    class SelectBgInfoEvent {
        /**
         * A new DataInfoBean whose headIcon holds the picked image URL.
         */
        var info: DataInfoBean? = null
        /**
         * Copied from the fragment's arguments so receivers can tell which screen asked.
         */
        var entryType: Int = 0
        var objectId: Int = 0
    }

    companion object {
        /**
         * Both default to 0 when the caller passes nothing.
         */
        fun newInstance(entryType: Int = 0, objectId: Int = 0): ChatRoomBgListFragment {
            val fragment = ChatRoomBgListFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            bundle.putInt("objectId", objectId)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var entryType = 0
    private var objectId = 0
    /**
     * The same list instance backs the adapter, so it is cleared and refilled rather than
     * replaced.
     */
    private val mList = ArrayList<String>()
    private var mAdapter: BaseRecyclerAdapter<String>? = null

    override fun getLayoutId(): Int = R.layout.common_fragment_recycler_srl

    override fun getEmptyLayout(): View? = mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        entryType = arguments?.getInt("entryType") ?: 0
        objectId = arguments?.getInt("objectId") ?: 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }

    override fun initView(mView: View) {
        ViewUtil.initSrlRecycler(mView.findViewById(R.id.srl), mView.findViewById(R.id.recycler_view), true)
        // The whole list comes in one request, so only refresh is enabled.
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setEnableLoadMore(false)
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnRefreshListener { requestData() }
        mAdapter = initMainRecyclerAdapter(mView.findViewById(R.id.recycler_view), mList)
    }

    override fun initData() {
        showEmptyLoading()
        requestData()
    }

    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    fun requestData() {
        BaseRequestUtil.requestApiList(BaseRequestUtil.httpApi.roomBgList(), mContext, this,
            object : HttpObserver<ArrayList<String>>(mContext) {
                override fun next(t: BaseResponse<ArrayList<String>>) {
                    // A reply that arrives after the fragment left its activity is dropped, since
                    // it would touch mView and resources.
                    if (activity == null || !isAdded) return
                    // Called before the data is applied.
                    BaseRequestUtil.nextInfoCommon(mContext, this@ChatRoomBgListFragment, mView.findViewById(R.id.srl))
                    // Refresh replaces rather than appends, so repeated pulls never duplicate
                    // entries.
                    mList.clear()
                    t.data?.let { mList.addAll(it) }
                    mAdapter?.notifyDataSetChanged()
                    // Runs after the adapter update, so an empty reply shows the no-background
                    // view instead of an empty grid.
                    if (mList.isEmpty()) {
                        showEmptyNoDataView(getString(R.string.room_zanwu_beijing))
                    }
                }

                override fun error(errorInfo: String?) {
                    if (activity == null || !isAdded) return
                    // Failures go to the shared error handling with the refresh layout.
                    BaseRequestUtil.errorInfoCommon(mContext, this@ChatRoomBgListFragment, errorInfo, mView.findViewById(R.id.srl))
                }
            })
    }

    private fun initMainRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<String>): BaseRecyclerAdapter<String> {
        val adapter = object : BaseRecyclerAdapter<String>(R.layout.chatroom_item_bg_list, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder = MainViewHolder(view)

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                // Each item is the image URL itself, loaded with 8 dp rounded corners.
                setImageURLRound(holder.itemView.findViewById<ImageView>(R.id.bg_img), list[position], AppUtil.dp2px(8f))
            }
        }
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                // Taps that AppUtil.isFastClick flags are ignored, so a double tap posts one
                // event.
                if (AppUtil.isFastClick()) return
                val info = DataInfoBean()
                info.headIcon = list[position]
                val event = SelectBgInfoEvent()
                event.info = info
                event.entryType = entryType
                event.objectId = objectId
                EventBusUtil.post(event)
                // Hosted elsewhere, the fragment stays open after posting.
                val parent = parentFragment
                if (parent is ChatRoomBgListDialogFragment) {
                    parent.dismiss()
                }
            }
        })
        // Three columns.
        recyclerView.layoutManager = GridLayoutManager(mContext, 3)
        recyclerView.adapter = adapter
        return adapter
    }
}
