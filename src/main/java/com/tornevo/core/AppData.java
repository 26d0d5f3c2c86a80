/*
 * Holds one process-wide cache of arbitrary objects keyed by string; clear and reset both empty
 * it, reset by calling clear.
 */
package com.tornevo.core;

import java.util.HashMap;
import java.util.Map;

/** What the running app keeps in memory for the signed-in user; dropped on sign-out. */
public class AppData {

    public final Map<String, Object> cache = new HashMap<>();

    public void clear() {
        cache.clear();
    }

    // Back to the state of a fresh start
    public void reset() {
        clear();
    }
}
