/*
 * RequestBody backed by a byte array: it reports the given media type and length b, and writeTo
 * passes b and the whole array to the sink's P method.
 */
package okhttp3;

import okio.BufferedSink;

public final class x_2 extends RequestBody {
    public final byte[] c;
    public final MediaType a;
    public final int b;

    public x_2(MediaType mediaType, int length, byte[] content) {
        this.a = mediaType;
        this.b = length;
        this.c = content;
    }

    @Override
    public final long contentLength() {
        return this.b;
    }

    @Override
    public final MediaType contentType() {
        return this.a;
    }

    @Override
    public final void writeTo(BufferedSink sink) {
        byte[] content = this.c;
        int length = this.b;
        sink.P(length, content);
    }
}
