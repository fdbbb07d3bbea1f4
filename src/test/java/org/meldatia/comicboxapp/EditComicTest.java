/*
 * Robolectric tests for the comic editor, opened from a comic's details, with its picker screen,
 * and for the multi-edit sheet that marks favourites, moves or deletes the selected rows of a
 * list. Native graphics mode is set for the whole class. Picker screens are not started on their
 * own: openPicker builds an ItemSelectActivity from the intent the editor requested and keeps that
 * intent in requestIntent, and returnFrom hands the picker's result back to the editor. multiEdit
 * runs the whole select-then-act flow and checks that the rows are marked and that the sheet goes
 * away.
 */
package org.meldatia.comicboxapp;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.meldatia.comicboxapp.dialogs.ButtomSheetDialog;
import org.meldatia.comicboxapp.entities.Comic;
import org.meldatia.comicboxapp.entities.Meldatia;
import org.meldatia.comicboxapp.fragments.AddNewComicFragment;
import org.meldatia.comicboxapp.fragments.ComicOverviewFragment;
import org.meldatia.comicboxapp.fragments.EditComicFragment;
import org.meldatia.comicboxapp.fragments.MeldatiaOverviewFragment;
import org.meldatia.comicboxapp.fragments.MultiEditFragment;
import org.meldatia.comicboxapp.realm.ComicRepository;
import org.meldatia.comicboxapp.realm.MeldatiaRepository;
import org.meldatia.comicboxapp.realm.PublisherRepository;
import org.meldatia.comicboxapp.realm.RealmManager;
import org.meldatia.comicboxapp.realm.SerieRepository;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 12 (edit a comic, with the picker screen) and 13 (multi-edit a list). Native graphics: legacy
 * mode decodes a missing cover file into a bitmap.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditComicTest {

	/**
	 * Set by each test through Ui.start.
	 */
	private MainActivity activity;
	/** The intent that started the picker screen, for handing its result back. */
	private Intent requestIntent;

	@After
	public void tearDown() {
		// Closing the Realm keeps each test's comics apart from the next test's.
		RealmManager.closeRealm();
	}

	@Test
	public void editComicWithPickersIsSaved() throws Exception {
		activity = Ui.start();
		Meldatia box = MeldatiaRepository.getInstance().add(new Meldatia("Keller", "meldatia_icon"));
		MeldatiaRepository.getInstance().add(new Meldatia("Regal", "meldatia_icon"));
		// Sternverlag and Falkenjagd exist before the pickers open, so the pickers have them to
		// list.
		PublisherRepository.getInstance().getOrCreateByName("Sternverlag", 3);
		SerieRepository.getInstance().getOrCreateByName("Falkenjagd", 4);
		Comic comic = comic("9");
		comic.setTitle("Ebbe");
		comic.setMeldatia(box);
		String id = ComicRepository.getInstance().add(comic).getId();

		activity.findViewById(R.id.btn_AllComics).performClick();
		Ui.waitFor(() -> Ui.current(activity) instanceof ComicOverviewFragment);
		// The row text carries the title, for example "#9 Kapitän Kork / Ebbe".
		tapRow("#9 Kapitän Kork / Ebbe");
		Ui.waitFor(() -> Ui.current(activity) instanceof AddNewComicFragment);
		// On the detail screen the action button opens the editor.
		activity.findViewById(R.id.imgProfile).performClick();
		Ui.waitFor(() -> Ui.current(activity) instanceof EditComicFragment);
		assertEquals("Ebbe", Ui.text(activity, R.id.txtTitel));
		assertEquals("Kobold Comics", Ui.text(activity, R.id.btnVerlag));
		assertEquals("Kapitän Kork", Ui.text(activity, R.id.btnSerie));
		assertEquals("Keller", Ui.text(activity, R.id.btnMeldatia));
		// With no condition set, the button shows its label "Zustand" instead of a value.
		assertEquals("Zustand", Ui.text(activity, R.id.btnZustand));

		((EditText) activity.findViewById(R.id.txtTitel)).setText("Flut");
		((EditText) activity.findViewById(R.id.txCoverpreis)).setText("4.5");
		// the rating bar, which has no id, follows the author field
		View author = activity.findViewById(R.id.txtAuthor);
		// The rating bar is found by its position next to the author field in the form.
		ViewGroup form = (ViewGroup) author.getParent();
		((RatingBar) form.getChildAt(form.indexOfChild(author) + 1)).setRating(4);
		// Switches favourite on; checked on the saved comic below.
		activity.findViewById(R.id.swFavorite).performClick();

		// the publisher picker lists the stored publishers; a new one is typed and added
		ItemSelectActivity picker = openPicker(R.id.btnVerlag);
		// Both stored publishers are listed, and not in name order.
		assertEquals("[Sternverlag, Kobold Comics]", rows(picker).toString());
		((EditText) picker.findViewById(R.id.txNewItem)).setText("Blitz Verlag");
		// Adding a typed item finishes the picker with it as the result; returnFrom checks that
		// the picker is finishing.
		picker.findViewById(R.id.btnAddItem).performClick();
		returnFrom(picker);
		assertEquals("Blitz Verlag", Ui.text(activity, R.id.btnVerlag));
		assertNotNull(PublisherRepository.getInstance().getByName("Blitz Verlag"));

		// The picker flow that follows is run for series, condition and box.
		pick(R.id.btnSerie, "Falkenjagd");
		pick(R.id.btnZustand, "Z2");
		assertEquals("Z2", Ui.text(activity, R.id.btnZustand));
		pick(R.id.btnMeldatia, "Regal");
		assertEquals("Falkenjagd", Ui.text(activity, R.id.btnSerie));
		assertEquals("Regal", Ui.text(activity, R.id.btnMeldatia));

		// Saving stays in the editor and shows this toast; nothing is stored before this tap.
		activity.findViewById(R.id.imgProfile).performClick();
		assertEquals("Änderungen gespeichert!", ShadowToast.getTextOfLatestToast());
		Comic saved = ComicRepository.getInstance().getById(id);
		assertEquals("Flut", saved.getTitle());
		// The price text "4.5" is stored as the double 4.5.
		assertEquals(4.5, saved.getPrice(), 0);
		assertEquals(4, saved.getBewertung());
		assertTrue(saved.isFavorite());
		assertEquals("Blitz Verlag", saved.getPublisher().getName());
		assertEquals("Falkenjagd", saved.getSerie().getName());
		assertEquals("Z2", saved.getZustand());
		assertEquals("Regal", saved.getMeldatia().getName());
		// Only the edited comic counts in getCustomized.
		assertEquals(1, ComicRepository.getInstance().getCustomized().size());

		// a price with a comma is read, an empty one keeps the stored price
		((EditText) activity.findViewById(R.id.txCoverpreis)).setText("2,5");
		// The comma in "2,5" is read as a decimal point.
		activity.findViewById(R.id.imgProfile).performClick();
		((EditText) activity.findViewById(R.id.txCoverpreis)).setText("");
		// An empty price field leaves the stored 2.5 as it is.
		activity.findViewById(R.id.imgProfile).performClick();
		assertEquals(2.5, ComicRepository.getInstance().getById(id).getPrice(), 0);
	}

	@Test
	public void multiEditFavouritesMovesDeletesAndCancels() throws Exception {
		activity = Ui.start();
		Meldatia box = MeldatiaRepository.getInstance().add(new Meldatia("Keller", "meldatia_icon"));
		MeldatiaRepository.getInstance().add(new Meldatia("Regal", "meldatia_icon_2"));
		// Ids are kept to look the comics up again after moves and deletes.
		List<String> ids = new ArrayList<>();
		for (String number : new String[]{"1", "2", "3", "4"}) {
			Comic comic = comic(number);
			comic.setMeldatia(box);
			ids.add(ComicRepository.getInstance().add(comic).getId());
		}
		// the list of the box Keller
		activity.findViewById(R.id.action_meldatia).performClick();
		Ui.waitFor(() -> Ui.current(activity) instanceof MeldatiaOverviewFragment);
		final RecyclerView grid = (RecyclerView) activity.findViewById(R.id.rcvMeldatia);
		// Two boxes in the grid; child 0 is Keller, so both grids list boxes in name order.
		Ui.waitFor(() -> grid.getChildCount() == 2);
		grid.getChildAt(0).performClick();
		Ui.waitFor(() -> Ui.current(activity) instanceof ComicOverviewFragment);
		assertEquals("4 Comics", Ui.text(activity, R.id.txStatus));
		ImageView action = (ImageView) activity.findViewById(R.id.imgProfile);

		// action with nothing selected leaves edit mode
		action.performClick();
		// One tap enters edit mode and shows the save icon.
		assertEquals(R.drawable.icon_speichern, shadowOf(action.getDrawable()).getCreatedFromResId());
		action.performClick();
		// The second tap, with nothing selected, opens no multi-edit sheet and leaves edit mode.
		assertNull(activity.getSupportFragmentManager().findFragmentByTag("MultiEdit"));
		assertEquals(R.drawable.icon_bearbeiten, shadowOf(action.getDrawable()).getCreatedFromResId());

		// Marks #1 and #2 as favourites; afterwards the list is back out of edit mode.
		multiEdit(R.id.btn_comic_to_fav, "#1 Kapitän Kork", "#2 Kapitän Kork");
		assertEquals(2, ComicRepository.getInstance().getFavorites().size());
		assertEquals(R.drawable.icon_bearbeiten, shadowOf(action.getDrawable()).getCreatedFromResId());

		multiEdit(R.id.btn_comic_move, "#3 Kapitän Kork");
		List<Fragment> shown = activity.getSupportFragmentManager().getFragments();
		// The box picker is the last fragment added.
		ButtomSheetDialog picker = (ButtomSheetDialog) shown.get(shown.size() - 1);
		final RecyclerView boxes = (RecyclerView) picker.getView();
		Ui.waitFor(() -> boxes.getChildCount() == 2);
		// boxes in name order
		assertEquals("Regal", ((TextView) boxes.getChildAt(1).findViewById(R.id.txName)).getText().toString());
		boxes.getChildAt(1).performClick();
		// Runs the move and removes the picker.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(picker.isAdded());
		assertEquals("Regal", ComicRepository.getInstance().getById(ids.get(2)).getMeldatia().getName());
		assertEquals(1, MeldatiaRepository.getInstance().getByName("Regal").getComics().size());
		// The box fetched before the move now holds three comics, so its list follows the store.
		assertEquals(3, box.getComics().size());
		// The box's list drops the moved comic on its own.
		assertEquals("[#1 Kapitän Kork, #2 Kapitän Kork, #4 Kapitän Kork]", Ui.comicRows(activity).toString());

		multiEdit(R.id.btn_comic_delete, "#4 Kapitän Kork");
		assertNull(ComicRepository.getInstance().getById(ids.get(3)));
		// The deleted comic leaves the box's list.
		assertEquals("[#1 Kapitän Kork, #2 Kapitän Kork]", Ui.comicRows(activity).toString());

		// Cancel changes nothing: three comics and two favourites remain, and the row loses its
		// selection mark.
		multiEdit(R.id.btn_cancel, "#2 Kapitän Kork");
		assertEquals(3, ComicRepository.getInstance().getAll().size());
		assertEquals(2, ComicRepository.getInstance().getFavorites().size());
		assertEquals(View.GONE, Ui.comicList(activity).getChildAt(1).findViewById(R.id.imgSelection).getVisibility());
		// out of edit mode a tap opens the comic again
		tapRow("#2 Kapitän Kork");
		Ui.waitFor(() -> Ui.current(activity) instanceof AddNewComicFragment);

		// delete from "Alle Comics", a plain list that does not follow the repository
		activity.findViewById(R.id.action_start).performClick();
		// Waits until the home screen's button is in the view tree before tapping it.
		Ui.waitFor(() -> activity.findViewById(R.id.btn_AllComics) != null);
		activity.findViewById(R.id.btn_AllComics).performClick();
		Ui.waitFor(() -> Ui.current(activity) instanceof ComicOverviewFragment);
		multiEdit(R.id.btn_comic_delete, "#1 Kapitän Kork");
		assertNull(ComicRepository.getInstance().getById(ids.get(0)));
		// After the delete the list shows #2 and #3, the comics still stored.
		assertEquals("[#2 Kapitän Kork, #3 Kapitän Kork]", Ui.comicRows(activity).toString());

		// moved from there, a comic leaves its old box
		multiEdit(R.id.btn_comic_move, "#2 Kapitän Kork");
		shown = activity.getSupportFragmentManager().getFragments();
		final RecyclerView boxesAgain = (RecyclerView) shown.get(shown.size() - 1).getView();
		Ui.waitFor(() -> boxesAgain.getChildCount() == 2);
		// Child 1 is Regal, as in the name-ordered picker above.
		boxesAgain.getChildAt(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// #2 left Keller for Regal, which now holds two comics.
		assertEquals(0, box.getComics().size());
		assertEquals(2, MeldatiaRepository.getInstance().getByName("Regal").getComics().size());
	}

	/** Edit mode, select the rows, action, then one of the multi-edit sheet's buttons. */
	private void multiEdit(int button, String... rows) throws Exception {
		// Enters edit mode, in which row taps select instead of opening the comic.
		activity.findViewById(R.id.imgProfile).performClick();
		for (String row : rows) {
			tapRow(row);
		}
		// Lets the selection updates run before the marks are checked.
		shadowOf(Looper.getMainLooper()).idle();
		for (String row : rows) {
			// Each selected row shows a checked box.
			View selection = Ui.comicList(activity).getChildAt(Ui.comicRows(activity).indexOf(row)).findViewById(R.id.imgSelection);
			assertEquals(View.VISIBLE, selection.getVisibility());
			assertEquals(R.drawable.ic_check_box_black_24dp, shadowOf(((ImageView) selection).getDrawable()).getCreatedFromResId());
		}
		// The action button with rows selected opens the sheet tagged "MultiEdit".
		activity.findViewById(R.id.imgProfile).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag("MultiEdit");
		assertTrue(sheet instanceof MultiEditFragment);
		sheet.getView().findViewById(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Any of the sheet's buttons closes the sheet.
		assertFalse(sheet.isAdded());
	}

	private ItemSelectActivity openPicker(int button) throws Exception {
		activity.findViewById(button).performClick();
		// Robolectric does not start the requested activity; the intent is taken here and kept for
		// returnFrom.
		requestIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
		// The picker is built by hand from that intent and taken through its setup.
		ItemSelectActivity picker = Robolectric.buildActivity(ItemSelectActivity.class, requestIntent).setup().get();
		final RecyclerView list = (RecyclerView) picker.findViewById(R.id.rcvSimple);
		// Waits until every adapter item has an attached row, so rows can find any item by its
		// text.
		Ui.waitFor(() -> list.getChildCount() == list.getAdapter().getItemCount());
		return picker;
	}

	private void pick(int button, String element) throws Exception {
		ItemSelectActivity picker = openPicker(button);
		RecyclerView list = (RecyclerView) picker.findViewById(R.id.rcvSimple);
		// Taps the row whose text matches; the picker is expected to finish with that choice.
		list.getChildAt(rows(picker).indexOf(element)).performClick();
		returnFrom(picker);
	}

	/** Hands the picker's result back to the edit screen, as Android does when the picker finishes. */
	private void returnFrom(ItemSelectActivity picker) {
		assertTrue(picker.isFinishing());
		// Passes the picker's result code and data to the editor, as if the request had returned
		// them.
		shadowOf(activity).receiveResult(requestIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		// Runs the editor's handling of the result before the next check.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<String> rows(ItemSelectActivity picker) {
		RecyclerView list = (RecyclerView) picker.findViewById(R.id.rcvSimple);
		List<String> rows = new ArrayList<>();
		// Only attached rows are read; openPicker has waited until all rows are attached.
		for (int i = 0; i < list.getChildCount(); i++) {
			rows.add(((TextView) list.getChildAt(i).findViewById(R.id.txElement)).getText().toString());
		}
		return rows;
	}

	/** A new comic of the series, created the way the app does it, not yet stored. */
	private static Comic comic(String number) {
		Comic comic = new Comic();
		// Reuses the stored series and publisher, so all comics here share them.
		comic.setSerie(SerieRepository.getInstance().getOrCreateByName("Kapitän Kork", 12));
		comic.setPublisher(PublisherRepository.getInstance().getOrCreateByName("Kobold Comics", 2));
		comic.setHeftnummer(number);
		return comic;
	}

	/** Down and up at the row's centre; the clock moves on first, so two taps never make a double tap. */
	private void tapRow(String text) throws Exception {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The row is found by its text among the list rows shown.
		Ui.tapRow(Ui.comicList(activity), Ui.comicRows(activity).indexOf(text));
	}
}
