/*
 * Stand-in for the Realtime Database's ChildEventListener, because no registry reachable here
 * serves Firebase: b is "child added", a "child changed", c "child moved".
 */
package com.google.firebase.database;

public interface ChildEventListener {

    void b(DataSnapshot snapshot, String previousChildKey);

    void a(DataSnapshot snapshot, String previousChildKey);

    void c(DataSnapshot snapshot, String previousChildKey);

    void onChildRemoved(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
