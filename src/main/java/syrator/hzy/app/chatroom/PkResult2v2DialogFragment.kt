/*
 * Shows the result of a 2v2 chat-room PK as a centered dialog: a win or loss banner, the room
 * name, personal and team PK values, and a horizontal strip of the top contributors. The room info
 * does not travel in the Bundle; newInstance posts it as a sticky bus event, and eventInfo stores
 * it for initView to read when the view is built. onStart then clears sticky events and sizes the
 * dialog to its content. Tapping a contributor works like a confirm button: it notifies the
 * dismiss listener and closes the dialog.
 */
package syrator.hzy.app.chatroom

import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import syrator.hzy.app.R

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.image.setCircleImageUrl

import kotlinx.android.synthetic.main.chatroom_fragment_dialog_pk_result_2v2.view.*
import kotlinx.android.synthetic.main.chatroom_item_gongxian_tip_person_list_2v2.view.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PkResult2v2DialogFragment : BaseDialogFragment() {

    private var objectId = 0

    /**
     * A value of 0 selects the failure image and background, and any other value, such as 1,
     * selects the victory ones.
     */
    private var isSuccess = 0

    /**
     * When false, the dialog ignores outside taps and swallows the back key, so only the close
     * image or a list item can dismiss it.
     */
    private var isCancel = true

    /**
     * Filled only by eventInfo. If no sticky event arrives before the view is built, the title
     * stays empty and the PK section keeps its layout defaults.
     */
    private var chatRoomInfo: DataInfoBean? = null

    companion object {
        fun newInstance(
            objectId: Int, isSuccess: Int, chatRoomInfo: DataInfoBean?, isCancel: Boolean = true): PkResult2v2DialogFragment {
            // A null room info is simply not posted, so no event carries it.
            if (chatRoomInfo != null) {
                EventBusUtil.postSticky(ChatRoomInfoEvent().apply { this.chatRoomInfo = chatRoomInfo })
            }

            val fragment = PkResult2v2DialogFragment()
            val bundle = Bundle()
            bundle.putInt("objectId", objectId)
            bundle.putInt("isSuccess", isSuccess)
            bundle.putBoolean("isCancel", isCancel)
            fragment.arguments = bundle
            return fragment
        }
    }

    class ChatRoomInfoEvent {
        var chatRoomInfo : DataInfoBean? = null
    }

    override fun getEmptyLayout(): View = mView.root_layout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // getBoolean with no default gives false, so a fragment created without newInstance
            // cannot be cancelled.
            isCancel = getBoolean("isCancel")
            objectId = getInt("objectId", 0)
            isSuccess = getInt("isSuccess", 0)
        }

    }

    /**
     * Because it is sticky, this receives an event that was posted before the fragment subscribed,
     * and it is delivered on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun eventInfo(event: ChatRoomInfoEvent) {
        chatRoomInfo = event.chatRoomInfo
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView()) return

        // isInitRoot keeps this from building the root a second time after onCreateView has
        // already built it.
        if (isUserVisible() && !isInitRoot()) {
            initRootLayout()
            initData()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        initRootLayout()
        initData()

        return mView
    }


    override fun initView(mView: View) {
        LogUtil.show("========initview", "height")

        dialog?.setCanceledOnTouchOutside(isCancel)

        // Returning true consumes the event, so a back press is blocked only when the dialog is
        // not cancellable.
        dialog?.setOnKeyListener { dialog, keyCode, event -> keyCode == KeyEvent.KEYCODE_BACK && !isCancel }

        mView.close_img.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            dismiss()
        }

        mView.title_text.text = chatRoomInfo?.chatRoomDetails?.name?:""


        mView.gongxian_3_tip_text.text = "我方贡献前3"

        // With isSuccess = 0 the loss image and loss background are shown; with isSuccess = 2 the
        // win versions are shown.
        mView.result_tip_img.setImageResource(if (isSuccess == 0) R.drawable.jieshu_pk_shibai else R.drawable.jieshu_pk_shenglli)
        mView.pk_jieguo_tip_layout.setBackgroundResource(if (isSuccess == 0) R.drawable.pk_shibai_bg else R.drawable.pk_shengli_bg)

        chatRoomInfo?.apply {
            if (pkInfo != null) {
                mView.content_text_geren.text = "个人PK值:"+AppUtil.formatPrice(pkInfo.grVal)
                mView.content_text_zudui.text = "组队PK值:"+AppUtil.formatPrice(pkInfo.valDq)
                // The list is cleared before the copy so that building the view again does not
                // duplicate contributors. A new adapter replaces the old one each time.
                mListPersonGx.clear()
                mListPersonGx.addAll(pkInfo.pkGxList)
                mAdapterPesonGx = initMainPersonGxRecyclerAdapter(mView.recycler_view, mListPersonGx)
            }
        }

    }


    //多人贡献值适配器
    private var mAdapterPesonGx: BaseRecyclerAdapter<PersonInfoBean>? = null
    private val mListPersonGx = arrayListOf<PersonInfoBean>()

    //初始化贡献值列表
    private fun initMainPersonGxRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<PersonInfoBean>
    ): BaseRecyclerAdapter<PersonInfoBean> {

        recyclerView.clipToPadding = false

        val adapter =
            object : BaseRecyclerAdapter<PersonInfoBean>(R.layout.chatroom_item_gongxian_tip_person_list_2v2, list) {

                override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                    return MainViewHolder(view)
                }

                override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                    if (holder is MainViewHolder) {

                        val itemView = holder.itemView

                        // list is the same ArrayList as mListPersonGx, so the adapter and this
                        // fragment share one backing list.
                        val item = list[position]

                        // A userId of 0 marks an empty slot. It shows the placeholder image, and
                        // its rank is hidden with INVISIBLE so the slot keeps its width.
                        if (item.userInfo.userId == 0) {
                            itemView.header_icon_img_room_gx.setCircleImageUrl(R.drawable.shafa_30, R.drawable.shafa_30)
                        } else {
                            itemView.header_icon_img_room_gx.setCircleImageUrl(item.userInfo.headIcon, R.drawable.shafa_30)
                        }

                        itemView.position_text_gx.visibility = if(item.userInfo.userId == 0) View.INVISIBLE else View.VISIBLE
                        // The rank is written back into the bean each time the row is bound. For
                        // example, position 0 gets pos 1.
                        item.pos = position + 1
                        itemView.position_text_gx.text = item.pos.toString()

                        // A pos of 1 or 2 uses its own colour, and a pos of 3 or higher uses the
                        // third colour.
                        itemView.position_text_gx.setTextColor(itemView.resources.getColor(if (item.pos == 1) R.color.gongxian_1_color else if (item.pos == 2) R.color.gongxian_2_color else R.color.gongxian_3_color))

                    }
                }

            }

        // Any contributor tap triggers the same confirm callback and dismissal; the tapped
        // position is ignored.
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {

                if (AppUtil.isFastClick()) return

                if (mOnDismissListener != null) {
                    mOnDismissListener?.onConfirmClick()
                }
                dismiss()
            }
        })

        val manager = LinearLayoutManager(mContext)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        // A change duration of zero disables the cross-fade when a row is rebound.
        recyclerView.itemAnimator?.changeDuration = 0


        recyclerView.layoutManager = manager

        recyclerView.adapter = adapter

        return adapter
    }

    override fun onStart() {
        super.onStart()
        // This runs after onCreateView has read chatRoomInfo, so the posted info has already been
        // used by the time sticky events are cleared.
        EventBusUtil.removeAllSticky()
        // A measure spec of 0 is UNSPECIFIED, so the root reports its natural content height, and
        // that height is passed on as the dialog height.
        mView.root_layout.measure(0, 0)
        setDialogHeight(mView.root_layout.getMeasuredHeight(), Gravity.CENTER, -1, android.R.style.Animation_Dialog)
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) return
    }

    private fun initData() {


    }

    override fun getLayoutId(): Int {
        return R.layout.chatroom_fragment_dialog_pk_result_2v2
    }
}
