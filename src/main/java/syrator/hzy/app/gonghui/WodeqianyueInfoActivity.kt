/*
 * Shows the details of one guild, given by guildId, on a read-only page. newInstance passes the id
 * as an intent extra and onCreate reads it. initView sets the title and starts the single
 * gonghuiInfo request, and retry repeats that request behind a fresh loading state. A reply
 * without data switches to the no-data view. Otherwise the content view appears and the icon,
 * name, ID, leader and member count are filled in.
 */
package syrator.hzy.app.gonghui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import syrator.hzy.app.R
import syrator.hzy.app.base.AppBaseActivity

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.LayoutTextWithContent
import hzy.app.networklibrary.view.TextViewApp

/**
 * My contract: the guild the anchor signed with (name, ID, leader, members), from the server.
 */
class WodeqianyueInfoActivity : AppBaseActivity() {

    private var guildId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        // The extra is read before super.onCreate so guildId is already set if the base class
        // calls initView, which makes the request, from within onCreate. A missing extra gives 0.
        guildId = intent.getIntExtra("guildId", 0)
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int = R.layout.gonghui_activity_wodeqianyue_info

    override fun getEmptyLayout(): View = findViewById<LinearLayout>(R.id.root_layout)

    override fun initView() {
        findViewById<LayoutHeader>(R.id.layout_header).setTitle(getString(R.string.mine_wode_qianyue_str))
        showEmptyLoading()
        requestData()
    }

    override fun retry() {
        // Does the same as initView, except it does not set the title again.
        showEmptyLoading()
        requestData()
    }

    private fun requestData() {
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().gonghuiInfo(guildId), mContext, this,
            object : HttpObserver<DataInfoBean>(mContext) {
                override fun next(t: BaseResponse<DataInfoBean>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@WodeqianyueInfoActivity, null)
                    val info = t.data
                    // A reply without data counts as having no contract and shows the
                    // mine_zanwu_qianyue_str message instead of the fields.
                    if (info == null) {
                        showEmptyNoDataView(getString(R.string.mine_zanwu_qianyue_str))
                        return
                    }
                    // Switches from the loading state to the content before filling it in. Each
                    // text field falls back to an empty string when its value is null.
                    showEmptyContentView()
                    findViewById<ImageView>(R.id.header_icon_img).setImageURLRound(info.headIcon, AppUtil.dp2px(10f))
                    findViewById<TextViewApp>(R.id.name_text).text = info.guildName ?: ""
                    findViewById<LayoutTextWithContent>(R.id.id_text).setContentStr(info.guildNumber ?: "")
                    // The leader's name comes from the nested guildLeaderUserInfo, and a missing
                    // leader gives an empty string.
                    findViewById<LayoutTextWithContent>(R.id.huizhang_text).setContentStr(info.guildLeaderUserInfo?.nickname ?: "")
                    findViewById<LayoutTextWithContent>(R.id.chengyuan_text).setContentStr(getString(R.string.mine_renshu_str, info.memberNumber))
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@WodeqianyueInfoActivity, errorInfo, null)
                }
            })
    }

    companion object {
        /**
         * Starts the activity from mContext with guildId as its only extra; nothing is returned to
         * the caller.
         */
        fun newInstance(mContext: Context, guildId: Int) {
            mContext.startActivity(Intent(mContext, WodeqianyueInfoActivity::class.java).putExtra("guildId", guildId))
        }
    }
}
