package syrator.hzy.app.zhibo

import android.Manifest
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.tencent.live2.V2TXLivePusher
import com.tencent.rtmp.ui.TXCloudVideoView

import syrator.hzy.app.R
import syrator.hzy.app.base.AppBaseActivity
import syrator.hzy.app.common.ViewPagerListActivity
import syrator.hzy.app.common.XieyiActivity
import syrator.hzy.app.util.ModuleUtil

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.EditTextApp
import hzy.app.networklibrary.view.TextViewApp

class ZhiboActivityCustom : AppBaseActivity() {

    companion object {

        /**
         * This only requests camera and microphone permission. Nothing is started here; what
         * happens next is left to NewInstancePermission.
         */
        fun newInstance(mContext: FragmentActivity) {
            val mInstancePermission = NewInstancePermission(mContext)
            ModuleUtil.requestPermissions(mContext, mInstancePermission, mContext.getString(R.string.kaiqi_zhibo_quanxian_str), Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        }
    }

    lateinit var mLivePusher: V2TXLivePusher
    var zhiboRoomId = ""
    private val optionZhibo = KindInfoBean()
    private var mAdapterLianmaiFloat: BaseRecyclerAdapter<LianmaiInfoBean>? = null
    private var mAdapterLianmaiGg: BaseRecyclerAdapter<LianmaiInfoBean>? = null
    /**
     * Slot lists indexed by seat position. Once filled, the floating list is padded to at least 6
     * entries and the grid list to at least 9.
     */
    val mListLianmaiFloat = ArrayList<LianmaiInfoBean>() // 浮窗连麦数据
    val mListLianmaiGg = ArrayList<LianmaiInfoBean>() // 宫格连麦数据
    var isAllowUpdateFengmian = false // 是否允许修改封面
    private var coverStr = "" // 封面

    private var isShowedGongge = false // 是否展示过宫格连麦
    private var dianzanGiftInfo: GiftListInfoBean.GiftListBean? = null

    /***
     * 根据直播间信息 ZhiboRoomInfo 更新界面
     */
    fun initViewData(info: ZhiboRoomInfo, isAuto: Boolean) {
        // The info timer is restarted only on calls with isAuto false. Calls with isAuto true
        // leave the running timer alone and also skip the one-time view setup below.
        if (!isAuto) {
            cancelTimerZhiboInfo()
            startTimerZhiboInfo()
        }

        // Forces the fans-group flag to 1 before it is read further down, so fensi_tip_img always
        // ends up selected.
        info.setIsFansGroup(1) // 加入粉丝团
        requestGuanzhongList() // 观众列表

        // 加载直播信息
        if (!isAuto) {
            // 用户信息
            findViewById<CircleImageView>(R.id.header_icon_img).setCircleImageUrl(info.getUserInfo().getHeadIcon())
            findViewById<TextViewApp>(R.id.name_text).setText(info.getUserInfo().getNickname());
            findViewById<LinearLayout>(R.id.user_info_layout).setOnClickListener(View.OnClickListener {
                if (AppUtil.isFastClick()) return@OnClickListener
                val fragment = ZhiboPersonInfoDialogFragment.newInstance(info.getUserInfo().getUserId(), info.getUserInfo().getUserId(), info.getId(), 0, info, true, false, null)
                fragment.setMOnDismissListener(InitViewDataDismissListener())
                fragment.show(getMContext().getSupportFragmentManager(), ZhiboPersonInfoDialogFragment::class.java.getName())
            })

            // 直播房间名称
            var mZhiboTitle = if (info.getRoomTitle() == null) "" else info.getRoomTitle()
            findViewById<EditTextApp>(R.id.title_edit).setText(mZhiboTitle);
            findViewById<EditTextApp>(R.id.title_edit).setSelection(mZhiboTitle.length);
            findViewById<TextViewApp>(R.id.title_text).setText(mZhiboTitle);

            // 直播封面
            coverStr = if (info.getFrontImg() == null) "" else info.getFrontImg();
            if (info.getFrontImg() == null || info.getFrontImg().isEmpty()) {
                findViewById<ImageView>(R.id.cover_image).setImageURLRound(R.drawable.tianjia_tupian_1, AppUtil.dp2px(6f))
            } else {
                findViewById<ImageView>(R.id.cover_image).setImageURLRound(info.getFrontImg(), AppUtil.dp2px(6f))
            }
            findViewById<ImageView>(R.id.cover_image).setOnClickListener(View.OnClickListener {
                if (AppUtil.isFastClick()) return@OnClickListener
                // Once a cover exists it can be replaced only when isAllowUpdateFengmian is true.
                // With no cover yet, the picker always opens.
                if (coverStr.length > 0 && !isAllowUpdateFengmian) {
                    getMContext().showToast(getString(R.string.zhibojian_fengmian_buyx_xiugai_str))
                    return@OnClickListener
                }
                // 选择直播封面
                initPictureSelector()
            })

            // 直播分类
            optionZhibo.setId(info.getCategoryType())
            findViewById<TextViewApp>(R.id.category_text).setText(info.getCategoryName())
            findViewById<TextViewApp>(R.id.category_text).setOnClickListener(View.OnClickListener {
                if (AppUtil.isFastClick()) return@OnClickListener
                requestZhiboFenlei(findViewById<TextViewApp>(R.id.category_text), true, true)
            })

            // 直播协议
            findViewById<TextViewApp>(R.id.yonghu_zhiboxieyi).setOnClickListener(View.OnClickListener {
                if (AppUtil.isFastClick()) return@OnClickListener
                XieyiActivity.newInstance(getMContext(), 6, getString(R.string.yonghu_zhibo_xieyi_title_str))
            })
            findViewById<TextViewApp>(R.id.zhibo_guifan_text).setOnClickListener(View.OnClickListener {
                if (AppUtil.isFastClick()) return@OnClickListener
                XieyiActivity.newInstance(getMContext(), 8, getString(R.string.zhibo_guifan_title_str))
            })

            // 直播协议选项
            findViewById<ImageView>(R.id.agree_img).isSelected = !(info.getFrontImg() == null || info.getFrontImg().isEmpty());
            findViewById<FrameLayout>(R.id.agree_layout).setOnClickListener { findViewById<ImageView>(R.id.agree_img).isSelected = !findViewById<ImageView>(R.id.agree_img).isSelected }
        }

        // 审核
        when (info.getVerifyStatus()) {
            1 -> {
                findViewById<TextViewApp>(R.id.confirm_text).setText(getString(R.string.kaishi_zhibo_str))
            }
            2 -> {
                findViewById<TextViewApp>(R.id.confirm_text).setText(getString(R.string.shenhe_weitongguo_cxtj_str))
            }
            else -> {
                if (info.getFrontImg() == null || info.getFrontImg().length == 0) {
                    findViewById<TextViewApp>(R.id.confirm_text).setText(getString(R.string.kaishi_zhibo_str))
                } else {
                    findViewById<TextViewApp>(R.id.confirm_text).setText(getString(R.string.zhibo_shz_chongxtj_str))
                }
            }
        }

        // 开播按钮
        findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener {
            // Checks run in this order and stop at the first failure with a toast: cover, title,
            // agreement (only while xieyi_layout is visible), price when paid mode is selected,
            // and password when locked mode is selected. Only then is the cover uploaded.
            if (AppUtil.isFastClick()) return@setOnClickListener
            // 判断直播封面
            if (coverStr.length == 0) {
                getMContext().showToast(getString(R.string.qing_shangchuan_zbj_fm_str))
                return@setOnClickListener
            }

            // 判断直播标题
            if (findViewById<EditTextApp>(R.id.title_edit).getText() == null || findViewById<EditTextApp>(R.id.title_edit).getText().toString().isEmpty()) {
                getMContext().showToast(getString(R.string.qingshuru_zbj_biaoti_str))
                return@setOnClickListener
            }

            // 判断直播协议勾选
            if (findViewById<LinearLayout>(R.id.xieyi_layout).getVisibility() == View.VISIBLE) {
                if (!findViewById<ImageView>(R.id.agree_img).isSelected()) {
                    getMContext().showToast(getString(R.string.yuedu_tongyi_xieyi_str))
                    return@setOnClickListener
                }
            }

            // 收费直播
            if (findViewById<LinearLayout>(R.id.fufeizhibo_tip_layout).isSelected()) {
                if (!AppUtil.getContentIsNumber(getMContext(), findViewById<EditTextApp>(R.id.fufei_edit), null, false)) {
                    getMContext().showToast(getString(R.string.qingshuru_zhengque_mp_jiage_str))
                    return@setOnClickListener
                }
            }

            // 加密直播
            if (findViewById<LinearLayout>(R.id.mima_tip_layout).isSelected()) {
                // The password must be exactly 4 characters. Its content is not checked here.
                if (findViewById<EditTextApp>(R.id.mima_edit).getText().length != 4) {
                    getMContext().showToast(getString(R.string.qingshuru_siweishu_mima_str))
                    return@setOnClickListener
                }
            }
            uploadPhoto(coverStr)
        }

        // 粉丝团直播
        findViewById<ImageView>(R.id.fensi_tip_img).setSelected(info.getIsFansGroup() != 0);
        findViewById<ImageView>(R.id.fensi_tip_img).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            ZhiboFensiInfoDialogFragment.newInstance(info.getId(), info, 3).show(supportFragmentManager, ZhiboFensiInfoDialogFragment::class.java.getName())
        }
        findViewById<ImageView>(R.id.fensi_tip_img_vip).setOnClickListener(InitViewData9())

        // 直播信息或清屏按钮可见时
        if (findViewById<FrameLayout>(R.id.zhibo_info_layout).getVisibility() == View.VISIBLE || findViewById<TextViewApp>(R.id.tuichu_qingping_text).getVisibility() == View.VISIBLE) {
            // 连麦
            if (info.getIsOnLine() != 0) {
                // 连麦布局
                if (info.getLienLayout() == 1) {
                    isShowedGongge = true;
                    var roomInfo = ZhiboRoomInfo()
                    roomInfo.setUserInfo(info.getUserInfo())
                    roomInfo.setOnLineInfo(info)
                    // In grid layout the anchor is inserted as a synthetic entry at index 0 of the
                    // server's list, which mutates info itself. Slot 0 of the grid is therefore
                    // always the anchor, and isShowedGongge records that the pusher view may have
                    // been moved into the grid.
                    info.getOnLineMicrophoneList().add(0, roomInfo)
                }


                if (info.getOnLineMicrophoneList() != null && info.getOnLineMicrophoneList().isNotEmpty()) {
                    if (info.getLienLayout() == 1) { // 宫格
                        // The first fill builds the slot list from scratch. Later calls diff
                        // against it by index, so unchanged seats are not torn down.
                        if (mListLianmaiGg.isEmpty()) {
                            mListLianmaiGg.clear()
                            for (item in info.getOnLineMicrophoneList()) {
                                var temp = LianmaiInfoBean()
                                temp.setWheatBit(item.getWheatBit())
                                temp.setIsHaveUser(item.getIsHaveUser())
                                temp.setUserInfo(item.getUserInfo())
                                temp.setOnLineInfo(item.getOnLineInfo())
                                mListLianmaiGg.add(temp);
                            }
                            // Pads the grid to 9 slots. For example, 3 seats plus 6 empty beans
                            // gives 9. The loop runs 9 times but adds only while the size is under
                            // 9, so a list already at 9 or more is left as is.
                            if (mListLianmaiGg.size < 9) {
                                for (i in 0..8) {
                                    if (mListLianmaiGg.size < 9) {
                                        mListLianmaiGg.add(LianmaiInfoBean())
                                    }
                                }
                            }
                            mAdapterLianmaiGg?.notifyDataSetChanged()
                        } else {
                            // Pads the incoming list to 9 with empty ZhiboRoomInfo entries so the
                            // index walk below also visits trailing slots. A seat that was
                            // occupied but is missing from the new list then compares against an
                            // empty entry and is released and reset. For example, 4 entries gain 5
                            // blanks.
                            if (info.getOnLineMicrophoneList().size < 9) {
                                for (i in 0..8) {
                                    if (info.getOnLineMicrophoneList().size < 9) {
                                        info.getOnLineMicrophoneList().add(ZhiboRoomInfo())
                                    }
                                }
                            }
                            for (i in 0..info.getOnLineMicrophoneList().size - 1) {
                                var temp = info.getOnLineMicrophoneList().get(i)
                                // Only indices that already exist in mListLianmaiGg are updated.
                                // Extra incoming entries past its size are dropped, so this branch
                                // never grows the list. Its size stays fixed from the first fill.
                                if (i >= 0 && i <= mListLianmaiGg.size - 1) {
                                    var temp1 = mListLianmaiGg.get(i)
                                    // A slot keeps its running stream only if user, room, wheat
                                    // bit, only type and camera status all match. Any single
                                    // difference releases the video, stops the push and resets the
                                    // bean before the new data is copied in.
                                    if (temp.getUserInfo().getUserId() == temp1.getUserInfo().getUserId()) {
                                        if (temp.getOnLineInfo().getRoomId() != temp1.getOnLineInfo().getRoomId()) {
                                            releaseVideoLianmai(temp1)
                                            stopPushLianmai(temp1)
                                            temp1.reset()
                                        } else if (temp.getOnLineInfo().getWheatBit() != temp1.getOnLineInfo().getWheatBit()) {
                                            releaseVideoLianmai(temp1)
                                            stopPushLianmai(temp1)
                                            temp1.reset()
                                        } else if (temp.getOnLineInfo().getOnlyType() != temp1.getOnLineInfo().getOnlyType()) {
                                            releaseVideoLianmai(temp1)
                                            stopPushLianmai(temp1)
                                            temp1.reset()
                                        } else if (temp.getOnLineInfo().getSxtStatus() != temp1.getOnLineInfo().getSxtStatus()) {
                                            releaseVideoLianmai(temp1)
                                            stopPushLianmai(temp1)
                                            temp1.reset()
                                        }
                                    } else {
                                        releaseVideoLianmai(temp1)
                                        stopPushLianmai(temp1)
                                        temp1.reset()
                                    }
                                    temp1.setWheatBit(temp.getWheatBit())
                                    temp1.setIsHaveUser(temp.getIsHaveUser())
                                    temp1.setUserInfo(temp.getUserInfo())
                                    temp1.setOnLineInfo(temp.getOnLineInfo())
                                }
                            }
                            // Uses a range update with the "refresh" payload instead of a full
                            // rebind, so the adapter can refresh slot contents without recreating
                            // views that hold live video.
                            mAdapterLianmaiGg?.notifyItemRangeChanged(0, mListLianmaiGg.size, "refresh")
                        }
                        findViewById<RecyclerView>(R.id.recycler_view_lianmai_gg)?.setVisibility(View.VISIBLE)
                        findViewById<RecyclerView>(R.id.recycler_view_lianmai)?.setVisibility(View.GONE)
                    } else {
                        if (mListLianmaiFloat.isEmpty()) {
                            mListLianmaiFloat.clear()
                            for (item in info.getOnLineMicrophoneList()) {
                                var temp = LianmaiInfoBean()
                                temp.setWheatBit(item.getWheatBit())
                                temp.setIsHaveUser(item.getIsHaveUser())
                                temp.setUserInfo(item.getUserInfo())
                                temp.setOnLineInfo(item.getOnLineInfo())
                                mListLianmaiFloat.add(temp);
                            }
                            // Same padding as the grid but to 6 slots for the floating layout. For
                            // example, 2 seats plus 4 empty beans gives 6.
                            if (mListLianmaiFloat.size < 6) {
                                for (i in 0..5) {
                                    if (mListLianmaiFloat.size < 6) {
                                        mListLianmaiFloat.add(LianmaiInfoBean())
                                    }
                                }
                            }
                            mAdapterLianmaiFloat?.notifyDataSetChanged()
                        } else {
                            // Pads the incoming list to 6 so vacated floating seats are compared
                            // against blanks and torn down.
                            if (info.getOnLineMicrophoneList().size < 6) {
                                for (i in 0..5) {
                                    if (info.getOnLineMicrophoneList().size < 6) {
                                        info.getOnLineMicrophoneList().add(ZhiboRoomInfo())
                                    }
                                }
                            }
                            for (i in 0..info.getOnLineMicrophoneList().size - 1) {
                                var temp = info.getOnLineMicrophoneList().get(i)
                                if (i >= 0 && i <= mListLianmaiFloat.size - 1) {
                                    var temp1 = mListLianmaiFloat.get(i)
                                    if (temp.getUserInfo().getUserId() == temp1.getUserInfo().getUserId()) {
                                        if (temp.getOnLineInfo().getRoomId() != temp1.getOnLineInfo().getRoomId()) {
                                            releaseVideoLianmai(temp1)
                                            stopPushLianmai(temp1)
                                            temp1.reset()
                                        } else if (temp.getOnLineInfo().getWheatBit() != temp1.getOnLineInfo().getWheatBit()) {
                                            releaseVideoLianmai(temp1)
                                            stopPushLianmai(temp1)
                                            temp1.reset()
                                        } else if (temp.getOnLineInfo().getOnlyType() != temp1.getOnLineInfo().getOnlyType()) {
                                            releaseVideoLianmai(temp1)
                                            stopPushLianmai(temp1)
                                            temp1.reset()
                                        } else if (temp.getOnLineInfo().getSxtStatus() != temp1.getOnLineInfo().getSxtStatus()) {
                                            releaseVideoLianmai(temp1)
                                            stopPushLianmai(temp1)
                                            temp1.reset()
                                        }
                                    } else {
                                        releaseVideoLianmai(temp1)
                                        stopPushLianmai(temp1)
                                        temp1.reset()
                                    }
                                    temp1.setWheatBit(temp.getWheatBit())
                                    temp1.setIsHaveUser(temp.getIsHaveUser())
                                    temp1.setUserInfo(temp.getUserInfo())
                                    temp1.setOnLineInfo(temp.getOnLineInfo())
                                }
                            }
                            mAdapterLianmaiFloat?.notifyItemRangeChanged(0, mListLianmaiFloat.size, "refresh")
                        }
                        findViewById<RecyclerView>(R.id.recycler_view_lianmai_gg)?.setVisibility(View.GONE)
                        findViewById<RecyclerView>(R.id.recycler_view_lianmai)?.setVisibility(View.VISIBLE)
                    }
                    findViewById<LinearLayout>(R.id.yaoqing_lianxian_layout_bot_tip)?.setVisibility(View.GONE)
                } else {
                    // 清除布局
                    for (item in mListLianmaiFloat) {
                        releaseVideoLianmai(item)
                        stopPushLianmai(item)
                    }
                    for (item in mListLianmaiGg) {
                        releaseVideoLianmai(item)
                        stopPushLianmai(item)
                    }
                    mListLianmaiFloat.clear()
                    mAdapterLianmaiFloat?.notifyDataSetChanged()
                    mListLianmaiGg.clear()
                    mAdapterLianmaiGg?.notifyDataSetChanged()
                    findViewById<RecyclerView>(R.id.recycler_view_lianmai_gg)?.setVisibility(View.GONE)
                    findViewById<RecyclerView>(R.id.recycler_view_lianmai)?.setVisibility(View.GONE)
                    findViewById<LinearLayout>(R.id.yaoqing_lianxian_layout_bot_tip)?.setVisibility(View.VISIBLE)
                }
            } else {
                // 清除布局
                for (item in mListLianmaiFloat) {
                    releaseVideoLianmai(item)
                    stopPushLianmai(item)
                }
                for (item in mListLianmaiGg) {
                    releaseVideoLianmai(item)
                    stopPushLianmai(item)
                }
                // Only after a grid layout was shown is the local preview moved back to
                // mPusherView. Pausing and resuming the push around setRenderView brackets the
                // view switch.
                if (isShowedGongge) {
                    isShowedGongge = false
                    pausePush()
                    mLivePusher.setRenderView(findViewById<TXCloudVideoView>(R.id.mPusherView))
                    resumePush()
                }
                mListLianmaiFloat.clear()
                mAdapterLianmaiFloat?.notifyDataSetChanged()
                mListLianmaiGg.clear()
                mAdapterLianmaiGg?.notifyDataSetChanged()
                findViewById<RecyclerView>(R.id.recycler_view_lianmai_gg)?.setVisibility(View.GONE)
                findViewById<RecyclerView>(R.id.recycler_view_lianmai)?.setVisibility(View.GONE)
                findViewById<LinearLayout>(R.id.yaoqing_lianxian_layout_bot_tip)?.setVisibility(View.GONE)
            }

            // The double-bang assertion throws if the layout has no
            // yaoqing_lianxian_layout_bot_tip view.
            findViewById<LinearLayout>(R.id.yaoqing_lianxian_layout_bot_tip)!!.setOnClickListener {
                if (AppUtil.isFastClick()) return@setOnClickListener
                LianmaishenqingListDialogFragment.newInstance(zhiboRoomId).show(getMContext().getSupportFragmentManager(), LianmaishenqingListDialogFragment::class.java.getName())
            }
        }

        /* 点赞数量底部 */
        findViewById<TextViewApp>(R.id.dianzan_num_text).setVisibility(View.VISIBLE)
        // The like count is shown twice: formatted with a suffix here, and as the bare formatted
        // number in the bottom tip.
        findViewById<TextViewApp>(R.id.dianzan_num_text)!!.setText(AppUtil.getFormatNumber(info.getLikeNum()) + getString(R.string.dianzan_str))
        findViewById<TextViewApp>(R.id.dianzanshu_tip_text_bot)!!.setText(AppUtil.getFormatNumber(info.getLikeNum()))

        // 点赞
        findViewById<ImageView>(R.id.zhibo_dianzan_img).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            // Liking does nothing until dianzanGiftInfo has been set.
            if (dianzanGiftInfo != null) {
                requestSendGift(dianzanGiftInfo!!, true)
            }
        }

