/*
 * Stand-in for the Realtime Database's GenericTypeIndicator, because no registry reachable here
 * serves Firebase: callers subclass it to name the type DataSnapshot.getValue gives back.
 */
package com.google.firebase.database;

public abstract class GenericTypeIndicator<T> {
}
