package hzy.app.networklibrary.base;

import rx.Subscriber;

/**
 * The Subscriber under HttpObserver. error is declared here, in Java, so that its overrides may take the message
 * as String or as String?.
 */
public abstract class ErrorSubscriber<T> extends Subscriber<T> {
    /**
     * @param errorInfo 展示错误内容
     */
    public abstract void error(String errorInfo);
}
