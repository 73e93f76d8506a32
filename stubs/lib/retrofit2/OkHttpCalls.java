// Reaches Retrofit's OkHttpCall.parseResponse and Utils.throwIfFatal, which the served Retrofit 2.9 keeps package-private:
// what its own enqueue callback runs on each answer.
package retrofit2;

import java.io.IOException;

public final class OkHttpCalls {
    private OkHttpCalls() {}

    @SuppressWarnings("unchecked")
    public static <T> Response<T> parseResponse(Call<T> call, okhttp3.Response rawResponse) throws IOException {
        return ((OkHttpCall<T>) call).parseResponse(rawResponse);
    }

    public static void throwIfFatal(Throwable t) {
        Utils.throwIfFatal(t);
    }
}
