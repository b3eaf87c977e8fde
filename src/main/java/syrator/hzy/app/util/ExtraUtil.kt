/*
 * Gates actions behind a login check and runs the like, collect, follow and live-room password
 * requests for screens built on BaseActivity and BaseFragment. The like, collect and follow
 * helpers share one sequence. They check login, disable the tapped views, flip the bean and view
 * state at once through a private deal… function and send the request. On success they overwrite
 * the bean and views with the server's ResultBean; on error they call the same deal… function
 * again to flip the state back. The bean passed in is changed in place, so callers that keep it
 * see the final state without reloading.
 */
package syrator.hzy.app.util

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import syrator.hzy.app.R
import syrator.hzy.app.login.LoginLayoutTaskActivity
import syrator.hzy.app.zhibo.InputPasswordDialogFragment
import syrator.hzy.app.zhibo.ZhiboRoomListActivity

import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.ResultBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.BaseView
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.phone
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.token
import hzy.app.networklibrary.util.userId

/**
 * Returns true only when both the token and phone values read from this context are non-empty.
 * Otherwise it opens LoginLayoutTaskActivity with entryType, dealType and isFinishAll and returns
 * false. Callers therefore write `if (!isNoLoginToLogin()) return` to stop before any request. A
 * true result means the user is logged in.
 */
fun Context.isNoLoginToLogin(
        isFinishAll: Boolean = true,
        entryType: Int = 1,
        dealType: Int = 1
): Boolean {
    // Either value missing counts as logged out; for example, a stored token with an empty phone
    // still opens the login screen.
    if (TextUtils.isEmpty(token) || TextUtils.isEmpty(phone)) {
        LoginLayoutTaskActivity.newInstance(this, entryType, dealType, isFinishAll)
        return false
    }
    return true
}

/** The same check, called with the context as its first argument. */
@JvmName("isNoLoginToLoginFor")
fun isNoLoginToLogin(
        context: Context,
        isFinishAll: Boolean = true,
        entryType: Int = 1,
        dealType: Int = 1
): Boolean = context.isNoLoginToLogin(isFinishAll, entryType, dealType)


//直播间 检测密码, called with the fragment as its first argument
@JvmName("requestIsNeedPasswordFor")
fun requestIsNeedPassword(fragment: BaseFragment, roomId: String?) = fragment.requestIsNeedPassword(roomId)

//直播间 检测密码
fun BaseFragment.requestIsNeedPassword(roomId: String?) {
    // A null or empty id never reaches the server; the user sees the fangjian_bucunzai_str toast
    // instead and no dialog is shown.
    if (roomId.isNullOrEmpty()) {
        (mContext as Activity).showToast(getString(R.string.fangjian_bucunzai_str))
        return
    }
    // The loading dialog is opened before the request. Neither callback here closes it directly;
    // both hand mContext to BaseRequestUtil's shared nextInfoCommon or errorInfoCommon.
    mContext.showDialogLoading(true)
    // The fragment itself is passed as the view that owns this request, next to mContext.
    BaseRequestUtil.requestApiString(
            BaseRequestUtil.getHttpApi().roomInfoGetPassword(roomId),
            mContext, this,
            object : HttpObserver<String>(mContext) {
                override fun next(t: BaseResponse<String>) {
                    BaseRequestUtil.nextInfoCommon(mContext, mContext, null, 1)
                    //需要密码
                    val pwdData = t.data
                    // Non-empty data means the room needs a password. The dialog collects the
                    // input and compares it as plain text with this string: data "1234" opens the
                    // room only for the input "1234". Any other input shows the mimacuowu_str
                    // toast and leaves the dialog flow. Null or empty data opens the room straight
                    // away.
                    if (!pwdData.isNullOrEmpty()) {
                        InputPasswordDialogFragment.newInstance().also { fragment ->
                            fragment.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
                                override fun onConfirmClick(content: String) {
                                    if (content == pwdData) {
                                        ZhiboRoomListActivity.newInstance(mContext, roomId)
                                    } else {
                                        (mContext as Activity).showToastCenterText(getString(R.string.mimacuowu_str))
                                    }
                                }
                            })
                            // The class name is used as the fragment tag. Showing the dialog needs
                            // mContext to offer supportFragmentManager, just as the toasts rely on
                            // mContext being an Activity.
                            fragment.show(mContext.supportFragmentManager, InputPasswordDialogFragment::class.java.name)
                        }
                    } else {
                        ZhiboRoomListActivity.newInstance(mContext, roomId)
                    }
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(mContext, mContext, errorInfo, null, 1)
                }
            }
    )
}

