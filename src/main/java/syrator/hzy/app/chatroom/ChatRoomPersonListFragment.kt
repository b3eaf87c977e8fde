/*
 * Lists the users currently in a chat room, page by page, in a pull-to-refresh recycler, for the
 * room id and viewer roles passed to newInstance. requestData fetches PAGE_SIZE users per request;
 * a first load replaces the list and a load-more appends to it. It also reports the server total
 * to a ChatRoomPersonListDialogFragment parent. A tap either opens ChatRoomUserInfoDialogFragment
 * with the viewer's roles or, in ENTRY_TYPE_BAOSHANGMAI mode, sends an invite for seat wheatBit
 * and closes the parent dialog on success. pageNum and isLastPage come from BaseFragment.
 */
package syrator.hzy.app.chatroom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import syrator.hzy.app.R
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import hzy.app.networklibrary.view.TextViewApp

/**
 * 房间在线用户列表
 * entryType ENTRY_TYPE_NORMAL 点击看名片；ENTRY_TYPE_BAOSHANGMAI 点击把该用户抱上 wheatBit 号麦位
 */
class ChatRoomPersonListFragment : BaseFragment() {

    companion object {
        /**
         * This is the page size sent to the server and also the threshold for detecting the last
         * page.
         */
        const val PAGE_SIZE = 20

        fun newInstance(objectId: Int, entryType: Int = 0, isOwner: Int = 0, isAdmin: Int = 0, isEmcee: Int = 0,
                        ownerId: Int = 0, wheatBit: Int = 0): ChatRoomPersonListFragment {
            val fragment = ChatRoomPersonListFragment()
            val bundle = Bundle()
            bundle.putInt("objectId", objectId)
            bundle.putInt("entryType", entryType)
            bundle.putInt("isOwner", isOwner)
            bundle.putInt("isAdmin", isAdmin)
            bundle.putInt("isEmcee", isEmcee)
            bundle.putInt("ownerId", ownerId)
            bundle.putInt("wheatBit", wheatBit)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var objectId = 0
    private var entryType = 0
    private var isOwner = 0
    private var isAdmin = 0
    private var isEmcee = 0
    private var ownerId = 0
    private var wheatBit = 0
    private val mList = ArrayList<PersonInfoBean>()
    private var mAdapter: BaseRecyclerAdapter<PersonInfoBean>? = null

    override fun getLayoutId(): Int = R.layout.common_fragment_recycler_srl

    /**
     * The refresh layout is handed to the base class as this fragment's empty-state layout.
     */
    override fun getEmptyLayout(): View? = mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing bundle leaves every field at 0.
        arguments?.let {
            objectId = it.getInt("objectId")
            entryType = it.getInt("entryType")
            isOwner = it.getInt("isOwner")
            isAdmin = it.getInt("isAdmin")
            isEmcee = it.getInt("isEmcee")
            ownerId = it.getInt("ownerId")
            wheatBit = it.getInt("wheatBit")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }

    override fun initView(mView: View) {
        ViewUtil.initSrlRecycler(mView.findViewById(R.id.srl), mView.findViewById(R.id.recycler_view), true)
        mAdapter = initMainRecyclerAdapter(mView.findViewById(R.id.recycler_view), mList)
        // Pulling down reloads from page 1, and pulling up appends the next page.
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnRefreshListener { requestData() }
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnLoadMoreListener { requestData(false) }
    }

    override fun initData() {
        showEmptyLoading()
        requestData()
    }

    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    fun requestData(isFirst: Boolean = true) {
        // Only a first load resets paging; a load-more reuses the pageNum left by the previous
        // success.
        if (isFirst) {
            pageNum = 1
        }
        BaseRequestUtil.requestApiList(BaseRequestUtil.httpApi.userListByRoomId(objectId, null, pageNum, PAGE_SIZE),
            mContext, this, object : HttpObserver<ArrayList<PersonInfoBean>>(mContext) {
                override fun next(t: BaseResponse<ArrayList<PersonInfoBean>>) {
                    // Responses that arrive after the fragment has left its activity are dropped.
                    if (activity == null || !isAdded) return
                    BaseRequestUtil.nextInfoCommon(mContext, this@ChatRoomPersonListFragment, mView.findViewById(R.id.srl))
                    // A null data field is treated as an empty page.
                    val list = t.data ?: ArrayList()
                    // pageNum advances only on success, so a failed load-more retries the same
                    // page. For example, a first load fetches page 1 and leaves 2 ready for the
                    // next load-more.
                    pageNum++
                    if (isFirst) mList.clear()
                    mList.addAll(list)
                    mAdapter?.notifyDataSetChanged()
                    if (mList.isEmpty()) {
                        showEmptyNoDataView(getString(R.string.room_zanwu_zaixian))
                    }
                    // A short page ends paging. With PAGE_SIZE 20, a page of 20 items keeps
                    // load-more on and a page of 13 turns it off; a total that is an exact
                    // multiple of 20 needs one more, empty, fetch before load-more stops.
                    isLastPage = list.size < PAGE_SIZE
                    mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setEnableLoadMore(!isLastPage)
                    val parent = parentFragment
                    // When the parent is the list dialog, its title is given t.total.
                    if (parent is ChatRoomPersonListDialogFragment) {
                        parent.setTitleTipText(t.total)
                    }
                }

                override fun error(errorInfo: String?) {
                    if (activity == null || !isAdded) return
                    BaseRequestUtil.errorInfoCommon(mContext, this@ChatRoomPersonListFragment, errorInfo, mView.findViewById(R.id.srl))
                }
            })
    }

    private fun initMainRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<PersonInfoBean>): BaseRecyclerAdapter<PersonInfoBean> {
        val adapter = object : BaseRecyclerAdapter<PersonInfoBean>(R.layout.chatroom_item_person_list, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder = MainViewHolder(view)

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                val info = list[position]
                val view = holder.itemView
                setCircleImageUrl(view.findViewById<CircleImageView>(R.id.header_icon_img_person), info.headIcon)
                view.findViewById<TextViewApp>(R.id.name_text_person).text = info.nickname
                view.findViewById<TextViewApp>(R.id.id_text_person).text = "ID:${info.userId}"
                // The action label is shown only in seat-invite mode.
                view.findViewById<TextViewApp>(R.id.action_text_person).visibility =
                    if (entryType == ChatRoomPersonListDialogFragment.ENTRY_TYPE_BAOSHANGMAI) View.VISIBLE else View.GONE
            }
        }
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) return
                val info = list[position]
                if (entryType == ChatRoomPersonListDialogFragment.ENTRY_TYPE_BAOSHANGMAI) {
                    requestBaoshangmai(info)
                } else {
                    // Card mode passes the viewer's roles and the room owner on to the user card.
                    ChatRoomUserInfoDialogFragment.newInstance(isOwner, isAdmin, isEmcee, info.userId, objectId, ownerId)
                        .show(mContext.supportFragmentManager, ChatRoomUserInfoDialogFragment::class.java.name)
                }
            }
        })
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        // A change duration of zero turns off the change animation when rows are rebound.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.adapter = adapter
        return adapter
    }

    /**
     * 抱上麦：邀请该用户上 wheatBit 号麦位
     */
    private fun requestBaoshangmai(info: PersonInfoBean) {
        // The request body carries every id as a string.
        val body = BaseRequestBody.ChatRoomInfo()
        body.chatRoomId = objectId.toString()
        body.toUserId = info.userId.toString()
        body.wheatBit = wheatBit.toString()
        showDialogLoading(true)
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.yaoqingShangmai(body), mContext, this,
            object : HttpObserver<JPushBean>(mContext) {
                override fun next(t: BaseResponse<JPushBean>) {
                    // The loading dialog is closed before the detached check, so it is closed
                    // whether or not the result is used.
                    showDialogLoading(false)
                    if (activity == null || !isAdded) return
                    // Shows the server's message if there is one, otherwise a local confirmation
                    // text.
                    mContext.showToastCenterText(if (t.msg.isNullOrEmpty()) getString(R.string.room_yi_yaoqing_shangmai) else t.msg)
                    val parent = parentFragment
                    if (parent is ChatRoomPersonListDialogFragment) {
                        // Success closes the whole list dialog.
                        parent.dismiss()
                    }
                }

                override fun error(errorInfo: String?) {
                    showDialogLoading(false)
                    if (activity == null || !isAdded) return
                    // No refresh layout is passed here, because the list itself did not reload.
                    BaseRequestUtil.errorInfoCommon(mContext, this@ChatRoomPersonListFragment, errorInfo, null, 1)
                }
            })
    }
}
