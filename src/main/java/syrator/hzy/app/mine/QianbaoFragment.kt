/*
 * Shows the wallet balance and handles recharge, code redemption and withdrawal. initData shows
 * the loading state and fetches the user's profile. requestData then writes the formatted
 * available balance into the balance text. A withdrawal first checks the three input fields in
 * order; requestTixian then sends them and, on success, clears the amount and fetches the profile
 * again. A PaySuccessEvent received on the main thread triggers the same refetch, so the balance
 * follows recharges made on other screens.
 */
package syrator.hzy.app.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import syrator.hzy.app.R
import syrator.hzy.app.common.ViewPagerListActivity
import syrator.hzy.app.main.VipDuihuanActivity

import hzy.app.networklibrary.basbean.PaySuccessEvent
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.view.EditTextApp
import hzy.app.networklibrary.view.TextViewApp

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The wallet (ViewPagerListActivity code 17): the balance from the user's profile, a way to the coin
 * recharge (code 18), the VIP code (兑换会员) and a withdrawal to an Alipay account. The server refuses a withdrawal of an account
 * that is not real-name verified (504, which opens the verification prompt) or above the balance.
 */
class QianbaoFragment : BaseFragment() {

    companion object {
        fun newInstance(): QianbaoFragment = QianbaoFragment()
    }

    override fun getLayoutId(): Int = R.layout.mine_fragment_qianbao

    override fun getEmptyLayout(): View = mView.findViewById<LinearLayout>(R.id.root_layout)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }

    /** A recharge that was paid changes the balance. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: PaySuccessEvent) {
        // The refetch is skipped until isInitRoot reports the root is built, because requestData's
        // callback writes into views found in mView.
        if (!isInitRoot()) return
        requestData()
    }

    override fun initView(mView: View) {
        mView.findViewById<TextViewApp>(R.id.chongzhi_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            ViewPagerListActivity.newInstance(mContext, 18, getString(R.string.chongzhi_jinbi_str))
        }
        mView.findViewById<TextViewApp>(R.id.duihuanma_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            VipDuihuanActivity.newInstance(mContext)
        }
        mView.findViewById<TextViewApp>(R.id.tixian_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            val price = mView.findViewById<EditTextApp>(R.id.price_edit).text.toString().trim()
            val account = mView.findViewById<EditTextApp>(R.id.account_edit).text.toString().trim()
            val name = mView.findViewById<EditTextApp>(R.id.name_edit).text.toString().trim()
            // The fields are checked in the order amount, account, name, and only the first empty
            // one shows a toast. For example, a blank amount and a blank name show only the amount
            // hint. The amount is not parsed here; any non-empty text is sent as typed.
            when {
                price.isEmpty() -> mContext.showToast(getString(R.string.mine_tixian_jine_hint_str))
                account.isEmpty() -> mContext.showToast(getString(R.string.mine_zhifubao_zhanghao_hint_str))
                name.isEmpty() -> mContext.showToast(getString(R.string.mine_zhenshi_xingming_hint_str))
                else -> requestTixian(price, account, name)
            }
        }
    }

    override fun initData() {
        showEmptyLoading()
        requestData()
    }

    override fun retry() {
        // Retry runs initData again, so the loading state is shown before the refetch.
        initData()
    }

    private fun requestData() {
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.userInfo(mContext.getUserId()), mContext, this,
            object : HttpObserver<PersonInfoBean>(mContext) {
                override fun next(t: BaseResponse<PersonInfoBean>) {
                    // This runs before the null check, so it is called on every successful
                    // response, including one that carries no data.
                    BaseRequestUtil.nextInfoCommon(mContext, this@QianbaoFragment, null)
                    val info = t.data ?: return
                    // The balance shown is walletInfo.availableMmb, passed through
                    // AppUtil.formatPrice.
                    mView.findViewById<TextViewApp>(R.id.yue_text).text = AppUtil.formatPrice(info.walletInfo.availableMmb)
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@QianbaoFragment, errorInfo, null)
                }
            })
    }

    private fun requestTixian(price: String, account: String, name: String) {
        mContext.showDialogLoading(true)
        // The trailing "0", the three empty strings and the null are sent unchanged with every
        // withdrawal.
        BaseRequestUtil.requestApiAny(
            BaseRequestUtil.httpApi.tixianMmb(mContext.getUserId(), price, account, name, "0", "", "", "", null),
            mContext, this, object : HttpObserver<Any>(mContext) {
                override fun next(t: BaseResponse<Any>) {
                    // This request passes the extra argument 1 in both its success and error
                    // branches, while requestData, which opens no loading dialog, passes none.
                    BaseRequestUtil.nextInfoCommon(mContext, this@QianbaoFragment, null, 1)
                    // A null msg shows an empty toast text.
                    mContext.showToast(t.msg ?: "")
                    // Only the amount is cleared. The account and name stay filled for the next
                    // withdrawal, and the balance is fetched again.
                    mView.findViewById<EditTextApp>(R.id.price_edit).setText("")
                    requestData()
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@QianbaoFragment, errorInfo, null, 1)
                }
            })
    }
}
