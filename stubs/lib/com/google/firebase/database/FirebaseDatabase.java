/*
 * Stand-in for the Firebase Realtime Database client (not served here): one in-memory tree per
 * process. Writes go into the tree, and the listeners on a node hear of its children being added,
 * changed or removed, on the main thread, until they are removed.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();

    private final TreeMap<String, Object> root = new TreeMap<>();
    private final Map<List<String>, List<ChildEventListener>> listeners = new HashMap<>();
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private long lastPushId = System.currentTimeMillis() * 1000;

    /**
     * Needs no FirebaseApp; Firebase's getInstance throws when the default app was never
     * initialized.
     */
    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, split(path));
    }

    static List<String> split(String path) {
        List<String> segments = new ArrayList<>(Arrays.asList(path.split("/")));
        segments.removeIf(String::isEmpty);
        return segments;
    }

    /** Push keys grow with time, so children sort in the order they were pushed. */
    synchronized String nextPushKey() {
        // A dash and a 20-digit counter, unlike Firebase's push IDs, which are built from a
        // timestamp and random characters.
        return String.format("-%020d", ++lastPushId);
    }

    synchronized void addListener(List<String> path, ChildEventListener listener) {
        listeners.computeIfAbsent(path, p -> new ArrayList<>()).add(listener);
        if (get(path) instanceof TreeMap) {
            TreeMap<String, Object> children = node(path);
            for (String key : children.keySet()) {
                DataSnapshot child = new DataSnapshot(key, copy(children.get(key)));
                String previous = children.lowerKey(key);
                post(path, listener, () -> listener.onChildAdded(child, previous));
            }
        }
    }

    synchronized void removeListener(List<String> path, ChildEventListener listener) {
        listeners.getOrDefault(path, new ArrayList<>()).remove(listener);
    }

    /** Runs the event on the main thread if the listener is still there by then. */
    private void post(List<String> path, ChildEventListener listener, Runnable event) {
        mainThread.post(() -> {
            synchronized (this) {
                if (!listeners.getOrDefault(path, new ArrayList<>()).contains(listener)) {
                    return;
                }
            }
            event.run();
        });
    }

    synchronized void set(List<String> path, Object value) {
        Map<List<String>, Object> before = new HashMap<>();
        for (List<String> node : listeners.keySet()) {
            if (path.size() > node.size() && path.subList(0, node.size()).equals(node)) {
                List<String> childPath = path.subList(0, node.size() + 1);
                before.put(childPath, copy(get(childPath)));
            }
        }
        write(path, copy(value));
        for (Map.Entry<List<String>, Object> entry : before.entrySet()) {
            List<String> childPath = entry.getKey();
            Object old = entry.getValue();
            Object now = copy(get(childPath));
            List<String> parent = childPath.subList(0, childPath.size() - 1);
            String key = childPath.get(parent.size());
            String previous = node(parent).lowerKey(key);
            for (ChildEventListener listener : listeners.get(parent)) {
                if (old == null && now != null) {
                    post(parent, listener, () -> listener.onChildAdded(new DataSnapshot(key, now), previous));
                } else if (old != null && now == null) {
                    post(parent, listener, () -> listener.onChildRemoved(new DataSnapshot(key, old)));
                } else if (old != null && !old.equals(now)) {
                    post(parent, listener, () -> listener.onChildChanged(new DataSnapshot(key, now), previous));
                }
            }
        }
    }

    private Object get(List<String> path) {
        Object node = root;
        for (String segment : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(segment) : null;
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    private TreeMap<String, Object> node(List<String> path) {
        return (TreeMap<String, Object>) get(path);
    }

    @SuppressWarnings("unchecked")
    private void write(List<String> path, Object value) {
        TreeMap<String, Object> node = root;
        for (String segment : path.subList(0, path.size() - 1)) {
            if (!(node.get(segment) instanceof TreeMap)) {
                node.put(segment, new TreeMap<String, Object>());
            }
            node = (TreeMap<String, Object>) node.get(segment);
        }
        if (value == null) {
            // Emptied maps stay in the tree, so removing a node's last child is heard as a change
            // to an empty value; in Firebase the emptied node goes too and a removal is heard.
            node.remove(path.get(path.size() - 1));
        } else {
            node.put(path.get(path.size() - 1), value);
        }
    }

    /** Maps are copied into sorted maps, so stored data never changes behind the tree's back. */
    private static Object copy(Object value) {
        if (!(value instanceof Map)) {
            // Numbers keep their Java class, so an Integer that was written is not read back by
            // getValue(Long.class); Firebase reads whole numbers back as Long.
            return value;
        }
        TreeMap<String, Object> copy = new TreeMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            copy.put(String.valueOf(entry.getKey()), copy(entry.getValue()));
        }
        return copy;
    }
}
