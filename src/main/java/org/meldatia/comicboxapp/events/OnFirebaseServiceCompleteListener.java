/*
 * Callbacks for Firebase authentication outcomes; login, password mail and registration pair a
 * success call with an error call that carries a message, while logout has only a success call.
 */
package org.meldatia.comicboxapp.events;

import com.google.firebase.auth.FirebaseUser;

public interface OnFirebaseServiceCompleteListener {
    void onLoggedOut();

    void onLoggedIn(FirebaseUser firebaseUser);
    void onLoginError(String message);

    void onSendPasswortMail();
    void onSendPasswordMailError(String message);

    void onRegistered();

    void onRegisterError(String message);
}
