// Stand-in for Firebase Database's DatabaseError: only named by ValueEventListener.onCancelled,
// which the in-process database never calls (nothing here can be refused or lost).
package com.google.firebase.database;

public class DatabaseError {
}
