/*
 * Loads one guild's details by guildId and lets the user apply to join it. onCreate reads guildId
 * from the arguments that newInstance sets, and initView sets the title and wires the confirm
 * button. initData, which retry also runs, fetches gonghuiInfo and fills the four text fields.
 * requestJiaru runs apart from that load: it opens a loading dialog, posts the application and
 * shows only the server's message, leaving the page unchanged.
 */
package syrator.hzy.app.gonghui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import syrator.hzy.app.R

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.TextViewApp

/**
 * Apply to join a guild (ViewPagerActivity code 62, objectId = the guild): the guild's name, ID, members and
 * notice, and 申请加入家族, which sends the application for the guild's leader to decide.
 */
class GonghuiJiaruFragment : BaseFragment() {

    companion object {
        /**
         * This is the only way the guild id reaches the fragment. A fragment created any other way
         * has no arguments and uses guild id 0.
         */
        fun newInstance(guildId: Int): GonghuiJiaruFragment {
            val fragment = GonghuiJiaruFragment()
            fragment.arguments = Bundle().apply { putInt("guildId", guildId) }
            return fragment
        }
    }

    private var guildId = 0

    override fun getLayoutId(): Int = R.layout.gonghui_fragment_jiaru

    override fun getEmptyLayout(): View = mView.findViewById<LinearLayout>(R.id.root_layout)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The id is read in onCreate, which comes before onCreateView in the fragment lifecycle,
        // so it is set before the views and requests are prepared.
        guildId = arguments?.getInt("guildId") ?: 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }

    override fun initView(mView: View) {
        mView.findViewById<LayoutHeader>(R.id.layout_header).setTitle(getString(R.string.mine_shenqing_jiaru_jiazu_str))
        mView.findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener {
            // Taps that come too fast are ignored, so one press sends one application.
            if (AppUtil.isFastClick()) return@setOnClickListener
            requestJiaru()
        }
    }

    override fun initData() {
        showEmptyLoading()
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.gonghuiInfo(guildId), mContext, this,
            object : HttpObserver<DataInfoBean>(mContext) {
                override fun next(t: BaseResponse<DataInfoBean>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@GonghuiJiaruFragment, null)
                    // A reply with no data stops here, after the common success handling. The text
                    // fields keep whatever the inflated layout gave them.
                    val info = t.data ?: return
                    mView.findViewById<TextViewApp>(R.id.name_text).text = info.guildName ?: ""
                    // A null guildNumber becomes an empty string, so the ID label still shows with
                    // no value. memberNumber is passed to the format string as it is.
                    mView.findViewById<TextViewApp>(R.id.id_text).text = getString(R.string.mine_jiazu_id_value_str, info.guildNumber ?: "")
                    mView.findViewById<TextViewApp>(R.id.num_text).text = getString(R.string.mine_chengyuan_num_str, info.memberNumber)
                    mView.findViewById<TextViewApp>(R.id.notice_text).text = info.noticeText ?: ""
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@GonghuiJiaruFragment, errorInfo, null)
                }
            })
    }

    override fun retry() {
        initData()
    }

    private fun requestJiaru() {
        mContext.showDialogLoading(true)
        // The body carries the id as a string, the same conversion that requestShenhe makes for
        // its ids.
        val body = BaseRequestBody.JiazuInfo().apply { this.guildId = this@GonghuiJiaruFragment.guildId.toString() }
        BaseRequestUtil.requestApiAny(BaseRequestUtil.httpApi.jiaruGonghui(body), mContext, this,
            object : HttpObserver<Any>(mContext) {
                override fun next(t: BaseResponse<Any>) {
                    // Both this call and errorInfoCommon below pass a trailing 1, matching the
                    // showDialogLoading call that opened this request. The page load above passes
                    // no such value.
                    BaseRequestUtil.nextInfoCommon(mContext, this@GonghuiJiaruFragment, null, 1)
                    mContext.showToastCenterText(t.msg)
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@GonghuiJiaruFragment, errorInfo, null, 1)
                }
            })
    }
}
