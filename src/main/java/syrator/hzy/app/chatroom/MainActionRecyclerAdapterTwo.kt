/*
 * Binds room-management actions as an icon plus a label and routes each tap by the item's type.
 * TYPE_GONGGAO opens a text-input dialog prefilled with the room's notice. TYPE_SHANGMAI_MOSHI
 * opens a two-button choice. Each dialog hands its result to MainActionItemClickListenerOne or
 * MainActionItemClickListenerTwo, which are built with this adapter. Binding and clicks read rows
 * from listHolder, cast to KindInfoBean, rather than from the data list given to the base class.
 */
package syrator.hzy.app.chatroom

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import syrator.hzy.app.R
import syrator.hzy.app.common.AppTipWhiteDialogFragment
import syrator.hzy.app.common.InputContentCardDialogFragment
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.view.TextViewApp

/**
 * 房间管理操作（显示同 MainActionRecyclerAdapter）。点击 type TYPE_GONGGAO 编辑公告，
 * TYPE_SHANGMAI_MOSHI 选择上麦模式（0 自由上麦，1 申请上麦）；结果交给 fragment。
 */
class MainActionRecyclerAdapterTwo(val fragment: ChatRoomFragment, val listHolder: ArrayList<Any>, layoutId: Int, data: List<KindInfoBean>) : BaseRecyclerAdapter<KindInfoBean>(layoutId, data) {

    /**
     * These are the type codes matched on tap. A type with any other value does nothing when
     * tapped.
     */
    companion object {
        const val TYPE_GONGGAO = 1
        const val TYPE_SHANGMAI_MOSHI = 2
    }

    init {
        setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                // The index check drops a tap whose position is no longer inside listHolder. Fast
                // repeat taps are dropped before it.
                if (AppUtil.isFastClick() || position !in listHolder.indices) return
                when ((listHolder[position] as KindInfoBean).type) {
                    TYPE_GONGGAO -> showGonggao()
                    TYPE_SHANGMAI_MOSHI -> showShangmaiMoshi()
                }
            }
        })
    }

    override fun getViewHolder(itemView: View): RecyclerView.ViewHolder {
        return MainViewHolder(itemView)
    }

    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MainViewHolder) {
            val view = holder.itemView
            val kindInfoBean = listHolder[position] as KindInfoBean
            // isSelectBase switches the row between its alternate pair (imgResourcesLeft,
            // nameTitle) and its normal pair (imgResources, name).
            if (kindInfoBean.isSelectBase) {
                view.findViewById<ImageView>(R.id.action_img_room).setImageResource(kindInfoBean.imgResourcesLeft)
                view.findViewById<TextViewApp>(R.id.action_text_room).text = kindInfoBean.nameTitle
            } else {
                view.findViewById<ImageView>(R.id.action_img_room).setImageResource(kindInfoBean.imgResources)
                view.findViewById<TextViewApp>(R.id.action_text_room).text = kindInfoBean.name
            }
        }
    }

    private fun showGonggao() {
        // Prefills with the current noticeText, or an empty string when chatRoomInfo or its
        // noticeText is null.
        val dialog = InputContentCardDialogFragment.newInstance("gonggao", fragment.getString(R.string.room_qingshuru_gonggao),
            fragment.chatRoomInfo?.noticeText ?: "", titleStr = fragment.getString(R.string.room_fangjian_gonggao))
        dialog.setMOnDismissListener(MainActionItemClickListenerOne(this))
        dialog.show(fragment.mContext.supportFragmentManager, InputContentCardDialogFragment::class.java.name)
    }

    private fun showShangmaiMoshi() {
        // Created once, so both dialog callbacks forward to the same listener.
        val two = MainActionItemClickListenerTwo(this)
        val dialog = AppTipWhiteDialogFragment.newInstance(fragment.getString(R.string.room_qingxuanze_shangmai_moshi), fragment.getString(R.string.room_shangmai_moshi),
            confirmStr = fragment.getString(R.string.room_ziyou_shangmai),
            isPaishe = true, paisheStr = fragment.getString(R.string.room_shenqing_shangmai))
        dialog.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
            // The no-argument confirm, labelled with the free-mode string, is forwarded as type 0.
            // The typed callback passes its value through unchanged.
            override fun onConfirmClick() {
                two.onConfirmClick(0)
            }

            override fun onConfirmClick(type: Int) {
                two.onConfirmClick(type)
            }
        })
        dialog.show(fragment.mContext.supportFragmentManager, AppTipWhiteDialogFragment::class.java.name)
    }
}
