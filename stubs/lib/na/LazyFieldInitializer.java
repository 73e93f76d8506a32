// Stand-in for Firebase components' lazy set (LazySet, package-private in the served firebase-components): the providers
// added before the set is first read wait in pendingProviders; once values exists, an added provider is read at once.
package na;

import com.google.firebase.inject.Provider;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class LazyFieldInitializer<T> implements Provider<Set<T>> {
    public volatile Set<T> values = null;
    public volatile Set<Provider<T>> pendingProviders = Collections.newSetFromMap(new ConcurrentHashMap<>());

    @Override
    public Set<T> get() {
        if (values == null) {
            synchronized (this) {
                if (values == null) {
                    Set<T> set = Collections.newSetFromMap(new ConcurrentHashMap<>());
                    for (Provider<T> provider : pendingProviders) {
                        set.add(provider.get());
                    }
                    pendingProviders = null;
                    values = set;
                }
            }
        }
        return Collections.unmodifiableSet(new HashSet<>(values));
    }
}
