/*
 * Shows the current user's shop logo and name, and opens ViewPagerActivity pages for the business
 * licence, the legal representative and the shop info. The root layout is built lazily.
 * onCreateView builds it at once only when the fragment is visible. Otherwise setUserVisibleHint
 * builds it later, when the fragment becomes visible and its view exists. initData and retry both
 * show the loading state and then request the shop info. The response is handed to initViewData,
 * which fills in the views.
 */
package syrator.hzy.app.good

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import syrator.hzy.app.R
import syrator.hzy.app.common.ViewPagerActivity

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.BaseView
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.TextViewApp

/**
 * @explain:店铺信息
 */
class ShopInfoShopFragment : BaseFragment() {

    /**
     * Taken from the "objectId" argument in onCreate; stays 0 when no arguments were set.
     */
    private var objectId = 0

    override fun getLayoutId(): Int {
        return R.layout.good_fragment_shop_info_shop
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            // getInt gives 0 when the key is missing, so a fragment built without newInstance
            // keeps the default.
            objectId = bundle.getInt("objectId")
        }
    }

    private var isFirstResume = true

    /**
     * The loading, empty and error states are drawn inside root_layout.
     */
    override fun getEmptyLayout(): View? {
        return mView.findViewById<LinearLayout>(R.id.root_layout)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // A page that is hidden when its view is created skips this and waits for
        // setUserVisibleHint.
        if (isUserVisible())
            initRootLayout()
        return mView
    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Visibility hints can arrive before the view exists; returning here leaves the work to
        // onCreateView.
        if (!isInitView())
            return
        //加载数据
        if (isUserVisible()&&!isInitRoot()) {
            initRootLayout()
        }
    }

    override fun initView(mView: View) {
        val temp = mView.findViewById(R.id.view_temp_top) as View
        // Pushes the spacer down by the status bar height, so a 24 px status bar gives a 24 px top
        // margin above the header.
        viewSetLayoutParamsMarginLinear(temp, 0, AppUtil.getStatusHeight(mContext), 0, 0)

        val header: LayoutHeader = mView.findViewById(R.id.layout_header)
        header.setTitle(getString(R.string.dianpuxinxi_str))

        mView.findViewById<LinearLayout>(R.id.update_shop_info_layout).setOnClickListener {
            // isFastClick drops rapid repeat taps, so one tap opens only one page.
            if (AppUtil.isFastClick())
                return@setOnClickListener
            // The number picks which page ViewPagerActivity shows, as listed in the code's own
            // labels.
            ViewPagerActivity.newInstance(mContext,
                //42:营业执照  43:法定代表人信息   44:店铺信息
                44)
        }
        mView.findViewById<LinearLayout>(R.id.yingyezhizhao_layout).setOnClickListener {
            if (AppUtil.isFastClick())
                return@setOnClickListener
            ViewPagerActivity.newInstance(mContext,
                //42:营业执照  43:法定代表人信息   44:店铺信息
                42)
        }
        mView.findViewById<LinearLayout>(R.id.fading_dbr_xx_layout).setOnClickListener {
            if (AppUtil.isFastClick())
                return@setOnClickListener
            ViewPagerActivity.newInstance(mContext,
                //42:营业执照  43:法定代表人信息   44:店铺信息
                43)
        }
        mView.findViewById<LinearLayout>(R.id.shoukuan_zhanghu_layout).setOnClickListener {
            if (AppUtil.isFastClick())
                return@setOnClickListener
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) {
            isFirstResume = false
            return
        }
        isFirstResume = false
    }

    override fun initData() {
        // Shows the loading state first; the request callbacks then pass the fragment to
        // nextInfoCommon or errorInfoCommon.
        showEmptyLoading()
        requestData()
    }


    override fun retry() {
        showEmptyLoading()
        requestData()
    }


    override fun clickBottomRefresh() {
        if (!isInitRoot())
            return
    }

    companion object {
        /**
         * The id is put into the arguments bundle, which onCreate reads back.
         */
        fun newInstance(objectId:Int=0): ShopInfoShopFragment {
            val fragment = ShopInfoShopFragment()
            val bundle = Bundle()
            bundle?.putInt("objectId", objectId)
            fragment.arguments = bundle
            return fragment
        }
    }


    /**
     * 请求店铺信息
     */
    private fun requestData() {
        BaseRequestUtil.requestApiEntity(
                BaseRequestUtil.httpApiGood.getShopInfoMine(),
                mContext, this as BaseView,
                object : HttpObserver<DataInfoBean>(mContext) {
                    override fun next(t: BaseResponse<DataInfoBean>) {
                        // Common success handling runs before the null check, so a response
                        // without data still goes through it and leaves the shop views unchanged.
                        BaseRequestUtil.nextInfoCommon(mContext, this@ShopInfoShopFragment,
                        null)
                        val temp = t.data
                        if (temp != null) {
                            initViewData(temp)
                        }
                    }

                    override fun error(errorInfo: String) {
                        // Only the message string reaches the common error handler, with this
                        // fragment as its view.
                        BaseRequestUtil.errorInfoCommon(mContext, this@ShopInfoShopFragment,
                    errorInfo, null)
                    }
                }
        )
    }

    /**
     * 展示店铺基本信息
     */
    private fun initViewData(data: DataInfoBean) {
        mView.apply {
            // When userShopInfo is null nothing is updated. The logo's corner radius is 8 dp
            // converted to pixels.
            data.userShopInfo?.apply {
                findViewById<ImageView>(R.id.shop_img).setImageURLRound(shopLogo,AppUtil.dp2px(8F))
                findViewById<TextViewApp>(R.id.shop_name_text).text=shopName

            }
        }
    }


}
