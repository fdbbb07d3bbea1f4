// Stand-in for Firebase Auth's FirebaseAuth: a plain sign-in service keeping its accounts (email,
// password, uid) in memory for the process. Creating an account signs it in, as Firebase does.
// Results come as finished Tasks whose listeners run later on the main thread.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {
    private static final String NO_USER =
            "There is no user record corresponding to this identifier. The user may have been deleted.";

    private static FirebaseAuth instance;

    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, FirebaseUser> users = new HashMap<>();
    private FirebaseUser currentUser;

    /** Only named as a field type by the app. */
    public interface AuthStateListener {
    }

    public static FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (users.containsKey(email)) {
            return new Task<>(null, new Exception("The email address is already in use by another account."));
        }
        FirebaseUser user = new FirebaseUser(UUID.randomUUID().toString().replace("-", ""));
        passwords.put(email, password);
        users.put(email, user);
        currentUser = user;
        return new Task<>(new AuthResult(user), null);
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        if (!users.containsKey(email)) {
            return new Task<>(null, new Exception(NO_USER));
        }
        if (!passwords.get(email).equals(password)) {
            return new Task<>(null, new Exception("The password is invalid or the user does not have a password."));
        }
        currentUser = users.get(email);
        return new Task<>(new AuthResult(currentUser), null);
    }

    /** No mail leaves this machine; only the address is checked. */
    public Task<Void> sendPasswordResetEmail(String email) {
        if (!users.containsKey(email)) {
            return new Task<>(null, new Exception(NO_USER));
        }
        return new Task<>(null, null);
    }

    public void signOut() {
        currentUser = null;
    }
}
