// Stand-in for com.myscript.iink.Configuration (MyScript iink, not served): the engine's
// key/value settings, kept as set.
package com.myscript.iink;

import java.util.HashMap;
import java.util.Map;

public class Configuration {

    private final Map<String, Object> values = new HashMap<>();

    Configuration() {
    }

    public synchronized void setBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public synchronized void setString(String key, String value) {
        values.put(key, value);
    }

    public synchronized void setStringArray(String key, String[] value) {
        values.put(key, value.clone());
    }

    /**
     * The number set under key, or defaultValue when none is.
     */
    public synchronized Number getNumber(String key, Number defaultValue) {
        Object value = values.get(key);
        return value instanceof Number ? (Number) value : defaultValue;
    }
}
