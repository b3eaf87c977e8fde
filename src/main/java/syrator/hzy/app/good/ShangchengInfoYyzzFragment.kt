/*
 * Shows the current user's shop business-license image on a page whose layout is built lazily. The
 * root layout is set up once, from either onCreateView or setUserVisibleHint, whichever first
 * finds the page visible. initData and retry both show an empty loading state and call
 * requestData. requestData fetches the user's shop info, and on success initViewData shows either
 * the license image or a placeholder and lets the user tap it to view the photo.
 */
package syrator.hzy.app.good

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import syrator.hzy.app.R
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.clickSinglePhoto
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.LayoutHeader

/**
 *商城 - 完善/修改信息 - 营业执照
 */
class ShangchengInfoYyzzFragment : BaseFragment() {
    private var entryType = 0

    companion object {
        /**
         * Stores entryType in the arguments bundle so that onCreate can read it back, including
         * after the fragment is recreated; it defaults to 0.
         */
        fun newInstance(entryType: Int = 0): ShangchengInfoYyzzFragment {
            val fragment = ShangchengInfoYyzzFragment();
            var bundle = Bundle()
            bundle.putInt("entryType", entryType)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getEmptyLayout(): View? {
        return mView.findViewById<LinearLayout>(R.id.root_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            entryType = it.getInt("entryType")
        }
    }

    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (isInitRoot()) {
        }
    }

    /**
     * Handles visibility that arrives after the view exists: the root layout is built the first
     * time the page becomes visible, and the isInitRoot check keeps it from being built twice.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isInitView()) {
            if (isVisibleToUser) {
                //对用户可见
                if (!isInitRoot()) {
                    initRootLayout()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Handles the other order, where the fragment is already visible when its view is created.
        if (isUserVisible()) {
            //对用户可见
            initRootLayout()
        }
        return mView
    }

    override fun onResume() {
        super.onResume()
        // Nothing runs on resume until the root layout has been built.
        if (!isInitRoot()) {
            return
        }
        LogUtil.show("实名认证 onResume", "实名认证")
    }

    override fun initView(mView: View) {
        // Pushes the header down by the status bar height so that it sits below the status bar.
        viewSetLayoutParamsMarginLinear(mView.findViewById<LayoutHeader>(R.id.layout_header), 0, AppUtil.getStatusHeight(mContext), 0, 0)
        mView.findViewById<LayoutHeader>(R.id.layout_header).setTitle(getString(R.string.yingyezhizhao_str))
    }

    override fun initData() {
        showEmptyLoading()
        requestData()
    }

    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    /**数据请求*/
    private fun requestData() {
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApiGood.getShopInfoMine(), mContext, this, object : HttpObserver<DataInfoBean>(mContext) {
            override fun next(t: BaseResponse<DataInfoBean>) {
                // The shared success handling runs before the data is read; when data is null,
                // nothing is shown.
                BaseRequestUtil.nextInfoCommon(mContext, this@ShangchengInfoYyzzFragment, null)
                t.data?.let { user ->
                    this@ShangchengInfoYyzzFragment.initViewData(user)
                }
            }

            override fun error(errorInfo: String?) {
                BaseRequestUtil.errorInfoCommon(mContext, this@ShangchengInfoYyzzFragment, errorInfo, null)
            }
        })
    }

    /**显示数据*/
    private fun initViewData(data: DataInfoBean) {
        data.userShopInfo?.let { ui ->
            var yingyezhizhao_img = ui.businessLicense ?: ""
            if (yingyezhizhao_img.isEmpty()) {
                // The background is cleared in both branches, so only the image shows; for
                // example, a null businessLicense becomes "" and shows the add-license drawable.
                mView.findViewById<CircleImageView>(R.id.yingyezhiz_img).setBackgroundResource(0);
                mView.findViewById<CircleImageView>(R.id.yingyezhiz_img).setImageURLRound(R.drawable.tianjia_yingyezhizhao, 0)
            } else {
                mView.findViewById<CircleImageView>(R.id.yingyezhiz_img).setBackgroundResource(0);
                mView.findViewById<CircleImageView>(R.id.yingyezhiz_img).setImageURLRound(yingyezhizhao_img, 0)
            }
            mView.findViewById<CircleImageView>(R.id.yingyezhiz_img).setOnClickListener {
                // Rapid repeated taps are ignored; otherwise the photo opens with the string
                // captured above, which may be "".
                if (AppUtil.isFastClick()) {
                    return@setOnClickListener
                }
                clickSinglePhoto(mContext,mView.findViewById<CircleImageView>(R.id.yingyezhiz_img),yingyezhizhao_img)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.good_fragment_shangcheng_info_yyzz
    }

}
