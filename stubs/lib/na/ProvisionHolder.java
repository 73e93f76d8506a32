// Stand-in for Firebase components' optional provider (OptionalProvider, package-private in the served firebase-components):
// a provider whose delegate is set once; until then it holds the handler that waits for the delegate.
package na;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

public class ProvisionHolder<T> implements Provider<T> {
    /** The delegate of a provider that is not set yet. */
    public static final Provider<Object> EMPTY = () -> null;

    public Deferred.DeferredHandler<T> handler;
    public Provider<T> delegate;

    @SuppressWarnings("unchecked")
    public ProvisionHolder(Deferred.DeferredHandler<T> handler) {
        this.handler = handler;
        this.delegate = (Provider<T>) (Provider<?>) EMPTY;
    }

    @Override
    public T get() {
        return delegate.get();
    }
}
