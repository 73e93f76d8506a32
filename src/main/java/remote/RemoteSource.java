package remote;

import app.network.ApiService;

import com.elritix.common.network.HttpClientBuilder;

/** The app's API on the shared HTTP stack, with the signed-in user's token. */
public final class RemoteSource {
    public final ApiService api;
    private final HttpClientBuilder builder;

    public RemoteSource(HttpClientBuilder builder) {
        this.builder = builder;
        this.api = builder.create(ApiService.class);
    }

    /** A token "abc" is sent as "Bearer abc"; an empty token sends no Authorization header. */
    public void setAuthToken(String token) {
        builder.getInterceptor().getAuthorization().set(token.isEmpty() ? "" : "Bearer " + token);
    }
}
