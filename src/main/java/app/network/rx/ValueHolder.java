/*
 * Wraps a single final reference, which may be null, so it can be passed around as one object.
 */
package app.network.rx;

public final class ValueHolder<T> {
    public final T value;

    public ValueHolder(T value) {
        this.value = value;
    }
}
