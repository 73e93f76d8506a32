/*
 * Mutable set of network settings held in public fields with ready defaults. enabled starts false,
 * logging starts at NONE with a default logger, and the header, query-parameter, interceptor and
 * network-interceptor lists start empty. Callers overwrite the non-final fields and add to the
 * final lists rather than replacing them.
 */
package app.network.request;

import com.moqing.network.core.NetworkLogLevel;

import common.DefaultHandlers;

import java.util.ArrayList;

import okhttp3.t_2;

/** Top-level network configuration. */
public final class NetworkConfig {
    public boolean enabled;
    public MetadataProvider metadataProvider = new DefaultHandlers(26);
    public final t_2 dispatcher = new t_2();
    public final io.reactivex.internal.operators.single.TripleHolder retryCounter = new io.reactivex.internal.operators.single.TripleHolder(11);
    public NetworkLogLevel logLevel = NetworkLogLevel.NONE;
    public RequestLogger logger = new DefaultHandlers(27);

    public final ArrayList headers = new ArrayList();
    public final ArrayList queryParameters = new ArrayList();
    public final ArrayList interceptors = new ArrayList();
    public final ArrayList networkInterceptors = new ArrayList();
}
