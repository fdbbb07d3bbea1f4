// Stand-in for Firebase Database's ValueEventListener: receives a location's value when it is
// added and after every change there.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