//直播间 检测密码
fun BaseActivity.requestIsNeedPassword(roomId: String?) {
    // Same flow as the BaseFragment version, but the activity itself is the view passed to
    // requestApiString.
    if (roomId.isNullOrEmpty()) {
        (mContext as Activity).showToast(getString(R.string.fangjian_bucunzai_str))
        return
    }
    mContext.showDialogLoading(true)
    BaseRequestUtil.requestApiString(
            BaseRequestUtil.getHttpApi().roomInfoGetPassword(roomId),
            mContext, this,
            object : HttpObserver<String>(mContext) {
                override fun next(t: BaseResponse<String>) {
                    BaseRequestUtil.nextInfoCommon(mContext, mContext, null, 1)
                    //需要密码
                    val pwdData = t.data
                    if (!pwdData.isNullOrEmpty()) {
                        InputPasswordDialogFragment.newInstance().also { fragment ->
                            fragment.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
                                override fun onConfirmClick(content: String) {
                                    if (content == pwdData) {
                                        ZhiboRoomListActivity.newInstance(mContext, roomId)
                                    } else {
                                        (mContext as Activity).showToastCenterText(getString(R.string.mimacuowu_str))
                                    }
                                }
                            })
                            fragment.show(mContext.supportFragmentManager, InputPasswordDialogFragment::class.java.name)
                        }
                    } else {
                        ZhiboRoomListActivity.newInstance(mContext, roomId)
                    }
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(mContext, mContext, errorInfo, null, 1)
                }
            }
    )
}


/**
 * Flips the praise flag on a DataInfoBean or PersonInfoBean and moves praiseNum one step in the
 * same direction, then mirrors the result on the views. Worked example: isPraise 0 and praiseNum 5
 * become isPraise 1 and praiseNum 6. Calling it a second time gives back 0 and 5, which is how
 * requestLike undoes the change after a failed request. Any other bean, or null, counts as not
 * liked with a count of 0.
 */
private fun dealLikeData(
        info: BaseDataBean?,
        textView: TextView,
        viewLayout: View?,
        viewImage: View?,
        likeTipStr: String
) {
    var likeNum = 0
    //设置isPriase
    val isColect = when (info) {
        is DataInfoBean -> {
            if (info.isPraise != 0) {
                info.isPraise = 0
                false
            } else {
                info.isPraise = 1
                true
            }
        }
        is PersonInfoBean -> {
            if (info.isPraise != 0) {
                info.isPraise = 0
                false
            } else {
                info.isPraise = 1
                true
            }
        }
        else -> false
    }
    //获取原数量
    likeNum = when (info) {
        is DataInfoBean -> {
            info.praiseNum
        }
        is PersonInfoBean -> {
            info.praiseNum
        }
        else -> 0
    }
    // The step is +1 when the flag was just set and -1 when it was just cleared. The count is then
    // floored at 0: a liked item with praiseNum 0 that is unliked shows 0, not -1.
    if (isColect) {
        likeNum++
    } else {
        likeNum--
    }
    if (likeNum < 0) {
        likeNum = 0
    }
    //赋值给要改的mode
    when (info) {
        is DataInfoBean -> {
            info.praiseNum = likeNum
        }
        is PersonInfoBean -> {
            info.praiseNum = likeNum
        }
    }
    // The selected state is set on every view that was passed, so the whole like area can show the
    // liked look together.
    textView.isSelected = isColect
    viewImage?.isSelected = isColect
    viewLayout?.isSelected = isColect
    // With an empty likeTipStr the number is always shown, including "0". Otherwise the tip text
    // replaces any count of 0 or less.
    if (likeTipStr.isEmpty()) {
        textView.text = likeNum.toString()
    } else {
        if (likeNum <= 0) {
            textView.text = likeTipStr
        } else {
            textView.text = likeNum.toString()
        }
    }
}

