/*
 * Forwards path resolution and readiness checks to a delegate held in an atomic reference,
 * answering with a shared fallback or false while that reference is empty. The constructor hands
 * the deferred source a dispatcher built around this instance.
 */
package app.proxy;

import java.util.concurrent.atomic.AtomicReference;

import com.google.firebase.inject.Deferred;

import app.search.SearchDispatcher;

public final class DelegatingProvider {

    public static final Resolution FALLBACK = new Resolution();
    public final Deferred source;
    /**
     * Starts empty; each method reads it once into a local, so a concurrent change cannot split
     * the null check from the forwarded call.
     */
    public final AtomicReference delegate = new AtomicReference<>(null);

    public DelegatingProvider(Deferred source) {
        this.source = source;
        source.whenAvailable(new SearchDispatcher(this, 4));
    }

    // Falls back to FALLBACK until the delegate has been supplied
    public final Resolution resolve(String path) {
        DelegatingProvider ref = (DelegatingProvider) delegate.get();
        if (ref == null) {
            return FALLBACK;
        }
        return ref.resolve(path);
    }

    public final boolean isReady() {
        DelegatingProvider ref = (DelegatingProvider) delegate.get();
        return ref != null && ref.isReady();
    }

    public final boolean isReadyFor(String path) {
        DelegatingProvider ref = (DelegatingProvider) delegate.get();
        return ref != null && ref.isReadyFor(path);
    }
}
