package syrator.hzy.app.zhibo

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import syrator.hzy.app.R
import syrator.hzy.app.main.GiftDialogFragmentSvga
import syrator.hzy.app.util.isNoLoginToLogin
import syrator.hzy.app.video.comment.PinglunDialogFragment
import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.basbean.BasePageInfoBean
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ZhiboRoomListFragmentCustom : BaseFragment() {
    companion object {
        fun newInstance(
            entryType: Int,
            zhiboRoomId: String
        ): ZhiboRoomListFragmentCustom {
            // The argument keys here must match the keys used when the arguments are read back.
            val fragment = ZhiboRoomListFragmentCustom()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            bundle.putString("zhiboRoomId", zhiboRoomId)
            fragment.arguments = bundle
            return fragment
        }
    }

    var zhiboRoomId = ""
    var zhiboInfo: ZhiboRoomInfo? = null
    private val mListGood = ArrayList<DataInfoBean>()//存储直播间有关的商品列表
    private var content: String? = null//回复评论不用@人的内容,避免点击取消@的符号时，把本次的内容带入到下次回复去
    private var mFragmentGift: GiftDialogFragmentSvga? = null

    //打开赠送礼物弹窗
    fun openSendGiftDialog(userInfo: PersonInfoBean) {//直接赠送礼物
        // Nothing happens while zhiboInfo is null, so a gift cannot be sent before the room info
        // is set.
        zhiboInfo?.apply {
            // 礼物弹窗正在显示时不再重复打开
            if (mFragmentGift == null || mFragmentGift!!.dialog == null || !mFragmentGift!!.dialog!!.isShowing) {
                mFragmentGift = GiftDialogFragmentSvga.newInstance(
                    zhiboInfo!!.userInfo.userId,
                    userInfo.userId,
                    zhiboInfo!!.id ?: "",
                    zhiboInfo!!,
                    userInfo.headIcon ?: "",
                    userInfo.nickname ?: ""
                )
                mFragmentGift?.setMOnDismissListener(object :
                    BaseDialogFragment.OnDismissListener {
                    override fun onConfirmClick(info: BaseDataBean) {
                        // Only a GiftListBean result posts a chat message; any other confirm
                        // result is ignored.
                        if (info is GiftListInfoBean.GiftListBean) {
                            requestSendMsgChatRoom(
                                getString(R.string.songchu_liwu_str),
                                2,
                                info
                            )
                        }
                    }

                    override fun onDismiss() {
                        // Both dismiss and destroy drop the reference, so the next call builds a
                        // fresh dialog instead of reusing a closed one.
                        mFragmentGift = null
                    }

                    override fun onDestroy() {
                        mFragmentGift = null
                    }

                })
                val manager: FragmentManager = mContext.supportFragmentManager
                mFragmentGift?.show(
                    manager, GiftDialogFragmentSvga::class.java.name
                )
            }
        }
    }

    //获取直播间里有关的商品列表
    private fun requestZhiboGoodList() {
        BaseRequestUtil.requestApiPageList(
            BaseRequestUtil.getHttpApi()
                .zhiboGoodList(zhiboRoomId, 0, 1000), mContext,
            this, object : HttpObserver<BasePageInfoBean<DataInfoBean>>(mContext) {
                override fun next(t: BaseResponse<BasePageInfoBean<DataInfoBean>>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@ZhiboRoomListFragmentCustom, null, 1)
                    val responseInfo = t.data
                    // The old goods are cleared only when data is non-null, so a response without
                    // data keeps the previous list.
                    if (responseInfo != null) {
                        mListGood.clear()
                        responseInfo.list.forEach {
                            mListGood.add(it.goodsInfo)
                        }
                    }
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(
                        mContext, this@ZhiboRoomListFragmentCustom, errorInfo, null, 1
                    )
                }
            })
    }

    //回复评论
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: ZhiboActivityCustom.AteUserInfoEvent) {
        // Events that arrive before isInitRoot() is true are dropped, not queued.
        if (isInitRoot()) {
            // Clears the kept draft so an @-reply dialog never opens with text left over from an
            // earlier plain comment.
            content = ""
            initPinglunDialog(
                contentHint = getString(R.string.canyu_pinglun_str),
                ateUserInfo = event.userInfo
            )
        }
    }

    private fun initPinglunDialog(
        objectId: Int = 0,
        replyId: Int = 0,
        contentHint: String? = getString(R.string.canyu_pinglun_str),
        ateUserInfo: PersonInfoBean? = null
    ) {
        // The dialog opens only when isNoLoginToLogin() returns true.
        if (mContext.isNoLoginToLogin()) {
            val fragment: PinglunDialogFragment = PinglunDialogFragment.newInstance(
                0,
                objectId,
                replyId,
                content,
                contentHint,
                true,
                ateUserInfo,
                false
            )
            fragment.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
                override fun onConfirmClick(
                    objectId: Int,
                    replyId: Int,
                    content: String,
                    ateId: String,
                    objectType: Int,
                    ateUserInfo: PersonInfoBean?
                ) {
                    // After an @-reply the kept draft is cleared; after a plain comment the sent
                    // text is kept in content and passed back as the initial text when the dialog
                    // next opens.
                    if (ateUserInfo != null) {
                        this@ZhiboRoomListFragmentCustom.content = ""
                        requestSendMsgChatRoom(content, 5, ateUserInfo = ateUserInfo)
                    } else {
                        this@ZhiboRoomListFragmentCustom.content = content
                        requestSendMsgChatRoom(content)
                    }
                }

                // The single-argument confirm is not used by this dialog.
                override fun onConfirmClick(content: String) {}
            })
            val manager: FragmentManager = mContext.supportFragmentManager
            fragment.show(manager, PinglunDialogFragment::class.java.name)
        }
    }

}
