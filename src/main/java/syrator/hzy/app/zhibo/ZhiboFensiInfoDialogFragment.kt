/*
 * Shows a bottom sheet for a room anchor's fan club, built from the ZhiboRoomInfo that newInstance
 * puts straight on the fragment. onCreateView builds the view, then asks for the member count,
 * which fills its text when it arrives. Joining takes two requests in a row: requestJoinFensituan
 * first fetches the fan-club gift list and then sends the join with the first gift. On success it
 * marks the same room info object as joined, so the screen that passed it in sees the new state.
 */
package syrator.hzy.app.zhibo

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import syrator.hzy.app.R

import hzy.app.networklibrary.basbean.BasePageInfoBean
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.TextViewApp

/**
 * The fan club of a live room's anchor: the anchor, how many fans are in it, and (for a viewer, type
 * 1, who is not a member yet) joining it with the first fan-club gift. The anchor's own sheet is
 * type 3.
 */
class ZhiboFensiInfoDialogFragment : BaseDialogFragment() {

    private var zhiboRoomId = ""
    private var type = 1
    private var zhiboInfo: ZhiboRoomInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            zhiboRoomId = it.getString("zhiboRoomId") ?: ""
            type = it.getInt("type")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.zhibo_fragment_dialog_fensi_info
    }

    override fun getEmptyLayout(): View? {
        return null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        requestFensiNum()
        return mView
    }

    override fun initView(mView: View) {
        dialog?.setCanceledOnTouchOutside(true)
        val info = zhiboInfo
        val zhubo = info?.userInfo
        mView.findViewById<CircleImageView>(R.id.header_icon_img_fensi).setCircleImageUrl(zhubo?.headIcon)
        mView.findViewById<TextViewApp>(R.id.name_text_fensi).text =
            getString(R.string.viewer_de_fensituan_str, zhubo?.nickname ?: "")
        val isJoined = info?.isFansGroup == 1
        val joinText = mView.findViewById<TextViewApp>(R.id.jiaru_text_fensi)
        // The join button appears only in type 1, with room info present, and when the anchor is
        // not the current user; the anchor's own sheet and a sheet without room info hide it.
        joinText.visibility = if (type == 1 && info != null && zhubo?.userId != getUserId(mContext)) View.VISIBLE else View.GONE
        // A member sees a disabled button reading joined, so a tap cannot start a second join.
        joinText.isEnabled = !isJoined
        joinText.text = getString(if (isJoined) R.string.yijiaru_str else R.string.viewer_jiaru_fensituan_str)
        joinText.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            requestJoinFensituan()
        }
    }

    override fun onStart() {
        super.onStart()
        // measure(0, 0) uses an unspecified spec, so measuredHeight is the content's natural
        // height, and the sheet is sized to exactly that.
        mView.findViewById<FrameLayout>(R.id.root_layout).measure(0, 0)
        setDialogHeight(
            mView.findViewById<FrameLayout>(R.id.root_layout).measuredHeight,
            Gravity.BOTTOM, -1, android.R.style.Animation_InputMethod
        )
    }

    private fun requestFensiNum() {
        // Without a room id no count is requested, and the count text keeps its layout default.
        if (zhiboRoomId.isEmpty()) return
        BaseRequestUtil.requestApiPageList(
            BaseRequestUtil.getHttpApi().fensituanList(zhiboRoomId, 1, null, 1), mContext, this,
            object : HttpObserver<BasePageInfoBean<PersonInfoBean>>(mContext) {
                override fun next(t: BaseResponse<BasePageInfoBean<PersonInfoBean>>) {
                    if (activity == null || !isAdded) return
                    // Only the page total is used; a missing total shows 0.
                    mView.findViewById<TextViewApp>(R.id.num_text_fensi).text =
                        getString(R.string.viewer_fensituan_num_str, AppUtil.getFormatNumber(t.data?.total ?: 0))
                }

                // A failed count request changes nothing on screen.
                override fun error(errorInfo: String?) {
                }
            })
    }

    /** Joins with the first fan-club gift (gift list type 2); the server charges it. */
    private fun requestJoinFensituan() {
        showDialogLoading(true)
        // The loading dialog stays up across both requests and is closed on every exit: no gift,
        // join success, or either failure.
        BaseRequestUtil.requestApiPageList(
            BaseRequestUtil.getHttpApi().giftList(0, 2, null, null), mContext, this,
            object : HttpObserver<BasePageInfoBean<GiftListInfoBean.GiftListBean>>(mContext) {
                override fun next(t: BaseResponse<BasePageInfoBean<GiftListInfoBean.GiftListBean>>) {
                    // An empty or missing gift list means no gift to join with, so a toast
                    // explains this and no join is sent.
                    val gift = t.data?.list?.firstOrNull()
                    if (gift == null) {
                        showDialogLoading(false)
                        (mContext as Activity).showToastCenterText(getString(R.string.zanbuke_rutuan_str))
                        return
                    }
                    // The anchor id comes from zhiboInfo, and the request carries the first gift's
                    // id.
                    BaseRequestUtil.requestApiString(
                        BaseRequestUtil.getHttpApi().joinFeisituan(zhiboRoomId, getUserId(mContext), zhiboInfo?.userInfo?.userId, gift.id, 1),
                        mContext, this@ZhiboFensiInfoDialogFragment,
                        object : HttpObserver<String>(mContext) {
                            override fun next(t: BaseResponse<String>) {
                                showDialogLoading(false)
                                (mContext as Activity).showToastCenterText(getString(R.string.yijiaru_fensituan_str))
                                // Set before the attached check, so the shared room info records
                                // the membership even if the sheet has already closed.
                                zhiboInfo?.isFansGroup = 1
                                // After this point the view is touched, so a sheet that is no
                                // longer attached stops here.
                                if (activity == null || !isAdded) return
                                mView.findViewById<TextViewApp>(R.id.jiaru_text_fensi).text = getString(R.string.yijiaru_str)
                                mView.findViewById<TextViewApp>(R.id.jiaru_text_fensi).isEnabled = false
                                requestFensiNum()
                            }

                            override fun error(errorInfo: String?) {
                                showDialogLoading(false)
                                (mContext as Activity).showToastCenterText(errorInfo)
                            }
                        })
                }

                override fun error(errorInfo: String?) {
                    showDialogLoading(false)
                    (mContext as Activity).showToastCenterText(errorInfo)
                }
            })
    }

    companion object {
        fun newInstance(zhiboRoomId: String?, zhiboInfo: ZhiboRoomInfo?, type: Int = 1): ZhiboFensiInfoDialogFragment {
            val fragment = ZhiboFensiInfoDialogFragment()
            val bundle = Bundle()
            bundle.putString("zhiboRoomId", zhiboRoomId ?: "")
            bundle.putInt("type", type)
            fragment.arguments = bundle
            // The room info is kept as a field reference, not put in the bundle, so the same
            // object passed in is the one initView reads and the join updates.
            fragment.zhiboInfo = zhiboInfo
            return fragment
        }
    }
}
