package hzy.app.networklibrary.basbean;

/**
 * EventBus notice that a payment went through, so screens showing balances or membership reload.
 */
public class PaySuccessEvent {
}
