package hzy.app.chatlibrary.chat;

/**
 * The extra part of a live-room message, carried as JSON beside its text (the live room only turns
 * it to and from JSON).
 */
public class MessageExtBean {
}
