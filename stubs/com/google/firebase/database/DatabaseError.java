// Stand-in for Firebase: no backend, so nothing is ever delivered.
package com.google.firebase.database;

/** A failed read. No read ever reaches a server, so no instance is ever made. */
public abstract class DatabaseError {
}
