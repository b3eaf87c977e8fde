package syrator.hzy.app.zhibo

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.github.florent37.viewanimator.AnimationListener
import com.github.florent37.viewanimator.ViewAnimator
import syrator.hzy.app.R
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.MarqueeText
import hzy.app.networklibrary.view.TextViewApp

class ZhiboRoomListFragmentCustom : BaseFragment() {
    private var mAnimatorLiwuTopStart: ViewAnimator? = null

    /**
     * Tells loadLiwuTopRoomAnim whether the top gift banner is on screen when a new message
     * arrives.
     */
    var isAnimRunningLiwuTop: Boolean = false

    var mAnimatorLiwuTopMid: ViewAnimator? = null

    var mAnimatorLiwuTopEnd: ViewAnimator? = null

    var zhiboInfo: ZhiboRoomInfo? = null

    var zhiboRoomId: String = ""

    private var content: String? = null

    private fun requestSendGift(giftInfo: GiftListInfoBean.GiftListBean, isFromDianzan: Boolean) {
        // Without room info there is no receiver id, so nothing is sent and no loading dialog
        // appears.
        if (zhiboInfo == null) return
        mContext.showDialogLoading(true)

        // Sends a quantity of 1 from the current user to the user in zhiboInfo's userInfo.
        BaseRequestUtil.requestApiString(
                BaseRequestUtil.getHttpApi().sendGiftZhibo(
                        zhiboRoomId, getUserId(mContext), zhiboInfo!!.userInfo.userId, giftInfo.id, 1),
                mContext,
                this, SendGiftObserver(this, giftInfo, mContext)
        )
    }

