package hzy.app.chatlibrary.chat;

import hzy.app.networklibrary.basbean.ChatInfoBean;

/**
 * EventBus event: a private-chat message was sent or arrived; open conversations and the
 * conversation list add it.
 */
public class MessageEvent {

    private ChatInfoBean chatInfo;

    public ChatInfoBean getChatInfo() {
        return chatInfo;
    }

    public void setChatInfo(ChatInfoBean chatInfo) {
        this.chatInfo = chatInfo;
    }
}
