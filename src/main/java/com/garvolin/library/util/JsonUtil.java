package com.garvolin.library.util;

import com.google.gson.Gson;

/**
 * Gson round trip for the cached records.
 */
public class JsonUtil {
    /**
     * A single instance is shared; Gson is thread-safe.
     */
    private static final Gson GSON = new Gson();

    public static <T> T getDomain(String json, Class<T> cls) {
        // Malformed JSON throws JsonSyntaxException; null JSON gives null.
        return GSON.fromJson(json, cls);
    }

    public static String getJson(Object object) {
        return GSON.toJson(object);
    }
}
