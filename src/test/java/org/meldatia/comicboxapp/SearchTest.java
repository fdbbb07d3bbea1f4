/*
 * Drives MainActivity under Robolectric through catalogue search, saving results into a box or
 * onto the wish list, and checks the issue-number order and the thumbnail URL rule. Each test gets
 * a fresh local catalogue server with a recording HTTP server in front of it. The
 * "comichunters.host" property points the app at the recorder, so tests can assert the exact paths
 * and queries the app sent through `requests`. The helpers search, touch, sheetButton and rows lay
 * the window out at a fixed size and run the main looper. Asynchronous answers are awaited with
 * Ui.waitFor.
 */
package org.meldatia.comicboxapp;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.meldatia.comicboxapp.adapter.ComicAdapter;
import org.meldatia.comicboxapp.adapter.ComicRealmAdapter;
import org.meldatia.comicboxapp.adapter.SerieAdapter;
import org.meldatia.comicboxapp.dialogs.ButtomSheetDialog;
import org.meldatia.comicboxapp.entities.Comic;
import org.meldatia.comicboxapp.entities.Meldatia;
import org.meldatia.comicboxapp.entities.Serie;
import org.meldatia.comicboxapp.fragments.ComicOverviewFragment;
import org.meldatia.comicboxapp.fragments.StartFragment;
import org.meldatia.comicboxapp.realm.ComicRepository;
import org.meldatia.comicboxapp.realm.MeldatiaRepository;
import org.meldatia.comicboxapp.realm.RealmManager;
import org.meldatia.comicboxapp.realm.SerieRepository;
import org.meldatia.comicboxapp.tasks.CoverRecoveryTask;
import org.meldatia.comicboxapp.utils.ImageUtils;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.server.CatalogueServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 6-9 (NOTES.md): catalogue search by series, publisher and title, saving results into a box
 * and onto the wish list; and the two rules they rest on (issue order, thumbnail URL); and the
 * cover recovery's catalogue requests.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	/**
	 * Started on a free port before each test and stopped after it, so no catalogue state carries
	 * over between tests.
	 */
	private CatalogueServer catalogue;
	/**
	 * Sits between the app and the catalogue: it forwards each request and adds its URI to
	 * `requests` first.
	 */
	private HttpServer recorder;
	/** Paths and queries of the requests the app sent to the catalogue. */
	private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	/**
	 * Set by openSearch or by a test itself; the helpers below all read their views from it.
	 */
	private MainActivity activity;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system pick a free port; getBaseUrl then reports the real address.
		catalogue = CatalogueServer.start(0);
		// Passes every request on to the catalogue stand-in and notes it.
		recorder = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// The handler forwards each request synchronously, so the recorded order matches the order
		// in which the app's requests arrived.
		recorder.createContext("/", exchange -> {
			String uri = exchange.getRequestURI().toString();
			requests.add(uri);
			// The URI keeps its query. Its leading slash is dropped because the concatenation
			// relies on the base URL already ending in a slash.
			HttpURLConnection connection = (HttpURLConnection) new URL(catalogue.getBaseUrl() + uri.substring(1)).openConnection();
			int status = connection.getResponseCode();
			byte[] body;
			// From 400 up, HttpURLConnection throws on getInputStream, so the error stream is read
			// instead. The status and body reach the app unchanged, which the "none/" and "gone/"
			// cases depend on.
			try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
				body = in.readAllBytes();
			}
			exchange.sendResponseHeaders(status, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		recorder.start();
		// The app builds its catalogue URLs from this property, so from here on every request goes
		// through the recorder's loopback address and chosen port.
		System.setProperty("comichunters.host", "http://" + recorder.getAddress().getAddress().getHostAddress() + ":" + recorder.getAddress().getPort() + "/");
	}

	@After
	public void tearDown() {
		RealmManager.closeRealm();
		// Clearing the property lets a later test fall back to the app's built-in catalogue host.
		// The servers are stopped with no grace period.
		System.clearProperty("comichunters.host");
		recorder.stop(0);
		catalogue.stop();
	}

	@Test
	public void searchBySeriesAndPublisherListsIssuesInNumberOrder() throws Exception {
		ComicOverviewFragment search = openSearch();
		// The status line reads "Comic suchen" before any search.
		assertEquals("Comic suchen", Ui.text(activity, R.id.txStatus));

		// An empty field sends nothing, from either field.
		search(R.id.txt_searchTitel, "");
		search(R.id.txt_searchVerlag, "");

		// A search in the title field for a series name yields series rows. `requests` then holds
		// exactly one entry, which also proves the two empty searches above sent nothing.
		search(R.id.txt_searchTitel, "falke");
		Ui.waitFor(() -> list().getAdapter() instanceof SerieAdapter);
		assertEquals(Arrays.asList("/comicseries/search?name=falke"), requests);
		assertEquals(Arrays.asList("Der Rote Falke (1987 - 1994) | Nordlicht Verlag", "Falkenjagd (2003 - 2005) | Kobold Comics"), rows());

		// Only the row count is awaited here, because the adapter stays a SerieAdapter while the
		// publisher filter leaves one series.
		search(R.id.txt_searchVerlag, "nordlicht");
		Ui.waitFor(() -> list().getAdapter().getItemCount() == 1);
		assertEquals(Arrays.asList("Der Rote Falke (1987 - 1994) | Nordlicht Verlag"), rows());

		// Tapping a series swaps in a ComicAdapter with its issues.
		touch(0, false);
		Ui.waitFor(() -> list().getAdapter() instanceof ComicAdapter && list().getAdapter().getItemCount() == 4);
		// #10 comes after #3, so issues are ordered by number value; as plain strings "10" would
		// sort before "2".
		assertEquals(Arrays.asList(
				"#1 Der Rote Falke / Der Anfang (Heft) | Nordlicht Verlag",
				"#2 Der Rote Falke / Schatten über Hamburg (Heft) | Nordlicht Verlag",
				"#3 Der Rote Falke / Jubiläumsausgabe (Hardcover) | Nordlicht Verlag",
				"#10 Der Rote Falke (Heft) | Nordlicht Verlag"), rows());
		assertEquals("4 Comics", Ui.text(activity, R.id.txStatus));

		// Back returns to the series list within the same fragment instance, still showing the
		// publisher-filtered result.
		activity.onBackPressed();
		Ui.waitFor(() -> list().getAdapter() instanceof SerieAdapter);
		assertEquals(search, activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
		assertEquals(Arrays.asList("Der Rote Falke (1987 - 1994) | Nordlicht Verlag"), rows());
	}

	@Test
	public void selectedResultsAreSavedIntoABoxWithCovers() throws Exception {
		openSearch();
		// The box must exist before the sheet opens so that the picker lists it as its first row.
		MeldatiaRepository.getInstance().add(new Meldatia("Regal", "meldatia_icon"));
		// Switches the search to titles, so the answer is a list of comics rather than series.
		activity.findViewById(R.id.btnTitel).performClick();
		search(R.id.txt_searchTitel, "kork");
		Ui.waitFor(() -> list().getAdapter() instanceof ComicAdapter && list().getAdapter().getItemCount() == 3);
		assertEquals("#10 Kapitän Kork / Flaschenpost (Heft) | Kobold Comics", rows().get(0));

		// A long press selects every Heft, a tap takes #10 out again.
		touch(0, true);
		touch(0, false);
		sheetButton(R.id.btn_comic_save);
		// The picker's dialog has its own window, which the activity's layout does not reach, so
		// it is measured separately before its rows are read.
		Dialog picker = ((DialogFragment) fragment(ButtomSheetDialog.class)).getDialog();
		layout(picker.getWindow().getDecorView());
		RecyclerView boxes = (RecyclerView) ((DialogFragment) fragment(ButtomSheetDialog.class)).getView();
		assertEquals("Regal", ((TextView) boxes.getChildAt(0).findViewById(R.id.txName)).getText().toString());
		// Choosing the box stores the selected comics into it and closes the picker.
		boxes.getChildAt(0).performClick();
		Ui.waitFor(() -> fragment(ButtomSheetDialog.class) == null);

		Dialog saved = ShadowDialog.getLatestDialog();
		assertEquals("Gespeichert", ((TextView) saved.findViewById(R.id.alertTitle)).getText().toString());
		assertEquals("Comics wurden gespeichert!", ((TextView) saved.findViewById(android.R.id.message)).getText().toString());
		Meldatia box = MeldatiaRepository.getInstance().getByName("Regal");
		List<String> stored = new ArrayList<>();
		// `comic` is final so the lambda can capture it. Covers arrive asynchronously, so each
		// one's file covers/<id>.jpg is waited for until it is non-empty.
		for (final Comic comic : box.getComics()) {
			stored.add("#" + comic.getHeftnummer() + " " + comic.getSerie().getName() + " / " + comic.getTitle() + " | " + comic.getPublisher().getName() + " | " + comic.getMeldatia().getName());
			Ui.waitFor(() -> new File(activity.getFilesDir(), "covers/" + comic.getId() + ".jpg").length() > 0);
		}
		// Only two comics are stored, #10 is absent, and each carries its series, publisher and
		// the box "Regal".
		assertEquals(Arrays.asList("#9 Kapitän Kork / Ebbe | Kobold Comics | Regal", "#1 Kapitän Kork / Leinen los | Kobold Comics | Regal"), stored);
	}

	@Test
	public void titleSearchResultsGoToTheWishList() throws Exception {
		openSearch();
		activity.findViewById(R.id.btnTitel).performClick();
		search(R.id.txt_searchTitel, "nacht");
		Ui.waitFor(() -> list().getAdapter() instanceof ComicAdapter && list().getAdapter().getItemCount() == 2);
		assertEquals(Arrays.asList(
				"#1 Die Nachtwache / Mitternacht (Hardcover) | Sternwerk Edition",
				"#2 Die Nachtwache / Morgengrauen (Hardcover) | Sternwerk Edition"), rows());

		// A long press selects no Hardcover, and the action without a selection opens no sheet.
		touch(0, true);
		// The top-right action with no selection: after running the looper, no "SaveSheet"
		// fragment exists.
		activity.findViewById(R.id.imgProfile).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(activity.getSupportFragmentManager().findFragmentByTag("SaveSheet"));

		// Two plain taps select both Hardcover rows one by one, which the long press above did
		// not.
		touch(0, false);
		touch(1, false);
		sheetButton(R.id.btn_comic_to_wish);
		// Wishes belong to no box. Their cover is awaited at covers/<id>, without an extension.
		for (final Comic wish : ComicRepository.getInstance().getWishes()) {
			assertNull(wish.getMeldatia());
			Ui.waitFor(() -> new File(activity.getFilesDir(), "covers/" + wish.getId()).length() > 0);
		}

		// The wish tab lists stored comics through a ComicRealmAdapter, whose rows carry no format
		// in brackets.
		activity.findViewById(R.id.action_wish).performClick();
		Ui.waitFor(() -> list() != null && list().getAdapter() instanceof ComicRealmAdapter);
		assertEquals(Arrays.asList(
				"#1 Die Nachtwache / Mitternacht | Sternwerk Edition",
				"#2 Die Nachtwache / Morgengrauen | Sternwerk Edition"), rows());
		assertEquals("2 Comics", Ui.text(activity, R.id.txStatus));
	}

	@Test
	public void searchOutlivesTheStepBackRecreationALeftScreenAndErrors() throws Exception {
		// The controller is kept instead of using Ui.start, so the activity can be recreated
		// further down.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		Ui.waitFor(() -> Ui.current(activity) instanceof StartFragment);
		activity.findViewById(R.id.action_add_comic).performClick();
		Ui.waitFor(() -> Ui.current(activity) instanceof ComicOverviewFragment);
		search(R.id.txt_searchTitel, "falke");
		Ui.waitFor(() -> list().getAdapter() instanceof SerieAdapter);
		touch(0, false);
		Ui.waitFor(() -> list().getAdapter() instanceof ComicAdapter && list().getAdapter().getItemCount() == 4);
		// a comic selected, back to the series: a long press there does nothing, the wish is made
		touch(0, false);
		activity.onBackPressed();
		Ui.waitFor(() -> list().getAdapter() instanceof SerieAdapter);
		// The wish saved afterwards is "Der Anfang", the #1 selected before the back press, so the
		// selection survives returning to the series list.
		touch(0, true);
		sheetButton(R.id.btn_comic_to_wish);
		assertEquals("Der Anfang", ComicRepository.getInstance().getWishes().get(0).getTitle());

		// the save sheet, recreated with the app, still closes
		touch(0, false);
		Ui.waitFor(() -> list().getAdapter() instanceof ComicAdapter && list().getAdapter().getItemCount() == 4);
		// Selects #2 this time, so the save sheet opens with a selection.
		touch(1, false);
		activity.findViewById(R.id.imgProfile).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// recreate destroys the old instance, so `activity` must be replaced. The sheet is
		// expected back under its tag, restored by the fragment manager.
		activity = controller.recreate().get();
		Ui.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("SaveSheet") != null);
		((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SaveSheet")).getDialog().findViewById(R.id.btn_cancel).performClick();
		Ui.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("SaveSheet") == null);

		// the answer comes after the screen was left
		activity.findViewById(R.id.action_add_comic).performClick();
		Ui.waitFor(() -> Ui.current(activity) instanceof ComicOverviewFragment);
		// Cleared so that the contains checks below can only match the searches that follow.
		requests.clear();
		search(R.id.txt_searchTitel, "falke");
		// The start screen is opened at once, before the answer arrives. The test then waits until
		// the request has reached the recorder and lets the late answer run; nothing must throw.
		activity.findViewById(R.id.action_start).performClick();
		Ui.waitFor(() -> requests.contains("/comicseries/search?name=falke"));
		settle();
		// an error status shows nothing
		System.setProperty("comichunters.host", System.getProperty("comichunters.host") + "none/");
		activity.findViewById(R.id.action_add_comic).performClick();
		Ui.waitFor(() -> Ui.current(activity) instanceof ComicOverviewFragment);
		search(R.id.txt_searchTitel, "falke");
		Ui.waitFor(() -> requests.contains("/none/comicseries/search?name=falke"));
		settle();
		assertNull(list().getAdapter());
	}

	@Test
	public void issuesOrderByNumberNumbersFirst() {
		List<org.meldatia.comicboxapp.entities.comichunters.Comic> comics = new ArrayList<>();
		// A null entry becomes "{}", so that comic has no number at all.
		for (String number : new String[] {"10", "b", "2", "1a", null, " 3", "A", "1.5"}) {
			comics.add(new Gson().fromJson(number == null ? "{}" : "{\"number\":\"" + number + "\"}", org.meldatia.comicboxapp.entities.comichunters.Comic.class));
		}
		Collections.sort(comics, org.meldatia.comicboxapp.entities.comichunters.Comic.ComicNrCo);
		List<String> numbers = new ArrayList<>();
		for (org.meldatia.comicboxapp.entities.comichunters.Comic comic : comics) {
			numbers.add(comic.getNumber());
		}
		// Null comes first, then numeric values by size ("1.5" < "2" < " 3" < "10", with the
		// leading space tolerated), then the non-numeric ones "1a", "A", "b".
		assertEquals(Arrays.asList(null, "1.5", "2", " 3", "10", "1a", "A", "b"), numbers);
	}

	@Test
	public void thumbnailUrlFollowsTheCatalogueSetting() throws Exception {
		// The recorder's URL, set in setUp.
		String base = System.getProperty("comichunters.host");
		// The base gets "images/comics/" in front, the query "?1434000101" is dropped, and
		// "_thumb" goes before the extension.
		assertEquals(base + "images/comics/1987/06/roter-falke-2_thumb.jpg", ImageUtils.getInstance().convertComicPath("1987/06/roter-falke-2.jpg?1434000101"));
		assertEquals(base + "images/comics/2001/x_thumb.jpg", ImageUtils.getInstance().convertComicPath("2001/x.jpg"));
		// CoverRecoveryTask's own convertComicPath is private, so it is reached by reflection; it
		// must follow the same rule.
		Method convert = CoverRecoveryTask.class.getDeclaredMethod("convertComicPath", String.class);
		convert.setAccessible(true);
		assertEquals(base + "images/comics/2001/x_thumb.jpg", convert.invoke(new CoverRecoveryTask(), "2001/x.jpg"));
		System.clearProperty("comichunters.host");
		assertEquals("http://comichunters.net/images/comics/2001/x_thumb.png", ImageUtils.getInstance().convertComicPath("2001/x.png?7"));
		// Both null and a .gif path give an empty string.
		assertEquals("", ImageUtils.getInstance().convertComicPath(null));
		assertEquals("", ImageUtils.getInstance().convertComicPath("2001/x.gif?7"));
	}

	@Test
	public void coverRecoveryGoesOnPastAnErrorAnswer() throws Exception {
		Ui.start();
		// Series id 12 decides the one request path the cover recovery sends.
		SerieRepository.getInstance().add(new Serie("Kapitän Kork", 12));
		System.setProperty("comichunters.host", System.getProperty("comichunters.host") + "gone/");
		// The task still returns true after an error answer. Exactly one request was made, under
		// the "/gone/" prefix.
		assertTrue(new CoverRecoveryTask().execute().get());
		assertEquals(Arrays.asList("/gone/comics/comic-series-id-12"), requests);
	}

	/**
	 * Starts the app at home and opens the search screen with the add-comic action.
	 */
	private ComicOverviewFragment openSearch() throws Exception {
		activity = Ui.start();
		activity.findViewById(R.id.action_add_comic).performClick();
		Ui.waitFor(() -> Ui.current(activity) instanceof ComicOverviewFragment);
		return (ComicOverviewFragment) Ui.current(activity);
	}

	/** Runs what the main thread gets in the next second. */
	private static void settle() throws Exception {
		// `end` is fixed before the lambda captures it. waitFor keeps running the main looper
		// every 20 ms until the second has passed.
		long end = System.currentTimeMillis() + 1000;
		Ui.waitFor(() -> System.currentTimeMillis() > end);
	}

	/** Types the text and presses the keyboard's search key. */
	private void search(int field, String text) {
		EditText editText = activity.findViewById(field);
		editText.setText(text);
		// Fires the field's editor-action handling as the search key would, without a keyboard.
		editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	/** The action (top-right) opens the save sheet, where the button is pressed. */
	private void sheetButton(int button) throws Exception {
		activity.findViewById(R.id.imgProfile).performClick();
		Ui.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("SaveSheet") != null);
		((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SaveSheet")).getDialog().findViewById(button).performClick();
		Ui.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("SaveSheet") == null);
	}

	/**
	 * Returns the first fragment of the type from the activity's manager, or null if there is
	 * none, which is how the picker's closing is detected.
	 */
	private Fragment fragment(Class<?> type) {
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(fragment)) {
				return fragment;
			}
		}
		return null;
	}

	private RecyclerView list() {
		// Can be null when the current screen has no comic list.
		return activity.findViewById(R.id.rcv_comic);
	}

	/** The shown rows: name line and publisher line. */
	private List<String> rows() {
		// Rows exist only after layout, and only the children laid out within the 480×1600 window
		// are read.
		layout(activity.getWindow().getDecorView());
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list().getChildCount(); i++) {
			View row = list().getChildAt(i);
			rows.add(((TextView) row.findViewById(R.id.comic_serie)).getText() + " | " + ((TextView) row.findViewById(R.id.publisher)).getText());
		}
		return rows;
	}

	private static void layout(View root) {
		// The looper is run first so that pending adapter changes reach the views before
		// measuring.
		shadowOf(Looper.getMainLooper()).idle();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 1600);
	}

	/** A finger on the row's centre, lifted at once or after the long-press time. */
	private void touch(int index, boolean longPress) {
		layout(activity.getWindow().getDecorView());
		View row = list().getChildAt(index);
		float x = row.getLeft() + row.getWidth() / 2f;
		float y = row.getTop() + row.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		list().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// For a long press the finger stays down past the timeout, e.g. 600 ms with a 500 ms
		// timeout, so the long-press callback fires before ACTION_UP. A tap lifts after 50 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(longPress ? ViewConfiguration.getLongPressTimeout() + 100 : 50));
		list().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		// Past the double-tap time, so the next touch is a tap of its own.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 100));
	}
}
