/*
 * Stand-in for Firebase's DataSnapshot (not served here): a key and a copy of its value.
 */
package com.google.firebase.database;

import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(path, value instanceof Map ? ((Map<?, ?>) value).get(path) : null);
    }

    /** Null when there is no value, or when it is not of the asked type. */
    public <T> T getValue(Class<T> valueType) {
        // Firebase converts the value or throws DatabaseException instead of giving null.
        return valueType.isInstance(value) ? valueType.cast(value) : null;
    }
}
