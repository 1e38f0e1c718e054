/*
 * Stand-in for the Realtime Database's FirebaseDatabase, because no registry reachable here
 * serves Firebase and its server can't be had: one tree kept in memory. When the system property
 * freecash.database names a JSON file, the tree is loaded from it and written back after each
 * change. Listeners are called on the main thread after the call that registers them returns.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private final File file;
    private Object root;
    private final List<ChildListener> childListeners = new ArrayList<>();
    private long lastPushTime;

    private static class ChildListener {
        final List<String> path;
        final ChildEventListener listener;

        ChildListener(List<String> path, ChildEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }

    private FirebaseDatabase(File file) {
        this.file = file;
        if (file != null && file.exists()) {
            try {
                root = stored(new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)));
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("cannot read the database file " + file, e);
            }
        }
    }

    /**
     * Unlike Firebase, whose getInstance throws while no default FirebaseApp is initialized, this
     * stub builds its instance without any app.
     */
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            String name = System.getProperty("freecash.database");
            instance = new FirebaseDatabase(name == null || name.isEmpty() ? null : new File(name));
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    synchronized void set(List<String> path, Object value) {
        Object old = root;
        root = with(root, path, 0, stored(value));
        if (file != null) {
            try {
                String json = root == null ? "{}" : new JSONObject((Map<?, ?>) root).toString(2);
                Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("cannot write the database file " + file, e);
            }
        }
        for (ChildListener registered : childListeners) {
            postChanges(registered, at(old, registered.path), at(root, registered.path));
        }
    }

    /** Starts the listener after the caller returns, with "child added" for each child there then. */
    void addChildListener(final List<String> path, final ChildEventListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                synchronized (FirebaseDatabase.this) {
                    ChildListener registered = new ChildListener(path, listener);
                    childListeners.add(registered);
                    postChanges(registered, null, at(root, path));
                }
            }
        });
    }

    /** Removes the listener after the registrations posted before this call; changes made after it are not delivered. */
    void removeChildListener(final ChildEventListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                synchronized (FirebaseDatabase.this) {
                    for (Iterator<ChildListener> it = childListeners.iterator(); it.hasNext(); ) {
                        if (it.next().listener == listener) {
                            it.remove();
                        }
                    }
                }
            }
        });
    }

    void readOnce(final List<String> path, final ValueEventListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                DataSnapshot snapshot;
                synchronized (FirebaseDatabase.this) {
                    snapshot = new DataSnapshot(path.isEmpty() ? null : path.get(path.size() - 1), at(root, path));
                }
                listener.onDataChange(snapshot);
            }
        });
    }

    /** A unique key that sorts after every key pushed before it: the time in milliseconds, raised by one where it would repeat. */
    synchronized String pushKey() {
        // Firebase push keys are 20-character strings with a random tail; this stub gives a
        // 15-digit zero-padded millisecond count, such as 001700000000000, instead.
        lastPushTime = Math.max(System.currentTimeMillis(), lastPushTime + 1);
        return String.format(Locale.US, "%015d", lastPushTime);
    }

    /** Posts "added", "changed" and "removed" for each child that differs between two values of the listener's node. */
    private void postChanges(final ChildListener registered, Object before, Object after) {
        final Map<?, ?> oldChildren = before instanceof Map ? (Map<?, ?>) before : new TreeMap<String, Object>();
        final Map<?, ?> newChildren = after instanceof Map ? (Map<?, ?>) after : new TreeMap<String, Object>();
        TreeSet<String> keys = new TreeSet<>();
        for (Object key : oldChildren.keySet()) {
            keys.add((String) key);
        }
        for (Object key : newChildren.keySet()) {
            keys.add((String) key);
        }
        String previousKey = null;
        for (final String key : keys) {
            final Object oldValue = oldChildren.get(key);
            final Object newValue = newChildren.get(key);
            final String previous = previousKey;
            if (newValue == null) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (childListeners.contains(registered)) {
                            registered.listener.onChildRemoved(new DataSnapshot(key, oldValue));
                        }
                    }
                });
                continue;
            }
            if (oldValue == null) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (childListeners.contains(registered)) {
                            registered.listener.onChildAdded(new DataSnapshot(key, newValue), previous);
                        }
                    }
                });
            } else if (!oldValue.equals(newValue)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (childListeners.contains(registered)) {
                            registered.listener.onChildChanged(new DataSnapshot(key, newValue), previous);
                        }
                    }
                });
            }
            previousKey = key;
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static Object at(Object node, List<String> path) {
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    /** A copy of node with value at path; empty maps are dropped, as nodes without children don't exist. */
    private static Object with(Object node, List<String> path, int depth, Object value) {
        if (depth == path.size()) {
            return value;
        }
        TreeMap<String, Object> map = node instanceof Map ? new TreeMap<>((Map<String, Object>) node) : new TreeMap<String, Object>();
        Object child = with(map.get(path.get(depth)), path, depth + 1, value);
        if (child == null) {
            map.remove(path.get(depth));
        } else {
            map.put(path.get(depth), child);
        }
        return map.isEmpty() ? null : map;
    }

    /** The stored form of a written value: maps (and JSON objects) as sorted maps, whole numbers as Long, others as Double. */
    private static Object stored(Object value) {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof String || value instanceof Boolean || value instanceof Double || value instanceof Long) {
            return value;
        }
        if (value instanceof Float) {
            return ((Float) value).doubleValue();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        TreeMap<String, Object> map = new TreeMap<>();
        if (value instanceof JSONObject) {
            JSONObject json = (JSONObject) value;
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                putStored(map, key, json.opt(key));
            }
        } else if (value instanceof Map) {
            for (Map.Entry<?, ?> child : ((Map<?, ?>) value).entrySet()) {
                putStored(map, String.valueOf(child.getKey()), child.getValue());
            }
        } else {
            // Firebase also accepts lists and plain Java objects, which it serializes through
            // their getters and fields; this stub throws for any value that is not a map, JSON
            // object, string, number or boolean.
            throw new IllegalArgumentException("cannot store a " + value.getClass().getName());
        }
        return map.isEmpty() ? null : map;
    }

    private static void putStored(TreeMap<String, Object> map, String key, Object value) {
        Object child = stored(value);
        if (child != null) {
            map.put(key, child);
        }
    }
}
