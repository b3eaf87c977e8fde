package syrator.hzy.app.main

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import syrator.hzy.app.R

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.TextViewApp

/**
 * The recipient picker of the gift panel: the users on the room's mic seats. A tap posts
 * GiftDialogFragmentSvga.SendGiftPersonInfoEvent with that user, so the next gift goes to them,
 * and closes the picker. The current recipient (headIcon and name) is marked.
 */
class ZhiboSelectSongliwuDialog : BaseDialogFragment() {

    companion object {
        fun newInstance(
            ownerId: String,
            headIcon: String,
            name: String,
            zhiboInfo: ZhiboRoomInfo?,
            objectType: Int = 0,
            isClearAlpha: Boolean = true,
            entryType: Int = 0
        ): ZhiboSelectSongliwuDialog {
            val fragment = ZhiboSelectSongliwuDialog()
            val bundle = Bundle()
            bundle.putString("ownerId", ownerId)
            bundle.putString("headIcon", headIcon)
            bundle.putString("name", name)
            bundle.putSerializable("zhiboInfo", zhiboInfo)
            bundle.putInt("objectType", objectType)
            bundle.putBoolean("isClearAlpha", isClearAlpha)
            bundle.putInt("entryType", entryType)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var headIcon = ""
    private var name = ""
    private val mList = ArrayList<PersonInfoBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            headIcon = it.getString("headIcon") ?: ""
            name = it.getString("name") ?: ""
            isClearAlpha = it.getBoolean("isClearAlpha", true)
            // Only seats with someone on them can receive a gift.
            (it.getSerializable("zhiboInfo") as? ZhiboRoomInfo)?.onLineMicrophoneList?.forEach { seat ->
                if (seat.isHaveUser != 0) mList.add(seat.userInfo)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        if (!isInitRoot()) initRootLayout()
        setDialogHeight(AppUtil.dp2px(360f), Gravity.BOTTOM, -1, R.style.AnimToUp)
    }

    override fun getLayoutId(): Int = R.layout.main_dialog_zhibo_select_songliwu

    override fun getEmptyLayout(): View = mView.findViewById<LinearLayout>(R.id.root_layout)

    override fun initView(mView: View) {
        mView.findViewById<TextViewApp>(R.id.empty_text_songliwu).visibility = if (mList.isEmpty()) View.VISIBLE else View.GONE
        val recyclerView = mView.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        val adapter = object : BaseRecyclerAdapter<PersonInfoBean>(R.layout.main_item_zhibo_select_songliwu, mList) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder = MainViewHolder(view)

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                val info = mList[position]
                val itemView = holder.itemView
                itemView.findViewById<CircleImageView>(R.id.header_icon_img_songliwu).setCircleImageUrl(info.headIcon)
                itemView.findViewById<TextViewApp>(R.id.name_text_songliwu).text = info.nickname
                val isCurrent = (info.headIcon ?: "") == headIcon && (info.nickname ?: "") == name
                itemView.findViewById<TextViewApp>(R.id.select_text_songliwu).visibility = if (isCurrent) View.VISIBLE else View.GONE
            }
        }
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) return
                val event = GiftDialogFragmentSvga.SendGiftPersonInfoEvent()
                event.personInfo = mList[position]
                EventBusUtil.post(event)
                dismiss()
            }
        })
        recyclerView.adapter = adapter
    }
}