/**
 * Likes or unlikes an item. The bean and views change before the reply arrives unless isShowDialog
 * is set, in which case a loading dialog is shown and the state changes only from the server's
 * answer. The request body carries only objectId, as postId.
 */
fun requestLike(
        mContext: BaseActivity,
        baseView: BaseView,
        info: BaseDataBean?,
        objectType: Int,
        objectId: Int,
        textView: TextView,
        eventType: String,
        viewLayout: View? = null,//部分点赞时点赞区域整个选中
        viewImage: View? = null,//部分点赞时点赞区域整个选中
        isShowDialog: Boolean = false,
        likeTipStr: String = ""
) {
    if (!mContext.isNoLoginToLogin()) return
    // The views stay disabled until next or error runs, so repeated taps cannot send a second
    // toggle while one is still pending.
    textView.isEnabled = false
    viewLayout?.isEnabled = false
    viewImage?.isEnabled = false
    //先修改数量
    if (isShowDialog) {
        // Nothing is changed up front here, so the error path below has nothing to undo.
        mContext.showDialogLoading(true)
    } else {
        dealLikeData(info, textView, viewLayout, viewImage, likeTipStr)
    }
    val likeInfo = BaseRequestBody.FabuShequInfo()
    likeInfo.postId = objectId.toString()
    BaseRequestUtil.requestApiEntity(
        BaseRequestUtil.getHttpApi().likeVod(likeInfo),
        mContext,
        baseView,
        object : HttpObserver<ResultBean>(mContext) {
            override fun next(t: BaseResponse<ResultBean>) {
                BaseRequestUtil.nextInfoCommon(mContext, baseView, null, 1)
                textView.isEnabled = true
                viewLayout?.isEnabled = true
                viewImage?.isEnabled = true
                val data = t.data
                if (data != null) {
                    // The server's type is turned into the liked flag: type 0 gives isCollect 1
                    // (liked) and any other type gives 0. The rest of this block reads that flag.
                    data.isCollect = if (data.getType() == 0) 1 else 0
                    if (data.isCollect != 0) {
                        textView.isSelected = true
                        viewImage?.isSelected = true
                        viewLayout?.isSelected = true
                    } else {
                        textView.isSelected = false
                        viewImage?.isSelected = false
                        viewLayout?.isSelected = false
                    }
                    // Uses the same tip rule as dealLikeData, but with the server's collectNum in
                    // place of the locally computed count.
                    if (likeTipStr.isEmpty()) {
                        textView.text = data.collectNum.toString()
                    } else {
                        if (data.collectNum <= 0) {
                            textView.text = likeTipStr
                        } else {
                            textView.text = data.collectNum.toString()
                        }
                    }

                    //修改
                    when {
                        // The server's values replace the optimistic ones, so any drift between
                        // the local +1/-1 and the real count is corrected here. isCollect and
                        // collectNum map onto isPraise and praiseNum.
                        info is DataInfoBean -> {
                            info.isPraise = data.isCollect
                            info.praiseNum = data.collectNum
                        }
                        info is PersonInfoBean -> {
                            info.isPraise = data.isCollect
                            info.praiseNum = data.collectNum
                        }
                    }
                }
            }

            override fun error(errorInfo: String) {
                BaseRequestUtil.errorInfoCommon(mContext, baseView, errorInfo, null, 1)
                textView.isEnabled = true
                viewLayout?.isEnabled = true
                viewImage?.isEnabled = true
                // When the state was changed up front, calling dealLikeData again flips the flag
                // and count back to what they were before the tap.
                if (!isShowDialog) {
                    dealLikeData(info, textView, viewLayout, viewImage, likeTipStr)
                }
            }
        })
}

/**
 * Does the same toggle and ±1 step as dealLikeData, floored at 0. It also mirrors the selected
 * state and number onto an optional second text view, textView2.
 */
