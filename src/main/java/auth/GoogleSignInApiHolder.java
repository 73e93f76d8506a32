package auth;

import authclient.ClientBuilder;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.h_2;

public abstract class GoogleSignInApiHolder {
    // Reading the proxy API makes sure its holder is initialised first.
    static {
        Api proxyApi = ProxyApiHolder.proxyApi;
    }

    /**
     * Differs from the proxy API only in its name and its builder argument.
     */
    public static final Api signInApi = new Api("Auth.GOOGLE_SIGN_IN_API", new ClientBuilder(2), new h_2());
}
