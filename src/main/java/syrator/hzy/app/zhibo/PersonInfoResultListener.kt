/*
 * After the follow request ends, whether it succeeds or fails, sends a chat-room message of type
 * -15, but only when the affected user owns the current room.
 */
package syrator.hzy.app.zhibo

import syrator.hzy.app.util.RequestResultListener

class PersonInfoResultListener(private val owner: OpenPersonInfoDialogListener): RequestResultListener {
    private val userId: Int get() = owner.info.userId
    override fun next() {
        // If zhiboInfo or its userInfo is null, the comparison is false and no message is sent.
        if (userId == owner.custom.zhiboInfo?.userInfo?.userId) {
            owner.custom.requestSendMsgChatRoom(null, "刷新关注", -15)
        }
    }

    override fun error(errorInfo: String) {
        if (userId == owner.custom.zhiboInfo?.userInfo?.userId) {
            owner.custom.requestSendMsgChatRoom(null, "刷新关注", -15)
        }
    }
}