private fun dealLikeDataVideo(
        info: BaseDataBean?,
        textView: TextView,
        viewLayout: View?,
        viewImage: View?,
        likeTipStr: String,
        textView2: TextView? = null
) {
    var likeNum = 0
    val isColect = when (info) {
        is DataInfoBean -> {
            if (info.isPraise != 0) {
                info.isPraise = 0
                false
            } else {
                info.isPraise = 1
                true
            }
        }
        is PersonInfoBean -> {
            if (info.isPraise != 0) {
                info.isPraise = 0
                false
            } else {
                info.isPraise = 1
                true
            }
        }
        else -> false
    }
    //获取原数量
    likeNum = when (info) {
        is DataInfoBean -> {
            info.praiseNum
        }
        is PersonInfoBean -> {
            info.praiseNum
        }
        else -> 0
    }

    if (isColect) {
        likeNum++
    } else {
        likeNum--
    }
    if (likeNum < 0) likeNum = 0
    //赋值
    when (info) {
        is DataInfoBean -> {
            info.praiseNum = likeNum
        }
        is PersonInfoBean -> {
            info.praiseNum = likeNum
        }
    }
    textView.isSelected = isColect
    textView2?.isSelected = isColect
    viewImage?.isSelected = isColect
    viewLayout?.isSelected = isColect
    if (likeTipStr.isEmpty()) {
        textView.text = likeNum.toString()
        textView2?.text = likeNum.toString()
    } else {
        if (likeNum <= 0) {
            textView.text = likeTipStr
            // When the tip text is used for a count of 0 or less, textView2 is cleared instead of
            // repeating the tip.
            textView2?.text = ""
        } else {
            textView.text = likeNum.toString()
            textView2?.text = likeNum.toString()
        }
    }
}

/**
 * Video variant of requestLike. It sends objectId and objectType to likeVodVideo and keeps
 * textView2 in step with textView through every enable, select and text change.
 */
fun requestLikeVideo(
        mContext: BaseActivity,
        baseView: BaseView,
        info: BaseDataBean?,
        objectType: Int,
        objectId: Int,
        textView: TextView,
        eventType: String,
        viewLayout: View? = null,//部分点赞时点赞区域整个选中
        viewImage: View? = null,//部分点赞时点赞区域整个选中
        isShowDialog: Boolean = false,
        likeTipStr: String = "",
        textView2: TextView? = null//显示点赞数文本
) {
    if (!mContext.isNoLoginToLogin()) return
    textView.isEnabled = false
    textView2?.isEnabled = false
    viewLayout?.isEnabled = false
    viewImage?.isEnabled = false

    //先修改数量
    if (isShowDialog) {
        mContext.showDialogLoading(true)
    } else {
        dealLikeDataVideo(info, textView, viewLayout, viewImage, likeTipStr, textView2)
    }
    val likeInfo = BaseRequestBody.FabuShequInfo()
    likeInfo.postId = objectId.toString()
    BaseRequestUtil.requestApiEntity(
        BaseRequestUtil.getHttpApi().likeVodVideo(
            objectId,
            objectType
        ), mContext, baseView, object : HttpObserver<ResultBean>(mContext) {
            override fun next(t: BaseResponse<ResultBean>) {
                BaseRequestUtil.nextInfoCommon(mContext, baseView, null, 1)
                textView.isEnabled = true
                textView2?.isEnabled = true
                viewLayout?.isEnabled = true
                viewImage?.isEnabled = true
                val data = t.data
                if (data != null) {
                    // Unlike requestLike, the server's isCollect is used as the liked flag
                    // directly, with no type mapping.
                    if (data.isCollect != 0) {
                        textView.isSelected = true
                        textView2?.isSelected = true
                        viewImage?.isSelected = true
                        viewLayout?.isSelected = true
                    } else {
                        textView.isSelected = false
                        textView2?.isSelected = false
                        viewImage?.isSelected = false
                        viewLayout?.isSelected = false
                    }
                    if (likeTipStr.isEmpty()) {
                        textView.text = data.collectNum.toString()
                        textView2?.text = data.collectNum.toString()
                    } else {
                        // A count of 0 or less with a non-empty tip shows the tip on textView and
                        // leaves textView2 blank. This matches dealLikeDataVideo, so the
                        // optimistic and final states look alike.
                        if (data.collectNum <= 0) {
                            textView.text = likeTipStr
                            textView2?.text = ""
                        } else {
                            textView.text = data.collectNum.toString()
                            textView2?.text = data.collectNum.toString()
                        }
                    }
                    //修改
                    when {
                        info is DataInfoBean -> {
                            info.isPraise = data.isCollect
                            info.praiseNum = data.collectNum
                        }
                        info is PersonInfoBean -> {
                            info.isPraise = data.isCollect
                            info.praiseNum = data.collectNum
                        }
                    }
                }
            }

            override fun error(errorInfo: String) {
                BaseRequestUtil.errorInfoCommon(mContext, baseView, errorInfo, null, 1)
                textView.isEnabled = true
                textView2?.isEnabled = true
                viewLayout?.isEnabled = true
                viewImage?.isEnabled = true
                if (!isShowDialog) {
                    // The up-front toggle is undone only when one was made, which is when
                    // isShowDialog was false.
                    dealLikeDataVideo(info, textView, viewLayout, viewImage, likeTipStr, textView2)
                }
            }
        })
}


