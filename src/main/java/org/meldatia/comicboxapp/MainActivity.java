/*
 * Hosts one fragment container driven by a bottom navigation bar and a NavigationHelper, and keeps
 * a header with an about icon and a multipurpose action icon (imgProfile) in step with the
 * fragment on screen. On creation it sets up Realm and binds an ActivityState whose status text
 * the layout shows. It then either shows the start screen at once or first runs a one-time
 * migration, gated by the "dbImported" preference. The action icon's listener, image and
 * visibility are swapped by setNavigationAction and updateLayoutInformation after each screen
 * change. Firebase auth callbacks arrive through OnFirebaseServiceCompleteListener and update the
 * cached currentUser, which decides between login and logout.
 */
package org.meldatia.comicboxapp;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import io.realm.Realm;

import java.util.List;

import org.meldatia.comicboxapp.databinding.ActivityMainBinding;
import org.meldatia.comicboxapp.entities.ActivityState;
import org.meldatia.comicboxapp.entities.Comic;
import org.meldatia.comicboxapp.entities.Meldatia;
import org.meldatia.comicboxapp.enumarations.Actions;
import org.meldatia.comicboxapp.enumarations.OverviewType;
import org.meldatia.comicboxapp.events.OnFirebaseServiceCompleteListener;
import org.meldatia.comicboxapp.fragments.AboutFragment;
import org.meldatia.comicboxapp.fragments.AddNewComicFragment;
import org.meldatia.comicboxapp.fragments.AddNewMeldatiaFragment;
import org.meldatia.comicboxapp.fragments.ComicOverviewFragment;
import org.meldatia.comicboxapp.fragments.MeldatiaOverviewFragment;
import org.meldatia.comicboxapp.fragments.LoginFragment;
import org.meldatia.comicboxapp.fragments.ProfilFragment;
import org.meldatia.comicboxapp.fragments.StartFragment;
import org.meldatia.comicboxapp.realm.ComicRepository;
import org.meldatia.comicboxapp.realm.MeldatiaRepository;
import org.meldatia.comicboxapp.realm.RealmManager;
import org.meldatia.comicboxapp.services.FirebaseAuthService;
import org.meldatia.comicboxapp.services.FirebaseDataService;
import org.meldatia.comicboxapp.tasks.MigrateDatabaseTask;
import org.meldatia.comicboxapp.utils.NavigationHelper;

