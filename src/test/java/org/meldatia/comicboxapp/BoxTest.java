/*
 * Robolectric tests for creating, renaming, deleting and opening comic boxes from the boxes tab.
 * Each test calls Ui.start, puts boxes and comics straight into the repositories, and then works
 * through the UI, where the toolbar's imgProfile view is both the edit toggle on the overview and
 * the save button in the box editor. Helpers open the tab, wait for a RecyclerView to lay out its
 * rows, and find a row by its shown name, so only rows attached on screen can be found. tearDown
 * closes the Realm after each test.
 */
package org.meldatia.comicboxapp;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.meldatia.comicboxapp.entities.Comic;
import org.meldatia.comicboxapp.entities.Meldatia;
import org.meldatia.comicboxapp.fragments.AddNewMeldatiaFragment;
import org.meldatia.comicboxapp.fragments.ComicOverviewFragment;
import org.meldatia.comicboxapp.fragments.MeldatiaOverviewFragment;
import org.meldatia.comicboxapp.realm.ComicRepository;
import org.meldatia.comicboxapp.realm.MeldatiaRepository;
import org.meldatia.comicboxapp.realm.PublisherRepository;
import org.meldatia.comicboxapp.realm.RealmManager;
import org.meldatia.comicboxapp.realm.SerieRepository;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 3 (create a box), 4 (edit or delete a box) and 5 (open a box), from the boxes tab.
 */
@RunWith(RobolectricTestRunner.class)
public class BoxTest {

	/**
	 * Set by each test through Ui.start and used by all the helpers.
	 */
	private MainActivity activity;

	@After
	public void tearDown() {
		// Closing the Realm after each test keeps one test's boxes from showing up in the next.
		RealmManager.closeRealm();
	}

