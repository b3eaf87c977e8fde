/*
 * Shows the end-of-live-room summary: the host's profile, fan and follow counts, a follow toggle
 * and a fan-group join button. The room info does not travel in the Intent. newInstance posts it
 * as a sticky EventBus event, and only the room id goes as an extra. The sticky subscriber stores
 * the info, and initView fills the layout only if info is set by then. onStart clears sticky
 * events, and onDestroy posts the info again on a configuration change. Joining the fan group
 * chains two requests: it fetches the gift list, then joins with the first gift's id.
 */
package syrator.hzy.app.zhibo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import syrator.hzy.app.R
import syrator.hzy.app.base.AppBaseActivity
import syrator.hzy.app.util.requestCareUser

import hzy.app.networklibrary.basbean.BasePageInfoBean
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.TextViewApp

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ZhiboJieshuActivity : AppBaseActivity() {

    /**
     * Set only by eventInfo; stays null when newInstance was given null, and then initView leaves
     * every field of the layout unfilled.
     */
    var info: ZhiboRoomInfo? = null

    /**
     * Taken from the Intent extra in onCreate; a missing extra gives an empty string, which is
     * passed unchanged to the join request.
     */
    var zhiboRoomId = ""

    companion object {
        /**
         * Posts the info before starting the activity, so the sticky event is already held when
         * the new instance subscribes; a null info posts nothing.
         */
        fun newInstance(mContext: Context, zhiboRoomId: String, info: ZhiboRoomInfo?) {
            info?.let {
                ZhiboJieshuInfoEvent().apply {
                    this.info = info
                    EventBusUtil.postSticky(this)
                }
            }
            mContext.startActivity(Intent(mContext, ZhiboJieshuActivity::class.java).apply {
                putExtra("zhiboRoomId", zhiboRoomId)
            })
        }
    }

    /**
     * Being sticky lets this subscriber receive an event that was posted before the activity
     * existed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun eventInfo(info: ZhiboJieshuInfoEvent) {
        this.info = info.info
    }

    override fun getEmptyLayout() = findViewById<LinearLayout>(R.id.root_layout)

    override fun onStart() {
        super.onStart()
        // Runs on every start, so once the info has been delivered, no sticky event stays behind
        // for a later launch to pick up.
        EventBusUtil.removeAllSticky()
    }

    class ZhiboJieshuInfoEvent {
        var info: ZhiboRoomInfo? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate so the id is already set while the base class runs its setup.
        zhiboRoomId = intent.getStringExtra("zhiboRoomId") ?: ""
        super.onCreate(savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The recreated instance reads the room info from the sticky event again.
        if (isChangingConfigurations && info != null) {
            val event = ZhiboJieshuInfoEvent()
            event.info = info
            EventBusUtil.postSticky(event)
        }
    }

    override fun initView() {
        AppUtil.setFullScreenAndMarginImmersion(immersionBar(), mContext, findViewById(R.id.layout_header), true, false)
        findViewById<LayoutHeader>(R.id.layout_header).setTitle("")
        info?.let {
            initViewData(it)
        }
    }

    private fun initViewData(info: ZhiboRoomInfo) {
        findViewById<CircleImageView>(R.id.header_icon_img).setCircleImageUrl(info.roomUser.headIcon)
        findViewById<TextViewApp>(R.id.name_text_user).text = info.roomUser.nickname
        findViewById<TextViewApp>(R.id.sex_age_text).text = "${info.roomUser.age}"
        // Selected for any sex value other than 0.
        findViewById<TextViewApp>(R.id.sex_age_text).isSelected = info.roomUser.sex != 0
        // Area wins when present; otherwise province and city joined by a space. For example, an
        // empty area, province "A" and a null city give "A ", and an empty province gives the city
        // or "".
        findViewById<TextViewApp>(R.id.address_text).text = if (info.roomUser.area.isNullOrEmpty()) (if (info.roomUser.province.isNullOrEmpty()) info.roomUser.city
        ?: "" else "${info.roomUser.province} ${info.roomUser.city ?: ""}") else info.roomUser.area
        findViewById<TextViewApp>(R.id.fensi_num_text).text = getString(R.string.fensi_num_f_str, "${info.roomFans}")
        findViewById<TextViewApp>(R.id.guanzhu_num_text).text = getString(R.string.guanzhu_num_f_str, "${info.roomCare}")
        // The viewer's own room hides the follow tip and button; INVISIBLE keeps their space in
        // the layout.
        findViewById<TextViewApp>(R.id.guanzhu_tip_text).visibility = if (info.roomUser.userId == getUserId(mContext)) View.INVISIBLE else View.VISIBLE
        findViewById<LinearLayout>(R.id.guanzhu_layout).visibility = if (info.roomUser.userId == getUserId(mContext)) View.INVISIBLE else View.VISIBLE
        // isCare 0 means not followed, which picks the unfollowed icon and the follow label; any
        // other value shows the followed state.
        findViewById<TextViewApp>(R.id.guanzhu_text).setCompoundDrawablesWithIntrinsicBounds(if (info.isCare == 0) R.drawable.sy_yh_wgz else R.drawable.sy_yh_ygz, 0, 0, 0)
        findViewById<TextViewApp>(R.id.guanzhu_text).text = if (info.isCare == 0) getString(R.string.guanzhu_str) else getString(R.string.yiguanzhu_operate_tip_str)
        findViewById<LinearLayout>(R.id.guanzhu_layout).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            // The label refresh that follows reads info.isCare as it stands when requestCareUser
            // returns.
            requestCareUser(mContext, this, info, 0, info.roomUser.userId, findViewById<LinearLayout>(R.id.guanzhu_layout), "")
            findViewById<TextViewApp>(R.id.guanzhu_text).setCompoundDrawablesWithIntrinsicBounds(if (info.isCare == 0) R.drawable.sy_yh_wgz else R.drawable.sy_yh_ygz, 0, 0, 0)
            findViewById<TextViewApp>(R.id.guanzhu_text).text = if (info.isCare == 0) getString(R.string.guanzhu_str) else getString(R.string.yiguanzhu_operate_tip_str)
        }

        findViewById<CircleImageView>(R.id.header_icon_img_bot).setCircleImageUrl(info.roomUser.headIcon)
        findViewById<TextViewApp>(R.id.name_text).text = getString(R.string.yonghu_f_fensituan_str, info.roomUser.nickname)
        findViewById<TextViewApp>(R.id.fensi_tip_text).text = getString(R.string.qinmi_fensi_num_f_str, "${info.fansGroupUNum}")
        findViewById<TextViewApp>(R.id.confirm_text).text = if (info.isFansGroup == 0) getString(R.string.jiaru_str) else getString(R.string.yijiaru_str)
        // Visible only when the user has not joined yet and is not the host, so the "joined" text
        // set above is only ever shown while the button is hidden.
        findViewById<TextViewApp>(R.id.confirm_text).visibility = if (info.isFansGroup == 0 && info.roomUser.userId != getUserId(mContext)) View.VISIBLE else View.GONE
        findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            requestJoinFensituan()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    // Joining the fan group uses the first entry of the gift list.
    private fun requestJoinFensituan() {

        mContext.showDialogLoading(true)

        // Shows the loading dialog, then fetches the gift list; the join request is sent only from
        // inside this request's success callback.
        BaseRequestUtil.requestApiPageList(
            BaseRequestUtil.httpApi.giftList(0, 2, null, null),
            mContext,
            this,
            object : HttpObserver<BasePageInfoBean<GiftListInfoBean.GiftListBean>>(mContext) {
                override fun next(t: BaseResponse<BasePageInfoBean<GiftListInfoBean.GiftListBean>>) {
                    // A null or empty list reports a "cannot join" message through the common
                    // error path and sends no join request.
                    if (t.data == null || t.data!!.list.isEmpty()) {
                        BaseRequestUtil.errorInfoCommon(mContext, this@ZhiboJieshuActivity, getString(R.string.zanbuke_rutuan_str), null, 1)
                        return
                    }
                    // Joins with the room id, the current user, the host's user id (null if info
                    // is null) and the id of the first gift.
                    BaseRequestUtil.requestApiString(
                        BaseRequestUtil.httpApi.joinFeisituan(zhiboRoomId, getUserId(mContext), info?.roomUser?.userId, t.data!!.list[0].id, 1),
                        mContext,
                        this@ZhiboJieshuActivity,
                        object : HttpObserver<String>(mContext) {
                            override fun next(t: BaseResponse<String>) {
                                BaseRequestUtil.nextInfoCommon(mContext, this@ZhiboJieshuActivity, null, 1)
                                (mContext as Activity).showToastCenterText(getString(R.string.yijiaru_fensituan_str))
                                // Updates the held info so it matches the server, including when
                                // onDestroy posts it again after a configuration change.
                                info?.isFansGroup = 1
                                findViewById<TextViewApp>(R.id.confirm_text).text = getString(R.string.yijiaru_str)
                                findViewById<TextViewApp>(R.id.confirm_text).visibility = View.GONE
                            }

                            override fun error(errorInfo: String?) {
                                BaseRequestUtil.errorInfoCommon(mContext, this@ZhiboJieshuActivity, errorInfo, null, 1)
                            }
                        })
                }

                // Failure of the gift-list request takes the same error path as the join failure.
                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@ZhiboJieshuActivity, errorInfo, null, 1)
                }
            })
    }

    override fun getLayoutId(): Int {
        return R.layout.main_activity_zhibo_jieshu
    }
}
