/*
 * Shows a "more" menu as a dialog fragment: a grid of icon-and-label items and, for the anchor
 * entry type only, an extra row of action texts. newInstance packs the entry type, column count,
 * cancel flag, mute state and definition into arguments, and onCreate reads them back. initView
 * builds the item list through getShareData and binds it with initMainRecyclerAdapter. A tapped
 * grid item goes to clickItem, which either shares or copies a link itself or passes its type code
 * to mOnDismissListener, and then the dialog closes. onStart sizes the dialog to its measured
 * content plus a fixed padding.
 */
package syrator.hzy.app.zhibo

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.umeng.socialize.bean.SHARE_MEDIA

import syrator.hzy.app.R

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.ShareBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.Constant
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.getZhiboLiwuTexiao
import hzy.app.networklibrary.util.shareContent
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.TextViewApp

class ZhiboMoreDialogFragment : BaseDialogFragment() {

    /**
     * Kept so the adapter built in initView stays reachable; it wraps mList directly, so changing
     * mList changes what the grid shows.
     */
    private var mAdapter: BaseRecyclerAdapter<ShareBean>? = null
    private var qingxiduType = 0 //清晰度
    /**
     * Controls both outside-touch cancelling and whether the back key may close the dialog; see
     * initView.
     */
    private var isCancel = true
    /**
     * Number of grid columns. For example, the 8 anchor items at 4 columns fill two full rows, and
     * the 6 audience items at 4 columns give one row of 4 and one of 2.
     */
    private var spanCount = 4
    /**
     * Only the value ENTRY_TYPE_ZHUBO selects the anchor menu. Any other value, including 2 or a
     * missing 0, gives the audience menu.
     */
    private var entryType = 0 //进入类型（1，主播 2，观众）
    private var isShowDengji = false
    /**
     * Chooses which label and icon the type-29 item shows. The type code itself stays the same.
     */
    private var isMute = false
    /**
     * These share fields start empty and are filled with defaults on the first click in clickItem,
     * so later clicks reuse those values.
     */
    private var titleText = ""
    private var htmlUrl = ""
    private var imageUrl = ""
    private var contentText = ""
    /**
     * Backing list for the adapter, refilled in place by initView.
     */
    private val mList = ArrayList<ShareBean>()


    override fun getEmptyLayout(): View {
        return mView!!.findViewById<LinearLayout>(R.id.root_layout)
    }