	@Test
	public void createBoxWithNameAndDesign() throws Exception {
		activity = Ui.start();
		openBoxes();
		// With no box stored, the overview hides its action button.
		assertEquals(View.GONE, activity.findViewById(R.id.imgProfile).getVisibility());
		activity.findViewById(R.id.btnAddMeldatia).performClick();
		Ui.waitFor(() -> Ui.current(activity) instanceof AddNewMeldatiaFragment);
		// The editor of a new box shows this title and has no delete button.
		assertEquals("Neue Meldatia", Ui.text(activity, R.id.txStatus));
		assertEquals(View.GONE, activity.findViewById(R.id.btnDeleteMeldatia).getVisibility());

		// Saving with an empty name shows a toast, stays in the editor and stores nothing.
		activity.findViewById(R.id.imgProfile).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Bitte einen Namen eingeben!", ShadowToast.getTextOfLatestToast());
		assertTrue(Ui.current(activity) instanceof AddNewMeldatiaFragment);
		assertEquals(0, MeldatiaRepository.getInstance().getAll().size());

		((EditText) activity.findViewById(R.id.editMeldatiaName)).setText("Dachboden");
		// Tapping design 2 activates that design and no longer the first one, so only one design
		// is selected at a time.
		RecyclerView designs = grid(R.id.rcvMeldatiaDesign);
		designs.findViewHolderForAdapterPosition(2).itemView.performClick();
		assertTrue(designs.findViewHolderForAdapterPosition(2).itemView.isActivated());
		assertFalse(designs.findViewHolderForAdapterPosition(0).itemView.isActivated());
		// A name and a design are both set now, so saving goes back to the overview.
		activity.findViewById(R.id.imgProfile).performClick();
		Ui.waitFor(() -> Ui.current(activity) instanceof MeldatiaOverviewFragment);

		// The design at position 2 is stored as the picture name meldatia_icon_3, and the grid
		// shows the drawable of that same name.
		assertEquals("meldatia_icon_3", MeldatiaRepository.getInstance().getByName("Dachboden").getPictureName());
		assertEquals("[Dachboden]", names(grid(R.id.rcvMeldatia)).toString());
		ImageView design = (ImageView) grid(R.id.rcvMeldatia).getChildAt(0).findViewById(R.id.imgMeldatia);
		assertEquals(R.drawable.meldatia_icon_3, shadowOf(design.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void editRenamesAndDeletesOnlyEmptyBoxes() throws Exception {
		activity = Ui.start();
		// Keller stays empty, while Regal gets one comic below; only the empty box may be deleted.
		MeldatiaRepository.getInstance().add(new Meldatia("Keller", "meldatia_icon_4"));
		Comic comic = comic("1");
		comic.setMeldatia(MeldatiaRepository.getInstance().add(new Meldatia("Regal", "meldatia_icon")));
		ComicRepository.getInstance().add(comic);
		openBoxes();

		ImageView action = (ImageView) activity.findViewById(R.id.imgProfile);
		assertEquals(R.drawable.icon_bearbeiten, shadowOf(action.getDrawable()).getCreatedFromResId());
		// Each tap switches between edit and save icons; after the third tap the overview is in
		// edit mode, so a row tap opens the editor.
		action.performClick();
		assertEquals(R.drawable.icon_speichern, shadowOf(action.getDrawable()).getCreatedFromResId());
		action.performClick();
		assertEquals(R.drawable.icon_bearbeiten, shadowOf(action.getDrawable()).getCreatedFromResId());
		action.performClick();
		// The editor of an existing box is filled with its name and shows the delete button.
		editBox("Keller");
		assertEquals("Keller", Ui.text(activity, R.id.editMeldatiaName));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btnDeleteMeldatia).getVisibility());
		((EditText) activity.findViewById(R.id.editMeldatiaName)).setText("Kiste");
		activity.findViewById(R.id.imgProfile).performClick();
		Ui.waitFor(() -> Ui.current(activity) instanceof MeldatiaOverviewFragment);
		// Renamed boxes keep their design, and the grid lists them in name order.
		assertEquals("[Kiste, Regal]", names(grid(R.id.rcvMeldatia)).toString());
		assertEquals("meldatia_icon_4", MeldatiaRepository.getInstance().getByName("Kiste").getPictureName());
		assertNull(MeldatiaRepository.getInstance().getByName("Keller"));

		// a box holding comics stays
		activity.findViewById(R.id.imgProfile).performClick();
		editBox("Regal");
		// Regal still holds a comic, so the delete is refused with a toast and the editor stays
		// open.
		activity.findViewById(R.id.btnDeleteMeldatia).performClick();
		assertEquals(activity.getString(R.string.deleteMeldatia), ShadowToast.getTextOfLatestToast());
		assertTrue(Ui.current(activity) instanceof AddNewMeldatiaFragment);
		assertNotNull(MeldatiaRepository.getInstance().getByName("Regal"));

		// The tab is opened again and edit mode switched on, as before.
		openBoxes();
		activity.findViewById(R.id.imgProfile).performClick();
		editBox("Kiste");
		// The empty box is deleted, the overview comes back and the grid keeps only Regal.
		activity.findViewById(R.id.btnDeleteMeldatia).performClick();
		Ui.waitFor(() -> Ui.current(activity) instanceof MeldatiaOverviewFragment);
		assertEquals(activity.getString(R.string.meldatiaDeleted), ShadowToast.getTextOfLatestToast());
		assertNull(MeldatiaRepository.getInstance().getByName("Kiste"));
		assertEquals("[Regal]", names(grid(R.id.rcvMeldatia)).toString());
	}

	@Test
	public void tapOnBoxListsItsComics() throws Exception {
		activity = Ui.start();
		Meldatia box = MeldatiaRepository.getInstance().add(new Meldatia("Keller", "meldatia_icon"));
		// Stored in the order 2, then 1, so the check below does not depend on insertion order.
		for (String number : new String[]{"2", "1"}) {
			Comic comic = comic(number);
			comic.setMeldatia(box);
			ComicRepository.getInstance().add(comic);
		}
		// Comic 3 has no box and must not appear in Keller's list.
		ComicRepository.getInstance().add(comic("3"));
		openBoxes();
		row(grid(R.id.rcvMeldatia), "Keller").performClick();
		Ui.waitFor(() -> Ui.current(activity) instanceof ComicOverviewFragment);
		// The status counts Keller's two comics and leaves out the comic without a box.
		assertEquals("2 Comics", Ui.text(activity, R.id.txStatus));
		final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rcv_comic);
		Ui.waitFor(() -> list.getChildCount() == 2);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			rows.add(((TextView) list.getChildAt(i).findViewById(R.id.comic_serie)).getText().toString());
		}
		// Both rows are there; their order is not checked.
		assertTrue(rows.contains("#1 Kapitän Kork") && rows.contains("#2 Kapitän Kork"));
	}

	private void openBoxes() throws Exception {
		activity.findViewById(R.id.action_meldatia).performClick();
		Ui.waitFor(() -> Ui.current(activity) instanceof MeldatiaOverviewFragment);
		// The status title shows that the boxes tab is open.
		assertEquals("Meine Comicboxen", Ui.text(activity, R.id.txStatus));
	}

	private void editBox(String name) throws Exception {
		row(grid(R.id.rcvMeldatia), name).performClick();
		Ui.waitFor(() -> Ui.current(activity) instanceof AddNewMeldatiaFragment);
	}

	/** A new comic of the series, created the way the app does it, not yet stored. */
	private static Comic comic(String number) {
		Comic comic = new Comic();
		// getOrCreateByName returns the stored series when it exists, so all comics here share one
		// series and one publisher.
		comic.setSerie(SerieRepository.getInstance().getOrCreateByName("Kapitän Kork", 12));
		comic.setPublisher(PublisherRepository.getInstance().getOrCreateByName("Kobold Comics", 2));
		comic.setHeftnummer(number);
		return comic;
	}

	private RecyclerView grid(int id) throws Exception {
		final RecyclerView grid = (RecyclerView) activity.findViewById(id);
		// Waits until rows are laid out, or stops at once when the adapter is empty and no rows
		// will come.
		Ui.waitFor(() -> grid.getChildCount() > 0 || grid.getAdapter().getItemCount() == 0);
		return grid;
	}

	private static List<String> names(RecyclerView grid) {
		List<String> names = new ArrayList<>();
		// Only rows attached to the grid are read, so this lists the visible boxes in screen
		// order.
		for (int i = 0; i < grid.getChildCount(); i++) {
			names.add(((TextView) grid.getChildAt(i).findViewById(R.id.txName)).getText().toString());
		}
		return names;
	}

	private static View row(RecyclerView grid, String name) {
		// For a name not shown, indexOf gives -1 and getChildAt returns null for that index.
		return grid.getChildAt(names(grid).indexOf(name));
	}
}
