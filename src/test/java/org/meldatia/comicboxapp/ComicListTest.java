/*
 * Robolectric tests for the comic lists reached from the home screen (all, favourites, wishes),
 * for the detail screen a row tap opens, and for the rules ComicRepository keeps when comics are
 * stored, edited and deleted. Each test stores entities through the repositories, then opens a
 * list through a home-screen button and reads the status line and the row texts through Ui. Rows
 * read "#<number> <series>", followed by " / <title>" when a title is set, and sort by series name
 * and then by number as text. tearDown closes the Realm, and dataSurvivesRecreation closes it in
 * the middle of a test to check that data is still there after a restart.
 */
package org.meldatia.comicboxapp;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.meldatia.comicboxapp.entities.Comic;
import org.meldatia.comicboxapp.entities.Meldatia;
import org.meldatia.comicboxapp.entities.User;
import org.meldatia.comicboxapp.enumarations.ImageTypes;
import org.meldatia.comicboxapp.fragments.AddNewComicFragment;
import org.meldatia.comicboxapp.fragments.ComicOverviewFragment;
import org.meldatia.comicboxapp.realm.ComicRepository;
import org.meldatia.comicboxapp.realm.MeldatiaRepository;
import org.meldatia.comicboxapp.realm.PublisherRepository;
import org.meldatia.comicboxapp.realm.RealmManager;
import org.meldatia.comicboxapp.realm.SerieRepository;
import org.meldatia.comicboxapp.realm.UserRepository;
import org.meldatia.comicboxapp.utils.ImageUtils;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test starts its own activity through Ui.start.
 */
@RunWith(RobolectricTestRunner.class)
public class ComicListTest {

	private MainActivity activity;

	@After
	public void tearDown() {
		// Closing the Realm keeps each test's comics apart from the next test's.
		RealmManager.closeRealm();
	}

	@Test
	public void listsShowAllFavouritesAndWishesWithCounts() throws Exception {
		activity = Ui.start();
		Meldatia box = MeldatiaRepository.getInstance().add(new Meldatia("Keller", "meldatia_icon"));
		Comic comic = comic("Kapitän Kork", "9");
		comic.setTitle("Ebbe");
		comic.setMeldatia(box);
		ComicRepository.getInstance().add(comic);
		comic = comic("Kapitän Kork", "10");
		comic.setMeldatia(box);
		comic.setIsFavorite(true);
		ComicRepository.getInstance().add(comic);
		comic = comic("Falkenjagd", "1");
		comic.setWish(true);
		// The wish comic gets no box, so it counts in the lists but not on the home screen.
		ComicRepository.getInstance().add(comic);

		open(R.id.btn_AllComics);
		assertEquals("3 Comics", Ui.text(activity, R.id.txStatus));
		// Numbers sort as text: "10" comes before "9", and a title follows the series after " / ".
		assertEquals("[#1 Falkenjagd, #10 Kapitän Kork, #9 Kapitän Kork / Ebbe]", Ui.comicRows(activity).toString());
		activity.onBackPressed();
		// The home screen counts only comics in boxes: the two in Keller, in its one box.
		assertEquals("2 Comics in 1 Boxen", Ui.text(activity, R.id.txStatus));

		open(R.id.btn_FavComics);
		// Only #10 is a favourite.
		assertEquals("1 Comics", Ui.text(activity, R.id.txStatus));
		assertEquals("[#10 Kapitän Kork]", Ui.comicRows(activity).toString());
		activity.onBackPressed();

		open(R.id.btn_WishComics);
		assertEquals("1 Comics", Ui.text(activity, R.id.txStatus));
		// Only the Falkenjagd comic is a wish.
		assertEquals("[#1 Falkenjagd]", Ui.comicRows(activity).toString());
	}

