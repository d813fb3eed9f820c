// Stand-in for Firebase: no backend, so nothing is ever delivered.
package com.google.firebase.database;

/** A node of the database. There is no server, so a listener added here is never called. */
public class DatabaseReference {

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        return listener;
    }
}
