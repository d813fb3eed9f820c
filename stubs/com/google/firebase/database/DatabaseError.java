// Stand-in for Firebase: the database's values come from a data file (see DatabaseReference).
package com.google.firebase.database;

/** A failed read. No read ever reaches a server, so no instance is ever made. */
public abstract class DatabaseError {
}
