package syrator.hzy.app.zhibo

import android.os.Bundle
import android.view.GestureDetector
import android.view.View
import syrator.hzy.app.R
import syrator.hzy.app.common.ViewPagerListActivity
import syrator.hzy.app.good.GoodListZhiboGzDialogFragment
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginFrame
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURLGs
import hzy.app.networklibrary.util.image.setImageURLRound

class ZhiboRoomListFragmentCustom : BaseFragment() {

    var zhiboInfo: ZhiboRoomInfo? = null


    private var isShowedGongge = false//是否显示了公屏连麦
    private val mListLianmaiFloat = arrayListOf<LianmaiInfoBean>()
    private val mListLianmaiGg = arrayListOf<LianmaiInfoBean>()
    private var mAdapterLianmaiFloat: BaseRecyclerAdapter<LianmaiInfoBean>? = null
    private var mAdapterLianmaiGg: BaseRecyclerAdapter<LianmaiInfoBean>? = null

    var zhiboRoomId = ""
    var isAdmin = 0
    private var dianzanGiftInfo: GiftListInfoBean.GiftListBean? = null

    private var isSendedJinruZhibo = false

    companion object {
        fun newInstance(entryType: Int, zhiboRoomId: String): ZhiboRoomListFragmentCustom {
            val zhiboFragment = ZhiboRoomListFragmentCustom()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            bundle.putString("zhiboRoomId", zhiboRoomId)
            zhiboFragment.arguments = bundle
            return zhiboFragment
        }
    }

