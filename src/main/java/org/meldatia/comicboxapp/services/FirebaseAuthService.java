/*
 * Each request method starts a FirebaseAuth task and sends its result to the stored listener.
 * Success calls one listener method and failure calls its counterpart, passing only the
 * exception's message. The listener is read when the task completes, so it has to be set before
 * then; a listener set in the meantime replaces the earlier one and receives the result.
 */
package org.meldatia.comicboxapp.services;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

import org.meldatia.comicboxapp.events.OnFirebaseServiceCompleteListener;

/**
 * Single instance around FirebaseAuth. Every outcome goes to the one listener set last, read when
 * the result arrives on the main thread.
 */
public class FirebaseAuthService {
    private OnFirebaseServiceCompleteListener onFirebaseServiceCompleteListener;
    private FirebaseAuth mAuth;
    private static FirebaseAuthService instance = null;


    private FirebaseAuthService() {
        // FirebaseAuth.getInstance needs the default FirebaseApp to be initialised before the
        // first call to getInstance of this class.
        mAuth = FirebaseAuth.getInstance();
    }

    public static FirebaseAuthService getInstance() {
        if (instance == null) {
            instance = new FirebaseAuthService();
        }
        return instance;
    }

    public void setOnFirebaseServiceCompleteListener(OnFirebaseServiceCompleteListener listener) {
        this.onFirebaseServiceCompleteListener = listener;
    }

    public void signIn(String email, String password) {
        mAuth.signInWithEmailAndPassword(email, password)
                .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // The FirebaseUser of the new session is passed on, so the receiver
                            // needs no separate lookup.
                            onFirebaseServiceCompleteListener.onLoggedIn(task.getResult().getUser());
                        } else {
                            // Only the message text reaches the listener; the exception object
                            // itself is not passed on.
                            onFirebaseServiceCompleteListener.onLoginError(task.getException().getMessage());
                        }
                    }
                });
    }

    /**
     * A new account is signed in at once, so onRegistered can store its user record.
     */
    public void createAccount(String email, String password) {
        mAuth.createUserWithEmailAndPassword(email, password)
                .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // No user is passed here, unlike onLoggedIn; the receiver reads the
                            // signed-in user from FirebaseAuth.
                            onFirebaseServiceCompleteListener.onRegistered();
                        } else {
                            onFirebaseServiceCompleteListener.onRegisterError(task.getException().getMessage());
                        }
                    }
                });
    }

    public void sendLostPasswortMail(String email) {
        mAuth.sendPasswordResetEmail(email)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            onFirebaseServiceCompleteListener.onSendPasswortMail();
                        } else {
                            // This is the same message-only error path as login and registration.
                            onFirebaseServiceCompleteListener.onSendPasswordMailError(task.getException().getMessage());
                        }
                    }
                });
    }

    public void signOut() {
        // FirebaseAuth signs out synchronously, so onLoggedOut fires at once on the caller's
        // thread, not later from a task.
        mAuth.signOut();
        onFirebaseServiceCompleteListener.onLoggedOut();
    }
}
