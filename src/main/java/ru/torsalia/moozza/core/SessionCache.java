/*
 * Process-wide key-value store kept in a static synchronized map; entries live until the process
 * ends, and get casts each value to whatever type the caller assigns it to.
 */
package ru.torsalia.moozza.core;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SessionCache {

    private static Map<String, Object> cache;

    static {
        cache = Collections.synchronizedMap(new HashMap<String, Object>());
    }

    @SuppressWarnings("unchecked")
    public static <E> E get(String key) {
        // The cast is unchecked here, so a wrong expected type fails with ClassCastException at
        // the caller; a missing key returns null.
        return (E) cache.get(key);
    }

    public static void put(String key, Object data) {
        cache.put(key, data);
    }
}
