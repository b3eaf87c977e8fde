/*
 * Request callback that sends a -15 "刷新关注" chat room message on success and on error alike. It
 * sends only when the listener's user matches the user in the fragment's zhiboInfo.userInfo.
 */
package syrator.hzy.app.zhibo

import syrator.hzy.app.util.RequestResultListener

class PersonInfoRefreshCallback(var listener: PersonInfoDialogListener): RequestResultListener {
    override fun next() {
        val info = listener.info
        // If zhiboInfo or userInfo is null, the safe calls yield null, so a non-null userId does
        // not match.
        if (info.userId == listener.fragment.zhiboInfo?.userInfo?.userId) {
            listener.fragment.requestSendMsgChatRoom("刷新关注", -15)
        }
    }

    override fun error(errorInfo: String) {
        val info = listener.info
        if (info.userId == listener.fragment.zhiboInfo?.userInfo?.userId) {
            listener.fragment.requestSendMsgChatRoom("刷新关注", -15)
        }
    }
}
