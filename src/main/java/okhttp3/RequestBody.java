package okhttp3;

import okio.BufferedSink;

/**
 * Supplies the body of an HTTP request.
 */
public abstract class RequestBody {

    /**
     * Byte count reported for the body; x_2 returns its stored length.
     */
    public abstract long contentLength();

    public abstract MediaType contentType();

    /** Writes the content of this body to {@code sink}. */
    public abstract void writeTo(BufferedSink sink);
}
