package syrator.hzy.app.zhibo

/**
 * Message types of the live chat room.
 */
object FunctionComon {
    /** The anchor withdrew a PK invitation (same type as the PK-cancel message, -14). */
    const val CHAT_ROOM_MSG_TYPE_INVITATION_CANCEL = -14
}