    /**
     * 注释布局动画
     */
    private fun loadLiwuTopRoomAnim(info: JPushBean) {
        // Skips the banner when there is no ext bean, or when msgType is not -18 and the gift or
        // its name is missing; && binds tighter than ||, so -18 messages pass without any gift
        // info.
        if (info.chatInfoExtBean == null
                || info.chatInfoExtBean.msgType != -18 && (info.chatInfoExtBean.giftInfoBean == null || TextUtils.isEmpty(info.chatInfoExtBean.giftInfoBean.name))
        ) return
        // Replaced on every message, so a tap opens the sender of the latest banner; rapid repeat
        // taps are ignored.
        mView!!.findViewById<LinearLayout>(R.id.liwu_tip_layout_top).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (AppUtil.isFastClick()) return
                openPersonInfoDialog(info.sendUserDetails)
            }
        })
        // The flag is read before the cancels below, so the branch taken follows the state at
        // entry, not whatever the cancels leave behind.
        val isAnim = isAnimRunningLiwuTop
        if (mAnimatorLiwuTopStart != null) mAnimatorLiwuTopStart!!.cancel()
        if (mAnimatorLiwuTopMid != null) mAnimatorLiwuTopMid!!.cancel()
        if (mAnimatorLiwuTopEnd != null) mAnimatorLiwuTopEnd!!.cancel()
        // A banner is already showing, so it is brought back to 0 in 300 ms and then dismissed
        // before showLiwuLayoutTop is called with the new message.
        if (isAnim) {
            mView!!.findViewById<LinearLayout>(R.id.liwu_tip_layout_top).visibility = View.VISIBLE
            mAnimatorLiwuTopMid = ViewAnimator
                    .animate(mView!!.findViewById<LinearLayout>(R.id.liwu_tip_layout_top))
                    .translationX(mView!!.findViewById<LinearLayout>(R.id.liwu_tip_layout_top).translationX, 0f)
                    .duration(300)
                    .accelerate()
                    .onStop(object : AnimationListener.Stop {
                        override fun onStop() {
                            ViewAnimator
                                    .animate(mView!!.findViewById<LinearLayout>(R.id.liwu_tip_layout_top))
                                    .translationX(0f, mView!!.findViewById<LinearLayout>(R.id.liwu_tip_layout_top).translationX)
                                    .duration(300)
                                    .accelerate()
                                    .onStop(object : AnimationListener.Stop {
                                        override fun onStop() {
                                            mView!!.findViewById<LinearLayout>(R.id.liwu_tip_layout_top).visibility = View.GONE
                                            isAnimRunningLiwuTop = false

                                            showLiwuLayoutTop(info)
                                        }
                                    })
                                    .start()
                        }
                    })
                    .start()
        } else {
            mView!!.findViewById<LinearLayout>(R.id.liwu_tip_layout_top).visibility = View.VISIBLE
            // Starts one display width to the right, fully off screen, so the slide-in enters from
            // the right edge.
            mView!!.findViewById<LinearLayout>(R.id.liwu_tip_layout_top).translationX = AppUtil.getDisplayW()

            mView!!.findViewById<CircleImageView>(R.id.header_icon_img_comment_top).setCircleImageUrl(info.sendUserDetails.headIcon)
            (mView!!.findViewById<MarqueeText>(R.id.name_text_comment_top)).text = info.sendUserDetails.nickname
            if (info.chatInfoExtBean.msgType == -18) {
                (mView!!.findViewById<MarqueeText>(R.id.liwu_text_comment_top)).text = if (null == info.chatInfoExtBean.content) "" else info.chatInfoExtBean.content
                mView!!.findViewById<ImageView>(R.id.liwu_tip_img_top).setImageURL(R.drawable.sp_fx_mh_z)
                (mView!!.findViewById<TextViewApp>(R.id.liwu_num_img_top)).visibility = View.GONE
            } else {
                (mView!!.findViewById<MarqueeText>(R.id.liwu_text_comment_top)).text = (getString(R.string.songchu_str) + info.chatInfoExtBean.giftInfoBean.name + " x" + Math.max(info.chatInfoExtBean.giftInfoBean.giftNum, 1))
                mView!!.findViewById<ImageView>(R.id.liwu_tip_img_top).setImageURL(info.chatInfoExtBean.giftInfoBean.url)
                (mView!!.findViewById<TextViewApp>(R.id.liwu_num_img_top)).visibility = View.VISIBLE
                (mView!!.findViewById<TextViewApp>(R.id.liwu_num_img_top)).text = ("x" + Math.max(info.chatInfoExtBean.giftInfoBean.giftNum, 1))
            }
            // Stays true from the start of the slide-in until the banner is hidden at the end of
            // the chain.
            isAnimRunningLiwuTop = true
            mAnimatorLiwuTopStart = ViewAnimator
                    .animate(mView!!.findViewById<LinearLayout>(R.id.liwu_tip_layout_top))
                    .translationX(AppUtil.getDisplayW(), 0f)
                    .duration(500)
                    .accelerate()
                    .onStop(object : AnimationListener.Stop {
                        override fun onStop() {
                            ViewAnimator
                                    .animate(mView!!.findViewById<LinearLayout>(R.id.liwu_tip_layout_top))
                                    .translationX(0f, mView!!.findViewById<LinearLayout>(R.id.liwu_tip_layout_top).translationX)
                                    .duration(3000)
                                    .accelerate()
                                    .onStop(object : AnimationListener.Stop {
                                        // The hold step runs from 0 to the offset read when the
                                        // slide-in stops, normally 0, so it keeps the banner still
                                        // for 3000 ms; the full cycle is 500 + 3000 + 500 = 4000
                                        // ms.
                                        override fun onStop() {
                                            ViewAnimator
                                                    .animate(mView!!.findViewById<LinearLayout>(R.id.liwu_tip_layout_top))
                                                    .translationX(mView!!.findViewById<LinearLayout>(R.id.liwu_tip_layout_top).translationX, AppUtil.getDisplayW())
                                                    .duration(500)
                                                    .accelerate()
                                                    .onStop(object : AnimationListener.Stop {
                                                        override fun onStop() {
                                                            mView!!.findViewById<LinearLayout>(R.id.liwu_tip_layout_top).visibility = View.GONE
                                                            isAnimRunningLiwuTop = false

                                                            showLiwuLayoutTop(info)
                                                        }
                                                    })
                                                    .start()
                                        }
                                    })
                                    .start()
                        }
                    })
                    .start()
        }
    }
}