/**
 * Flips isCollect on a DataInfoBean, KindInfoBean or PersonInfoBean and moves collectNum one step
 * in the same direction, floored at 0. Each of the three when blocks handles one bean type. For
 * example, isCollect 0 with collectNum 2 becomes 1 and 3. For null or any other bean the flag ends
 * false and the count 0.
 */
private fun dealCollectData(
        info: BaseDataBean?,
        textView: TextView?,
        viewLayout: View?,
        viewImage: View?,
        isShowCollectNum: Boolean
) {
    var isColect = false
    var collectNum = 0
    when (info) {
        is DataInfoBean -> {
            if (info.isCollect != 0) {
                info.isCollect = 0
                isColect = false
            } else {
                info.isCollect = 1
                isColect = true
            }
            collectNum = info.collectNum
        }
    }
    when (info) {
        is KindInfoBean -> {
            if (info.isCollect != 0) {
                info.isCollect = 0
                isColect = false
            } else {
                info.isCollect = 1
                isColect = true
            }
            collectNum = info.collectNum

        }
    }
    when (info) {
        is PersonInfoBean -> {
            if (info.isCollect != 0) {
                info.isCollect = 0
                isColect = false
            } else {
                info.isCollect = 1
                isColect = true
            }
            collectNum = info.collectNum

        }
    }
    if (isColect) {
        collectNum++
    } else {
        collectNum--
    }
    // Clamping here means unmarking an item whose count is already 0 leaves it at 0.
    if (collectNum < 0) collectNum = 0
    //修改
    when (info) {
        is DataInfoBean -> {
            info.collectNum = collectNum
        }
    }
    when (info) {
        is KindInfoBean -> {
            info.collectNum = collectNum
        }
    }
    when (info) {
        is PersonInfoBean -> {
            info.collectNum = collectNum
        }
    }

    // viewLayout is accepted but only the text view and image get the selected state here; the
    // caller only disables and re-enables the layout.
    textView?.isSelected = isColect
    viewImage?.isSelected = isColect
    // With isShowCollectNum false, only the selected state changes and the text is left as it was.
    if (!isShowCollectNum) return
    textView?.text = collectNum.toString()
}

