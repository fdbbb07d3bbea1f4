/*
 * Drives the bottom navigation and the back key of MainActivity and checks which fragment is
 * current, what the status line says and which tab is selected. Back walks the tab history in
 * reverse, and inside the add-comic tab first steps from the issue list back to the series list.
 * tab and back share the activity field and idle the main looper after each action, so fragment
 * changes are done before selected reads the BottomNavigationView. The search test points the app
 * at a catalogue server through the comichunters.host property and undoes both in its finally
 * block.
 */
package org.meldatia.comicboxapp;

import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.meldatia.comicboxapp.adapter.ComicAdapter;
import org.meldatia.comicboxapp.adapter.SerieAdapter;
import org.meldatia.comicboxapp.fragments.AboutFragment;
import org.meldatia.comicboxapp.fragments.ComicOverviewFragment;
import org.meldatia.comicboxapp.fragments.MeldatiaOverviewFragment;
import org.meldatia.comicboxapp.fragments.ProfilFragment;
import org.meldatia.comicboxapp.fragments.StartFragment;
import org.meldatia.comicboxapp.realm.RealmManager;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.CatalogueServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

	/**
	 * Set by each test before tab, back or selected are called.
	 */
	private MainActivity activity;

	@After
	public void tearDown() {
		RealmManager.closeRealm();
	}

	@Test
	public void aboutShowsItsScreenAndStatus() throws Exception {
		activity = Ui.start();
		activity.findViewById(R.id.img_About).performClick();
		Ui.waitFor(() -> Ui.current(activity) instanceof AboutFragment);
		assertEquals("Über die App", Ui.text(activity, R.id.txStatus));
		// The about icon is hidden while its own screen shows and is visible again after back.
		assertEquals(View.GONE, activity.findViewById(R.id.img_About).getVisibility());

		activity.onBackPressed();
		assertTrue(Ui.current(activity) instanceof StartFragment);
		assertEquals("0 Comics in 0 Boxen", Ui.text(activity, R.id.txStatus));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.img_About).getVisibility());
	}

	@Test
	public void tabsSwitchScreensAndBackKeepsSelection() throws Exception {
		activity = Ui.start();
		tab(R.id.action_meldatia);
		assertTrue(Ui.current(activity) instanceof MeldatiaOverviewFragment);
		tab(R.id.action_wish);
		// The wish tab shows a count of zero comics on an empty store.
		assertEquals("0 Comics", Ui.text(activity, R.id.txStatus));
		tab(R.id.action_add_comic);
		assertEquals("Comic suchen", Ui.text(activity, R.id.txStatus));
		tab(R.id.action_profil);
		assertTrue(Ui.current(activity) instanceof ProfilFragment);

		// Back leaves profil for the tab opened before it, add-comic, and the selected tab
		// follows.
		back(R.id.action_add_comic);
		assertTrue(Ui.current(activity) instanceof ComicOverviewFragment);
		back(R.id.action_wish);
		back(R.id.action_meldatia);
		assertTrue(Ui.current(activity) instanceof MeldatiaOverviewFragment);
		// After the four tab changes, four backs lead to the start tab again.
		back(R.id.action_start);
		assertTrue(Ui.current(activity) instanceof StartFragment);
	}

	// A phone-sized screen: on the default one the search image leaves the result list no height.
	@Test
	@Config(qualifiers = "w360dp-h640dp")
	public void backStepsFromIssuesToSeries() throws Exception {
		// A catalogue server is started for this test, and its base URL reaches the app through
		// the comichunters.host system property.
		CatalogueServer catalogue = CatalogueServer.start(0);
		System.setProperty("comichunters.host", catalogue.getBaseUrl());
		try {
			activity = Ui.start();
			tab(R.id.action_meldatia);
			tab(R.id.action_add_comic);
			EditText search = (EditText) activity.findViewById(R.id.txt_searchTitel);
			search.setText("Kork");
			// The search is started as the keyboard's search action would, not by a button.
			search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
			final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rcv_comic);
			// The series list must be on screen with exactly one row before that row can be
			// tapped.
			Ui.waitFor(() -> list.getAdapter() instanceof SerieAdapter && list.getChildCount() == 1);
			// The series adapter is kept to check after back that the same list comes back, not a
			// new search.
			final RecyclerView.Adapter series = list.getAdapter();
			Ui.tapRow(list, 0);
			Ui.waitFor(() -> list.getAdapter() instanceof ComicAdapter && list.getAdapter().getItemCount() > 0);

			// The first back stays on the add-comic tab and only leaves the issue list.
			back(R.id.action_add_comic);
			assertTrue(Ui.current(activity) instanceof ComicOverviewFragment);
			assertEquals(series, list.getAdapter());
			// The second back then leaves the tab for the one opened before it.
			back(R.id.action_meldatia);
			assertTrue(Ui.current(activity) instanceof MeldatiaOverviewFragment);
		} finally {
			catalogue.stop();
			// The property is cleared even when an assertion failed, so later tests do not reach
			// the stopped server.
			System.clearProperty("comichunters.host");
		}
	}

	private void tab(int id) {
		activity.findViewById(id).performClick();
		// Idling runs the posted fragment transaction before the selection is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(id, selected());
	}

	private void back(int expectedTab) {
		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(expectedTab, selected());
	}

	private int selected() {
		// The selected menu item id equals the tab's view id, which tab and back compare against.
		return ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).getSelectedItemId();
	}
}