public class MainActivity
		extends AppCompatActivity
		implements View.OnClickListener, OnFirebaseServiceCompleteListener {

	public ActivityState getActivityState() {
		return activityState;
	}

	/**
	 * Bound to the layout in onCreate; updateLayoutInformation rewrites its status text, so it
	 * stays null until onCreate has run.
	 */
	ActivityState activityState;

	public NavigationHelper navigationHelper;
	BottomNavigationView mBottomNavigationView;
	FrameLayout mFrameLayout;
	FirebaseAuthService mFirebaseAuthService;
	/**
	 * Cached signed-in user: null makes the action icon open login, non-null makes it offer
	 * logout; it is set in onCreate, onLoggedIn and onLoggedOut.
	 */
	FirebaseUser currentUser;
	private FirebaseAuth mAuth;
	private FirebaseAuth.AuthStateListener mAuthListener;
	private ActivityMainBinding mBinding;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Realm is initialized and configured before anything else so the repositories used later,
		// in init and updateLayoutInformation, have a configuration.
		Realm.init(getApplicationContext());
		RealmManager.initializeRealmConfig();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		//DataBinding
		mBinding = DataBindingUtil.setContentView(this, R.layout.activity_main);
		activityState = new ActivityState("");
		mBinding.setStatus(activityState);
		mBinding.imgAbout.setOnClickListener(this);
		mBinding.imgProfile.setOnClickListener(this);

		//Vergrößere dem TapArea des ProfileButtons
		final View parent = findViewById(R.id.activity_main);  // Parent view
		parent.post(new Runnable() {
			// Post in the parent's message queue to make sure the parent
			// lays out its children before we call getHitRect()
			@Override
			public void run() {
				final Rect r = new Rect();
				final ImageView profileImageView = (ImageView)findViewById(R.id.imgProfile);
				profileImageView.getHitRect(r);
				// Grows the hit area 100 pixels right and down; a hit rect of (10,10)-(58,58)
				// becomes (10,10)-(158,158), while left and top stay put.
				r.right += 100;
				r.bottom += 100;
				final TouchDelegate touchDelegate = new TouchDelegate(r, profileImageView);
				// The delegate is installed on the parent, which forwards touches inside r to the
				// icon; the type check guards the cast, since getParent returns a ViewParent.
				if (View.class.isInstance(profileImageView.getParent())) {
					((View) profileImageView.getParent()).setTouchDelegate(touchDelegate);
				}
			}
		});

		mBottomNavigationView = (BottomNavigationView) findViewById(R.id.bottom_navigation);

		navigationHelper = new NavigationHelper(getSupportFragmentManager(), R.id.fragment_container, mBottomNavigationView);

		mFrameLayout = (FrameLayout) findViewById(R.id.fragment_container);
		mBinding.bottomNavigation.setOnNavigationItemSelectedListener(
			new BottomNavigationView.OnNavigationItemSelectedListener() {
				@Override
				public boolean onNavigationItemSelected(@NonNull MenuItem item) {
					ComicOverviewFragment comicOverviewFragment;
					Bundle args;

					// Each tab builds a fresh fragment; the wish and add-comic tabs share
					// ComicOverviewFragment and differ only by "mOverviewType", the ordinal of
					// OverviewType.
					switch (item.getItemId()) {
						case R.id.action_meldatia:
							navigationHelper.navigateTo(new MeldatiaOverviewFragment(), true, R.id.action_meldatia);
							break;

						case R.id.action_wish:
							args = new Bundle();
							args.putInt("mOverviewType", OverviewType.Wish.ordinal());
							navigationHelper.navigateTo(new ComicOverviewFragment(), true, R.id.action_wish, args);
							break;

						case R.id.action_add_comic:
							args = new Bundle();
							args.putInt("mOverviewType", OverviewType.Search.ordinal());
							comicOverviewFragment = new ComicOverviewFragment();
							navigationHelper.navigateTo(comicOverviewFragment, true, R.id.action_add_comic, args);
							// Only after navigating does the new fragment become the action icon's
							// click listener, shown with the save image.
							setNavigationAction(comicOverviewFragment, Actions.SAVE);
							break;

						case R.id.action_profil:
							ProfilFragment profilFragment = new ProfilFragment();
							navigationHelper.navigateTo(profilFragment, true, R.id.action_profil);
							setNavigationAction(profilFragment, Actions.SAVE);
							break;

						case R.id.action_start:
							navigationHelper.navigateTo(new StartFragment(), false, R.id.action_start);
							break;

					}
					// Returning true marks the tapped item as selected, even for ids the switch
					// does not handle.
					return true;
				}
			});

		// A session kept from an earlier start counts as logged in; the home screen's action shows it.
		currentUser = FirebaseAuth.getInstance().getCurrentUser();
		SharedPreferences settings = getPreferences(MODE_PRIVATE);
		// On the first run the flag is absent and defaults to false, so MigrateDatabaseTask gets
		// the preferences and init is not called here.
		if (settings.getBoolean("dbImported", false)) {
			init();
		} else {
			new MigrateDatabaseTask(this, this, settings).execute();
		}
		mAuth = FirebaseAuth.getInstance();
		mFirebaseAuthService = FirebaseAuthService.getInstance();
		// Registers this activity on the shared FirebaseAuthService instance; the onLoggedIn,
		// onRegistered and other callbacks below rely on this.
		mFirebaseAuthService.setOnFirebaseServiceCompleteListener(this);
	}

	/**
	 * Shows the start screen, increments RealmManager's count, then refreshes the header for that
	 * same fragment instance.
	 */
	public void init() {
		StartFragment startFragment = new StartFragment();
		navigationHelper.navigateTo(startFragment, false, R.id.action_start);
		RealmManager.incrementCount();
		updateLayoutInformation(startFragment);
	}

	/**
	 * A ComicOverviewFragment may consume the press by clearing its search; otherwise the back
	 * stack is popped and the bottom item matching the revealed fragment is checked.
	 */
	@Override
	public void onBackPressed() {

		ComicOverviewFragment comicOverviewFragment;
		final Fragment mOldFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);

		int menuItemId = 0;
		if (mOldFragment instanceof ComicOverviewFragment) {
			comicOverviewFragment = (ComicOverviewFragment) mOldFragment;
			// True means the press only cleared the search, so the screen and the selected tab
			// stay unchanged.
			Boolean wasReseted = comicOverviewFragment.resetSearch();
			if (wasReseted) {
				return;
			}
			menuItemId = R.id.action_wish;
		}
		super.onBackPressed();

		Fragment mCurrentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);

		if (mCurrentFragment instanceof StartFragment) {
			menuItemId = R.id.action_start;
		}

		if (mCurrentFragment instanceof ComicOverviewFragment) {
			menuItemId = R.id.action_wish;
		}

		if (mCurrentFragment instanceof MeldatiaOverviewFragment) {
			menuItemId = R.id.action_meldatia;
		}

		if (mCurrentFragment instanceof AddNewComicFragment) {
			menuItemId = R.id.action_add_comic;
		}

		// The same reset is tried on a revealed overview; if nothing is reset, the tab follows its
		// type: Wish selects the wish tab, Search selects the add-comic tab.
		if (mCurrentFragment instanceof ComicOverviewFragment) {
			comicOverviewFragment = (ComicOverviewFragment) mCurrentFragment;

			Boolean wasReseted = comicOverviewFragment.resetSearch();
			if (wasReseted) {
				return;
			}

			if (comicOverviewFragment.getOverviwType() == OverviewType.Wish) {
				menuItemId = R.id.action_wish;
			}
			if (comicOverviewFragment.getOverviwType() == OverviewType.Search) {
				menuItemId = R.id.action_add_comic;
			}
		}

		// Checks the item whose id matches; if menuItemId is still 0, nothing matches and the
		// selection stays as it was.
		for (int i = 0; i < mBottomNavigationView.getMenu().size(); i++) {
			MenuItem mMenuItem = mBottomNavigationView.getMenu().getItem(i);
			if (mMenuItem.getItemId() == menuItemId) {
				mMenuItem.setChecked(true);
			}
		}

		// Refreshes the header for the fragment now visible, which may be null if the container is
		// empty.
		updateLayoutInformation(mCurrentFragment);
	}

	@Override
	public void onClick(View v) {
		// Runs only while the activity itself is the icons' listener; setNavigationAction can hand
		// imgProfile to a fragment instead.
		int id = v.getId();
		switch (id) {
			case R.id.img_About:
				AboutFragment aboutFragment = new AboutFragment();
				navigationHelper.navigateTo(aboutFragment, true, R.id.action_start);

				break;

			case R.id.imgProfile:

				//!Workaround!
				//-> currentUser kommt beim Start aus der Sitzung, danach über die Callbacks von Firebase "onLoggedIn"
				if (currentUser == null) {
					navigationHelper.navigateTo(new LoginFragment(), true, R.id.action_start);
				} else {
					showLogoutDialog();
				}
				break;
		}
	}

	/**
	 * Asks before signing out; only the positive button calls signOut on the shared service, and
	 * cancel just closes the dialog.
	 */
	private void showLogoutDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.logout));
		builder.setMessage(getString(R.string.logout_message));
		builder.setPositiveButton(getString(R.string.logout_ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				FirebaseAuthService.getInstance().signOut();
			}
		});

		builder.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Changes only the enabled state; the listener, image and visibility are left untouched.
	 */
	public void setActionButtonEnabled(boolean isEnabled) {
		mBinding.imgProfile.setEnabled(isEnabled);
	}

	/**
	 * The icon is first hidden with no listener and is shown again only when a listener is given,
	 * so a null listener keeps it hidden for every action.
	 */
	public void setNavigationAction(View.OnClickListener navigationOnClickListener, Actions currentAction) {
		mBinding.imgProfile.setVisibility(View.GONE);
		mBinding.imgProfile.setOnClickListener(null);

		if (navigationOnClickListener != null) {
			mBinding.imgProfile.setOnClickListener(navigationOnClickListener);
			mBinding.imgProfile.setVisibility(View.VISIBLE);
		}

		switch (currentAction) {
			case READY:
				mBinding.imgProfile.setImageResource(R.drawable.icon_speichern);
				break;
			case SAVE:
				mBinding.imgProfile.setImageResource(R.drawable.icon_speichern);
				break;
			case EDIT:
				mBinding.imgProfile.setImageResource(R.drawable.icon_bearbeiten);
				break;
			case PROFILE:
				// PROFILE depends on currentUser: the logout image when someone is signed in, the
				// profile tab image otherwise.
				if (currentUser != null) {
					mBinding.imgProfile.setImageResource(R.drawable.icon_logout);
				} else {
					mBinding.imgProfile.setImageResource(R.mipmap.icon_tabbar_profil);
				}
				break;
			case LOGOUT:
				mBinding.imgProfile.setImageResource(R.drawable.icon_logout);
				break;
			default:
				break;
		}
	}

	public void updateLayoutInformation(Fragment fragment) {
			// Both header icons start hidden, so each fragment type below shows only what it
			// needs; an unmatched fragment, or null, leaves both hidden.
			mBinding.imgProfile.setVisibility(View.GONE);
			mBinding.imgAbout.setVisibility(View.GONE);

		if (fragment instanceof MeldatiaOverviewFragment) {
			setNavigationAction((MeldatiaOverviewFragment) fragment, Actions.EDIT);

			List<Meldatia> meldatiaList = MeldatiaRepository.getInstance().getAll();
			// The edit action appears only when at least one box exists; a null or empty list
			// keeps it hidden.
			if (meldatiaList != null && meldatiaList.size() > 0) {
				mBinding.imgProfile.setVisibility(View.VISIBLE);
			}
			else
			{
				mBinding.imgProfile.setVisibility(View.GONE);
			}

		}

		if (fragment instanceof StartFragment) {
			List<Meldatia> comicboxesList = MeldatiaRepository.getInstance().getAll();
			List<Comic> comicList = ComicRepository.getInstance().getAll();
			List<Comic> wishList = ComicRepository.getInstance().getWishes();

			int coicboxCount = 0;
			int comicsCount = 0;

			if (comicboxesList != null) {
				coicboxCount = comicboxesList.size();
			}

			// Owned comics are all comics minus wishes: 12 comics, 3 wishes and 4 boxes give "9
			// Comics in 4 Boxen"; wishes are subtracted only when the comic list is non-null.
			if (comicList != null) {
				comicsCount = comicList.size();
				if (wishList != null) {
					comicsCount = comicsCount - wishList.size();
				}
			}

			activityState.setStatusText(comicsCount + " Comics in " + coicboxCount + " Boxen");

			mBinding.imgProfile.setVisibility(View.VISIBLE);
			// Hands the icon back to the activity, so a tap on the start screen opens login or the
			// logout dialog as onClick decides.
			setNavigationAction(this, Actions.PROFILE);
			mBinding.imgAbout.setVisibility(View.VISIBLE);
		}

		if (fragment instanceof AboutFragment) {
			activityState.setStatusText(getString(R.string.statusAbout));
		}

		if (fragment instanceof AddNewComicFragment) {
			activityState.setStatusText("");
		}

		if (fragment instanceof AddNewMeldatiaFragment) {
			setNavigationAction((AddNewMeldatiaFragment) fragment, Actions.SAVE);
		}
	}

	@Override
	public void onLoggedIn(FirebaseUser currentUser) {
		// The user is cached before the icon switches, so a tap afterwards reaches onClick with a
		// non-null user and opens the logout dialog.
		this.currentUser = currentUser;
		navigationHelper.navigateTo(new StartFragment(), false, R.id.action_start);
		setNavigationAction(MainActivity.this, Actions.LOGOUT);
	}

	@Override
	public void onRegistered() {

		showToast("Registrierung erfolgreich!");
		// After the success toast, user information is written through the shared
		// FirebaseDataService instance.
		FirebaseDataService fbDataServ = FirebaseDataService.getInstance();
		fbDataServ.addUserInformation();
	}

	@Override
	public void onRegisterError(String errorMessage) {
		showToast(errorMessage);
	}

	@Override
	public void onLoginError(String errorMessage) {
		showToast(errorMessage);
	}

	@Override
	public void onLoggedOut() {
		//!Workaround!
		//-> currentUser muss auf null gesetzt werden, damit im Fragment die Standard-Aktion aus gelöst wird
		this.currentUser = null;
		// With currentUser now null, the PROFILE case shows the profile image and the next tap
		// opens login.
		setNavigationAction(this, Actions.PROFILE);

	}

	@Override
	public void onSendPasswordMailError(String message) {
		showToast(message);
	}

	@Override
	public void onSendPasswortMail() {
		showToast("E-Mail für neues Passwort wurde versendet!");
	}

	/**
	 * Every auth message is shown as a long toast on this activity.
	 */
	private void showToast(String message) {
		Toast.makeText(MainActivity.this, message, Toast.LENGTH_LONG)
				.show();
	}
}