//收藏
fun requestCollectContent(
        mContext: BaseActivity,
        baseView: BaseView,
        info: BaseDataBean?,
        objectType: Int,
        objectId: Int,
        textView: TextView?,
        eventType: String,
        viewLayout: View? = null,//部分点赞时点赞区域整个选中
        viewImage: View? = null,//部分点赞时点赞区域整个选中
        isShowCollectNum: Boolean = false,
        userId: Int? = null
) {
    // Always applies the toggle before the request. There is no loading-dialog mode as there is in
    // requestLike.
    if (!mContext.isNoLoginToLogin()) return
    textView?.isEnabled = false
    viewLayout?.isEnabled = false
    viewImage?.isEnabled = false
    //先修改数量
    dealCollectData(info, textView, viewLayout, viewImage, isShowCollectNum)
    // The request sends objectId and objectType; no request body is built.
    BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().collectVod(objectId, objectType),
            mContext, baseView, object : HttpObserver<ResultBean>(mContext) {
        override fun next(t: BaseResponse<ResultBean>) {
            textView?.isEnabled = true
            viewLayout?.isEnabled = true
            viewImage?.isEnabled = true
            val data = t.data
            if (data != null) {
                if (data.isCollect != 0) {
                    textView?.isSelected = true
                    viewImage?.isSelected = true
                } else {
                    textView?.isSelected = false
                    viewImage?.isSelected = false
                }
                if (isShowCollectNum) {
                    textView?.text = data.collectNum.toString()
                }
                //修改
                when {
                    // Only DataInfoBean and KindInfoBean take the server's values here. A
                    // PersonInfoBean keeps the optimistic value set by dealCollectData.
                    info is DataInfoBean -> {
                        info.isCollect = data.isCollect
                        info.collectNum = data.collectNum
                    }
                    info is KindInfoBean -> {
                        info.isCollect = data.isCollect
                        info.collectNum = data.collectNum
                    }
                }
            }
        }

        override fun error(errorInfo: String) {
            BaseRequestUtil.errorInfoCommon(mContext, baseView, errorInfo, null, 1)
            textView?.isEnabled = true
            viewLayout?.isEnabled = true
            viewImage?.isEnabled = true
            // A second call flips flag and count back, undoing the change made before the request.
            dealCollectData(info, textView, viewLayout, viewImage, isShowCollectNum)
        }
    })
}


private fun dealCareMainVod(info: BaseDataBean?, view: View?) {
    var isCare = false
    when (info) {
        is DataInfoBean -> {
            if (info.isCare != 0 || info.userInfo.isCare != 0) {
                info.isCare = 0
                info.userInfo.isCare = 0
                isCare = false
            } else {
                info.isCare = 1
                info.userInfo.isCare = 1
                isCare = true
            }
        }
    }
    view?.isSelected = isCare
    //关注成功后隐藏
    view?.visibility = if (isCare) View.INVISIBLE else View.VISIBLE
}


/**
 * Flips isCare on a PersonInfoBean or DataInfoBean and marks the view selected when the result is
 * "following". Both branches give the same result: 0 becomes 1 and anything else becomes 0. For
 * null or another bean the view is left unselected.
 */
private fun dealCareUser(info: BaseDataBean?, view: View?) {
    var isCare = false
    when (info) {
        is PersonInfoBean -> {
            if (info.isCare == 0) {
                info.isCare = 1
                isCare = true
            } else {
                info.isCare = 0
                isCare = false
            }
        }
    }
    when (info) {
        is DataInfoBean -> {
            if (info.isCare != 0) {
                info.isCare = 0
                isCare = false
            } else {
                info.isCare = 1
                isCare = true
            }
        }
    }
    view?.isSelected = isCare
    return
}

