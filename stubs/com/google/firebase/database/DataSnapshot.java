// Stand-in for Firebase Database's DataSnapshot: a fixed copy of one location's value. A node
// is a Map of its children, a leaf a String, Boolean, Long or Double; an absent value is null.
package com.google.firebase.database;

import java.util.Map;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public DataSnapshot child(String path) {
        Object node = value;
        for (String key : DatabaseReference.split(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return new DataSnapshot(node);
    }

    public boolean hasChild(String path) {
        return child(path).getValue() != null;
    }

    public Object getValue() {
        return value;
    }
}
