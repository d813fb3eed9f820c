// Stand-in for Firebase: the database's values come from a data file (see DatabaseReference).
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