	@Test
	public void tapOnStoredComicShowsItsDetails() throws Exception {
		activity = Ui.start();
		Comic comic = comic("Kapitän Kork", "9");
		comic.setMeldatia(MeldatiaRepository.getInstance().add(new Meldatia("Keller", "meldatia_icon")));
		comic.setTitle("Ebbe");
		comic.setAutor("Jens Ahlers");
		comic.setInker("Mia Roth");
		comic.setZustand("1-2");
		comic.setErschienen("1997-01");
		comic.setSeiten(32);
		comic.setPrice(3.0);
		comic.setBewertung(3);
		String id = ComicRepository.getInstance().add(comic).getId();
		// Saves a 40 by 60 pixel cover under the comic's id, the name the detail screen loads it
		// by.
		ImageUtils.saveBitmap(Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888), activity, id + ".jpg", ImageTypes.COVER, true);

		open(R.id.btn_AllComics);
		Ui.tapRow(Ui.comicList(activity), 0);
		Ui.waitFor(() -> Ui.current(activity) instanceof AddNewComicFragment);
		assertEquals("Ebbe", Ui.text(activity, R.id.labelTitel));
		assertEquals("Kapitän Kork", Ui.text(activity, R.id.labelSerie));
		// The number is shown with a leading "#".
		assertEquals("#9", Ui.text(activity, R.id.valueNummer));
		assertEquals("Keller", Ui.text(activity, R.id.valueMeldatia));
		assertEquals("Kobold Comics", Ui.text(activity, R.id.valueVerlag));
		assertEquals("Jens Ahlers", Ui.text(activity, R.id.valueAutor));
		assertEquals("Mia Roth", Ui.text(activity, R.id.valueZeichner));
		assertEquals("1-2", Ui.text(activity, R.id.valueZustand));
		assertEquals("1997-01", Ui.text(activity, R.id.valueErschienen));
		assertEquals("32", Ui.text(activity, R.id.valueSeiten));
		// The price is shown the way Java prints the double 3.0.
		assertEquals("3.0", Ui.text(activity, R.id.valuePreis));
		final ImageView cover = (ImageView) activity.findViewById(R.id.imageCover);
		final ImageView starThree = (ImageView) activity.findViewById(R.id.starThree);
		final ImageView starFour = (ImageView) activity.findViewById(R.id.starFour);
		// Glide fades the cover and the lit stars in over their placeholders.
		Ui.waitFor(() -> cover.getDrawable() instanceof TransitionDrawable && starThree.getDrawable() instanceof TransitionDrawable);
		// A rating of 3 lights stars one to three; star four keeps its plain placeholder bitmap.
		assertTrue(starFour.getDrawable() instanceof BitmapDrawable);
		// The detail screen shows the action button, which opens the editor.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.imgProfile).getVisibility());
	}

	@Test
	public void rowsScrolledInShowTheirOwnRating() throws Exception {
		activity = Ui.start();
		// Twenty comics, so the list needs more rows than fit on the screen; only #1 gets five
		// stars.
		for (int number = 1; number <= 20; number++) {
			Comic comic = comic("Kapitän Kork", String.valueOf(number));
			comic.setBewertung(number == 1 ? 5 : 1);
			ComicRepository.getInstance().add(comic);
		}
		open(R.id.btn_AllComics);
		final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rcv_comic);
		// #1 sorts first, so the first row shows the fifth star faded in once the image has
		// loaded.
		Ui.waitFor(() -> list.getChildCount() > 0 && ((ImageView) list.getChildAt(0).findViewById(R.id.starFive)).getDrawable() instanceof TransitionDrawable);
		// the row of #1 leaves the screen and is used again for a row further down
		list.scrollBy(0, 800);
		// Position 0 has no view holder left, so its row has been recycled.
		Ui.waitFor(() -> list.findViewHolderForAdapterPosition(0) == null);
		for (int i = 0; i < list.getChildCount(); i++) {
			ImageView starFive = (ImageView) list.getChildAt(i).findViewById(R.id.starFive);
			// Every visible row shows an unlit fifth star, so a recycled row does not keep #1's
			// rating.
			assertEquals(R.drawable.not_selected_star, shadowOf(starFive.getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void storedComicsFollowTheRepositoryRules() throws Exception {
		activity = Ui.start();
		Meldatia box = MeldatiaRepository.getInstance().add(new Meldatia("Keller", "meldatia_icon"));
		// Stored out of order to test the repository's sorting.
		String[][] stored = {{"Kapitän Kork", "2"}, {"Falkenjagd", "1"}, {"Kapitän Kork", "10"}, {"Kapitän Kork", "1"}};
		for (String[] values : stored) {
			Comic comic = comic(values[0], values[1]);
			comic.setMeldatia(box);
			comic.setIsFavorite(true);
			ComicRepository.getInstance().add(comic);
		}
		List<String> order = new ArrayList<>();
		for (Comic comic : ComicRepository.getInstance().getAll()) {
			order.add(comic.getSerie().getName() + " " + comic.getHeftnummer());
		}
		// Sorted by series, then by number as text: "1", "10", "2".
		assertEquals("[Falkenjagd 1, Kapitän Kork 1, Kapitän Kork 10, Kapitän Kork 2]", order.toString());

		// An edit made on a detached copy, as the edit screen makes it, updates the stored comic.
		Comic edited = ComicRepository.getInstance().detach(ComicRepository.getInstance().getAll().get(1));
		edited.setTitle("Leinen los");
		// Adding the detached copy updates the comic with the same id, so the comic and box counts
		// stay at four.
		ComicRepository.getInstance().add(edited);
		assertEquals("Leinen los", ComicRepository.getInstance().getById(edited.getId()).getTitle());
		assertEquals(4, ComicRepository.getInstance().getAll().size());
		assertEquals(4, MeldatiaRepository.getInstance().getById(box.getId()).getComics().size());

		ComicRepository.getInstance().deleteById(edited.getId());
		assertEquals(3, ComicRepository.getInstance().getAll().size());
		assertEquals(3, ComicRepository.getInstance().getFavorites().size());
		// The box fetched before the delete already shows three comics, so its comic list follows
		// the store.
		assertEquals(3, box.getComics().size());
		open(R.id.btn_AllComics);
		// The list screen agrees with the repository.
		assertEquals("3 Comics", Ui.text(activity, R.id.txStatus));
	}

	@Test
	public void dataSurvivesRecreation() throws Exception {
		activity = Ui.start();
		Comic comic = comic("Kapitän Kork", "9");
		comic.setMeldatia(MeldatiaRepository.getInstance().add(new Meldatia("Keller", "meldatia_icon")));
		ComicRepository.getInstance().add(comic);
		User user = new User();
		user.setName("Comicfan");
		UserRepository.getInstance().add(user);

		// Closing the Realm and starting a new activity reads everything back from disk.
		RealmManager.closeRealm();
		activity = Ui.start();
		// Comic, box and user have all come back.
		assertEquals("1 Comics in 1 Boxen", Ui.text(activity, R.id.txStatus));
		assertEquals("Keller", ComicRepository.getInstance().getAll().get(0).getMeldatia().getName());
		assertEquals(1, MeldatiaRepository.getInstance().getAll().get(0).getComics().size());
		// The user stored before the restart is still there, with its name.
		assertEquals("Comicfan", UserRepository.getInstance().getUser().getName());
	}

	/** A new comic of the series (created when missing), not yet stored. */
	private static Comic comic(String serie, String number) {
		Comic comic = new Comic();
		// Stored series and publishers are reused, so each series name exists only once.
		comic.setSerie(SerieRepository.getInstance().getOrCreateByName(serie, 12));
		comic.setPublisher(PublisherRepository.getInstance().getOrCreateByName("Kobold Comics", 2));
		comic.setHeftnummer(number);
		return comic;
	}

	private void open(int button) throws Exception {
		// Waits for the list screen, as every check after open needs it.
		activity.findViewById(button).performClick();
		Ui.waitFor(() -> Ui.current(activity) instanceof ComicOverviewFragment);
	}
}
