/*
 * Shows the anchor's end-of-broadcast summary, built from one ZhiboRoomInfo passed in the
 * launching Intent. newInstance stores the info under the "info" key. initView reads it back, sets
 * up the title and the confirm button, and calls initViewData only when the info was found.
 * Without the info, the views keep their layout defaults.
 */
package syrator.hzy.app.zhibo

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.FormatTimeUtil
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.TextViewApp
import syrator.hzy.app.R
import syrator.hzy.app.base.AppBaseActivity

/**
 * The anchor's summary after closing the live room: the statistics the server returned from
 * liveroom/closeLiveRoom (duration, viewers, likes, new fans, income).
 */
class ZhiboJieshuZhuboActivity : AppBaseActivity() {

    companion object {
        /**
         * The "info" key must match the one initView reads back with getSerializableExtra.
         */
        fun newInstance(mContext: Context, data: ZhiboRoomInfo) {
            mContext.startActivity(Intent(mContext, ZhiboJieshuZhuboActivity::class.java).apply {
                putExtra("info", data)
            })
        }
    }

    private var info: ZhiboRoomInfo? = null

    override fun getLayoutId(): Int = R.layout.main_activity_zhibo_jieshu_zhubo

    override fun getEmptyLayout(): View = findViewById<LinearLayout>(R.id.root_layout)

    override fun initView() {
        // The as? cast leaves info null when the extra is missing or has another type, and then
        // nothing is bound.
        info = intent.getSerializableExtra("info") as? ZhiboRoomInfo
        findViewById<LayoutHeader>(R.id.layout_header).setTitle(getString(R.string.zhibo_jieshu_str))
        findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener {
            // Taps that isFastClick rejects are dropped, so a double tap does not call finish
            // twice.
            if (AppUtil.isFastClick()) return@setOnClickListener
            finish()
        }
        info?.let { initViewData(it) }
    }

    private fun initViewData(data: ZhiboRoomInfo) {
        val user = data.userInfo
        findViewById<CircleImageView>(R.id.header_icon_img).setCircleImageUrl(user?.headIcon)
        findViewById<TextViewApp>(R.id.name_text).text = user?.nickname ?: ""
        // The server gives the length either as time (ms) or as start and end times.
        val duration = if (data.time > 0) data.time else Math.max(0L, data.endTime - data.startTime)
        // duration is time when time is positive. Otherwise it is endTime minus startTime, clamped
        // at 0. For example, time 0, startTime 1000 and endTime 61000 give 60000 ms. An end before
        // the start gives 0.
        findViewById<TextViewApp>(R.id.shichang_text).text = FormatTimeUtil.formatTimeMsToHmsEn(duration)
        findViewById<TextViewApp>(R.id.guankan_num_text).text = AppUtil.getFormatNumber(data.lookNum)
        findViewById<TextViewApp>(R.id.dianzan_num_text).text = AppUtil.getFormatNumber(data.likeNum)
        findViewById<TextViewApp>(R.id.xinzeng_fensi_text).text = AppUtil.getFormatNumber(data.newFansNum)
        // Shows mmb when it is positive, and otherwise falls back to giftVal.
        findViewById<TextViewApp>(R.id.shouyi_text).text = AppUtil.formatPrice(if (data.mmb > 0) data.mmb else data.giftVal)
    }
}
