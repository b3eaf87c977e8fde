/*
 * Shows the shop's legal representative details: it fetches the current user's shop info from the
 * goods API and fills two ID-card images and two text fields. Setup is lazy. onCreateView calls
 * initRootLayout when isUserVisible() is true, and setUserVisibleHint calls it later once the view
 * exists, the fragment is visible and isInitRoot() is false. initData and retry both show the
 * loading state and then call requestData. A response goes through nextInfoCommon and then
 * initViewData, while an error goes to errorInfoCommon.
 */
package syrator.hzy.app.good

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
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
import hzy.app.networklibrary.view.TextViewApp
import syrator.hzy.app.R

class ShangchengInfoFadingFragment : BaseFragment(){

    override fun getEmptyLayout(): View? {
        return mView.findViewById<LinearLayout>(R.id.root_layout)
    }

    override fun getLayoutId(): Int {
        return R.layout.good_fragment_shangcheng_info_fading
    }

    companion object {
        /**
         * The value is stored in the arguments Bundle under "entryType" so onCreate can read it
         * back after the fragment is recreated.
         */
        fun newInstance(entryType: Int = 0): ShangchengInfoFadingFragment {
            val fragment = ShangchengInfoFadingFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var entryType: Int = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // getInt gives 0 when the key is absent, and null arguments leave the field at 0, so both
        // cases end with entryType equal to 0.
        arguments?.let {
            entryType = it.getInt("entryType")
        }
    }
    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if(!isInitRoot()) {
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Visibility changes can arrive before onCreateView has built the view. That case is
        // skipped here because onCreateView checks visibility itself.
        if(!isInitView()) return
        if(isVisibleToUser) {
            // The isInitRoot() check keeps repeated visibility changes from running initRootLayout
            // a second time.
            if(!isInitRoot()) {
                initRootLayout()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    override fun onResume() {
        super.onResume()
        if(!isInitRoot()) return
        LogUtil.show("实名认证 onResume","实名认证")
    }

    override fun initView(mView: View) {
        // Sets the header's top margin to the status-bar height so the header sits below the
        // status bar. The other three margins are 0.
        viewSetLayoutParamsMarginLinear(mView.findViewById<LayoutHeader>(R.id.layout_header),0, AppUtil.getStatusHeight(mContext), 0, 0)
        mView.findViewById<LayoutHeader>(R.id.layout_header).setTitle(getString(R.string.fading_daibiaoren_xx_str))
    }

    override fun initData() {
        showEmptyLoading()
        requestData()
    }

    override fun retry() {
        showEmptyLoading()
        requestData()
    }


    private fun requestData() {

        // 商户信息
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApiGood().getShopInfoMine(), mContext, this, object : HttpObserver<DataInfoBean>(mContext) {
            override fun next(t: BaseResponse<DataInfoBean>) {
                // nextInfoCommon runs before the data check, so a response with null data still
                // goes through the common handling but leaves the views unchanged.
                BaseRequestUtil.nextInfoCommon(mContext, this@ShangchengInfoFadingFragment, null)
                t.data?.apply {
                    initViewData(this)
                }
            }

            override fun error(errorInfo: String?) {
                BaseRequestUtil.errorInfoCommon(mContext, this@ShangchengInfoFadingFragment, errorInfo, null)
            }
        })

    }

    private fun initViewData(data: DataInfoBean) {
        // 实名认证信息 -------------------------------------------------------------
        data.userShopInfo?.let {
            // Null paths become "" so the image loader and the photo viewer always get a string.
            // The listeners capture these values, so a tap opens the same image that was loaded.
            var headIconJust = it.idCardFrontal?:""
            var headIconBack = it.idCardReverse?:""
            mView.findViewById<CircleImageView>(R.id.renxiangmian_img).setImageURLRound(headIconJust)
            mView.findViewById<CircleImageView>(R.id.renxiangmian_img).setOnClickListener {
                // Taps that isFastClick reports as too quick are dropped, so the photo viewer is
                // not opened twice.
                if(AppUtil.isFastClick()) return@setOnClickListener
                // 点开图片
                mContext.clickSinglePhoto(mView.findViewById<CircleImageView>(R.id.renxiangmian_img), headIconJust)
            }

            mView.findViewById<CircleImageView>(R.id.guohuimian_img).setImageURLRound(headIconBack)
            mView.findViewById<CircleImageView>(R.id.guohuimian_img).setOnClickListener {
                if(AppUtil.isFastClick()) return@setOnClickListener
                // 点开图片
                mContext.clickSinglePhoto(mView.findViewById<CircleImageView>(R.id.guohuimian_img), headIconBack)
            }

            // A null field is shown as an empty text.
            mView.findViewById<TextViewApp>(R.id.lianxiren_edit).setText(it.legalRepresentative?:"")
            mView.findViewById<TextViewApp>(R.id.shenfenzhenghao_edit).setText(it.idNumber?:"")

        }

    }
}
