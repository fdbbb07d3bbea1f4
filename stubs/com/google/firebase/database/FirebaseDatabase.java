// Stand-in for Firebase Realtime Database: one data tree in memory for the process, with value
// listeners. A listener gets the current value at once and the new value after every change
// at, above or below its location, each delivery posted to the main thread, until it is
// removed.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps one data tree in process memory, so nothing is sent to a server or survives the process,
 * unlike Firebase Realtime Database, which syncs with its server. Records are stored only by their
 * public fields, not by getters as Firebase also does. Keys containing ".", "#", "$", "[" or "]"
 * are accepted, where Firebase rejects them. onCancelled is never called.
 */
public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private final Map<String, Object> root = new HashMap<>();
    private final Map<String, List<ValueEventListener>> listeners = new HashMap<>();

    public static FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    @SuppressWarnings("unchecked")
    void write(String path, Object value) {
        List<String> keys = DatabaseReference.split(path);
        Object data = toData(value);
        Map<String, Object> node = root;
        for (String key : keys.subList(0, keys.size() - 1)) {
            if (!(node.get(key) instanceof Map)) {
                if (data == null) {
                    return;
                }
                node.put(key, new HashMap<String, Object>());
            }
            node = (Map<String, Object>) node.get(key);
        }
        String last = keys.get(keys.size() - 1);
        if (data == null) {
            node.remove(last);
        } else {
            node.put(last, data);
        }
        for (String listened : new ArrayList<>(listeners.keySet())) {
            if (listened.equals(path) || listened.startsWith(path + "/") || path.startsWith(listened + "/")) {
                for (ValueEventListener listener : new ArrayList<>(listeners.get(listened))) {
                    deliver(listened, listener);
                }
            }
        }
    }

    void addListener(String path, ValueEventListener listener) {
        if (!listeners.containsKey(path)) {
            listeners.put(path, new ArrayList<ValueEventListener>());
        }
        listeners.get(path).add(listener);
        deliver(path, listener);
    }

    void removeListener(String path, ValueEventListener listener) {
        List<ValueEventListener> list = listeners.get(path);
        if (list != null) {
            list.remove(listener);
        }
    }

    /** The value is copied now; the call is skipped if the listener is removed before it runs. */
    private void deliver(final String path, final ValueEventListener listener) {
        final DataSnapshot snapshot = new DataSnapshot(toData(new DataSnapshot(root).child(path).getValue()));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<ValueEventListener> list = listeners.get(path);
                if (list != null && list.contains(listener)) {
                    listener.onDataChange(snapshot);
                }
            }
        });
    }

    /** A deep copy in stored form: nodes as Maps, whole numbers as Long, others as Double. */
    private static Object toData(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Number) {
            Number number = (Number) value;
            if (value instanceof Double || value instanceof Float) {
                return number.doubleValue();
            }
            return number.longValue();
        }
        Map<String, Object> node = new HashMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object data = toData(entry.getValue());
                if (data != null) {
                    node.put(String.valueOf(entry.getKey()), data);
                }
            }
        } else {
            for (Field field : value.getClass().getFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    try {
                        Object data = toData(field.get(value));
                        if (data != null) {
                            node.put(field.getName(), data);
                        }
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return node.isEmpty() ? null : node;
    }
}
