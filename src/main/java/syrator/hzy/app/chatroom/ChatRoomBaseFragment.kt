/*
 * Abstract base for voice room fragments, holding the room id, role flags, host and owner ids and
 * room info. ChatRoomActivity calls its open hooks on back press and on re-entry; each hook
 * defaults to doing nothing or returning false, so subclasses override only what they need.
 */
package syrator.hzy.app.chatroom

import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.basbean.DataInfoBean

/**
 * 语音房间
 */
abstract class ChatRoomBaseFragment : BaseFragment() {



    /**
     * 房间id
     */
    var objectId: Int = 0

    /**
     * 是否管理员
     */
    var isAdmin: Int = 0
    /**
     * 主播
     */
    var isEmcee: Int = 0
    /**
     * 是否官方
     */
    var isGuanfang: Int = 0
    /**
     * 是否嘉宾
     */
    var isHost: Int = 0
    /**
     * 是否owner
     */
    var isOwner: Int = 0

    /**
     * 房主id
     */
    var hostUserId:Int=0
    /**
     * 拥有者id
     */
    var ownerId:Int=0


    var chatRoomInfo: DataInfoBean? = null




     open fun recreateCurrent(){
     
    }

    /**
     * Returning true tells ChatRoomActivity the back press was consumed.
     */
    open fun isBackPressShouqi():Boolean {
        return false
    }

    open fun finishCurrentToNext(){

    }

    open fun isShowMoreInfoLayout():Boolean{
        return false
    }
    open fun hideOrShowMoreInfoLayout(visibility: Int) {

    }



}
