/*
 * Shows a paged ranking list where each row pairs a left user and their total value with a right
 * user and an amount, all loaded through paipaiBangdanList. onCreate reads the arguments.
 * onCreateView or setUserVisibleHint then calls initRootLayout, either at once or deferred until
 * the fragment is visible. requestData sends objectId and entryType as optional filters and passes
 * each response to initViewData. initViewData replaces or extends mList, which the adapter shares,
 * and updates pageNum and isLastPage to turn load-more on or off. Pull-to-refresh restarts from
 * page 1, and load-more appends. A sticky event stores the room info in chatRoomInfo.
 */
package syrator.hzy.app.chatroom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import syrator.hzy.app.R
import syrator.hzy.app.mine.UserInfoActivity
import syrator.hzy.app.util.isNoLoginToLogin

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import hzy.app.networklibrary.view.TextViewApp

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PaipaibangListFragment : BaseFragment() {
    /**
     * Starts as true, but onCreate overwrites it with the "isDelayLoad" argument. A bundle that
     * lacks the key yields false, so only a null bundle keeps this default.
     */
    private var isDelayLoad = true//是否延时加载（延时到可见时）
    /**
     * Holds one of the ENTRY_TYPE constants. ENTRY_TYPE_ZONGBANG is sent to the API as null,
     * meaning no type filter, and any other value, including the default 0, is sent as is.
     */
    private var entryType:Int=0
    /**
     * Any value of 0 or below is sent to the API as null.
     */
    private var objectId=0
    private var mAdapter: BaseRecyclerAdapter<PersonInfoBean>? = null
    /**
     * The adapter holds this same list instance, so every change made in initViewData must be
     * followed by a notify call.
     */
    private val mList = ArrayList<PersonInfoBean>()
    /**
     * Becomes false on the first onResume after the root layout has been initialised.
     */
    private var isFirstResume=true
    /**
     * Set only by eventInfo.
     */
    private var chatRoomInfo: DataInfoBean? = null//房间信息
    /**
     * The loading, empty and error states are drawn inside root_layout.
     */
    override fun getEmptyLayout(): View {
        return mView.findViewById(R.id.root_layout) as LinearLayout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When arguments is null, the fields keep their defaults. Keys missing from the bundle
        // read as 0 or false.
        arguments?.run {
            objectId = getInt("objectId")
            entryType = getInt("entryType")
            isDelayLoad = getBoolean("isDelayLoad")
        }
    }
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // A visibility change that arrives before the view exists is ignored, and onCreateView
        // checks visibility itself later.
        if(!isInitView){
            return
        }
        if (isVisibleToUser ) {
            // The isInitRoot check makes the root layout build only once, on the first time the
            // fragment becomes visible.
            if (!isInitRoot) {
                initRootLayout()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // With delayed loading, the layout is built now only if the fragment is already visible;
        // otherwise setUserVisibleHint builds it later. Without delayed loading, it is built
        // immediately.
        if (isDelayLoad) {
            if (isUserVisible()) {
                initRootLayout()
            }
        } else {
           initRootLayout()
        }
        return mView!!
    }
    /**
     * 房间的基本信息
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun eventInfo(event: UserInfoDialogFragment.ChatRoomInfoEvent) {
        // Because the subscription is sticky and runs on the main thread, a room-info event posted
        // before this fragment registers is still delivered here.
        chatRoomInfo= event.chatRoomInfo
    }
    override fun onStart() {
        super.onStart()
        // Clears every sticky event on the bus, not just the room-info event, so subscribers that
        // register afterwards no longer receive earlier sticky posts.
        EventBusUtil.removeAllSticky()
    }
    override fun initView(mView: View) {
        // Moves the loading content 60dp down.
        emptyLayout()?.setLoadingContentLayoutMargin(AppUtil.dp2px(60f))
        mAdapter=initMainRecyclerAdapter(mView.findViewById(R.id.recycler_view),mList)
        ViewUtil.initSrlRecycler(mView.findViewById(R.id.srl),mView.findViewById(R.id.recycler_view),true)
        // Refresh requests page 1 and replaces the list, while load-more requests the next page
        // and appends to it.
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnRefreshListener { requestData(true) }
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnLoadMoreListener { requestData(false) }
    }

    override fun initData() {
        // Shows the loading state before the first request is sent.
        showEmptyLoading()
        //第一次加载，请求网络
        requestData(true)
    }
    override fun onResume() {
        super.onResume()
        if(!isInitRoot){
            return
        }
        isFirstResume=false
    }
    override fun retry() {
        // Shows loading and requests again only when isNoLoginToLogin returns true.
        if (mContext!!.isNoLoginToLogin()) {
            showEmptyLoading()
            requestData(true)
        }
    }
    /**
     * 网络请求数据
     */
    private fun requestData( isFirst: Boolean=true) {
        // Only a first or refresh load resets paging to page 1.
        if (isFirst) {
            pageNum = 1
        }
        // Example filters: objectId 0 with entryType 4 sends (null, null), and objectId 7 with
        // entryType 1 sends (7, 1).
        BaseRequestUtil.requestApiList(
            BaseRequestUtil.httpApi.paipaiBangdanList(
                if(objectId<=0) null else objectId,
                if(entryType==ENTRY_TYPE_ZONGBANG) null else entryType
            ),
            mContext!!,
            this,
            object : HttpObserver<ArrayList<PersonInfoBean>>(mContext!!) {
                override fun next(t: BaseResponse<ArrayList<PersonInfoBean>>) {
                    // The response can arrive after the fragment has been detached, and returning
                    // here keeps the code from touching views or context that no longer exist.
                    if (null == activity || !isAdded) {
                        return
                    }
                    // Passes the refresh layout to the shared success handling before the list is
                    // updated.
                    BaseRequestUtil.nextInfoCommon(
                        mContext!!,
                        this@PaipaibangListFragment,
                        mView!!.findViewById(R.id.srl)
                    )
                    //拍拍榜列表
                    if (null != t.data) {
                       // A response with null data leaves the list and the paging state unchanged.
                       initViewData(isFirst,t.total,t.data as ArrayList<PersonInfoBean>)
                    }


                }

                override fun error(errorInfo: String) {
                    // Failures go to the shared error handling with the same refresh layout, and
                    // the list and pageNum stay unchanged.
                    BaseRequestUtil.errorInfoCommon(
                        mContext!!,
                        this@PaipaibangListFragment,
                        errorInfo,
                        mView!!.findViewById(R.id.srl)
                    )
                }
            }
        )

    }
    /**
     * 	根据请求的数据，初始化view
     */
   internal fun initViewData(isFirst: Boolean,total: Int,data:ArrayList<PersonInfoBean>){
        // pageNum advances after every non-null response, even when the page is empty.
        pageNum++
        if (isFirst) {
            mList.clear()
        }
        // Records the insert position; with 20 rows present and 10 arriving, this calls
        // notifyItemRangeInserted(20, 10).
        val start = mList.size
        mList.addAll(data)
        if (isFirst) {
            mAdapter?.notifyDataSetChanged()
        } else {
            mAdapter?.notifyItemRangeInserted(start, data.size)
        }
        // The no-data view appears only when the list is empty after this update, which normally
        // follows an empty first page.
        if(mList.isEmpty()){
            showEmptyNoDataView()
        }
        // Example: with total 25, a list reaching 25 rows marks the last page. An empty page also
        // stops load-more even if the total has not been reached.
        isLastPage =
            mList.isEmpty() || mList.size >= total|| data.isEmpty()
        mView!!.findViewById<CustomSmartRefreshLayout>(R.id.srl)
            .setEnableLoadMore(!isLastPage)

 }
    /**
     * 初始化拍拍榜列表recyclerView的adapter
     */
    private fun initMainRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<PersonInfoBean>
    ): BaseRecyclerAdapter<PersonInfoBean> {
        // Removes the list padding and lets rows draw into the padding area.
        recyclerView.clipToPadding=false
        recyclerView.setPadding(0,0,0,0)
        val adapter =
            object : BaseRecyclerAdapter<PersonInfoBean>(R.layout.chat_room_item_paipaibang_list, list) {
                override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                    return MainViewHolder(view)
                }

                override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
                    if (holder is MainViewHolder) {
                        // The adapter position can be -1 while the holder is being laid out, so
                        // the range check below guards the list access.
                        val adapterPosition = holder.getAdapterPosition()
                        LogUtil.show("holder.adapterPosition:${adapterPosition}","onViewAttachedToWindow")
                        if(adapterPosition in 0 until list.size){
                            val bean=list[adapterPosition]
                        }
                    }

                }

                override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                    if (holder is MainViewHolder) {
                        val itemView = holder.itemView
                        val bean = list[position]
                        //初始化不同的标签，以及背景
                        if(position<=2){
                            itemView.findViewById<ImageView>(R.id.position_img).visibility=View.VISIBLE
                            itemView.findViewById<TextViewApp>(R.id.position_text).visibility=View.INVISIBLE
                            itemView.findViewById<ImageView>(R.id.position_img).setImageResource(if(position==0)R.drawable.paipaibang_1 else if(position==1)R.drawable.paipaibang_2 else R.drawable.paipaibang_3)
                            itemView.findViewById<LinearLayout>(R.id.paipaibang_content_layout).setBackgroundResource(if(position==0)R.drawable.paipaibang_1_bg else if(position==1)R.drawable.paipaibang_2_bg else R.drawable.paipaibang_3_bg)
                        }else{
                            // Later rows show a number instead, for example position 3 shows "4".
                            // The background is cleared with 0 because a recycled holder may still
                            // carry a medal background.
                            itemView.findViewById<ImageView>(R.id.position_img).visibility=View.INVISIBLE
                            itemView.findViewById<TextViewApp>(R.id.position_text).visibility=View.VISIBLE
                            itemView.findViewById<TextViewApp>(R.id.position_text).text=(position+1).toString()
                            itemView.findViewById<LinearLayout>(R.id.paipaibang_content_layout).setBackgroundResource(0)
                        }
                        //左边的信息
                        setCircleImageUrl(itemView.findViewById<CircleImageView>(R.id.image_view),bean.userInfo.headIcon ,R.drawable.morentouxiang)
                        itemView.findViewById<TextViewApp>(R.id.title_text).text = bean.userInfo.nickname
                        // A colour nickname setting applies its colorValue with gray_3 as the
                        // fallback. Otherwise gray_3 is set explicitly, so a recycled row does not
                        // keep another user's colour.
                        if(bean.userInfo.useInColorNickName!=null){
                            AppUtil.setNichengYanse(mContext!!,bean.userInfo.useInColorNickName!!.colorValue,itemView.findViewById<TextViewApp>(R.id.title_text),R.color.gray_3)
                        }else{
                            itemView.findViewById<TextViewApp>(R.id.title_text).setTextColor(itemView.resources.getColor(R.color.gray_3))
                        }
                        // Shows the "总身价:" prefix followed by the formatted zsj.
                        itemView.findViewById<TextViewApp>(R.id.zongshenjia_text).text ="总身价:"+ AppUtil.formatPrice(bean.zsj)
                        // Both the avatar and the left info block open the profile for userId, and
                        // isFastClick drops rapid repeat taps.
                        itemView.findViewById<CircleImageView>(R.id.image_view).setOnClickListener{
                            if(AppUtil.isFastClick()){
                                return@setOnClickListener
                            }
                            //点击进去对应的个人中心
                            UserInfoActivity.newInstance(mContext!!,bean.userId)
                        }
                        itemView.findViewById<LinearLayout>(R.id.left_info_layout).setOnClickListener{
                            if(AppUtil.isFastClick()){
                                return@setOnClickListener
                            }
                            //点击进去对应的个人中心
                            UserInfoActivity.newInstance(mContext!!,bean.userId)
                        }
                        //右边的信息
                        if(bean.toUserInfo!=null){
                            setCircleImageUrl(itemView.findViewById<CircleImageView>(R.id.image_view_right),bean.toUserInfo!!.headIcon ,R.drawable.morentouxiang)
                            itemView.findViewById<TextViewApp>(R.id.title_text_right).text = bean.toUserInfo!!.nickname
                            if(bean.toUserInfo!!.useInColorNickName!=null){
                                AppUtil.setNichengYanse(mContext!!,bean.toUserInfo!!.useInColorNickName!!.colorValue,itemView.findViewById<TextViewApp>(R.id.title_text_right),R.color.gray_3)
                            }else{
                                itemView.findViewById<TextViewApp>(R.id.title_text_right).setTextColor(itemView.resources.getColor(R.color.gray_3))
                            }
                        }else{
                            setCircleImageUrl(itemView.findViewById<CircleImageView>(R.id.image_view_right),"" ,R.drawable.morentouxiang)
                            itemView.findViewById<TextViewApp>(R.id.title_text_right).text = ""
                            itemView.findViewById<TextViewApp>(R.id.title_text_right).setTextColor(itemView.resources.getColor(R.color.gray_3))
                        }
                        // ppAmount is shown without a prefix, unlike the left side.
                        itemView.findViewById<TextViewApp>(R.id.zongshenjia_text_right).text = AppUtil.formatPrice(bean.ppAmount)
                        // The right avatar and the right info block open the profile for toUserId,
                        // with the same tap debounce.
                        itemView.findViewById<CircleImageView>(R.id.image_view_right).setOnClickListener{
                            if(AppUtil.isFastClick()){
                                return@setOnClickListener
                            }
                            //点击进去对应的个人中心
                            UserInfoActivity.newInstance(mContext!!,bean.toUserId)
                        }
                        itemView.findViewById<LinearLayout>(R.id.right_info_layout).setOnClickListener{
                            if(AppUtil.isFastClick()){
                                return@setOnClickListener
                            }
                            //点击进去对应的个人中心
                            UserInfoActivity.newInstance(mContext!!,bean.toUserId)
                        }
                        //盈得竞拍图标
                        itemView.findViewById<ImageView>(R.id.yingdejingpai_tip_img).visibility=View.VISIBLE

                    }
                }
            }
        // Row taps are handled by the individual view listeners, so this item listener does
        // nothing.
        adapter?.setOnItemClickListener (object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, viewHolder: RecyclerView.ViewHolder) {
            }
        })

        val linearLayoutManager = LinearLayoutManager(mContext!!)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        // A change duration of 0 stops item-change updates from animating.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter=adapter
        return adapter
    }
    companion object {
        /**
         * 日榜
         */
        const val ENTRY_TYPE_RIBANG=1
        /**
         * 周榜
         */
        const val ENTRY_TYPE_ZHOUBANG=2
        /**
         * 月榜
         */
        const val ENTRY_TYPE_YUEBANG=3
        /**
         * 总榜
         */
        const val ENTRY_TYPE_ZONGBANG=4
        /**
         * The default entryType 0 matches none of the constants, so it is sent to the API as 0.
         */
        fun newInstance( objectId: Int=0,entryType: Int=0,isDelayLoad: Boolean=true): PaipaibangListFragment {
            val fragment =
                PaipaibangListFragment()
            val bundle = Bundle()
            bundle.putBoolean("isDelayLoad", isDelayLoad)
            bundle.putInt("entryType", entryType)
            //对象id
            bundle.putInt("objectId", objectId)
            //顶部margin
            bundle.putInt("marginTop",AppUtil.dp2px(60f))
            fragment.arguments = bundle
            return fragment
        }
    }
    /**
     * Layout inflated for the fragment, which contains root_layout, srl and recycler_view.
     */
    override fun getLayoutId(): Int {
        return R.layout.chat_room_fragment_paipaibang_list
    }




}
