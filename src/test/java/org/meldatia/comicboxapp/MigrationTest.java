/*
 * Verifies the one-time import from the old SQLite database Meldatia.db into the Realm store. The
 * first test builds the old schema with two boxes, one series, one publisher and two comics,
 * starts the app, and checks the success toast, the home counts, the dbImported preference, the
 * mapped fields of one comic and the cover files written from image blobs. A second start must
 * then neither import again nor show a toast. The second test starts with no old database and
 * expects the failure toast, an empty home and the flag still unset.
 */
package org.meldatia.comicboxapp;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.meldatia.comicboxapp.entities.Comic;
import org.meldatia.comicboxapp.realm.ComicRepository;
import org.meldatia.comicboxapp.realm.RealmManager;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MigrationTest {

	@After
	public void tearDown() {
		RealmManager.closeRealm();
	}

	@Test
	public void firstStartImportsTheOldDatabaseOnce() throws Exception {
		// The tables are created by hand, with the old column names, so the app finds a database
		// like the one the old app left.
		SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("Meldatia.db", Context.MODE_PRIVATE, null);
		db.execSQL("CREATE TABLE Meldatia (id INTEGER PRIMARY KEY, created TEXT, name TEXT, pictureName TEXT)");
		db.execSQL("INSERT INTO Meldatia VALUES (1, NULL, 'Keller', 'meldatia_icon_3'), (2, NULL, 'Dachboden', 'meldatia_icon')");
		db.execSQL("CREATE TABLE Serie (id INTEGER PRIMARY KEY, chRefId INTEGER, end_year TEXT, publisher_id INTEGER, name TEXT, start_year TEXT)");
		db.execSQL("INSERT INTO Serie VALUES (1, 12, NULL, 1, 'Kapitän Kork', '1995')");
		db.execSQL("CREATE TABLE Publisher (id INTEGER PRIMARY KEY, chRefId INTEGER, image TEXT, name TEXT)");
		db.execSQL("INSERT INTO Publisher VALUES (1, 2, NULL, 'Kobold Comics')");
		db.execSQL("CREATE TABLE Comic (id INTEGER PRIMARY KEY, Category TEXT, auflage TEXT, autor TEXT, bewertung INTEGER,"
				+ " chRefId INTEGER, comicbox_id INTEGER, coverType TEXT, cover TEXT, currency TEXT, erschienen TEXT,"
				+ " heftnummer TEXT, image BLOB, inker TEXT, isDigital TEXT, isEditedManuelly TEXT, isFavorite TEXT,"
				+ " isGelesen TEXT, isbn TEXT, isbn13 TEXT, language TEXT, price REAL, publisher_id INTEGER, seiten INTEGER,"
				+ " serie_id INTEGER, title TEXT, zustand TEXT)");
		String insert = "INSERT INTO Comic VALUES (?, 'Comic', '1', 'Jens Ahlers', 4, ?, ?, 'Heft', '1997/01/kork-9.jpg?1434000108', 'EUR', '1997-01', ?, ?,"
				+ " 'Mia Roth', '0', '0', ?, '1', NULL, NULL, 'de', 3.0, 1, 32, 1, ?, '1')";
		// Row 7 gets a PNG cover blob and favourite flag '1'.
		db.execSQL(insert, new Object[] {7, 108, 1, "9", png(), "1", "Ebbe"});
		// Row 8's favourite flag is NULL, which counts as not favourite.
		db.execSQL(insert, new Object[] {8, 107, 2, "10", null, null, "Flaschenpost"});
		db.close();

		// The old database now exists, so this first start runs the import.
		MainActivity activity = Ui.start();
		assertEquals("Alle daten in die neue Datenbank übernommen !", ShadowToast.getTextOfLatestToast());
		assertEquals("2 Comics in 2 Boxen", Ui.text(activity, R.id.txStatus));
		// The activity's own preferences record that the import succeeded; this flag is what stops
		// the second start from importing again.
		assertTrue(activity.getPreferences(Context.MODE_PRIVATE).getBoolean("dbImported", false));
		Comic comic = ComicRepository.getInstance().getById("7");
		assertEquals("Ebbe", comic.getTitle());
		assertEquals("9", comic.getHeftnummer());
		assertEquals("Kapitän Kork", comic.getSerie().getName());
		assertEquals("Kobold Comics", comic.getPublisher().getName());
		assertEquals("Keller", comic.getMeldatia().getName());
		assertTrue(comic.isFavorite());
		assertFalse(ComicRepository.getInstance().getById("8").isFavorite());
		// The cover field is read by reflection; the catalogue path must carry over unchanged,
		// query part included.
		Field cover = Comic.class.getDeclaredField("cover");
		cover.setAccessible(true);
		assertEquals("1997/01/kork-9.jpg?1434000108", cover.get(comic));
		// The image blob of row 7 is written as a file named after the comic id, while row 8 with
		// a NULL blob gets no file.
		assertTrue(new File(activity.getFilesDir(), "covers/7").length() > 0);
		assertFalse(new File(activity.getFilesDir(), "covers/8").exists());

		// A row added to the old database later is not imported by the next start.
		db = RuntimeEnvironment.getApplication().openOrCreateDatabase("Meldatia.db", Context.MODE_PRIVATE, null);
		db.execSQL("INSERT INTO Meldatia VALUES (3, NULL, 'Regal', 'meldatia_icon')");
		db.close();
		// The Realm is closed before the second start, as teardown does between tests.
		RealmManager.closeRealm();
		// The toast count is taken here so that an unchanged count below proves the second start
		// showed no toast at all.
		int toasts = ShadowToast.shownToastCount();
		activity = Ui.start();
		// Box Regal was added to the old database, yet the counts stay at 2 and 2 because the
		// import does not run again.
		assertEquals("2 Comics in 2 Boxen", Ui.text(activity, R.id.txStatus));
		assertEquals(toasts, ShadowToast.shownToastCount());
	}

	@Test
	public void withoutOldDatabaseTheFailureShowsAndHomeFollows() throws Exception {
		MainActivity activity = Ui.start();
		// With no old tables the import fails, the user is told it will be retried, and the home
		// screen still follows.
		assertEquals("Oops ging leider nicht, Migration wird beim nächsten Start wieder versucht.", ShadowToast.getTextOfLatestToast());
		assertEquals("0 Comics in 0 Boxen", Ui.text(activity, R.id.txStatus));
		// The flag stays false, so the next start tries the migration again.
		assertFalse(activity.getPreferences(Context.MODE_PRIVATE).getBoolean("dbImported", false));
	}

	/** A small real PNG, as the old app kept covers. */
	private static byte[] png() throws Exception {
		// A 30 by 40 RGB image is encoded as PNG, so the blob is a real decodable picture.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(30, 40, BufferedImage.TYPE_INT_RGB), "png", out);
		return out.toByteArray();
	}
}
