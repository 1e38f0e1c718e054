/*
 * Stand-in for the Realtime Database's ValueEventListener, because no registry reachable here
 * serves Firebase.
 */
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
