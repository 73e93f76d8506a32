package remote;

import app.network.ApiService;

import com.elritix.common.network.HttpClientBuilder;

/** The app's API on the shared HTTP stack, with the signed-in user's token. */
public final class RemoteSource {
    public final ApiService api;
    /** The same API, under the name that the (client, api) pair of older callers reads. */
    public final ApiService second;
    private final HttpClientBuilder builder;

    public RemoteSource(HttpClientBuilder builder) {
        this.builder = builder;
        this.api = builder.create(ApiService.class);
        this.second = api;
    }

    /** A token "abc" is sent as "Bearer abc"; an empty token sends no Authorization header. */
    public void setAuthToken(String token) {
        builder.getInterceptor().getAuthorization().set(token.isEmpty() ? "" : "Bearer " + token);
    }
}
