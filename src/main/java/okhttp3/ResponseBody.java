/*
 * Base for a response body read from a BufferedSource: subclasses supply length, media type and
 * source, close closes that source quietly, and string reads the whole source as text and then
 * closes it.
 */
package okhttp3;

import java.io.Closeable;
import java.nio.charset.Charset;

import app.util.ByteConstants;

import kotlin.text.Charsets;

import okio.BufferedSource;

public abstract class ResponseBody implements Closeable {

    @Override
    public void close() {
        ByteConstants.closeQuietly(this.source());
    }

    public abstract long contentLength();

    public abstract MediaType contentType();

    public abstract BufferedSource source();

    public final String string() {
        try {
            BufferedSource source = this.source();
            String result;
            try {
                MediaType mediaType = this.contentType();
                Charset charset;
                // The charset is the media type's own, falling back to UTF-8 when there is no
                // media type or it names none; the source and that charset then go through
                // readBomAsCharset, which picks the decoding charset.
                if (mediaType == null || (charset = mediaType.charset(Charsets.UTF_8)) == null) {
                    charset = Charsets.UTF_8;
                }
                result = source.readString(ByteConstants.readBomAsCharset(source, charset));
            }
            catch (Throwable throwable) {
                try {
                    throw throwable;
                }
                finally {
                    // On failure the source and the original throwable are passed to
                    // ModelMapperHelpers.b before the throwable propagates; the success path
                    // closes the source after reading.
                    com.facebook.appevents.cloudbridge.ModelMapperHelpers.b(source, throwable);
                }
            }
            source.close();
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast to T unchecked at run time, so the original Throwable is thrown
        // unchanged; the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
