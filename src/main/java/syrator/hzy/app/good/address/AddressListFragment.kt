/*
 * Shows the user's addresses in a pull-to-refresh list, loads them from the address list API, and
 * lets each row toggle its default flag, open the edit screen, or be deleted after a confirmation
 * dialog. Loading starts either when the view is created or later from setUserVisibleHint when
 * delayed loading is on. In search mode it waits until requestSearchData clears isSearch. Every
 * load goes through requestData, whose success handler passes the page to initViewData; that
 * method updates mList, which the adapter shares, and decides whether more pages can load. In
 * select mode, tapping a row posts a SearchAddressEvent carrying orderId and eventType and
 * finishes the host activity.
 */
package syrator.hzy.app.good.address

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.AddressListBean
import hzy.app.networklibrary.basbean.SearchAddressEvent
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import hzy.app.networklibrary.view.TextViewApp

import syrator.hzy.app.R
import syrator.hzy.app.common.AppTipWhiteDialogFragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AddressListFragment : BaseFragment() {
    companion object {
        /**
         * List mode: tapping a row opens the address editor.
         */
        const val ENTRY_TYPE_ADDRESS_LIST = 0
        /**
         * Select mode: tapping a row returns the address via EventBus and closes the screen.
         */
        const val ENTRY_TYPE_SELECT_ADDRESS = 1

        /**
         * Every option is written into the arguments Bundle, and onCreate reads each one back, so
         * the values survive fragment re-creation; by default orderId is 0, search mode is off and
         * delayed loading is on.
         */
        fun newInstance(entryType: Int, eventType: String, orderId: Int = 0, isSearch: Boolean = false, isDelayLoad: Boolean = true) =
            AddressListFragment().apply {
                val args = Bundle()
                args.putBoolean("isDelayLoad", isDelayLoad)
                args.putString("eventType", eventType)
                args.putInt("orderId", orderId)
                args.putInt("entryType", entryType)
                args.putBoolean("isSearch", isSearch)
                arguments = args
            }
    }

    /*
    *
    * 相关标识
    *
    * */
    private var eventType = ""
    private var orderId = 0
    /**
     * Only ENTRY_TYPE_SELECT_ADDRESS changes row-tap behaviour; any other value acts as list mode.
     */
    private var entryType = ENTRY_TYPE_ADDRESS_LIST

    //延时加载
    private var isDelayLoad = true
    /**
     * Blocks a second default-flag request while one is in flight; both next and error reset it,
     * so a failed request does not lock the toggle.
     */
    private var isRequestingUpdate: Boolean = false


    override fun getEmptyLayout(): View {
        return mView.findViewById(R.id.root_layout)
    }

    override fun getLayoutId(): Int {
        return R.layout.common_fragment_recycler_srl
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            eventType =getString("eventType")?:""
            // The argument value replaces the field's initial true, because property initializers
            // run at construction, before onCreate.
            isSearch =getBoolean("isSearch")
            isDelayLoad =getBoolean("isDelayLoad")
            orderId =getInt("orderId")
            entryType =getInt("entryType")
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // With delayed loading, the root is built here only if the fragment is already visible;
        // otherwise setUserVisibleHint builds it once it becomes visible.
        if (isDelayLoad) {
            if (isUserVisible()) {
                initRootLayout()
            }
        } else {
            initRootLayout()
        }
        return mView
    }

    //为true时等待搜索触发后再加载数据
    private var isSearch:Boolean =true

    /*
    * 延时加载数据
    *
    * */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // setUserVisibleHint can arrive before onCreateView, when there is no view to populate
        // yet.
        if (!isInitView()) {
            return
        }
        if (isUserVisible()) {
            // isInitRoot stops repeated visibility changes from rebuilding the root and reloading.
            if (!isInitRoot()) {
                initRootLayout()
            }
        }
    }

    override fun initView(mView: View) {
        ViewUtil.initSrlRecycler(mView.findViewById(R.id.srl), mView.findViewById(R.id.recycler_view), true)
        mAdapter = initMainRecyclerAdapter(mView.findViewById(R.id.recycler_view), mList)
        // Refresh restarts from page 1, while load-more appends to the current list.
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnRefreshListener {
            requestData(true)
        }
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnLoadMoreListener {
            requestData(false)
        }
    }

    override fun initData() {
        // In search mode nothing loads until requestSearchData runs.
        if(!isSearch) {
            showEmptyLoading()
            requestData(true)
        }
    }

    override fun requestSearchData(isFirst: Boolean) {
        // isSearch is cleared before the root check, so initData stops skipping the load from this
        // point on, even if the root is built later.
        isSearch =false
        if (!isInitRoot()) {
            return
        }
        // The loading placeholder appears only when there are no rows, so existing rows stay
        // visible during the refresh.
        if (mList.isEmpty()) {
            showEmptyLoading()
        }
        requestData(true)
    }

    override fun retry() {
        showEmptyLoading()
        requestData(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: RefreshAddressList) {
        // Refresh events that arrive before the root is built are ignored.
        if (!isInitRoot()) {
            return
        }
        requestData(true)
    }


    /*
    *
    * 数据请求接口
    *
    * */
    private fun requestData(isFirst: Boolean, pageSize: Int = 10) {
        if (isFirst) {
            // A first-page request resets paging; initViewData increments pageNum after each
            // successful response.
            pageNum = 1
        }
        BaseRequestUtil.requestApiList(BaseRequestUtil.httpApiGood.addressList(), mContext, this,
            object : HttpObserver<ArrayList<AddressListBean>>(mContext) {
                override fun next(t: BaseResponse<ArrayList<AddressListBean>>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@AddressListFragment, mView.findViewById(R.id.srl))
                    // If data is null the list is left unchanged, though the common success
                    // handling above has already run.
                    t.data?.apply {
                        initViewData(isFirst, t.total, this)
                    }
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@AddressListFragment, errorInfo, mView.findViewById(R.id.srl))
                }
            }
        )
    }

    //设置请求返回的数据
    private var mAdapter: BaseRecyclerAdapter<AddressListBean>? = null
    private val mList = ArrayList<AddressListBean>()
    private fun initViewData(isFirst: Boolean, total: Int, data: ArrayList<AddressListBean>) {
        // Example: a refresh sets pageNum to 1, and the successful response raises it to 2 for the
        // next load-more.
        pageNum++
        if (isFirst) {
            mList.clear()
        }
        // The old size is captured before addAll and used as the insert start; for example, 10
        // rows plus 10 new ones gives notifyItemRangeInserted(10, 10).
        val mLength = mList.size
        val mNumber = data.size

        mList.addAll(data)
        if (isFirst) {
            mAdapter?.notifyDataSetChanged()

        } else {
            mAdapter?.notifyItemRangeInserted(mLength, mNumber)
        }
        if (mList.isEmpty()) {
            showEmptyNoDataView()
        }
        // Paging stops when the list is empty, when it reaches the server total, or when a page
        // comes back empty; for example, with total 25 the third page brings the size to 25 and
        // load-more is turned off.
        isLastPage = mList.isEmpty() || mList.size >= total || data.isEmpty()
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setEnableLoadMore(!isLastPage)
    }

    /*
    * Adapter
    *
    *
    * */
    private fun initMainRecyclerAdapter(recyclerView: RecyclerView, items: ArrayList<AddressListBean>): BaseRecyclerAdapter<AddressListBean> {
        // A 10dp top gap with clipToPadding off: the first row starts offset, but rows scroll
        // through the padded area.
        recyclerView.setPadding(0, AppUtil.dp2px(10f), 0, 0)
        recyclerView.clipToPadding = false
        val mAdapter = object : BaseRecyclerAdapter<AddressListBean>(R.layout.good_item_address_list, items) {
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val bean = items[position]
                    holder.itemView.apply {
                        // Any nonzero isDefault counts as the default address and shows the
                        // selected state.
                        findViewById<ImageView>(R.id.moren_tip_img).setSelected(bean.isDefault!=0)
                        findViewById<LinearLayout>(R.id.moren_tip_layout).setOnClickListener {
                            if (AppUtil.isFastClick()) {
                                return@setOnClickListener
                            }
                            // Sends the opposite flag: a nonzero value becomes 0, and 0 becomes 1.
                            requestUpdateAddressDefault(bean.id, if (bean.isDefault!=0) 0 else 1,bean)
                        }
                        findViewById<TextViewApp>(R.id.address_bianji).setOnClickListener {
                            if (AppUtil.isFastClick()) {
                                return@setOnClickListener
                            }
                            AddressUpdateActivity.newInstance(mContext, bean.id,bean)
                        }
                        findViewById<TextViewApp>(R.id.address_delete).setOnClickListener {
                            if (AppUtil.isFastClick()) {
                                return@setOnClickListener
                            }
                            AppTipWhiteDialogFragment.newInstance(getString(R.string.queding_shanchu_dizhi_str)).apply {
                                mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                                    override fun onConfirmClick() {
                                        // position is captured when the row is bound; the full
                                        // rebind after each deletion refreshes the captured
                                        // values.
                                        requestDeleteAddress(bean.id,position)
                                    }
                                }
                            }.show(mContext.supportFragmentManager, AppTipWhiteDialogFragment::class.java.name)
                        }

                        val addressText = findViewById<TextViewApp>(R.id.address_area_text)
                        // Province, city, area and detail are joined with no separator, and
                        // occurrences of keyWord are coloured with main_color.
                        addressText.setText(AppUtil.putStrSearch(mContext, keyWord, (bean.province+bean.city+bean.area+bean.address), R.color.main_color))
                        findViewById<TextViewApp>(R.id.address_name_text).setText(AppUtil.putStrSearch(mContext, keyWord, bean.linkman, R.color.main_color))
                        findViewById<TextViewApp>(R.id.address_phone_text).setText(AppUtil.putStrSearch(mContext, keyWord, bean.mobile, R.color.main_color))
                    }
                }
            }
        }
        mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) {
                    return
                }
                // The row is looked up by adapter position in the same list that initViewData
                // fills.
                val bean = items[position]

                if (entryType != ENTRY_TYPE_SELECT_ADDRESS) {
                    AddressUpdateActivity.newInstance(mContext,bean.id,bean)
                }else{
                    // The selected address travels with this fragment's orderId and eventType, so
                    // the receiver can match the event to its order.
                    EventBus.getDefault().post(SearchAddressEvent().apply {
                        this.orderId = this@AddressListFragment.orderId
                        this.addressInfo = bean
                        this.eventType = this@AddressListFragment.eventType
                    })
                    mContext.finish()
                }
            }
        })
        val mLinearLayoutManager = LinearLayoutManager(mContext).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        // A zero change duration keeps rows from cross-fading when notifyDataSetChanged rebinds
        // them.
        recyclerView.itemAnimator?.changeDuration =0
        recyclerView.layoutManager = mLinearLayoutManager
        recyclerView.adapter = mAdapter
        return mAdapter
    }

    /*
    * 删除地址
    *
    * */

    private fun requestDeleteAddress(addressId: Int, position: Int) {
        mContext.showDialogLoading(true)
        val info = BaseRequestBody.AddressInfo().apply {
            // The API takes the address id as a string.
            this.taskAddressId = addressId.toString()
        }
        BaseRequestUtil.requestApiAny(BaseRequestUtil.httpApiGood.deleteAddress(info), mContext, this,
            object : HttpObserver<Any>(mContext) {
                override fun next(t: BaseResponse<Any>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@AddressListFragment, null, 1)
                    mContext.showToastCenterText(t.msg)
                    // The row is removed locally with no reload; notifyDataSetChanged rebinds
                    // every row, so later rows get updated positions in their click listeners.
                    mList.removeAt(position)
                    mAdapter?.notifyDataSetChanged()
                    // If the last address was deleted, the empty view is shown, because no reload
                    // will run to show it.
                    if(mList.isEmpty()){
                        showEmptyNoDataView()
                    }
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@AddressListFragment, errorInfo, null, 1)
                }
            }
        )
    }
    /*
    * 修改地址默认值
    *
    * */
    private fun requestUpdateAddressDefault(addressId: Int,isDefault:Int,info:AddressListBean) {
        if(isRequestingUpdate){
            return
        }
        isRequestingUpdate =true
        mContext.showDialogLoading(true)
        // The full address is sent back along with the new flag, not just the id.
        val info1 = BaseRequestBody.AddressInfo().apply {
            this.province = info.province
            this.city =info.city
            this.area =info.area
            this.consignee = info.linkman
            this.phone = info.mobile
            this.detailsAddress = info.address
            this.taskAddressId = addressId.toString()
            this.isDefault = isDefault.toString()
        }
        BaseRequestUtil.requestApiAny(BaseRequestUtil.httpApiGood.updateAddressDefault(info1), mContext, this,
            object : HttpObserver<Any>(mContext) {
                override fun next(t: BaseResponse<Any>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@AddressListFragment, null, 1)
                    mContext.showToastCenterText(t.msg)
                    // The list reloads from page 1 instead of patching this bean, so every row's
                    // default flag reflects the server state.
                    requestData(true)
                    isRequestingUpdate =false
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@AddressListFragment, errorInfo, null, 1)
                    isRequestingUpdate =false
                }
            }
        )
    }



    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * A marker event with no fields; receiving one triggers a first-page reload in eventInfo once
     * the root exists.
     */
    class RefreshAddressList

}
