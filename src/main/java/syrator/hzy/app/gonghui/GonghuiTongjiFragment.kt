/*
 * Loads one statistics record for a guild and shows the figures for the selected period as a
 * column of text rows. entryType picks both the request (gonghuiTongjiYingshouInfo for 57,
 * gonghuiTongjiPersonInfo otherwise) and which rows appear. The record is fetched once in initData
 * and kept in info. Switching tabs only changes period and calls showPeriod again, with no new
 * request. showPeriod runs after every successful load and every tab selection, so it has to
 * handle info still being null.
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
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.networklibrary.view.xtablayout.XTabLayout

/**
 * A guild's figures by period (今日, 本周, 本月, 上月), for its leader (ViewPagerActivity codes): 54 the members'
 * (time and days on air, givers, payers, receivers), 57 the revenue (room flow, anchors' income, flow from
 * outside the guild).
 */
class GonghuiTongjiFragment : BaseFragment() {

    private var entryType = ENTRY_TYPE_CHENGYUAN
    private var guildId = 0
    /**
     * Holds the last successful reply. It is null before any reply arrives and also when a reply
     * has no data.
     */
    private var info: DataInfoBean? = null
    /**
     * The index of the selected tab, from 0 to 3. It stays 0 until a tab is selected.
     */
    private var period = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            entryType = it.getInt("entryType")
            guildId = it.getInt("guildId")
        }
    }

    override fun getLayoutId(): Int = R.layout.gonghui_fragment_tongji

    override fun getEmptyLayout(): View = mView.findViewById<LinearLayout>(R.id.root_layout)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }

    override fun initView(mView: View) {
        mView.findViewById<XTabLayout>(R.id.tab_layout_tongji).setOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: XTabLayout.Tab?) {
                // A null tab falls back to 0, the first period.
                period = tab?.position ?: 0
                showPeriod()
            }

            override fun onTabUnselected(tab: XTabLayout.Tab?) {
            }

            override fun onTabReselected(tab: XTabLayout.Tab?) {
            }
        })
    }

    override fun initData() {
        showEmptyLoading()
        val api = BaseRequestUtil.getHttpApi()
        // Any entryType other than 57, not only 54, takes the member-figures request and row set.
        val request = if (entryType == ENTRY_TYPE_YINGSHOU) api.gonghuiTongjiYingshouInfo(guildId) else api.gonghuiTongjiPersonInfo(guildId)
        BaseRequestUtil.requestApiEntity(request, mContext, this, object : HttpObserver<DataInfoBean>(mContext) {
            override fun next(t: BaseResponse<DataInfoBean>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@GonghuiTongjiFragment, null)
                // The reply is stored even when its data is null; showPeriod then fills every row
                // with "--".
                info = t.data
                showPeriod()
            }

            override fun error(errorInfo: String?) {
                BaseRequestUtil.errorInfoCommon(mContext, this@GonghuiTongjiFragment, errorInfo, null)
            }
        })
    }

    override fun retry() {
        initData()
    }

    /** The figures of period (0 today, 1 this week, 2 this month, 3 last month) as "name：value" lines. */
    private fun showPeriod() {
        // For example, period 2 picks currentMonthInfo, while period 0 or any value outside 1 to 3
        // picks toDayInfo. data is null whenever info is null.
        val data = info?.let {
            when (period) {
                1 -> it.currentWeekInfo
                2 -> it.currentMonthInfo
                3 -> it.lastMonthInfo
                else -> it.toDayInfo
            }
        }
        // The revenue view has three rows and the other view has six. A null value in any row
        // prints as "--".
        val rows = if (entryType == ENTRY_TYPE_YINGSHOU) listOf(
            getString(R.string.paipaibang_liushui_str) to data?.let { AppUtil.formatPrice(it.chatRoomSum) },
            getString(R.string.mine_zhubo_shouru_str) to data?.let { AppUtil.formatPrice(it.zbsr) },
            getString(R.string.mine_fei_jiazu_liushui_str) to data?.let { AppUtil.formatPrice(it.noGuildSum) }
        ) else listOf(
            getString(R.string.mine_chengyuan_renshu_str) to info?.memberNumber?.toString(),
            getString(R.string.mine_kaibo_shichang_str) to data?.let { AppUtil.formatPrice(it.kbSc) },
            getString(R.string.mine_kaibo_tianshu_str) to data?.let { AppUtil.formatPrice(it.kbTs) },
            getString(R.string.mine_songli_renshu_str) to data?.giveNumber?.toString(),
            getString(R.string.mine_xiaofei_renshu_str) to data?.consumptionNumber?.toString(),
            getString(R.string.mine_shouli_renshu_str) to data?.receiveGiftsNumber?.toString()
        )
        val layout = mView.findViewById<LinearLayout>(R.id.tongji_info_layout)
        // Old rows are removed first, so repeated calls replace the list rather than stacking new
        // rows below the old ones.
        layout.removeAllViews()
        rows.forEach { (name, value) ->
            layout.addView(TextViewApp(mContext).apply {
                text = "$name：${value ?: "--"}"
                textSize = 15f
                setPadding(0, AppUtil.dp2px(8f), 0, AppUtil.dp2px(8f))
            })
        }
    }

    companion object {
        const val ENTRY_TYPE_CHENGYUAN = 54
        const val ENTRY_TYPE_YINGSHOU = 57

        fun newInstance(entryType: Int, guildId: Int): GonghuiTongjiFragment {
            val fragment = GonghuiTongjiFragment()
            fragment.arguments = Bundle().apply {
                putInt("entryType", entryType)
                putInt("guildId", guildId)
            }
            return fragment
        }
    }
}
