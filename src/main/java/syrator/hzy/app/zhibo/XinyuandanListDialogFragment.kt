/*
 * Lets the anchor set a wished count for each chosen gift and hands the result on through the
 * event bus instead of a listener. The gifts arrive through the arguments in onCreate, where every
 * count is raised to at least 1. The plus and minus buttons change the beans in place and update
 * only their own number text, so confirm reads the counts straight from mList.
 */
package syrator.hzy.app.zhibo

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.view.TextViewApp
import syrator.hzy.app.R

/**
 * Today's wish list being created: the gifts chosen in XinyuandanDialogFragment, each with the
 * number the anchor wishes to receive (at least 1). Confirm posts SelectXinyuandanListEvent with
 * the list; ZhiboActivityCustom shows the wish bar and sends it to the server.
 */
class XinyuandanListDialogFragment : BaseDialogFragment() {

    /** The chosen gifts; giftNum of each is the wished count. */
    class SelectXinyuandanListEvent {
        /**
         * Filled by the confirm button with the beans from mList, their counts as last set.
         */
        val list = ArrayList<GiftListInfoBean.GiftListBean>()
    }

    companion object {
        fun newInstance(list: ArrayList<GiftListInfoBean.GiftListBean>, zhiboRoomId: String): XinyuandanListDialogFragment {
            val fragment = XinyuandanListDialogFragment()
            val bundle = Bundle()
            // The list travels as a Serializable in the arguments, so its gift beans must stay
            // serializable.
            bundle.putSerializable("list", list)
            bundle.putString("zhiboRoomId", zhiboRoomId)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val mList = ArrayList<GiftListInfoBean.GiftListBean>()
    private var zhiboRoomId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            @Suppress("UNCHECKED_CAST")
            (it.getSerializable("list") as? ArrayList<GiftListInfoBean.GiftListBean>)?.let { list -> mList.addAll(list) }
            zhiboRoomId = it.getString("zhiboRoomId") ?: ""
        }
        // A chosen gift arriving with 0 starts at 1, since the wish count never goes below 1.
        mList.forEach { if (it.giftNum < 1) it.giftNum = 1 }
    }

    override fun onStart() {
        super.onStart()
        if (!isInitRoot()) initRootLayout()
        setDialogHeight(AppUtil.dp2px(420f), Gravity.BOTTOM, -1, R.style.AnimToUp)
    }

    override fun getLayoutId(): Int = R.layout.zhibo_fragment_dialog_xinyuandan_list

    override fun getEmptyLayout(): View = mView.findViewById<LinearLayout>(R.id.root_layout)

    override fun initView(mView: View) {
        mView.findViewById<ImageButton>(R.id.back_img).setOnClickListener { dismiss() }
        val recyclerView = mView.findViewById<RecyclerView>(R.id.recycler_view_xinyuandan)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.adapter = object : BaseRecyclerAdapter<GiftListInfoBean.GiftListBean>(R.layout.zhibo_item_xinyuandan_list, mList) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder = MainViewHolder(view)

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                val info = mList[position]
                val itemView = holder.itemView
                itemView.findViewById<ImageView>(R.id.gift_img_xinyuandan).setImageURL(info.url)
                itemView.findViewById<TextViewApp>(R.id.gift_name_xinyuandan).text = info.name
                val numText = itemView.findViewById<TextViewApp>(R.id.gift_num_xinyuandan)
                numText.text = info.giftNum.toString()
                itemView.findViewById<TextViewApp>(R.id.jian_text_xinyuandan).setOnClickListener {
                    // The count stops at 1: from 2 it goes to 1, and at 1 a tap changes nothing.
                    if (info.giftNum > 1) info.giftNum -= 1
                    numText.text = info.giftNum.toString()
                }
                itemView.findViewById<TextViewApp>(R.id.jia_text_xinyuandan).setOnClickListener {
                    // No upper bound is applied to the wished count here.
                    info.giftNum += 1
                    numText.text = info.giftNum.toString()
                }
            }
        }
        mView.findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            // With no gifts the dialog just closes and no event is posted, so the listeners never
            // get an empty wish list.
            if (mList.isEmpty()) {
                dismiss()
                return@setOnClickListener
            }
            val event = SelectXinyuandanListEvent()
            // A new list object carrying the same beans, so the event is not tied to this
            // fragment's mList.
            event.list.addAll(mList)
            EventBusUtil.post(event)
            dismiss()
        }
    }
}
