package storage;

import android.content.Context;

/**
 * The base of the data layer's cache clients: the context their stores are opened with. The
 * key-value reads and writes are app.storage.KeyValueCache's.
 */
public class BaseCacheClient {
    public final Context context;

    public BaseCacheClient(Context context) {
        this.context = context;
    }
}
