/*
 * Shows a shop owner's page, with order-status count badges and a set of entry tiles that each
 * open ViewPagerActivity with a numeric code. newInstance stores entryType in the arguments
 * Bundle, and onCreate reads it back. The root layout is built only once the fragment is visible
 * to the user, either in onCreateView or later in setUserVisibleHint. initView resets the badges
 * to "0" and wires the tile clicks. requestData fills the badges from the server, and onResume
 * repeats that request on every resume after the first, once the root exists.
 */
package syrator.hzy.app.good

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import syrator.hzy.app.R
import syrator.hzy.app.common.ViewPagerActivity

import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.TextViewApp

/**
 * 我的店铺
 */
class WodeDianpuFragment : BaseFragment() {

    /**
     * Stays true until the first onResume completes, so only later resumes, such as returning from
     * an opened screen, trigger a refetch of the counts.
     */
    private var isFirstResume = true

    companion object {
        /**
         *
         * @param entryType Int 入口类型
         * @return WodeDianpuFragment
         */
        fun newInstance(entryType: Int = 0): WodeDianpuFragment {
            // Passing entryType through the arguments Bundle rather than a constructor lets
            // Android restore it when it recreates the fragment.
            val args = Bundle()
            args.putInt("entryType", entryType)
            val fragment = WodeDianpuFragment()
            fragment.setArguments(args)
            return fragment
        }
    }

    /**
     * Keeps 0 when the fragment has no arguments.
     */
    private var entryType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            // getInt yields 0 when the key is absent, which matches the field's default.
            entryType = getInt("entryType")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // When the fragment is not yet visible, building the root layout is deferred to
        // setUserVisibleHint.
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // setUserVisibleHint can arrive before the view exists, so nothing can be built at that
        // point.
        if (!isInitView()) {
            //如果未初始化，则直接返回
            return
        }
        // The isInitRoot check stops the root from being built again each time the user pages away
        // and back.
        if (isUserVisible() && !isInitRoot()) {
            initRootLayout()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.good_fragment_wode_dianpu
    }

    override fun getEmptyLayout(): View? {
        return mView.findViewById<LinearLayout>(R.id.root_layout)
    }

    override fun initView(mView: View) {
        // Gives the top spacer a top margin equal to the status bar height, so the content below
        // starts under the status bar.
        mView.findViewById<View>(R.id.view_temp_top).viewSetLayoutParamsMarginLinear(0,AppUtil.getStatusHeight(mContext),0,0)
        // 标题头部设置
        mView.findViewById<LayoutHeader>(R.id.layout_header).setTitle(getString(R.string.wode_dianpu_str))

        // 精选联盟
        mView.findViewById<TextViewApp>(R.id.jingxuan_lianmeng_text).setOnClickListener {
            // Drops taps that AppUtil.isFastClick reports as too quick, so a double tap does not
            // open two screens; every tile below uses the same guard.
            if (AppUtil.isFastClick()) return@setOnClickListener
            ViewPagerActivity.newInstance(mContext, 39)
        }

        // 待支付
        val menDianDaizhifuNumText = mView.findViewById<TextViewApp>(R.id.daizhifu_num_text)
        // Each badge shows "0" until requestData replaces the value with a server count.
        menDianDaizhifuNumText.text = "0"
        // 待发货
        val menDianDaifahuoNumText = mView.findViewById<TextViewApp>(R.id.daifahuo_num_text)
        menDianDaifahuoNumText.text = "0"
        // 待收货
        val menDianDaishouhuoNumText = mView.findViewById<TextViewApp>(R.id.daishouhuo_num_text)
        menDianDaishouhuoNumText.text = "0"
        // 待售后
        val menDianDaishouhouNumText = mView.findViewById<TextViewApp>(R.id.daishouhou_num_text)
        menDianDaishouhouNumText.text = "0"

        mView.findViewById<FrameLayout>(R.id.daizhifu_layout).setOnClickListener {
            // 待支付
            if (AppUtil.isFastClick()) return@setOnClickListener
            // The four order-status tiles all open code 28 and differ only in the last argument (1
            // to 4), while the order-management tile below opens 28 with no extra arguments.
            ViewPagerActivity.newInstance(mContext, 28, 0,0,"",1)
        }
        mView.findViewById<FrameLayout>(R.id.daifahuo_layout).setOnClickListener {
            // 待发货
            if (AppUtil.isFastClick()) return@setOnClickListener
            ViewPagerActivity.newInstance(mContext, 28, 0, 0, "", 2)
        }
        mView.findViewById<FrameLayout>(R.id.daishouhuo_layout).setOnClickListener {
            // 待收货
            if (AppUtil.isFastClick()) return@setOnClickListener
            ViewPagerActivity.newInstance(mContext, 28, 0, 0, "", 3)
        }
        mView.findViewById<FrameLayout>(R.id.daishouhou_layout).setOnClickListener {
            // 待售后
            if (AppUtil.isFastClick()) return@setOnClickListener
            ViewPagerActivity.newInstance(mContext, 28, 0, 0, "", 4)
        }

        mView.findViewById<FrameLayout>(R.id.dingdanguanli_layout).setOnClickListener {
            // 订单管理
            if (AppUtil.isFastClick()) return@setOnClickListener
            ViewPagerActivity.newInstance(mContext, 28)
        }
        mView.findViewById<FrameLayout>(R.id.fabu_shangpin_layout).setOnClickListener {
            // 发布商品
            if (AppUtil.isFastClick()) return@setOnClickListener
            ViewPagerActivity.newInstance(mContext, 29)
        }
        mView.findViewById<FrameLayout>(R.id.shangpinguanli_layout).setOnClickListener {
            // 商品管理
            if (AppUtil.isFastClick()) return@setOnClickListener
            ViewPagerActivity.newInstance(mContext, 31)
        }
        mView.findViewById<FrameLayout>(R.id.fenleiguanli_layout).setOnClickListener {
            // 分类管理
            if (AppUtil.isFastClick()) return@setOnClickListener
            // Unlike the other tiles, this one passes an explicit trailing 0 along with the
            // padding arguments.
            ViewPagerActivity.newInstance(mContext, 30, 0, 0, "", 0, 0)
        }
        mView.findViewById<FrameLayout>(R.id.shangpinpingjia_layout).setOnClickListener {
            // 商品评价
            if (AppUtil.isFastClick()) return@setOnClickListener
            ViewPagerActivity.newInstance(mContext, 32)
        }
        mView.findViewById<FrameLayout>(R.id.dianpuxinxi_layout).setOnClickListener {
            // 店铺信息
            if (AppUtil.isFastClick()) return@setOnClickListener
            ViewPagerActivity.newInstance(mContext, 33)
        }
        mView.findViewById<FrameLayout>(R.id.shujuzhongxin_layout).setOnClickListener {
            // 数据中心
            if (AppUtil.isFastClick()) return@setOnClickListener
            ViewPagerActivity.newInstance(mContext, 34)
        }

    }

