/*
 * Holds an Android Context and an API key string in final fields, beside a static map shared by
 * all instances.
 */
package app.context;

import android.content.Context;

import java.util.HashMap;

public final class ContextHolder {

    public static final HashMap contextCache = new HashMap<>();

    public final Context context;
    public final String apiKey;

    public ContextHolder(Context context, String apiKey) {
        this.context = context;
        this.apiKey = apiKey;
    }
}