        // 观众列表
        findViewById<TextViewApp>(R.id.person_num_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            ViewPagerListActivity.newInstance(getMContext(), 34, getString(R.string.zaixian_guanzhong_str), 2, 0, 0, getString(R.string.sousuo_str), "", zhiboRoomId)
        }

        // 发送评论
        findViewById<TextViewApp>(R.id.comment_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            initPinglunDialog()
        }

        // 心愿单
        findViewById<LinearLayout>(R.id.zhibo_xinyuandan_layout)?.setOnClickListener(InitViewDataXinyuandan(this, info))

        // 盲盒
        findViewById<ImageView>(R.id.zhibo_manghe_img).setOnClickListener(InitViewDataManghe())

        // 更多操作
        findViewById<ImageView>(R.id.zhibo_more_img).setOnClickListener(InitViewDataMore(this, info))

        // 礼物
        findViewById<ImageView>(R.id.zhibo_liwu_img).setVisibility(View.VISIBLE)
        findViewById<ImageView>(R.id.zhibo_liwu_img).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            openSendGiftDialog(info.getUserInfo())
        }

        // 连麦
        findViewById<ImageView>(R.id.zhibo_lianmai_img).setVisibility(View.VISIBLE)
        findViewById<ImageView>(R.id.zhibo_lianmai_img).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            // Only an isOnLine value of 1 opens the applicant list; any other value opens
            // connection settings. The slot code above treats every nonzero value as online.
            if (info.getIsOnLine() == 1) {
                LianmaishenqingListDialogFragment.newInstance(zhiboRoomId).show(getMContext().supportFragmentManager, LianmaishenqingListDialogFragment::class.java.name)
            } else {
                val lianmai = LianmaiSettingDialogFragment.newInstance(zhiboRoomId)
                lianmai?.show(getMContext().supportFragmentManager, LianmaiSettingDialogFragment::class.java.name)
            }

        }

    }
}
