/*
 * Creates the proxy Api instance once at class load, then constructs a zzbt in the static
 * initialiser.
 */
package auth;

import authclient.ClientBuilder;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.h_2;
import com.google.android.gms.internal.auth.zzbt;

public abstract class ProxyApiHolder {
    public static final Api proxyApi = new Api("Auth.PROXY_API", new ClientBuilder(3), new h_2());

    static {
        new zzbt();
    }
}