//关注用户
fun requestCareUser(
        mContext: BaseActivity,
        baseView: BaseView,
        info: BaseDataBean?,
        objectType: Int,
        objectId: Int,
        view: View?,
        eventType: String,
        isShowToast: Boolean = false,
        requestResultListener: RequestResultListener? = null,
        isRefreshCare: Boolean = false
) {
    // The view is disabled and flipped to its new state before the request, so the follow button
    // reacts at once.
    if (!mContext.isNoLoginToLogin()) return
    view?.isEnabled = false
    dealCareUser(info, view)
    val guanzhuInfo = BaseRequestBody.GuanzhuInfo()
    guanzhuInfo.toUserId = objectId.toString()
    // The request carries the current user's id from mContext and the target's objectId as path
    // values; guanzhuInfo is not passed to it.
    BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().careUser(mContext.userId, objectId), mContext, baseView, object : HttpObserver<ResultBean>(mContext) {
        override fun next(t: BaseResponse<ResultBean>) {
            if (isShowToast) {
                (mContext as Activity).showToastCenterText(t.msg)
            }
            view?.isEnabled = true
            val data = t.data
            if (data != null) {
                // The server's isCollect decides both the selected look and the stored isCare, so
                // a non-zero value means followed.
                view?.isSelected = data.isCollect != 0
                when {
                    info is PersonInfoBean -> {
                        info.isCare = data.isCollect
                    }
                    info is DataInfoBean -> {
                        info.isCare = data.isCollect
                    }
                }
            }
            // The listener is told after the view and bean are updated, so it sees the final
            // state.
            requestResultListener?.next()

            // RefreshCareInfoEvent is posted on success and on error alike, so other screens
            // reload follow data whichever way the request ends.
            if (isRefreshCare) {
                EventBusUtil.post(RefreshCareInfoEvent())
            }
        }

        override fun error(errorInfo: String) {
            BaseRequestUtil.errorInfoCommon(mContext, baseView, errorInfo, null, 1)
            view?.isEnabled = true
            // Calling dealCareUser again flips isCare back and reselects the view as it was before
            // the tap.
            dealCareUser(info, view)
            requestResultListener?.error(errorInfo)
            if (isRefreshCare) {
                EventBusUtil.post(RefreshCareInfoEvent())
            }
        }
    })
}


//关注
private fun dealCareRoom(info: BaseDataBean?, view: View?) {
    // Flips isFollowChatRoom on a DataInfoBean (0 becomes 1, anything else becomes 0) and shows
    // the new value as the view's selected state. For any other bean the view is unselected.
    var isCare = false
    when (info) {
        is DataInfoBean -> {
            if (info.isFollowChatRoom == 0) {
                info.isFollowChatRoom = 1
                isCare = true
            } else {
                info.isFollowChatRoom = 0
                isCare = false
            }
        }
    }
    view?.isSelected = isCare
    return
}

/**
 * Follows or unfollows a chat room using the same flip-then-confirm sequence as requestCareUser.
 * The room id travels in a GuanzhuInfo body as chatRoomId.
 */
fun requestCareChatRoom(
        mContext: BaseActivity,
        baseView: BaseView,
        info: BaseDataBean?,
        objectType: Int,
        objectId: Int,
        view: View?,
        eventType: String,
        isShowToast: Boolean = false,
        isRefreshCareInfo: Boolean = false
) {
    if (!mContext.isNoLoginToLogin()) return
    view?.isEnabled = false
    dealCareRoom(info, view)
    val like = BaseRequestBody.GuanzhuInfo()
    like.chatRoomId = objectId.toString()
    BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().careRoom(like), mContext, baseView, object : HttpObserver<ResultBean>(mContext) {
        override fun next(t: BaseResponse<ResultBean>) {
            if (isShowToast) {
                (mContext as Activity).showToastCenterText(t.msg)
            }
            view?.isEnabled = true
            val data = t.data
            if (data != null) {
                // Here the server's type decides the state: type 1 means followed, so the view is
                // selected and isFollowChatRoom becomes 1. Types 0 or 2, for instance, give 0 and
                // an unselected view.
                view?.isSelected = data.getType() == 1
                when (info) {
                    is DataInfoBean -> {
                        info.isFollowChatRoom = if (data.getType() != 1) 0 else 1
                    }
                }
            }
            if (isRefreshCareInfo) {
                EventBusUtil.post(RefreshCareInfoEvent())
            }
        }

        override fun error(errorInfo: String) {
            BaseRequestUtil.errorInfoCommon(mContext, baseView, errorInfo, null, 1)
            view?.isEnabled = true
            // The flip made before the request is undone before the refresh event is posted.
            dealCareRoom(info, view)
            if (isRefreshCareInfo) {
                EventBusUtil.post(RefreshCareInfoEvent())
            }
        }
    })
}


fun startCardRenzheng(
        mContext: BaseActivity,
        userId: Int?,
        cardName: String?,
        sex: Int?,
        cardNo: String?,
        province: String?,
        city: String?,
        county: String?,
        address: String?,
        cardFront: String?,
        cardBack: String?
) {
}
