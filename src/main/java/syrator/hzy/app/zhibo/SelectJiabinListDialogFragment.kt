/*
 * Shows the live room's host and every occupied microphone seat as a horizontal list, so the user
 * can pick who receives a gift. newInstance posts the room info as a sticky event rather than
 * putting it in the arguments. onCreate registers with the bus, eventInfo stores the info, and
 * initView turns it into rows in mList, which the adapter shares. Tapping a row marks it as the
 * only selected one, posts SendGiftPersonInfoEvent and closes the dialog. onStart then clears
 * sticky events and sizes the dialog to its content.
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

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import syrator.hzy.app.R
import syrator.hzy.app.main.GiftDialogFragmentSvga

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.BasePageInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.TextViewApp

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SelectJiabinListDialogFragment : BaseDialogFragment() {

    private var mAdapter: BaseRecyclerAdapter<PersonInfoBean>? = null
    /**
     * Id of the current gift recipient; any row with the same userId starts out selected. It stays
     * 0 when no arguments were set.
     */
    private var userId: Int = 0
    private var zhiboInfo: ZhiboRoomInfo? = null
    /**
     * When false, touches outside do not cancel the dialog and the back key is consumed, so only
     * the two buttons or a row tap close it.
     */
    private var isCancel: Boolean = true
    private var zhiboRoomId: String = ""
    /**
     * The same list instance goes to the adapter, so clearing and refilling it and then calling
     * notifyDataSetChanged updates the rows in place.
     */
    private val mList = ArrayList<PersonInfoBean>()

    companion object {
        fun newInstance(
            userId: Int,
            zhiboRoomId: String,
            zhiboInfo: ZhiboRoomInfo?,
            isCancel: Boolean = true
        ): SelectJiabinListDialogFragment {
            // With a null zhiboInfo nothing is posted, so this instance gets no room info from
            // here.
            if (zhiboInfo != null) {
                val event = ZhiboInfoSelectEvent()
                event.zhiboInfo = zhiboInfo
                EventBusUtil.postSticky(event)
            }
            val fragment = SelectJiabinListDialogFragment()
            val bundle = Bundle()
            bundle.putInt("userId", userId)
            bundle.putString("zhiboRoomId", zhiboRoomId)
            bundle.putBoolean("isCancel", isCancel)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * 加载的view
     */
    override fun getEmptyLayout(): View {
        return mView.findViewById<LinearLayout>(R.id.root_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here, before initView reads it, so the room info that newInstance posts has arrived.
        EventBusUtil.register(this)
        val bundle = arguments
        if (bundle != null) {
            isCancel = bundle.getBoolean("isCancel")
            userId = bundle.getInt("userId")
            // Falls back to an empty id when the key is missing or holds null.
            zhiboRoomId = bundle.getString("zhiboRoomId") ?: ""
        }
    }


    /**
     * Because the subscription is sticky, registering in onCreate delivers the last posted
     * ZhiboInfoSelectEvent at once, on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun eventInfo(event: ZhiboInfoSelectEvent) {
        zhiboInfo = event.zhiboInfo
    }


    /**
     * 当前 Fragment 中是否显示给用户.
     * 在 ViewPager 中使用时可以具体得知每个 Fragment 的显示隐藏状态
     */

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Builds the root only once, and only after the view exists and the fragment is visible to
        // the user.
        if (!isInitView()) return
        if (isUserVisible() && !isInitRoot()) {
            initRootLayout()
            initData()

        }
    }


    override fun onDestroy() {

        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {


        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        initData()
        return mView

    }


    override fun onStart() {
        super.onStart()
        // This removes every sticky event on the bus, not only this type, so later instances do
        // not receive this room's info.
        EventBusUtil.removeAllSticky()
        // measure(0, 0) passes UNSPECIFIED specs for both width and height, so measuredHeight is
        // the layout's natural height. setDialogHeight then receives that height.
        mView.findViewById<LinearLayout>(R.id.root_layout).measure(0, 0)
        setDialogHeight(mView.findViewById<LinearLayout>(R.id.root_layout).measuredHeight)
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) {


        }

    }

    override fun initView(mView: View) {
        dialog?.setCanceledOnTouchOutside(isCancel)
        // Returning true consumes the key. The back key is swallowed only when isCancel is false,
        // and every other key passes through.
        dialog?.setOnKeyListener(DialogInterface.OnKeyListener { _, keyCode, event ->
            return@OnKeyListener keyCode == KeyEvent.KEYCODE_BACK && !isCancel
        })
        val recyclerView: RecyclerView = mView.findViewById<RecyclerView>(R.id.recycler_view_jiabin)
        mAdapter = initMainRecyclerAdapter(recyclerView, mList)
        mView.findViewById<ImageButton>(R.id.back_img)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    if (AppUtil.isFastClick()) {
                        return
                    }
                    dismiss()
                }
            })
        mView.findViewById<TextViewApp>(R.id.confirm_text)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    if (AppUtil.isFastClick()) {
                        return
                    }
                    dismiss()
                }
            })
        // The host is always the first row, followed by occupied seats in list order. Seats with
        // isHaveUser == 0 are skipped. The host's gift value comes from the room, and each seat's
        // comes from its onLineInfo. For example, with host id 5, one occupied seat with id 9 and
        // userId 9, two rows appear and the second is selected.
        if (zhiboInfo != null) {
            mList.clear()
            val info = PersonInfoBean()
            info.userId = zhiboInfo!!.userInfo.userId
            info.headIcon = zhiboInfo!!.userInfo.headIcon
            info.nickname = zhiboInfo!!.userInfo.nickname
            info.giftVal = zhiboInfo!!.giftVal
            info.isSelectBase = info.userId == userId
            mList.add(info)
            zhiboInfo!!.onLineMicrophoneList.forEach {
                if (it.isHaveUser != 0) {
                    val info = PersonInfoBean()
                    info.userId = it.userInfo.userId
                    info.headIcon = it.userInfo.headIcon
                    info.nickname = it.userInfo.nickname
                    info.giftVal = it.onLineInfo.giftVal
                    info.isSelectBase = info.userId == userId
                    mList.add(info)
                }
            }
            mAdapter?.notifyDataSetChanged()
        }
    }


    /**
     * Replaces mList with the list from the response page and marks the row matching userId. A
     * null data field leaves the list untouched, and errors go to errorInfoCommon.
     */
    private fun requestData() {
        BaseRequestUtil.requestApiPageList(BaseRequestUtil.getHttpApi().searchPersonList(0, 3, "1"),
            mContext, this, object : HttpObserver<BasePageInfoBean<PersonInfoBean>>(
                mContext
            ) {
                override fun next(t: BaseResponse<BasePageInfoBean<PersonInfoBean>>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@SelectJiabinListDialogFragment, null)
                    t.data?.apply {
                        mList.clear()
                        list.forEach {
                            it.isSelectBase = it.userId == userId
                        }
                        mList.addAll(list)
                        mAdapter?.notifyDataSetChanged()
                    }

                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(
                        mContext,
                        this@SelectJiabinListDialogFragment,
                        errorInfo,
                        null
                    )
                }
            })
    }


    /**
     * 初始化列表数据
     * @param recyclerView RecyclerView
     * @param list ArrayList<PersonInfoBean>
     * @return BaseRecyclerAdapter<PersonInfoBean>
     */
    private fun initMainRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<PersonInfoBean>
    ): BaseRecyclerAdapter<PersonInfoBean> {
        // With clipToPadding off, items scroll through the 12dp side padding and the 16dp top and
        // bottom padding instead of being clipped at it.
        recyclerView.clipToPadding = false
        val padding = AppUtil.dp2px(12f)
        val padding16 = AppUtil.dp2px(16f)
        recyclerView.setPadding(padding, padding16, padding, padding16)
        val adapter: BaseRecyclerAdapter<PersonInfoBean> = object : BaseRecyclerAdapter<PersonInfoBean>(
            R.layout.zhibo_item_select_jiabin_list,
            list
        ) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                // Rows bound with any other holder type are left unbound.
                if (holder !is MainViewHolder) {
                    return
                }
                holder.itemView.apply {
                    val next: PersonInfoBean = list[position]
                    // The select_tip layout's selected state follows isSelectBase, so the item
                    // layout's selected appearance shows the chosen recipient.
                    findViewById<LinearLayout>(R.id.select_tip_layout_jiabin).isSelected = next.isSelectBase
                    findViewById<CircleImageView>(R.id.header_icon_img_jiabin).setCircleImageUrl(next.headIcon)
                    findViewById<TextViewApp>(R.id.name_text_jiabin).text = next.nickname
                    findViewById<TextViewApp>(R.id.gift_num_text_jiabin).text =
                        AppUtil.formatPrice(next.giftVal)

                }
            }

        }
        // Clearing every flag before setting the tapped one keeps at most one row selected. The
        // event is posted and the dialog dismissed even when the tapped row was already selected.
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                val next: PersonInfoBean = list[position]
                if (!next.isSelectBase) {
                    list.forEach {
                        it.isSelectBase = false
                    }
                    next.isSelectBase = true
                    adapter.notifyDataSetChanged()
                }
                val event = GiftDialogFragmentSvga.SendGiftPersonInfoEvent()
                event.personInfo = next
                EventBusUtil.post(event)
                dismiss()
            }

        })
        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = RecyclerView.HORIZONTAL
        // A zero change duration makes notifyDataSetChanged redraw the selection immediately
        // instead of cross-fading rows.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = adapter
        return adapter
    }

    override fun getLayoutId(): Int {
        return R.layout.zhibo_fragment_dialog_select_jiabin_list
    }


    private fun initData() {
    }

    /**
     * Carries the room info from newInstance to eventInfo through the sticky bus.
     */
    class ZhiboInfoSelectEvent {
        var zhiboInfo: ZhiboRoomInfo? = null
    }
}