    override fun getLayoutId(): Int = R.layout.zhibo_fragment_dialog_zhibo_more

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        // These fields are set only when arguments exist; otherwise they keep their declared
        // defaults. The keys must match those written in newInstance.
        bundle?.run {
            spanCount = getInt("spanCount")
            entryType = getInt("entryType")
            qingxiduType = getInt("qingxiduType")
            isCancel = getBoolean("isCancel")
            isShowDengji = getBoolean("isShowDengji")
            isMute = getBoolean("isMute")
        }

    }

    private fun isFromZhubo(): Boolean = ENTRY_TYPE_ZHUBO == entryType

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Setup runs lazily here only when the view exists, the fragment is visible to the user
        // and the root is not yet set up. This guards against running initRootLayout and initData
        // twice alongside onCreateView.
        if (!isInitView()) return
        if (isUserVisible() && !isInitRoot()) {
            initRootLayout()
            initData()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The base onCreateView is expected to have set mView, which is then returned with !!.
        initRootLayout()
        initData()
        return mView!!
    }


    override fun initView(mView: View) {

        dialog?.setCanceledOnTouchOutside(isCancel)

        // Returning true from onKey consumes the event. When isCancel is false, the back key is
        // swallowed and the dialog stays open; other keys return false and pass through.
        dialog?.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return !isCancel
                } else {
                    return false
                }
            }
        })

        mView.findViewById<ImageButton>(R.id.cancel_img).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                dismiss()
            }
        })

        mView.findViewById<TextViewApp>(R.id.cancel_text_share).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                dismiss()
            }

        },)


        // Clearing first means a repeated initView does not append a second copy of every item.
        mList.clear()
        mList.addAll(getShareData())

        val recyclerView = mView.findViewById<RecyclerView>(R.id.recycler_view)
        mAdapter = initMainRecyclerAdapter(recyclerView, mList)
        // The action-text row is shown only for the anchor; for every other entry type it is GONE,
        // so it also takes no space in the measurement done in onStart.
        if (isFromZhubo()) {
            mView.findViewById<LinearLayout>(R.id.zhibo_action_info_layout).visibility = View.VISIBLE
        } else {
            mView.findViewById<LinearLayout>(R.id.zhibo_action_info_layout).visibility = View.GONE
        }

        mView.findViewById<TextViewApp>(R.id.shangpin_text).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Each action text ignores rapid repeat taps, passes its own code to the listener
                // and then closes the dialog. The codes 24 to 27 used here do not overlap with any
                // grid item type.
                if (AppUtil.isFastClick()) {
                    return
                }
                mOnDismissListener?.onConfirmClick(24)  //商品
                dismiss()
            }

        })

        mView.findViewById<TextViewApp>(R.id.qiehuan_text).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (AppUtil.isFastClick()) {
                    return
                }
                mOnDismissListener?.onConfirmClick(25)  //切换
                dismiss()

            }

        })

        mView.findViewById<TextViewApp>(R.id.meiyan_text).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (AppUtil.isFastClick()) {
                    return
                }
                mOnDismissListener?.onConfirmClick(26)  //美颜
                dismiss()
            }

        })

        mView.findViewById<TextViewApp>(R.id.yinxiao).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (AppUtil.isFastClick()) {
                    return
                }
                mOnDismissListener?.onConfirmClick(27)  //音效
                dismiss()
            }

        })
    }


    /**
     * The anchor menu has 8 items: share, clear screen, mic, gift effects, admins, definition,
     * stickers and font size. The audience menu has 6 items: share, report, clear screen, sound,
     * gift effects and font size. Types 29 and 30 keep the same code in both states; only the icon
     * and label change, so the listener must read the current state itself.
     */
    private fun getShareData(): ArrayList<ShareBean> {
        val shareBeanList = ArrayList<ShareBean>()
        if (isFromZhubo()) {
            var shareBean = ShareBean()

            shareBean = ShareBean()
            shareBean!!.setType(1)
            shareBean!!.setImgResource(R.drawable.zhibo_fenxiang)
            shareBean!!.setText(getString(R.string.fenxiang_zhibo_title_str))
            shareBeanList.add(shareBean)

            shareBean = ShareBean()
            shareBean!!.setType(22)    //清屏
            shareBean!!.setImgResource(R.drawable.zhibo_qingping)
            shareBean!!.setText(getString(R.string.qingping_str))
            shareBeanList.add(shareBean)

            // When muted, the item offers to turn the microphone back on, using the muted icon.
            // Otherwise it offers to turn it off.
            if (isMute) {
                shareBean = ShareBean()
                shareBean!!.setType(29)  //打开麦克风
                shareBean!!.setImgResource(R.drawable.zhibo_jingyin)
                shareBean!!.setText(getString(R.string.dakai_maikefeng_str))
                shareBeanList.add(shareBean)

            } else {
                shareBean = ShareBean()
                shareBean!!.setType(29)  //关闭麦克风
                shareBean!!.setImgResource(R.drawable.zhibo_jingyin_1)
                shareBean!!.setText(getString(R.string.guanbi_maikefeng_str))
                shareBeanList.add(shareBean)
            }

            // The result of getZhiboLiwuTexiao decides the wording. When it returns true, the item
            // offers to turn gift effects off; otherwise it offers to turn them on.
            if (getZhiboLiwuTexiao(mContext!!)) {
                shareBean = ShareBean()
                shareBean!!.setType(30)  //关闭礼物特效
                shareBean!!.setImgResource(R.drawable.zhibo_lwtx_1)
                shareBean!!.setText(getString(R.string.guanbi_texiao_str))
                shareBeanList.add(shareBean)

            } else {
                shareBean = ShareBean()
                shareBean!!.setType(30)  //开启礼物特效
                shareBean!!.setImgResource(R.drawable.zhibo_lwtx)
                shareBean!!.setText(getString(R.string.kaiqi_texiao_str))
                shareBeanList.add(shareBean)

            }

            shareBean = ShareBean()
            shareBean!!.setType(31)  // 管理员
            shareBean!!.setImgResource(R.drawable.zhibo_gly)
            shareBean!!.setText(getString(R.string.guanliyuan_str))
            shareBeanList.add(shareBean)


            shareBean = ShareBean()
            shareBean!!.setType(32)   //清晰度
            var resId = R.drawable.zhibo_qxd_cq
            // Only values 4, 2 and 1 get their own icons. Any other value, including
            // QINGXIDU_TYPE_CHAOQING (3) and the newInstance default of 0, falls to the chaoqing
            // icon.
            when (qingxiduType) {
                QINGXIDU_TYPE_LANGUANG -> resId = R.drawable.zhibo_qxd_lg
                QINGXIDU_TYPE_GAOQING -> resId = R.drawable.zhibo_qxd_gq
                QINGXIDU_TYPE_BIAOQING -> resId = R.drawable.zhibo_qxd_bq
                else -> resId = R.drawable.zhibo_qxd_cq
            }
            shareBean!!.setImgResource(resId)
            shareBean!!.setText(getString(R.string.qingxidu_str))
            shareBeanList.add(shareBean)

            shareBean = ShareBean()
            shareBean!!.setType(33)   //贴纸
            shareBean!!.setImgResource(R.drawable.zhibo_tiezhi)
            shareBean!!.setText(getString(R.string.zb_tiezhi_str))
            shareBeanList.add(shareBean)


        } else {

            // The audience menu differs from the anchor one by adding the report item (type 12)
            // and dropping admins, definition and stickers. Its type-29 item uses sound wording
            // rather than microphone wording.
            var shareBean: ShareBean? = ShareBean()
            shareBean = ShareBean()
            shareBean!!.setType(1)
            shareBean!!.setImgResource(R.drawable.zhibo_fenxiang)
            shareBean!!.setText(getString(R.string.fenxiang_zhibo_title_str))
            shareBeanList.add(shareBean)

            shareBean = ShareBean()
            shareBean!!.setType(12)  //举报
            shareBean!!.setImgResource(R.drawable.fenxaing_jubao)
            shareBean!!.setText(getString(R.string.jubao_str))
            shareBeanList.add(shareBean)

            shareBean = ShareBean()
            shareBean!!.setType(22)    //清屏
            shareBean!!.setImgResource(R.drawable.zhibo_qingping)
            shareBean!!.setText(getString(R.string.qingping_str))
            shareBeanList.add(shareBean)

            if (isMute) {
                shareBean = ShareBean()
                shareBean!!.setType(29)  //打开声音
                shareBean!!.setImgResource(R.drawable.zhibo_jingyin)
                shareBean!!.setText(getString(R.string.dakai_shengyin_str))
                shareBeanList.add(shareBean)

            } else {
                shareBean = ShareBean()
                shareBean!!.setType(29)  //关闭声音
                shareBean!!.setImgResource(R.drawable.zhibo_jingyin_1)
                shareBean!!.setText(getString(R.string.guanbi_shengyin_str))
                shareBeanList.add(shareBean)
            }

            if (getZhiboLiwuTexiao(mContext!!)) {
                shareBean = ShareBean()
                shareBean!!.setType(30)  //关闭礼物特效
                shareBean!!.setImgResource(R.drawable.zhibo_lwtx_1)
                shareBean!!.setText(getString(R.string.guanbi_texiao_str))
                shareBeanList.add(shareBean)

            } else {
                shareBean = ShareBean()
                shareBean!!.setType(30)  //开启礼物特效
                shareBean!!.setImgResource(R.drawable.zhibo_lwtx)
                shareBean!!.setText(getString(R.string.kaiqi_texiao_str))
                shareBeanList.add(shareBean)

            }

        }
        // Both menus end with the font size of the room's comments.
        val zitiBean = ShareBean()
        zitiBean.setType(34)   //字体
        zitiBean.setImgResource(R.drawable.zhibo_ziti)
        zitiBean.setText(getString(R.string.zb_ziti_str))
        shareBeanList.add(zitiBean)
        return shareBeanList
    }

    override fun onStart() {
        // EventBusUtil.removeAllSticky is called before the base onStart runs.
        EventBusUtil.removeAllSticky()
        super.onStart()
        val padding = AppUtil.dp2px(48F)
        // Measuring with 0 for both specs is MeasureSpec UNSPECIFIED, so the root reports its
        // natural height. The dialog height is set to that height plus 48dp converted to pixels.
        mView!!.findViewById<LinearLayout>(R.id.root_layout).measure(0, 0)
        setDialogHeight(padding + mView!!.findViewById<LinearLayout>(R.id.root_layout).measuredHeight)
    }


    override fun onResume() {
        super.onResume()
        // The body is empty, so resuming does nothing beyond the base class.
        if (!isInitRoot()) {
        }
    }


    private fun clickItem(mType: Int) {

        // Empty values are replaced with defaults: the title becomes the app name, the content
        // becomes a fixed text, and the link becomes Constant.YAOQING_SHARE_URL. Because the
        // fields are then no longer empty, this happens only once per dialog.
        if (titleText.length == 0) {
            titleText = getString(R.string.app_name)
        }

        if (contentText.length == 0) {
            contentText = "花溪直播,悦享每一刻！"

        }

        if (htmlUrl.length == 0) {
            htmlUrl = Constant.YAOQING_SHARE_URL
        }
        // Codes 2 to 6 share to the matching SHARE_MEDIA platform, and 8 copies the link with a
        // toast message string. Every other code, such as 1, 22 or 34 from the built list, is
        // handed to mOnDismissListener.
        when (mType) {
            2 -> {   //朋友圈
                // For WEIXIN_CIRCLE, contentText comes before titleText in the call, while the
                // other platforms pass titleText first.
                shareContent(mContext, SHARE_MEDIA.WEIXIN_CIRCLE, htmlUrl, contentText, titleText, imageUrl)
            }
            3 -> {   //微信
                shareContent(mContext, SHARE_MEDIA.WEIXIN, htmlUrl, titleText, contentText, imageUrl)
            }
            4 -> {  //qq
                shareContent(mContext, SHARE_MEDIA.QQ, htmlUrl, titleText, contentText, imageUrl)
            }

            5 -> {  //空间
                shareContent(mContext, SHARE_MEDIA.QZONE, htmlUrl, titleText, contentText, imageUrl)

            }

            6 -> { //微博
                shareContent(mContext, SHARE_MEDIA.SINA, htmlUrl, titleText, contentText, imageUrl)

            }

            8 -> {  //复制链接
                val mShowMessage = getString(R.string.yifuzhi_str)
                AppUtil.copy(mContext, htmlUrl, mShowMessage)
            }

            else -> mOnDismissListener?.onConfirmClick(mType)
        }
        // Every branch ends here, so any single tap closes the menu.
        dismiss()
    }


    private fun initMainRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<ShareBean>): BaseRecyclerAdapter<ShareBean> {
        // The adapter binds by position into the same list object that the click listener reads.
        // Clicks therefore always map to the bean currently shown at that position.
        val mAdapter = object : BaseRecyclerAdapter<ShareBean>(R.layout.common_item_share_app, list as MutableList<ShareBean>) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder? {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val bean = list[position]
                    val itemView = holder.itemView
                    val mImgIcon = itemView.findViewById<CircleImageView>(R.id.image_share)
                    mImgIcon.setImageResource(bean.getImgResource())
                    val txt_code = itemView.findViewById<TextViewApp>(R.id.text_share)
                    txt_code.text = bean.text
                }
            }

        }
        mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) {
                    return
                }
                val bean = list[position]
                // Only the bean's type is passed on. For types 29 and 30, the handler gets no hint
                // of which state the label showed.
                clickItem(bean.type)
            }

        })

        val layoutManager = GridLayoutManager(mContext!!, spanCount)
        layoutManager.orientation = RecyclerView.VERTICAL
        // A change duration of zero removes the default cross-fade, so rebinding an item swaps its
        // icon and text immediately.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = mAdapter
        return mAdapter
    }


    private fun initData() {

    }

    companion object {

        const val QINGXIDU_TYPE_BIAOQING = 1    //标清
        const val QINGXIDU_TYPE_GAOQING = 2  //高清
        const val QINGXIDU_TYPE_CHAOQING = 3  //超清
        const val QINGXIDU_TYPE_LANGUANG = 4  //蓝光
        const val ENTRY_TYPE_ZHUBO = 1    //1,主播 2,观众
        const val ENTRY_TYPE_GUANZHONG = 2

        /**
         * Default arguments let callers give only entryType. Values travel through the arguments
         * Bundle so they survive fragment recreation and are read back in onCreate.
         */
        fun newInstance(entryType: Int, spanCount: Int = 4, isCancel: Boolean = true, isShowDengji: Boolean = false, isMute: Boolean = false, qingxiduType: Int = 0): ZhiboMoreDialogFragment {
            val args = Bundle()
            val fragment = ZhiboMoreDialogFragment()
            args.putBoolean("isShowDengji", isShowDengji)
            args.putBoolean("isMute", isMute)
            args.putBoolean("isCancel", isCancel)
            args.putInt("entryType", entryType)  //1,主播 2,观众
            args.putInt("qingxiduType", qingxiduType)
            args.putInt("spanCount", spanCount)
            fragment!!.setArguments(args)

            return fragment
        }
    }
}
