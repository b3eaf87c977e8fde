package syrator.hzy.app.zhibo

/**
 * Posted on EventBus by a live room when the fan club of its anchor is opened in a group chat
 * (ifGroupInstalled 1) and the viewer asks to join it.
 */
class ChatPlayRedEvent
