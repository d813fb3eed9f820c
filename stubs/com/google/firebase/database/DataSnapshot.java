// Stand-in for Firebase: the database's values come from a data file (see DatabaseReference).
package com.google.firebase.database;

/** The value at a node, as the data file holds it (null when the node is missing). */
public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public <T> T getValue(Class<T> valueType) {
        return valueType.cast(value);
    }
}
