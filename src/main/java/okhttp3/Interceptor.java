package okhttp3;

import app.http.InterceptorChain;

/**
 * One link in a chain that turns a request into a response.
 */
public interface Interceptor {

    /**
     * Returns the response for {@code chain}'s request.
     */
    Response intercept(InterceptorChain chain);
}
