/*
 * Stand-in for the Realtime Database's DatabaseError, because no registry reachable here serves
 * Firebase. The in-memory database never cancels a listener, so none is ever made.
 */
package com.google.firebase.database;

public class DatabaseError {
}
