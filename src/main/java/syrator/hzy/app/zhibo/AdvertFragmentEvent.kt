package syrator.hzy.app.zhibo

/**
 * Posted on EventBus by a live room when the viewer asks to join a fan club that has no group chat;
 * type tells which page to show (1: the fan-club page).
 */
class AdvertFragmentEvent(val type: Int)
