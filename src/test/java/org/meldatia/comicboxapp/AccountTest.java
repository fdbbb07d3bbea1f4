/*
 * Drives the real app through Robolectric: each test starts a new MainActivity while signed out,
 * and the shared Realm is closed afterwards. Accounts are created directly through FirebaseAuth.
 * All other actions are clicks and typed text, and the test waits with Ui.waitFor for asynchronous
 * results. Checks cover toasts, dialog texts, the current fragment, the profile icon and the
 * stored user record. Each test uses its own e-mail address, since an account that already exists
 * makes registration fail.
 */
package org.meldatia.comicboxapp;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.meldatia.comicboxapp.fragments.AddNewAccountFragment;
import org.meldatia.comicboxapp.fragments.LoginFragment;
import org.meldatia.comicboxapp.fragments.StartFragment;
import org.meldatia.comicboxapp.realm.RealmManager;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 16 (register) and 17 (log in, log out, lost password), from the home screen's profile button.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	private MainActivity activity;

	@Before
	public void setUp() throws Exception {
		// Signing out first keeps a session left by an earlier test from changing the profile
		// button's target.
		FirebaseAuth.getInstance().signOut();
		activity = Ui.start();
		// the start's migration toast (no old database) is not one of these jobs'
		ShadowToast.reset();
	}

	@After
	public void tearDown() {
		// closeRealm sets the count to 0 however often the activity opened the Realm, so the next
		// setUp starts from a closed Realm.
		RealmManager.closeRealm();
	}

	@Test
	public void registerChecksFieldsAndStoresUserRecord() throws Exception {
		openLogin();
		activity.findViewById(R.id.btnNewAccount).performClick();
		Ui.waitFor(() -> Ui.current(activity) instanceof AddNewAccountFragment);

		activity.findViewById(R.id.btnCreateUser).performClick();
		// With every field empty, the form is refused locally with a message in the view.
		Ui.waitFor(() -> Ui.shows(activity.getWindow().getDecorView(), "Bitte alle Felder ausfüllen!"));

		type(R.id.txtEmail, "account-register@example.org");
		type(R.id.txtPassword, "secret1");
		type(R.id.txtPassword2, "secret2");
		type(R.id.txtUserName, "Rita");
		activity.findViewById(R.id.btnCreateUser).performClick();
		Ui.waitFor(() -> Ui.shows(activity.getWindow().getDecorView(), "Die Passwörter stimmen nicht überein!"));
		// Mismatched passwords are refused before any request, so no account gets signed in.
		assertNull(FirebaseAuth.getInstance().getCurrentUser());

		type(R.id.txtPassword2, "secret1");
		activity.findViewById(R.id.btnCreateUser).performClick();
		Ui.waitFor(() -> "Registrierung erfolgreich!".equals(ShadowToast.getTextOfLatestToast()));
		// A current user exists here because a successful registration also signs the new account
		// in.
		DataSnapshot record = Ui.userRecord(FirebaseAuth.getInstance().getCurrentUser().getUid());
		assertEquals("Rita", record.child("username").getValue());
		// member_since is today's date formatted dd.MM.yyyy, so the expected value is built the
		// same way at run time.
		assertEquals(new SimpleDateFormat("dd.MM.yyyy").format(new Date()), record.child("member_since").getValue());

		// the same address a second time is refused by the sign-in service
		activity.findViewById(R.id.btnCreateUser).performClick();
		// The same filled form is sent again. The sign-in service refuses it and its message is
		// shown as a toast.
		Ui.waitFor(() -> ShadowToast.getTextOfLatestToast().contains("already in use"));
	}

	@Test
	public void loginLogout() throws Exception {
		// Creating the account and signing out again gives the login something to find, while the
		// test still starts signed out.
		FirebaseAuth.getInstance().createUserWithEmailAndPassword("account-login@example.org", "geheim");
		FirebaseAuth.getInstance().signOut();
		openLogin();

		activity.findViewById(R.id.btnLogin).performClick();
		type(R.id.txtUser, "account-login@example.org");
		activity.findViewById(R.id.btnLogin).performClick();
		// idle runs every task posted to the main looper, so a toast caused by the click would
		// already exist before the assert.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowToast.getLatestToast());
		// A missing password is refused without a request, and the screen stays on login.
		assertTrue(Ui.current(activity) instanceof LoginFragment);

		type(R.id.txtPass, "falsch");
		activity.findViewById(R.id.btnLogin).performClick();
		Ui.waitFor(() -> ShadowToast.getLatestToast() != null);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("password is invalid"));
		assertNull(FirebaseAuth.getInstance().getCurrentUser());

		type(R.id.txtPass, "geheim");
		activity.findViewById(R.id.btnLogin).performClick();
		Ui.waitFor(() -> Ui.current(activity) instanceof StartFragment);
		assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
		// When signed in, the profile button shows the logout icon; getCreatedFromResId tells
		// which resource was loaded.
		assertEquals(R.drawable.icon_logout, shadowOf(((ImageView) activity.findViewById(R.id.imgProfile)).getDrawable()).getCreatedFromResId());
		// the app started again keeps the session
		activity = Ui.start();
		assertEquals(R.drawable.icon_logout, shadowOf(((ImageView) activity.findViewById(R.id.imgProfile)).getDrawable()).getCreatedFromResId());

		// logout asks first; cancel keeps the account signed in
		activity.findViewById(R.id.imgProfile).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(Ui.shows(dialog.getWindow().getDecorView(), "Möchtest Du Dich wirklich abmelden?"));
		// The negative button cancels, so the user must still be signed in.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
		activity.findViewById(R.id.imgProfile).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Ui.waitFor(() -> FirebaseAuth.getInstance().getCurrentUser() == null);
		// After logout the profile icon falls back to the tab-bar image, and the click opens the
		// login again.
		assertEquals(R.mipmap.icon_tabbar_profil, shadowOf(((ImageView) activity.findViewById(R.id.imgProfile)).getDrawable()).getCreatedFromResId());
		openLogin();
	}

	@Test
	public void lostPasswordSendsMailOrShowsError() throws Exception {
		FirebaseAuth.getInstance().createUserWithEmailAndPassword("account-lost@example.org", "geheim");
		FirebaseAuth.getInstance().signOut();
		openLogin();

		// An empty address is refused before any request, so idle leaves no toast behind.
		resetPassword("");
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowToast.getLatestToast());
		resetPassword("account-nobody@example.org");
		Ui.waitFor(() -> ShadowToast.getLatestToast() != null);
		// For an unknown address, the service's error message is passed through unchanged as the
		// toast.
		assertTrue(ShadowToast.getTextOfLatestToast().contains("no user record"));
		resetPassword("account-lost@example.org");
		Ui.waitFor(() -> "E-Mail für neues Passwort wurde versendet!".equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Opens the lost-password dialog through its text link, enters the address, and confirms with
	 * the positive button.
	 */
	private void resetPassword(String email) {
		activity.findViewById(R.id.txtPasswordLost).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		((EditText) dialog.findViewById(R.id.txtPasswordReset)).setText(email);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/**
	 * The profile button leads to login only while signed out, which setUp and the logout flow
	 * ensure.
	 */
	private void openLogin() throws Exception {
		activity.findViewById(R.id.imgProfile).performClick();
		Ui.waitFor(() -> Ui.current(activity) instanceof LoginFragment);
	}

	private void type(int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}
}
