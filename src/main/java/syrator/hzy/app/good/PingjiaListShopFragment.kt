/*
 * Shows a shop's reviews as a paged list with pull-to-refresh and load-more, and lets the user
 * reply to any review. requestData fetches 10 rows per page and passes the answer to initViewData,
 * which fills mList and advances the page counter. mList is the same list the adapter reads, so
 * every change to it must be followed by an adapter notify. Tapping a row opens an input dialog,
 * and confirming it posts the reply through requestHuifu.
 */
package syrator.hzy.app.good

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import syrator.hzy.app.R
import syrator.hzy.app.common.AppTipWhiteDialogFragment
import syrator.hzy.app.common.InputContentCardDialogFragment
import syrator.hzy.app.common.Star

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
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
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.TextViewApp

/**
 * 店铺评价列表
 */
class PingjiaListShopFragment : BaseFragment() {

    companion object {
        /**
         * Both flags go into the arguments Bundle and are read back in onCreate. With the default
         * isDelayLoad = true, the list is only built once the fragment is visible.
         */
        fun newInstance(entryType: Int = 0, isDelayLoad: Boolean = true): PingjiaListShopFragment {
            val fragment = PingjiaListShopFragment()
            val args = Bundle()
            args.putBoolean("isDelayLoad", isDelayLoad)
            args.putInt("entryType", entryType)
            fragment.setArguments(args)
            return fragment
        }
    }

    private var entryType = 0 //进入类型

    private var mAdapter: BaseRecyclerAdapter<DataInfoBean>? = null

    /**
     * When true, onCreateView builds the root only if the page is already visible. Otherwise
     * setUserVisibleHint builds it later, when the page is shown.
     */
    private var isDelayLoad: Boolean = true //默认延迟加载
    private var isFirstResume: Boolean = true
    /**
     * While true, initData skips its first request. requestSearchData sets it back to false.
     */
    private var isSearch: Boolean = false //搜索更新数据

    private val mList: ArrayList<DataInfoBean> = ArrayList()
    /** The number of the shop's reviews, as the list's answer counts them. */
    private var pingjiaTotal = 0

    override fun getLayoutId(): Int {
        return R.layout.good_fragment_pingjia_list_shop
    }

