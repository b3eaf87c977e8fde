package hzy.app.networklibrary.basbean;

/**
 * A red packet or transfer carried in a chat message.
 */
public class RedPacketInfo extends BaseDataBean {
}
