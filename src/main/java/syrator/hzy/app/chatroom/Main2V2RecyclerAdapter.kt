/*
 * Binds the seat rows of a chat-room layout. Each row reads a PersonInfoBean from listHolderPerson
 * and hands its view to ChatRoomFragment, which does the drawing. initView passes a row to
 * initRoomListData. Payload binds redraw only the voice animation, the prop animation or the head
 * image. In PK types 2 and 3, every path first puts the host info into an empty seat.
 */
package syrator.hzy.app.chatroom

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.MainViewHolder

/**
 * listHolderPerson is indexed apart from data, and each element read must be a PersonInfoBean or
 * the cast throws. pkTypeHolder and the isRight flags go to the fragment unchanged.
 */
class Main2V2RecyclerAdapter(val fragmentHolder: ChatRoomFragment, val listHolderPerson: ArrayList<Any>, val pkTypeHolder: Int, val isRight1V3: Boolean, val isRight2v2: Boolean, layoutId: Int, data: List<PersonInfoBean>) : BaseRecyclerAdapter<PersonInfoBean>(layoutId, data) {

    override fun getViewHolder(itemView: View): RecyclerView.ViewHolder {
        return MainViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        LogUtil.show("payloads:"+payloads.size+"  position:"+position+" ","onBindViewHolder")
        // An empty payload list means a full rebind, which is handed to the two-argument
        // onBindViewHolder.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
            return
        } else {
            val realPosition = getRealPosition(holder)
            // If the holder's position falls outside listHolderPerson, nothing is redrawn.
            if (realPosition >= 0 && realPosition <= listHolderPerson.size - 1) {
                val view = holder.itemView
                val roomSefBean = listHolderPerson[position] as PersonInfoBean
                // In PK modes an empty seat falls back to the host's info
                if (pkTypeHolder == 2 || pkTypeHolder == 3) {
                    if (roomSefBean.getUserInfo().getUserId() == 0 && roomSefBean.getHostUserInfo() != null) {
                        // This writes into the bean kept in listHolderPerson, so the host info
                        // stays for later binds.
                        roomSefBean.setUserInfo(roomSefBean.getHostUserInfo())
                    }
                }
                // Payloads are compared as strings and any other value is ignored. Several
                // payloads run in list order.
                for (payloadsItem in payloads) {
                    LogUtil.show("payloadsItem:"+payloadsItem,"onBindViewHolder")
                    if (payloadsItem == "voiceAnim") {
                        fragmentHolder.initRoomListDataVoice(view, roomSefBean)
                    } else if (payloadsItem == "daojuAnim") {
                        fragmentHolder.initRoomListDataDaoju(view, roomSefBean, false, pkTypeHolder, isRight1V3)
                    } else if (payloadsItem == "personList") {
                        fragmentHolder.initRoomListDataHeadTxk(view, roomSefBean)
                        // The personList payload refreshes the head image and then also runs a
                        // full rebind.
                        onBindViewHolder(holder, position)
                    }
                }
            }
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        if (holder is MainViewHolder) {
            val view = holder.itemView
            // adapterPosition is negative (NO_POSITION) while the holder has no settled position,
            // and the check below skips that case.
            val adapterPosition = holder.adapterPosition
            LogUtil.show("holder.adapterPosition:"+adapterPosition,"onViewAttachedToWindow")
            if (adapterPosition >= 0 && adapterPosition < listHolderPerson.size) {
                val roomSefBean = listHolderPerson[adapterPosition] as PersonInfoBean
                if (pkTypeHolder == 2 || pkTypeHolder == 3) {
                    if (roomSefBean.getUserInfo().getUserId() == 0 && roomSefBean.getHostUserInfo() != null) {
                        roomSefBean.setUserInfo(roomSefBean.getHostUserInfo())
                    }
                }
                // Redraws the head image each time the row is attached again, such as when it
                // scrolls back into view.
                fragmentHolder.initRoomListDataHeadTxk(view, roomSefBean)
            }
        }
    }

    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MainViewHolder) {
            val view = holder.itemView
            // Nothing checks the range here, so position must be a valid index into
            // listHolderPerson.
            val roomSefBean = listHolderPerson[position] as PersonInfoBean
            if (pkTypeHolder == 2 || pkTypeHolder == 3) {
                if (roomSefBean.getUserInfo().getUserId() == 0 && roomSefBean.getHostUserInfo() != null) {
                    roomSefBean.setUserInfo(roomSefBean.getHostUserInfo())
                }
            }
            // Only this full bind passes isRight2v2. The payload bind for the prop animation
            // passes isRight1V3 alone.
            fragmentHolder.initRoomListData(position, view, roomSefBean, false, pkTypeHolder, isRight2v2, isRight1V3)
        }
    }
}
