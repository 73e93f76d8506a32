// Stand-in for the app's own HTTP API server: JSON reading and writing through Moshi's plain Map/List adapter.
package com.fentalix.stubserver;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Json {
    private static final JsonAdapter<Object> ADAPTER = new Moshi.Builder().build().adapter(Object.class);

    private Json() {}

    /** An ordered object from key, value pairs. */
    static Map<String, Object> obj(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) m.put((String) pairs[i], pairs[i + 1]);
        return m;
    }

    static String write(Object value) {
        return ADAPTER.serializeNulls().toJson(value);
    }

    /** Parses a body; an empty or unreadable body gives an empty object. */
    static Object read(String text) {
        if (text == null || text.isBlank()) return new LinkedHashMap<String, Object>();
        try {
            Object v = ADAPTER.fromJson(text);
            return v == null ? new LinkedHashMap<String, Object>() : v;
        } catch (IOException | RuntimeException e) {
            throw new ApiServer.ApiError(400, 400, "malformed JSON body");
        }
    }

    /** Ints out of a value that is a number, a numeric string, a comma list or a list of those. */
    static List<Integer> ints(Object v) {
        List<Integer> out = new ArrayList<>();
        if (v instanceof List) {
            for (Object o : (List<?>) v) out.addAll(ints(o));
        } else if (v instanceof Number) {
            out.add(((Number) v).intValue());
        } else if (v != null) {
            for (String s : v.toString().split(",")) {
                try {
                    out.add((int) Double.parseDouble(s.trim()));
                } catch (NumberFormatException ignored) {
                    // not a number: skipped
                }
            }
        }
        return out;
    }
}