    override fun initData() {
        requestData()
    }

    /**
     * 请求数据
     */
    private fun requestData() {
        // The fragment is passed in alongside the context, and the observer receives KindInfoBean,
        // which carries the five counts read below.
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApiGood().getOrderCountShop(), mContext, this, object :
            HttpObserver<KindInfoBean>(mContext) {
            override fun next(t: BaseResponse<KindInfoBean>) {
                // The shared success handling runs before the payload is checked, so it runs even
                // when data is null.
                BaseRequestUtil.nextInfoCommon(mContext, this@WodeDianpuFragment, null, 1)
                // A null payload leaves every badge at its previous value.
                t.data?.run {
                    mView.findViewById<TextViewApp>(R.id.daizhifu_num_text).run {
                        visibility = View.VISIBLE
                        text = pendingPaymentCount.toString()
                    }
                    mView.findViewById<TextViewApp>(R.id.daifahuo_num_text).run {
                        visibility = View.VISIBLE
                        text = pendingDispatchedCount.toString()
                    }
                    mView.findViewById<TextViewApp>(R.id.daishouhuo_num_text).run {
                        visibility = View.VISIBLE
                        text = pendingReceiptCount.toString()
                    }
                    // The evaluation badge is made visible and filled here, although initView does
                    // not reset it to "0".
                    mView.findViewById<TextViewApp>(R.id.daipingjia_num_text).run {
                        visibility = View.VISIBLE
                        text = pendingEvaluationCount.toString()
                    }
                    mView.findViewById<TextViewApp>(R.id.daishouhou_num_text).run {
                        visibility = View.VISIBLE
                        text = afterSaleCount.toString()
                    }
                }
            }

            override fun error(errorInfo: String?) {
                // On failure the shared error handler runs and the badges keep whatever they last
                // showed.
                BaseRequestUtil.errorInfoCommon(mContext, this@WodeDianpuFragment, errorInfo, null, 1)
            }
        })
    }

    /**
     * 生命周期函数
     */
    override fun onResume() {
        super.onResume()
        // Example: the first resume only clears isFirstResume. After the user opens the order
        // screen and comes back, the next resume calls requestData and refreshes the badges.
        if (isInitRoot()) {
            // 需要重新加载数据
            if (!isFirstResume) {
                requestData()
            }
        }
        // This is cleared even when the root is not yet built, so the first resume never triggers
        // a request.
        isFirstResume = false
    }
}