    /**
     * @param isAuto 为false时重启房间信息定时器
     */
    internal fun initViewData(it: ZhiboRoomInfo, isAuto: Boolean) {
        // A paid room blocks playback only while the viewer has not paid, and VIP access does not
        // cover it: VIP unlocking needs isVipConfig, isVipView and vipType all non-zero.
        val isFufeiZhibo =
            it.infoLiveRoom.isCharge != 0 && it.infoLiveRoom.isPay == 0//是否收费直播间，0否
                    && (it.infoLiveRoom.isVipConfig == 0 || it.infoLiveRoom.isVipView == 0 || it.infoLiveRoom.vipType == 0)

        // This branch returns early, so the info timer, the web socket, the join message and every
        // listener below are skipped until the room is unlocked.
        if (isFufeiZhibo) {
            // The VIP hint shows only when the room allows VIP viewing (isVipConfig and isVipView
            // non-zero) but vipType is 0.
            mView.fufei_text_vip.visibility =
                if (it.infoLiveRoom.isVipConfig != 0 && it.infoLiveRoom.isVipView != 0 && it.infoLiveRoom.vipType == 0) View.VISIBLE else View.GONE
            mView.fufei_text_vip.setOnClickListener(VipTextClickListener)

            mView.fufeizhibo_tip_layout.visibility = View.VISIBLE
            mView.fufei_tip_img.setImageURLGs(
                it.infoLiveRoom.frontImg,
                R.drawable.gradient_zhibo_bg,
                true
            )
            // Example: a chargePrice of 10 renders as the formatted price, then the coin unit,
            // then the unlock text.
            mView.fufei_text.text =
                AppUtil.formatPrice(it.infoLiveRoom.chargePrice) + getString(R.string.jinbi_str) + getString(
                    R.string.jiesuo_zhibojian_str
                )
            mView.fufei_text.setOnClickListener(FufeiTextClickListener(this, it))
            BaseRequestUtil.errorInfoCommon(
                mContext,
                this,
                getString(R.string.goumai_menpiao_kzb_str), null
            )
            return
        }

        mView.fufeizhibo_tip_layout.visibility = View.GONE
        BaseRequestUtil.nextInfoCommon(mContext, this, null)
        // Automatic refreshes keep the running room-info timer, and any other call restarts it.
        // The isAuto flag is also passed to the listeners below.
        if (!isAuto) {
            cancelTimerZhiboInfo()
            startTimerZhiboInfo()
        }
        startWebSocketService(zhiboRoomId)

        // The "came in" chat message is sent once per fragment instance, however many times the
        // room info is refreshed.
        if (!isSendedJinruZhibo) {
            isSendedJinruZhibo = true
            requestSendMsgChatRoom(getString(R.string.laile_str), 3)
        }

        val info = it.infoLiveRoom
        // Values that arrive on the outer object are copied onto infoLiveRoom, because later code
        // and the listeners only read info.
        it.apply {
            info.roomCare = roomCare
            info.roomFans = roomFans
            info.isFansGroup = isFansGroup
            // The room-level fan level wins, and the host's own level is the fallback when it is
            // null.
            info.vermicelliLevelInfo = vermicelliLevelInfo ?: userInfo.vermicelliLevelInfo
            info.fansGroupUNum = fansGroupUNum

            //PK
            info.liveRoomPkInfo = liveRoomPkInfo
        }

        //是否是管理员
        if (info.userInfo.userId == getUserId(mContext)) {
            // The room owner counts as admin and as a fan-group member. The gift button is visible
            // in both branches.
            it.isAdmin = 1
            info.isFansGroup = 1
            mView.zhibo_liwu_img.visibility = View.VISIBLE
        } else {
            //可以显示刷礼物
            mView.zhibo_liwu_img.visibility = View.VISIBLE
        }

        info.isAdmin = it.isAdmin
        isAdmin = info.isAdmin
        // Every call rebinds zhiboInfo and the click listeners to this latest info, so handlers
        // never act on an older snapshot.
        zhiboInfo = info

        //心愿单
        requestXinyuandanInfo(info.userInfo.userId)

        //视频手势
        val gestureDetector = GestureDetector(
            mContext,
            GestureListener(mView.zhibo_root_layout, this@ZhiboRoomListFragmentCustom, info)
        )
        mView.zhibo_root_layout.setOnTouchListener(
            ZhiboTouchListener(
                mView,
                gestureDetector, this@ZhiboRoomListFragmentCustom, info, isAuto
            )
        )

        //心愿单
        mView.zhibo_xinyuandan_layout.setOnClickListener(
            XinyuandanClickListener(
                this@ZhiboRoomListFragmentCustom, info, isAuto
            )
        )
        //盲盒
        mView.zhibo_manghe_img.setOnClickListener(MangheClickListener)

        //PK右侧视频声音
        if (!isShowedGongge && isAuto && mView.video_view_layout.isPlaying && (info.liveRoomPkInfo.id.isNullOrEmpty() || mView.video_view_layout_right.isPlaying) && !info.liveRoomPkInfo.id.isNullOrEmpty()) {
            // The PK id is parsed with toInt, so it must be a decimal integer string.
            requestZhiboPKInfo(info.liveRoomPkInfo.id.toInt())

            mView.zhibo_shengyi_tip_img_right.visibility = View.VISIBLE
            // soundStatus 0 starts the opponent's stream muted. The icon's selected state mirrors
            // isMuteAudio after every change.
            mView.video_view_layout_right.isMuteAudio =
                info.liveRoomPkInfo.soundStatus == 0
            mView.zhibo_shengyi_tip_img_right.isSelected =
                mView.video_view_layout_right.isMuteAudio
            if (mView.video_view_layout_right.isMuteAudio)
                mView.video_view_layout_right.pauseAudio(false)
            else
                mView.video_view_layout_right.resumeAudio(false)
            // Tapping toggles the opponent's audio. The selection is read back from the player,
            // not flipped locally.
            mView.zhibo_shengyi_tip_img_right.setOnClickListener {
                if (mView.video_view_layout_right.isMuteAudio)
                    mView.video_view_layout_right.resumeAudio(false)
                else
                    mView.video_view_layout_right.pauseAudio(false)

                mView.zhibo_shengyi_tip_img_right.isSelected =
                    mView.video_view_layout_right.isMuteAudio
            }
        } else if (!isShowedGongge && isAuto && mView.video_view_layout.isPlaying && (info.liveRoomPkInfo.id.isNullOrEmpty() || mView.video_view_layout_right.isPlaying) && info.liveRoomPkInfo.id.isNullOrEmpty()) {
            mView.zhibo_shengyi_tip_img_right.visibility = View.GONE
            mView.video_view_layout_right.isMuteAudio = false
            mView.zhibo_shengyi_tip_img_right.isSelected =
                mView.video_view_layout_right.isMuteAudio
        } else {
            // This branch covers every non-auto call, the public-screen layout, or a main player
            // that is not yet playing. It reloads the cover and host header and resets the
            // public-screen flag.
            mView.video_view_layout.bgImg.setImageURLRound(
                info.frontImg,
                0
            )

            mView.header_icon_img.setCircleImageUrl(
                info.userInfo.headIcon
            )
            mView.name_text.text = info.userInfo.nickname

            isShowedGongge = false

            if (info.isOnLine == 0 || info.lienLayout == 0)
                // Posting to the video view defers startVideo until the view's queued work, such
                // as layout, has run. It is skipped when the host is on mic in layout 1.
                mView.video_view_layout.videoView.post(object : Runnable {
                    override fun run() {
                        startVideo(info)
                    }
                })
        }

        mView.shengyin_tip_layout_zhubo.visibility = View.GONE
        mView.liwushu_tip_text_zhubo.visibility = View.GONE
        // Mic-seat layout runs only while the room's info overlay or the exit-clear-screen text is
        // showing.
        if (mView.content_info_layout_screen.visibility == View.VISIBLE || mView.tuichu_qingping_text.visibility == View.VISIBLE) {
            if (info.isOnLine != 0) {
                if (mView.yilianmai_tip_layout.visibility == View.VISIBLE) {
                    //麦位top 和 recycler
                    val yilianmaiLayoutTop = if (mView.bot_layout.height > 0) {
                        mView.bot_layout.height
                    } else {
                        mView.bot_layout.measure(0, 0)
                        mView.bot_layout.measuredHeight
                    }
                    val yilianmaiLayoutBottom = if (mView.yilianmai_tip_layout.height > 0) {
                        mView.yilianmai_tip_layout.height
                    } else {
                        mView.yilianmai_tip_layout.measure(0, 0)
                        mView.yilianmai_tip_layout.measuredHeight
                    }
                    // The bottom margin is the larger of 84dp and the two bars' heights. Example:
                    // 120px + 60px = 180px against 84dp at density 3 = 252px, so 252px is used.
                    viewSetLayoutParamsMarginFrame(
                        mView.recycler_view_lianmai,
                        0,
                        mView.xinyuandan_tip_parent_layout.bottom,
                        0,
                        Math.max(AppUtil.dp2px(84f), yilianmaiLayoutBottom + yilianmaiLayoutTop)
                    )
                } else {
                    viewSetLayoutParamsMarginFrame(
                        mView.recycler_view_lianmai,
                        0,
                        mView.xinyuandan_tip_parent_layout.bottom,
                        0,
                        AppUtil.dp2px(84f)
                    )
                }
                viewSetLayoutParamsMarginFrame(
                    mView.recycler_view_lianmai_gg,
                    0,
                    mView.xinyuandan_tip_parent_layout.bottom,
                    0,
                    0
                )
            }

            // Public-screen mic (lienLayout 1) stops the main stream and shows a gradient instead,
            // because the host is shown as a grid seat.
            if (info.isOnLine != 0 && info.lienLayout == 1) {
                //公屏连麦
                isShowedGongge = true
                releaseVideo()


                mView.video_view_layout.bgImg.setImageURLRound(
                    R.drawable.login_bg_gradient,
                    0
                )


                val zhuboInfo = ZhiboRoomInfo().apply {
                    userInfo = info.userInfo

                    onLineInfo = info
                }
                // The host is inserted at index 0 so it always takes the first grid seat. Its
                // onLineInfo is the room itself.
                info.onLineMicrophoneList.add(0, zhuboInfo)
            }

            if (info.isOnLine != 0 && info.onLineMicrophoneList != null && info.onLineMicrophoneList.isNotEmpty()) {
                if (info.lienLayout == 1) {
                    // First fill: seats are built from the server list and padded with empty beans
                    // to 9. A longer server list is kept whole.
                    if (mListLianmaiGg.isEmpty()) {
                        mListLianmaiGg.clear()
                        info.onLineMicrophoneList.forEach {
                            val data = LianmaiInfoBean().apply {
                                wheatBit = it.wheatBit
                                isHaveUser = it.isHaveUser

                                userInfo = it.userInfo

                                onLineInfo = it.onLineInfo

                            }
                            mListLianmaiGg.add(data)
                        }

                        if (mListLianmaiGg.size < 9)
                            repeat(9) {
                                if (mListLianmaiGg.size < 9)
                                    mListLianmaiGg.add(LianmaiInfoBean())
                            }

                        mAdapterLianmaiGg?.notifyDataSetChanged()
                    } else {
                        // Later refreshes pad the server list to 9 and update the existing seats
                        // by index. Server entries beyond the current seat count are ignored.
                        if (info.onLineMicrophoneList.size < 9)
                            repeat(9) {
                                if (info.onLineMicrophoneList.size < 9)
                                    info.onLineMicrophoneList.add(ZhiboRoomInfo())
                            }

                        info.onLineMicrophoneList.forEachIndexed { index, item ->
                            if (index >= 0 && index <= mListLianmaiGg.size - 1) {
                                val lianmaiInfo = mListLianmaiGg[index]
                                // A seat whose user, room, wheat bit, onlyType or sxtStatus
                                // changed has its playback and push stopped and is reset before it
                                // takes the new values. Otherwise its running streams are kept.
                                if (item.userInfo.userId != lianmaiInfo.userInfo.userId || item.onLineInfo.roomId != lianmaiInfo.onLineInfo.roomId
                                    || item.onLineInfo.wheatBit != lianmaiInfo.onLineInfo.wheatBit
                                    || item.onLineInfo.onlyType != lianmaiInfo.onLineInfo.onlyType
                                    || item.onLineInfo.sxtStatus != lianmaiInfo.onLineInfo.sxtStatus
                                ) {
                                    releaseVideoLianmai(lianmaiInfo)
                                    stopPushLianmai(lianmaiInfo)
                                    lianmaiInfo.reset()
                                }

                                lianmaiInfo.wheatBit = item.wheatBit
                                lianmaiInfo.isHaveUser = item.isHaveUser

                                lianmaiInfo.userInfo = item.userInfo

                                lianmaiInfo.onLineInfo = item.onLineInfo
                            }
                        }
                        // The "refresh" payload lets the adapter do a partial rebind, so unchanged
                        // seats are not fully rebound.
                        mAdapterLianmaiGg?.notifyItemRangeChanged(
                            0,
                            mListLianmaiGg.size,
                            "refresh"
                        )
                    }

                    mView.recycler_view_lianmai_gg.visibility = View.VISIBLE
                    mView.recycler_view_lianmai.visibility = View.GONE
                } else {
                    // The floating layout uses the same rules with 6 seats instead of 9.
                    if (mListLianmaiFloat.isEmpty()) {
                        mListLianmaiFloat.clear()
                        info.onLineMicrophoneList.forEach {
                            val data = LianmaiInfoBean().apply {
                                wheatBit = it.wheatBit
                                isHaveUser = it.isHaveUser

                                userInfo = it.userInfo

                                onLineInfo = it.onLineInfo

                            }
                            mListLianmaiFloat.add(data)
                        }

                        if (mListLianmaiFloat.size < 6)
                            repeat(6) {
                                if (mListLianmaiFloat.size < 6)
                                    mListLianmaiFloat.add(LianmaiInfoBean())
                            }

                        mAdapterLianmaiFloat?.notifyDataSetChanged()
                    } else {
                        if (info.onLineMicrophoneList.size < 6)
                            repeat(6) {
                                if (info.onLineMicrophoneList.size < 6)
                                    info.onLineMicrophoneList.add(ZhiboRoomInfo())
                            }

                        info.onLineMicrophoneList.forEachIndexed { index, item ->
                            if (index >= 0 && index <= mListLianmaiFloat.size - 1) {
                                val lianmaiInfo = mListLianmaiFloat[index]
                                if (item.userInfo.userId != lianmaiInfo.userInfo.userId || item.onLineInfo.roomId != lianmaiInfo.onLineInfo.roomId
                                    || item.onLineInfo.wheatBit != lianmaiInfo.onLineInfo.wheatBit
                                    || item.onLineInfo.onlyType != lianmaiInfo.onLineInfo.onlyType
                                    || item.onLineInfo.sxtStatus != lianmaiInfo.onLineInfo.sxtStatus
                                ) {
                                    releaseVideoLianmai(lianmaiInfo)
                                    stopPushLianmai(lianmaiInfo)
                                    lianmaiInfo.reset()
                                }

                                lianmaiInfo.wheatBit = item.wheatBit
                                lianmaiInfo.isHaveUser = item.isHaveUser

                                lianmaiInfo.userInfo = item.userInfo

                                lianmaiInfo.onLineInfo = item.onLineInfo
                            }
                        }
                        mAdapterLianmaiFloat?.notifyItemRangeChanged(
                            0,
                            mListLianmaiFloat.size,
                            "refresh"
                        )
                    }

                    mView.recycler_view_lianmai_gg.visibility = View.GONE
                    mView.recycler_view_lianmai.visibility = View.VISIBLE

                    // The host's mute and gift-count controls are shown only in the floating
                    // layout. They were hidden at the top of this step.
                    mView.shengyin_tip_layout_zhubo.visibility = View.VISIBLE
                    mView.liwushu_tip_text_zhubo.visibility = View.VISIBLE
                }

                mView.yaoqing_lianxian_layout_bot_tip.visibility = View.GONE
            } else {
                // Nobody is on mic: every seat in both lists stops playback and push before the
                // lists are emptied.
                mListLianmaiFloat.forEach {
                    releaseVideoLianmai(it)
                    stopPushLianmai(it)
                }
                mListLianmaiGg.forEach {
                    releaseVideoLianmai(it)
                    stopPushLianmai(it)
                }
                mListLianmaiFloat.clear()
                mAdapterLianmaiFloat?.notifyDataSetChanged()
                mListLianmaiGg.clear()
                mAdapterLianmaiGg?.notifyDataSetChanged()

                mView.recycler_view_lianmai_gg.visibility = View.GONE
                mView.recycler_view_lianmai.visibility = View.GONE

                // The invite-to-link button is offered only while the host is on the mic line.
                if (info.isOnLine != 0) {
                    //申请连麦
                    mView.yaoqing_lianxian_layout_bot_tip.visibility = View.VISIBLE
                } else {
                    mView.yaoqing_lianxian_layout_bot_tip.visibility = View.GONE
                }
            }

            mView.yaoqing_lianxian_layout_bot_tip.setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(v: View) {
                    // isFastClick drops repeated taps so one press does not send duplicate
                    // requests. The same guard is used by the handlers below.
                    if (AppUtil.isFastClick()) return

                    requestLianmaiShenqing()
                }
            })

        }

        //点赞
        mView.dianzan_num_text.visibility = View.VISIBLE
        mView.dianzan_num_text.text =
            AppUtil.getFormatNumber(info.likeNum) + getString(R.string.dianzan_str)
        mView.dianzanshu_tip_text_bot.text = AppUtil.getFormatNumber(info.likeNum)

        mView.zhibo_dianzan_img.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (AppUtil.isFastClick()) return

                // Likes are sent as a gift, so this does nothing until dianzanGiftInfo has been
                // loaded.
                dianzanGiftInfo?.run {
                    requestSendGift(this, true)
                }
            }
        })

        //用户信息点击
        mView.user_info_tip_layout.setOnClickListener(
            UserInfoClickListener(
                this@ZhiboRoomListFragmentCustom,
                info,
                isAuto
            )
        )

        initCareFansData(info)

        //关注
        mView.care_img.setOnClickListener(
            CareClickListener(
                mView,
                this@ZhiboRoomListFragmentCustom,
                info, isAuto
            )
        )

        //贡献榜点击
        mView.fensi_tip_img.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                if (AppUtil.isFastClick()) return

                val fragment =
                    ZhiboFensiInfoDialogFragment.newInstance(
                        info.id,
                        info,
                        1
                    )
                fragment.show(
                    mContext.supportFragmentManager,
                    ZhiboFensiInfoDialogFragment::class.java.name
                )
            }
        })
        mView.fensi_tip_img_vip.setOnClickListener(FensiVipClickListener)

        //在线观众
        mView.person_num_text.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (AppUtil.isFastClick()) return

                ViewPagerListActivity.newInstance(
                    mContext, 34,
                    getString(R.string.zaixian_guanzhong_str), 0, 0, 0,
                    getString(R.string.sousuo_str), "", info.id, isAdmin
                )
            }
        })

        //更多直播间
        mView.gengduo_zhibo_text.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (AppUtil.isFastClick()) return

                // The drawer opens only when the fragment is hosted by ZhiboRoomListActivity. In
                // any other host the tap is ignored.
                if (mContext is ZhiboRoomListActivity) {
                    (mContext as ZhiboRoomListActivity).openDraw()
                }
            }
        })

        //评论
        mView.comment_text.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (AppUtil.isFastClick()) return

                initPinglunDialog()
            }
        })

        //静音状态
        mView.shengyin_tip_img_zhubo.isSelected = mView.video_view_layout.isMuteAudio
        mView.shengyin_tip_layout_zhubo.setOnClickListener(ShengyinClickListener(mView))

        //礼物数量
        mView.liwushu_tip_text_zhubo.text = AppUtil.formatPrice(info.giftVal)
        mView.liwushu_tip_text_zhubo.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (AppUtil.isFastClick()) return

                openSendGiftDialog(info.userInfo)
            }
        })

        //更多
        mView.zhibo_more_img.setOnClickListener(
            ZhiboMoreClickListener(
                mView,
                this@ZhiboRoomListFragmentCustom,
                info, isAuto
            )
        )

        //视频连麦
        var myLianmaiInfo: ZhiboRoomInfo? = null
        // If the current user appears more than once, the last entry wins.
        info.onLineMicrophoneList.forEach {
            if (it.userInfo.userId == getUserId(mContext)) {
                myLianmaiInfo = it
            }
        }

        if (myLianmaiInfo != null) {
            // onlyType 0 marks voice-only linking, so the voice option is selected. Any other
            // value selects video.
            if (myLianmaiInfo!!.onLineInfo.onlyType == 0) {
                mView.yilianmai_shipin_tip_img.isSelected = false
                mView.yilianmai_shipin_tip_text.isSelected = false

                mView.yilianmai_yuyin_tip_img.isSelected = true
                mView.yilianmai_yuyin_tip_text.isSelected = true
            } else {
                mView.yilianmai_shipin_tip_img.isSelected = true
                mView.yilianmai_shipin_tip_text.isSelected = true

                mView.yilianmai_yuyin_tip_img.isSelected = false
                mView.yilianmai_yuyin_tip_text.isSelected = false
            }
            // mwfStatus 0 selects the mute control and offers the open-microphone text. Any other
            // value offers the close text.
            mView.yilianmai_jingyin_tip_layout.isSelected = myLianmaiInfo!!.onLineInfo.mwfStatus == 0
            mView.yilianmai_jingyin_tip_text.text =
                getString(if (myLianmaiInfo!!.onLineInfo.mwfStatus == 0) R.string.dakai_maikefeng_str else R.string.guanbi_maikefeng_str)

        } else {
            // When the viewer is not on mic, the normal bottom bar returns and the seat list falls
            // back to the fixed 84dp bottom margin.
            mView.bot_layout.visibility = View.VISIBLE
            mView.yilianmai_tip_layout.visibility = View.GONE
            if (mView.recycler_view_lianmai.visibility == View.VISIBLE) {
                viewSetLayoutParamsMarginFrame(
                    mView.recycler_view_lianmai,
                    0,
                    mView.xinyuandan_tip_parent_layout.bottom,
                    0,
                    AppUtil.dp2px(84f)
                )
            }
        }

        mView.yilianmai_shipin_tip_img.setOnClickListener(
            YilianmaiShipinClickListener(
                mView,
                this@ZhiboRoomListFragmentCustom,
                info, isAuto
            )
        )
        mView.yilianmai_shipin_tip_text.setOnClickListener(
            YilianmaiShipinTextClickListener(
                mView,
                this@ZhiboRoomListFragmentCustom,
                info, isAuto
            )
        )
        mView. yilianmai_yuyin_tip_img.setOnClickListener(
            YilianmaiYuyinClickListener(
                mView,
                this@ZhiboRoomListFragmentCustom,
                info, isAuto
            )
        )
        mView.yilianmai_yuyin_tip_text.setOnClickListener(
            YilianmaiYuyinTextClickListener(
                mView,
                this@ZhiboRoomListFragmentCustom,
                info, isAuto
            )
        )
        mView.yilianmai_jingyin_tip_layout.setOnClickListener(
            YilianmaiJingyinClickListener(
                mView,
                this@ZhiboRoomListFragmentCustom,
                info, isAuto
            )
        )
        mView.yilianmai_duankai_tip_layout.setOnClickListener(
            YilianmaiDuankaiClickListener(
                this@ZhiboRoomListFragmentCustom,
                info, isAuto
            )
        )

        //礼物等
        mView.zhibo_lianmai_img.visibility = View.GONE
        mView.zhibo_lianmai_img.setOnClickListener(
            ZhiboLianmaiClickListener(
                mView,
                this@ZhiboRoomListFragmentCustom,
                info, isAuto
            )
        )

        mView.zhibo_liwu_img.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                if (AppUtil.isFastClick()) return

                openSendGiftDialog(info.userInfo)
            }
        })

        mView.zhibo_gwc.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (AppUtil.isFastClick()) return

                val fragment = GoodListZhiboGzDialogFragment.newInstance(
                    zhiboRoomId
                )
                fragment.show(
                    mContext.supportFragmentManager,
                    GoodListZhiboGzDialogFragment::class.java.name
                )
            }
        })
    }
}
