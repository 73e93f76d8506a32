package app.reactive2;

/**
 * The {@code Subscriber} interface defines the interface for implementors that will respond to data, errors and completion events in a reactive manner, as well as a way to communicate a stream of data through a Processor event responder.
 */
public interface Subscriber {

    /**
     * 每当上游订阅者发出item时都会调用该方法
     */
    void onNext(Object t);

    /**
     * 若上游{@link Publisher}发出错误，则这个方法应该被调用
     */
    void onError(Throwable t);

    /**
     * 通过调用该方法来告知完成事件
     */
    void onComplete();

    /**
     * 订阅当前数据管道
     */
    void onSubscribe(Subscription s);
}
