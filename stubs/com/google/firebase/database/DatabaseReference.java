/*
 * Stand-in for the Realtime Database's DatabaseReference, because no registry reachable here
 * serves Firebase: a path in the in-memory tree that FirebaseDatabase keeps.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    /** The child at a path relative to this one ("a/b" goes two levels down). */
    public DatabaseReference child(String childPath) {
        List<String> child = new ArrayList<>(path);
        // Key characters are not checked here, unlike Firebase, which rejects '.', '#', '$', '['
        // and ']'.
        for (String part : childPath.split("/")) {
            if (!part.isEmpty()) {
                child.add(part);
            }
        }
        return new DatabaseReference(database, child);
    }

    /** A new child under a unique key that sorts after every key pushed before it. */
    public DatabaseReference push() {
        return child(database.pushKey());
    }

    /** Sets the value here: a map, string, number or boolean; null removes the node. */
    public void setValue(Object value) {
        database.set(path, value);
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        database.addChildListener(path, listener);
        return listener;
    }

    /** Stops a listener added here: changes made after this call no longer reach it. */
    public void removeEventListener(ChildEventListener listener) {
        database.removeChildListener(listener);
    }

    /** Reads the node once. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.readOnce(path, listener);
    }
}
