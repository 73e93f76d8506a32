/*
 * ResponseBody whose behaviour depends on a: kind 0 treats c as a ready MediaType and d as an
 * okio.f_2, while any other kind treats c as a content-type String parsed on each call and d as an
 * okio.y_2.
 */
package okhttp3;

import java.util.regex.Pattern;

import okio.BufferedSource;

public final class b0_2 extends ResponseBody {
    public final int a;

    public final Object c;

    public final long b;

    public final BufferedSource d;

    public b0_2(Object object, long length, BufferedSource source, int kind) {
        this.a = kind;
        this.c = object;
        this.b = length;
        this.d = source;
    }

    @Override
    public final long contentLength() {
        // Both branches return b, so contentLength does not depend on kind.
        switch (this.a) {
            default:
                return this.b;
            case 0:
                break;
        }
        return this.b;
    }

    @Override
    public final MediaType contentType() {
        int kind = this.a;
        Object object = this.c;
        switch (kind) {
            default:
                String string = (String) object;
                MediaType mediaType;
                // A null string yields a null MediaType; otherwise l_2.i parses it anew on every
                // call.
                if (string != null) {
                    Pattern pattern = MediaType.d;
                    mediaType = l_2.i(string);
                } else {
                    mediaType = null;
                }
                return mediaType;
            case 0:
                break;
        }
        return (MediaType) object;
    }

    @Override
    public final BufferedSource source() {
        switch (this.a) {
            default:
                // A d of the other okio type for this kind throws ClassCastException here.
                return (okio.y_2) this.d;
            case 0:
                break;
        }
        return (okio.f_2) this.d;
    }
}
