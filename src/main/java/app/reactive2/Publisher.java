/*
 * Declares the one method by which a Subscriber attaches to a source.
 */
package app.reactive2;

public interface Publisher {
    /**
     * 订阅管道
     */
    void subscribe(Subscriber subscriber);
}
