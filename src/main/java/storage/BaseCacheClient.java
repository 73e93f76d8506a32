package storage;

import android.content.Context;

import com.squareup.moshi.Moshi;
import com.tencent.mmkv.MMKV;

/**
 * The data layer's key-value cache (MMKV): cached JSON, times and flags under string keys, and the
 * Moshi that encodes the cached models. json, client, provider and jsonProvider name this client
 * itself, for callers that reach the Moshi through them.
 */
public class BaseCacheClient {
    /** Cache keys start with the API version, so an entry of another API version is not read. */
    public static final String KEY_PREFIX = "v1";

    public final Context context;
    public final BaseCacheClient json = this;
    public final BaseCacheClient client = this;
    public final BaseCacheClient provider = this;
    public final BaseCacheClient jsonProvider = this;
    private final Moshi moshi = new Moshi.Builder().build();

    public BaseCacheClient(Context context) {
        this.context = context;
    }

    private static MMKV kv() {
        return MMKV.defaultMMKV();
    }

    public Moshi getMoshi() {
        return moshi;
    }

    public Moshi moshi() {
        return moshi;
    }

    public String prefix() {
        return KEY_PREFIX;
    }

    public String getKeyPrefix() {
        return KEY_PREFIX;
    }

    public String keyPrefix() {
        return KEY_PREFIX;
    }

    /** The content section of the user's language (1 until one is stored). */
    public int getSection() {
        return getInt(1, "section");
    }

    public int getSectionId() {
        return getSection();
    }

    public int languageId() {
        return getSection();
    }

    /** The app language tag that was stored last, or "" before the first start. */
    public String readLanguage() {
        return getString("system:lang", "");
    }

    public String getString(String key, String defaultValue) {
        String value = kv().decodeString(key, defaultValue);
        return value == null ? defaultValue : value;
    }

    public void putString(String key, String value) {
        kv().encode(key, value);
    }

    public int getInt(int defaultValue, String key) {
        return kv().decodeInt(key, defaultValue);
    }

    public void putInt(int value, String key) {
        kv().encode(key, value);
    }

    public long getLong(String key) {
        return kv().decodeLong(key, 0L);
    }

    public void putLong(long value, String key) {
        kv().encode(key, value);
    }

    /** The time in milliseconds stored under key, 0 if none. */
    public long getTime(String key) {
        return getLong(key);
    }

    public void putTime(long time, String key) {
        putLong(time, key);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return kv().decodeBool(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        kv().encode(key, value);
    }
}
