// Stand-in for Firebase Auth's FirebaseUser: an account of the FirebaseAuth stand-in, known by
// its uid, which stays the same for the account's lifetime.
package com.google.firebase.auth;

public class FirebaseUser {
    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
