/*
 * Immutable holder that pairs a ServerTimeInterceptor in second with one other value in first;
 * both are fixed at construction.
 */
package app.network.request;

import androidx.appcompat.widget.s_2;

public final class ConfigPair {
    public final s_2 first;
    public final ServerTimeInterceptor second;

    public ConfigPair(s_2 appInfo, ServerTimeInterceptor committing) {
        this.first = appInfo;
        this.second = committing;
    }
}
