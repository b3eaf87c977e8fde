package syrator.hzy.app.zhibo

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.github.florent37.viewanimator.ViewAnimator
import syrator.hzy.app.R
import syrator.hzy.app.base.AppBaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.viewSetLayoutParamsWh
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.MarqueeText
import hzy.app.networklibrary.view.TextViewApp
import kotlin.math.max

class ZhiboActivityCustom : AppBaseActivity() {

    lateinit var zhiboInfo: ZhiboRoomInfo

    private var content: String? = null

    var pkInfo: ZhiboRoomInfo? = null

    /**
     * A pkId of zero or less only resets the local PK views. A positive id first leaves the PK on
     * the server and then comes back here with 0. Either way, isFromClose closes the stream only
     * after the reset.
     */
    private fun requesTuichuZhiboPk(pkId: Int, isFromClose: Boolean) {
        if (pkId <= 0) {
            // -13: message type announcing that the PK has ended
            joinPkChatRoom(zhiboInfo, pkInfo, getString(R.string.jieshu_pk_str), -13, getString(R.string.yijieshu_pk_str))
            findViewById<LinearLayout>(R.id.zhibo_view_layout).viewSetLayoutParamsWh(-1, -1)
            findViewById<FrameLayout>(R.id.video_view_layout_left_layout).viewSetLayoutParamsWh(0, -1)
            findViewById<FrameLayout>(R.id.video_view_layout_right_layout).viewSetLayoutParamsWh(0, -1)
            findViewById<FrameLayout>(R.id.video_view_layout_right_layout).visibility = View.GONE
            findViewById<LinearLayout>(R.id.pk_person_list_layout).visibility = View.GONE
            findViewById<LinearLayout>(R.id.user_info_tip_layout_pk).visibility = View.GONE
            findViewById<VideoViewLayout>(R.id.video_view_layout_right).visibility = View.GONE
            findViewById<ImageView>(R.id.zhibo_shengyi_tip_img_right).visibility = View.GONE
            // Unmute the right-hand video and keep the icon's selected state in step with it.
            findViewById<VideoViewLayout>(R.id.video_view_layout_right).setIsMuteAudio(false)
            findViewById<ImageView>(R.id.zhibo_shengyi_tip_img_right).isSelected = (findViewById<VideoViewLayout>(R.id.video_view_layout_right).getIsMuteAudio())
            findViewById<LinearLayout>(R.id.pk_tip_img_layout).visibility = View.GONE
            findViewById<LinearLayout>(R.id.pk_tip_img).visibility = View.GONE
            findViewById<LinearLayout>(R.id.pk_chengfa_tip_layout).visibility = View.GONE
            findViewById<TextViewApp>(R.id.pk_tuichu_img).visibility = View.GONE
            findViewById<TextViewApp>(R.id.pk_pingju_tip_text).visibility = View.GONE
            findViewById<ImageView>(R.id.pk_shengli_shibai_tip_img_left).visibility = View.GONE
            findViewById<ImageView>(R.id.pk_shengli_shibai_tip_img_right).visibility = View.GONE
            findViewById<TextViewApp>(R.id.pk_start_img).visibility = View.GONE
            // INVISIBLE rather than GONE, so the layout keeps its space.
            findViewById<LinearLayout>(R.id.pk_tuichu_img_layout).visibility = View.INVISIBLE
            releaseVideo()
            // Cleared only after joinPkChatRoom has used it for the end-of-PK message.
            pkInfo = null
            if (isFromClose) {
                requestCloseZhibo()
            }
            return
        }
        mContext.showDialogLoading(true)
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.tuichuZhiboPK(pkId), mContext, this, object : HttpObserver<String>(mContext) {
            override fun next(t: BaseResponse<String>) {
                // The PK has been left on the server; reset the local PK views
                requesTuichuZhiboPk(0, isFromClose)
            }
        })
    }

    private var mAnimatorLiwuTopStart: ViewAnimator? = null
    var mAnimatorLiwuTopMid: ViewAnimator? = null
    var mAnimatorLiwuTopEnd: ViewAnimator? = null
    var isAnimRunningLiwuTop = false;

    private fun loadLiwuTopRoomAnim(info: JPushBean) {
        // -18 messages carry plain text; any other type needs a named gift
        if (info.chatInfoExtBean == null
                || info.chatInfoExtBean.msgType != -18 && (info.chatInfoExtBean.giftInfoBean == null || info.chatInfoExtBean.giftInfoBean.name.isNullOrEmpty())
        ) {
            return
        }

        // Set again for each message so a tap opens the latest sender. Rapid taps are ignored.
        findViewById<LinearLayout>(R.id.liwu_tip_layout_top).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            openPersonInfoDialog(info.sendUserDetails)
        }

        // Read the flag before cancelling, because a cancelled animation can run its onStop
        // callback, and that callback clears the flag.
        val isRunning = isAnimRunningLiwuTop
        mAnimatorLiwuTopStart?.cancel()
        mAnimatorLiwuTopMid?.cancel()
        mAnimatorLiwuTopEnd?.cancel()

        // While a banner is showing, ease it back to its resting spot in 300 ms. The flag is then
        // cleared and this method runs again with the new message, which takes the fresh-start
        // branch.
        if (isRunning) {
            findViewById<LinearLayout>(R.id.liwu_tip_layout_top).visibility = View.VISIBLE
            mAnimatorLiwuTopMid = ViewAnimator.animate(findViewById<LinearLayout>(R.id.liwu_tip_layout_top)).translationX(findViewById<LinearLayout>(R.id.liwu_tip_layout_top).translationX, 0f).duration(300).accelerate().onStop {
                isAnimRunningLiwuTop = false
                loadLiwuTopRoomAnim(info)
            }
                .start()
        } else {
            findViewById<LinearLayout>(R.id.liwu_tip_layout_top).visibility = View.VISIBLE
            // Start fully off-screen to the right.
            findViewById<LinearLayout>(R.id.liwu_tip_layout_top).translationX = AppUtil.displayW.toFloat()

            findViewById<CircleImageView>(R.id.header_icon_img_comment_top).setCircleImageUrl(info.sendUserDetails.headIcon)
            findViewById<MarqueeText>(R.id.name_text_comment_top).text = info.sendUserDetails.nickname
            if (info.chatInfoExtBean.msgType == -18) {
                findViewById<MarqueeText>(R.id.liwu_text_comment_top).text = (info.chatInfoExtBean.content ?: "")
                findViewById<ImageView>(R.id.liwu_tip_img_top).setImageURL(R.drawable.sp_fx_mh_z)
                findViewById<TextViewApp>(R.id.liwu_num_img_top).visibility = View.GONE
            } else {
                // A giftNum of 0 or less is shown as 1, for example "x1".
                findViewById<MarqueeText>(R.id.liwu_text_comment_top).text = getString(R.string.songchu_str) + info.chatInfoExtBean.giftInfoBean.name + " x" + max(info.chatInfoExtBean.giftInfoBean.giftNum, 1)
                findViewById<ImageView>(R.id.liwu_tip_img_top).setImageURL(info.chatInfoExtBean.giftInfoBean.url)

                findViewById<TextViewApp>(R.id.liwu_num_img_top).visibility = View.VISIBLE
                findViewById<TextViewApp>(R.id.liwu_num_img_top).setText("x" + max(info.chatInfoExtBean.giftInfoBean.giftNum, 1))
            }
            // Set before the animation starts, so a message arriving mid-animation takes the
            // interrupt branch.
            isAnimRunningLiwuTop = true

            // Slides in for 500 ms, stays for 3000 ms, then slides out to the left for 500 ms,
            // about 4 s in all.
            mAnimatorLiwuTopStart = ViewAnimator.animate(findViewById<LinearLayout>(R.id.liwu_tip_layout_top))
                    .translationX(AppUtil.displayW.toFloat(), 0f)
                    .duration(500).accelerate().onStop {
                        // Keep the banner shown for a while, then slide it out
                        mAnimatorLiwuTopEnd = ViewAnimator.animate(findViewById<LinearLayout>(R.id.liwu_tip_layout_top))
                                .translationX(0f, -AppUtil.displayW.toFloat())
                                .startDelay(3000).duration(500).accelerate().onStop {
                                    // The banner is hidden only after it has fully left the
                                    // screen.
                                    isAnimRunningLiwuTop = false
                                    findViewById<LinearLayout>(R.id.liwu_tip_layout_top).visibility = View.GONE
                                }.start()
                    }.start()
        }
    }
}
