package okhttp3;

import java.io.IOException;

/**
 * Receives the outcome of an HTTP call: either its response or the failure that stopped it.
 */
public interface Callback {

    /**
     * Called instead of onResponse when the call fails with an I/O error.
     */
    public void onFailure(okhttp3.internal.connection.i call, IOException e);

    public void onResponse(okhttp3.internal.connection.i call, Response response);
}
