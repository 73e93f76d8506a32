// Stand-in for Tencent's MMKV key-value store (com.tencent.mmkv): the served AAR needs its native library, which does not
// load on a desktop JVM. Each store is the application's SharedPreferences file of that id, so values persist the same way.
package com.tencent.mmkv;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class MMKV {
    private static final String DEFAULT_ID = "mmkv.default";
    private static final Map<String, MMKV> stores = new HashMap<>();

    private final SharedPreferences preferences;

    private MMKV(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID(DEFAULT_ID);
    }

    public static synchronized MMKV mmkvWithID(String mmapID) {
        MMKV store = stores.get(mmapID);
        if (store == null) {
            store = new MMKV(application().getSharedPreferences(mmapID, Context.MODE_PRIVATE));
            stores.put(mmapID, store);
        }
        return store;
    }

    /** The running application; the app never hands MMKV a context, so it is asked of the framework. */
    private static Application application() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("MMKV needs a running application", e);
        }
    }

    public boolean encode(String key, String value) {
        preferences.edit().putString(key, value).apply();
        return true;
    }

    public boolean encode(String key, int value) {
        preferences.edit().putInt(key, value).apply();
        return true;
    }

    public boolean encode(String key, long value) {
        preferences.edit().putLong(key, value).apply();
        return true;
    }

    public boolean encode(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
        return true;
    }

    public String decodeString(String key) {
        return decodeString(key, null);
    }

    public String decodeString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public int decodeInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public long decodeLong(String key) {
        return preferences.getLong(key, 0L);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public String[] allKeys() {
        return preferences.getAll().keySet().toArray(new String[0]);
    }

    public void clearAll() {
        preferences.edit().clear().apply();
    }
}