    /**
     * The refresh layout, not the whole page, is the view handed back as the empty-state host.
     */
    override fun getEmptyLayout(): View? {
        return getMView()!!.findViewById<CustomSmartRefreshLayout>(R.id.srl)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            entryType = it.getInt("entryType")
            isDelayLoad = it.getBoolean("isDelayLoad")
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        //页面是否懒加载
        if (!isInitView()) {
            return
        }
        if (isVisibleToUser) {
            // The isInitRoot guard keeps the root from being built twice when the page is shown
            // again.
            if (!isInitRoot()) {
                initRootLayout()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Example: with delay on and the tab hidden, nothing is built until
        // setUserVisibleHint(true). With delay off, the root is built at once.
        if (isDelayLoad) {
            if (isUserVisible()) {
                initRootLayout()
            }
        } else {
            initRootLayout()
        }
        return getMView()
    }

    override fun initView(mView: View) {
        // The top margin equals the status bar height, so the header starts below the status bar.
        mView.findViewById<LayoutHeader>(R.id.layout_header).viewSetLayoutParamsMarginLinear(
            0, AppUtil.getStatusHeight(getMContext()), 0, 0
        )
        mView.findViewById<LayoutHeader>(R.id.layout_header).setTitle(getString(R.string.shangpin_pingjia_str))


        ViewUtil.initSrlRecycler(
            mView.findViewById<CustomSmartRefreshLayout>(R.id.srl) as SmartRefreshLayout,
            mView.findViewById<RecyclerView>(R.id.recycler_view), true
        )
        mAdapter = initMainRecyclerAdapter(mView.findViewById<RecyclerView>(R.id.recycler_view), mList)
        // Pull-to-refresh calls requestData with its default isFirst = true, so paging restarts at
        // page 1. Load-more passes false and keeps the current page counter.
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                requestData()
            }

        })
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                requestData(false)
            }

        })
    }

    override fun initData() {
        // First load: the loading state is shown, then page 1 is requested. This is skipped while
        // isSearch is true.
        if (!isSearch) {
            showEmptyLoading()
            requestData(true)
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) {
            return
        }
        if (isFirstResume) {
            isFirstResume = false
        }
    }

    /**
     * 重试
     */
    override fun retry() {
        // Retry starts over from page 1 behind the full loading state.
        showEmptyLoading()
        requestData(true)
    }

    /**
     * 请求搜索数据
     */
    override fun requestSearchData(isFirst: Boolean) {
        // Clearing the flag lets later initData calls request again.
        isSearch = false

        if (!isInitRoot()) {
            return
        }

        // An empty list gets the full-page loading state. A filled list keeps its rows on screen
        // and shows a dialog instead, and only if the page is visible.
        if (mList.isEmpty()) {
            showEmptyLoading()
        } else {
            if (isUserVisible()) {
                getMContext()?.showDialogLoading(true)
            }
        }
        requestData(isFirst)
    }


    /**
     * 请求网络 刷新第一页 加载更多
     */
    fun requestData(isFirst: Boolean = true) {
        // Only a first request resets the page to 1. Load-more uses the counter that initViewData
        // advanced after the last successful page. Example: page 1 succeeds, the counter becomes
        // 2, and the next load-more asks for page 2 with size 10.
        if (isFirst) {
            setPageNum(1)
        }
        val srl = getMView()!!.findViewById<CustomSmartRefreshLayout>(R.id.srl)
        // No goodsId: the reviews of all the shop's goods.
        BaseRequestUtil.requestApiList(BaseRequestUtil.getHttpApiGood().getShopGoodPingjiaList(null, getPageNum(), 10),
            getMContext(), this, object : HttpObserver<ArrayList<DataInfoBean>>(getMContext()) {
                override fun next(t: BaseResponse<ArrayList<DataInfoBean>>) {
                    // The common success handling runs first. A null data field leaves the list
                    // and page counter unchanged.
                    BaseRequestUtil.nextInfoCommon(getMContext(), this@PingjiaListShopFragment, srl)
                    t.data?.let { initViewData(isFirst, t.total, it) }
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(getMContext(), this@PingjiaListShopFragment, errorInfo, srl)
                }
            })
    }

    /**
     * 回复评价
     */
    private fun requestHuifu(info: DataInfoBean, content: String) {
        // The reply is keyed by the review row's id. After success only the server message is
        // shown; the list is not reloaded, so rows keep their old content.
        getMContext().showDialogLoading(true)
        val body = BaseRequestBody.ShopInfo()
        body.evaluationId = info.id
        body.content = content
        BaseRequestUtil.requestApiAny(BaseRequestUtil.getHttpApiGood().huifuGoodPingjia(body), getMContext(), this,
            object : HttpObserver<Any>(getMContext()) {
                override fun next(t: BaseResponse<Any>) {
                    BaseRequestUtil.nextInfoCommon(getMContext(), this@PingjiaListShopFragment, null, 1)
                    getMContext().showToastCenterText(t.msg)
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(getMContext(), this@PingjiaListShopFragment, errorInfo, null, 1)
                }
            })
    }

    /**
     * 更新列表数据
     */
    private fun initViewData(isFirst: Boolean, total: Int, data: ArrayList<DataInfoBean>) {
        // The total from the answer is stored before any notify. This lets row 0 bind the new
        // count during the rebind below.
        pingjiaTotal = total
        // The counter advances on every successful answer, even one with no rows.
        setPageNum(getPageNum() + 1)

        if (isFirst) {
            mList.clear()
        }
        // The size before addAll is where the new rows start. Example: 10 rows held and 7 arrive,
        // so 7 inserts are reported starting at position 10.
        val oldSize = mList.size
        mList.addAll(data)

        // A first page replaces all rows, so the whole list is redrawn. Later pages only report
        // the inserted range.
        if (isFirst) {
            mAdapter?.notifyDataSetChanged()
        } else {
            mAdapter?.notifyItemRangeInserted(oldSize, data.size)
        }
        if (mList.isEmpty()) {
            showEmptyNoDataView()
        }

        // Paging stops when the list is empty, has reached the total, or the last page brought
        // nothing. Example: total 23 with pages of 10, 10 and 3 gives 23 >= 23, so load-more is
        // turned off. The empty-page check also stops paging if the server's total is higher than
        // the rows it actually sends.
        setLastPage(mList.isEmpty() || mList.size >= total || data.isEmpty())

        getMView()!!.findViewById<CustomSmartRefreshLayout>(R.id.srl).setEnableLoadMore(!isLastPage())
    }

    /**
     * 初始化输出列表
     */
    private fun initMainRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<DataInfoBean>
    ): BaseRecyclerAdapter<DataInfoBean> {
        // With clipping off and no padding, rows start right at the list edges.
        recyclerView.setClipToPadding(false)
        recyclerView.setPadding(0, 0, 0, 0) //去掉布局距离

        // The corner radius is converted from dp once and shared by every row's image.
        val radius = AppUtil.dp2px(6.0f)
        val adapter: BaseRecyclerAdapter<DataInfoBean> = object : BaseRecyclerAdapter<DataInfoBean>(
            R.layout.good_item_pingjia_list_shop, list
        ) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val itemView = holder.itemView
                    val `object` = list[position]

                    // The shop header block (review count and good rate) is only visible on the
                    // first row, so it works as the list header. It is still bound on every row.
                    // The rate comes from whichever review sits at position 0.
                    itemView.findViewById<LinearLayout>(R.id.dianpu_pingjia_num_layout).visibility =
                        if (position == 0) View.VISIBLE else View.GONE
                    //店铺商品评价数量
                    itemView.findViewById<TextViewApp>(R.id.pingjia_num_text)
                        .text = getString(R.string.dianpu_shangpin_pj_num_f_str, pingjiaTotal.toString())
                    //店铺好评率
                    itemView.findViewById<TextViewApp>(R.id.haopinglv_text).text = getString(R.string.haopinglv_f_str, `object`.favorableRate)

                    itemView.findViewById<TextViewApp>(R.id.dingdanhao_text).text = getString(R.string.dingdanhao_f_str, `object`.orderOn)
                    // The fast-click guard stops repeated taps from copying the order number again
                    // and again.
                    itemView.findViewById<TextViewApp>(R.id.dingdanhao_text).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            if (AppUtil.isFastClick()) {
                                return
                            }
                            AppUtil.copy(getMContext(), `object`.orderOn, getString(R.string.yifuzhi_str))
                        }
                    })

                    // The tip text is set but stays hidden.
                    itemView.findViewById<TextViewApp>(R.id.pingjia_tip_text).visibility = View.GONE

                    itemView.findViewById<TextViewApp>(R.id.pingjia_tip_text).text = getString(R.string.yipingjia_str)


                    // The first image from the parsed specification image list is used. If the
                    // list is empty, the placeholder drawable is shown instead.
                    val photoUrlList = AppUtil.getPhotoRealList(`object`.goodsInfo.specificationImg)
                    if (photoUrlList.isNotEmpty()) {
                        itemView.findViewById<ImageView>(R.id.good_img).setImageURLRound(photoUrlList[0], radius)
                    } else {
                        itemView.findViewById<ImageView>(R.id.good_img).setImageURLRound(R.drawable.default_placeholder, radius)
                    }
                    itemView.findViewById<TextViewApp>(R.id.name_text).maxLines = 1
                    itemView.findViewById<TextViewApp>(R.id.name_text).text = `object`.goodsInfo.goodsName

                    itemView.findViewById<TextViewApp>(R.id.guige_tip_text).text =
                        getString(R.string.guige_f_str, `object`.goodsInfo.specificationName)
                    itemView.findViewById<TextViewApp>(R.id.shuliang_tip_text).text =
                        getString(R.string.shuliang_f_str, "x" + `object`.goodsInfo.num)

                    itemView.findViewById<TextViewApp>(R.id.price_text).text = AppUtil.formatPriceWithRmb(`object`.goodsInfo.sumPrice)
                    itemView.findViewById<TextViewApp>(R.id.shishou_price_text).text = AppUtil.formatPriceWithRmb(`object`.actualPrice)

                    //用户头像
                    itemView.findViewById<CircleImageView>(R.id.header_icon_img).setCircleImageUrl(`object`.headIcon)
                    //用户名字
                    itemView.findViewById<TextViewApp>(R.id.name_text_pingjia).text = `object`.nickname
                    //好评率星
                    itemView.findViewById<Star>(R.id.star_haoping).setMark(`object`.score.toFloat())
                    // 是否可以触摸
                    itemView.findViewById<Star>(R.id.star_haoping).setAllowTouch(false)
                    //用户好评语
                    itemView.findViewById<TextViewApp>(R.id.haoping_tip_text).text = getString(R.string.haoping_str)
                    //好评内容
                    itemView.findViewById<TextViewApp>(R.id.content_text).text =
                        AppUtil.getPingjiaBean(`object`.content)?.content ?: ""

                }
            }
        }
        // Tapping a row opens the reply dialog.
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) {
                    return
                }
                // The row is taken at tap time and kept by the listener. The reply therefore
                // targets this review even if the list reloads while the dialog is open.
                val `object` = list[position]
                // 回复评价
                val dialog = InputContentCardDialogFragment.newInstance("", getString(R.string.qingshuru_huifu_neirong_str),
                    "", 200, false, false, false, true, -1.0, -1.0, getString(R.string.huifu_str), true)
                // onConfirmClick hands over the typed text, and that text is posted as the reply
                // to the held review.
                dialog.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                    override fun onConfirmClick(content: String) {
                        requestHuifu(`object`, content)
                    }
                }
                dialog.show(getMContext().supportFragmentManager, InputContentCardDialogFragment::class.java.name)
            }
        })
        //布局管理
        val layoutManager = LinearLayoutManager(getMContext())
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        // A change duration of 0 makes rebinding a changed row show at once, without a fade.
        recyclerView.getItemAnimator()?.changeDuration = 0
        recyclerView.setLayoutManager(layoutManager)
        recyclerView.setAdapter(adapter)
        return adapter
    }


    /**
     * 删除提示
     */
    private fun deleteTipDialog(objectId: DataInfoBean, position: Int) {
        val tipDialog = AppTipWhiteDialogFragment.newInstance(getString(R.string.queding_shanc_shuju_str))
        tipDialog.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
            override fun onConfirmClick() {
                mList.removeAt(position)
                mAdapter?.notifyDataSetChanged()
            }
        })

        tipDialog.show(getMContext()!!.getSupportFragmentManager(), AppTipWhiteDialogFragment::class.java.getName())
    }

    private fun requestDeleteData(objectId: Int, position: Int) {
    }

}
