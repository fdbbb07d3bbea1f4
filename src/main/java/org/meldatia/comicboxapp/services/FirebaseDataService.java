/*
 * Reads, writes and removes the signed-in Firebase user's record under "users/<uid>" in the
 * Firebase Realtime Database, through one lazily created shared instance. Callers set the User to
 * write and a completion listener before use. Reading is asynchronous: this object registers as
 * the value listener, and onDataChange builds a User from the snapshot, hands it to the listener
 * and then unregisters itself. getUserId returns an empty string when nobody is signed in, which
 * makes the write and the removal do nothing.
 */
package org.meldatia.comicboxapp.services;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.meldatia.comicboxapp.entities.firebase.User;
import org.meldatia.comicboxapp.events.OnBackupServiceCompleteListener;

public class FirebaseDataService implements ValueEventListener {
    private String TAG = this.getClass().getName();
    private OnBackupServiceCompleteListener onBackupServiceCompleteListener;
    private User user;
    private static FirebaseDataService instance = null;


    private FirebaseDataService() {

    }

    public void setOnBackupServiceCompleteListener(OnBackupServiceCompleteListener listener) {
        this.onBackupServiceCompleteListener = listener;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public static FirebaseDataService getInstance() {
        if (instance == null) {
            instance = new FirebaseDataService();
        }
        return instance;
    }


    public void addUserInformation() {
        String userId = getUserId();
        // Writes nothing unless setUser was called with a non-null user and someone is signed in.
        if (user != null && !userId.isEmpty()) {
            FirebaseDatabase
                    .getInstance()
                    .getReference("users")
                    .child(userId)
                    .setValue(user);
        }
    }

    public User readUserInformation() {
        String userId = getUserId();
        FirebaseDatabase
                .getInstance()
                .getReference("users")
                .child(userId)
                .addValueEventListener(this);
        // Always returns null; the record reaches the caller only through onUserDataRead, so the
        // listener should be set before calling.
        return null;
    }

    public void removeUserInformation(User user) {
        // The argument is only checked for null; the record removed is always the signed-in
        // user's.
        if (user != null && !getUserId().isEmpty()) {
            FirebaseDatabase.getInstance().getReference("users/" + getUserId()).removeValue();
        }
    }


    public String getUserId() {
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        if (firebaseUser != null) {
            return firebaseUser.getUid();
        }
        return "";
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // Fields absent from the snapshot keep the defaults of a new User.
        User user = new User();
        String userId = getUserId();
        if (dataSnapshot.hasChild("last_backup")) {
            // toString turns any stored value type into text, so a numeric value becomes its
            // digits.
            user.last_backup = dataSnapshot.child("last_backup").getValue().toString();
        }
        if (dataSnapshot.hasChild("username")) {
            user.username = dataSnapshot.child("username").getValue().toString();
        }
        if(onBackupServiceCompleteListener != null) {
            onBackupServiceCompleteListener.onUserDataRead(user);
        }
        // Removing the listener after the first delivery makes each readUserInformation call a
        // one-time read; without it every later change would call the listener again.
        FirebaseDatabase
                .getInstance()
                .getReference("users")
                .child(userId)
                .removeEventListener(this);
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }

}
