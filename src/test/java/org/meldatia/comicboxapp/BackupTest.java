/*
 * Robolectric tests that drive the app's backup screen against a BackupServer serving from a
 * temporary folder, for uploading the Realm copy with covers and for restoring it. setUp starts
 * the server, points the "meldatia.host" system property at it, signs out and starts the activity,
 * so each test begins signed out and must create its own user. The helpers chain as backup (open
 * the screen) then upload (confirm, wait for "Gespeichert"), and confirm presses a button and then
 * the latest dialog's positive button. Tests check results on the server side through
 * Ui.userRecord and the archive under users/<uid>/ in the temporary folder.
 */
package org.meldatia.comicboxapp;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.meldatia.comicboxapp.entities.Comic;
import org.meldatia.comicboxapp.entities.Meldatia;
import org.meldatia.comicboxapp.fragments.BackupFragment;
import org.meldatia.comicboxapp.fragments.StartFragment;
import org.meldatia.comicboxapp.realm.ComicRepository;
import org.meldatia.comicboxapp.realm.MeldatiaRepository;
import org.meldatia.comicboxapp.realm.RealmManager;
import org.meldatia.comicboxapp.realm.SerieRepository;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import standin.server.BackupServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 18 (backup) and 19 (restore) on the backup screen of the home screen, against the backup
 * stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupTest {

	/**
	 * JUnit gives each test a fresh folder and deletes it afterwards, so archives from one test
	 * never reach another.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Started anew in setUp and stopped in tearDown, once per test.
	 */
	private BackupServer server;
	private MainActivity activity;

	@Before
	public void setUp() throws Exception {
		// The temporary folder is the server's storage root; the tests read archives back from
		// users/<uid>/ under it.
		server = BackupServer.start(0, folder.getRoot());
		// The transfers go to the host named here, which is why
		// failedTransfersCloseTheDialogAndSayWhy can swap it inside its loop to make them fail.
		System.setProperty("meldatia.host", server.getBaseUrl());
		// Signing out first makes signed-out the starting state; tests that need an account create
		// one right after setUp.
		FirebaseAuth.getInstance().signOut();
		activity = Ui.start();
		// Granted on the application before any test presses a backup button.
		shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	@After
	public void tearDown() {
		// The Realm is closed before the server stops, so the next test's Ui.start opens it fresh.
		RealmManager.closeRealm();
		server.stop();
	}

	@Test
	public void backupUploadsRealmAndCovers() throws Exception {
		// The uid is read on the next line, so the user must be signed in once this call returns.
		FirebaseAuth.getInstance().createUserWithEmailAndPassword("backup-upload@example.org", "geheim");
		String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
		List<Comic> comics = fillCollection();
		// Cover files are named after the comic's id, for example covers/<id>.jpg, and the archive
		// check below expects that name.
		File cover = new File(activity.getFilesDir(), "covers/" + comics.get(0).getId() + ".jpg");
		cover.getParentFile().mkdirs();
		Files.write(cover.toPath(), new byte[]{1, 2, 3});

		backup();

		DataSnapshot record = Ui.userRecord(uid);
		// The user record counts the three comics and two boxes from fillCollection; Firebase
		// hands whole numbers back as Long, hence 3L.
		assertEquals(3L, record.child("anzahl_comics").getValue());
		assertEquals(2L, record.child("anzahl_comicboxen").getValue());
		// last_backup holds the archive's file name, stored on the server under users/<uid>/.
		File archive = new File(folder.getRoot(), "users/" + uid + "/" + record.child("last_backup").getValue());
		Set<String> entries = new HashSet<>();
		try (ZipFile zip = new ZipFile(archive)) {
			for (ZipEntry entry : Collections.list(zip.entries())) {
				entries.add(entry.getName());
			}
		}
		// Exactly two entries: the Realm copy and the cover under its bare file name, without the
		// covers/ folder.
		assertEquals(new HashSet<>(List.of("Meldatia_backup.realm", cover.getName())), entries);
	}

	@Test
	public void restoreBringsBackDeletedComics() throws Exception {
		FirebaseAuth.getInstance().createUserWithEmailAndPassword("backup-restore@example.org", "geheim");
		List<Comic> comics = fillCollection();
		// no cover saved: the backup holds the Realm copy only
		backup();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// Each comic's id is read before that comic is deleted.
		for (Comic comic : new ArrayList<>(comics)) {
			ComicRepository.getInstance().deleteById(comic.getId());
		}
		// Removing the box Keller as well means the "2 Boxen" status after the restore can only
		// come from the restored data.
		MeldatiaRepository.getInstance().deleteById(MeldatiaRepository.getInstance().getByName("Keller").getId());
		// the local copy is gone too, as on a new device: the data must come from the server
		assertTrue(new File(activity.getFilesDir(), "Meldatia_backup.realm").delete());

		// Restore: the download button, then its dialog's positive button.
		activity.findViewById(R.id.btnBackupDownload).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The Realm is checked for null before it is queried, because the restore can leave it
		// unopened for a while.
		Ui.waitFor(() -> RealmManager.getRealm() != null && ComicRepository.getInstance().getAll().size() == 3);

		// Back to the home screen, whose status line counts the restored comics and boxes.
		activity.onBackPressed();
		Ui.waitFor(() -> Ui.current(activity) instanceof StartFragment);
		assertEquals("3 Comics in 2 Boxen", ((TextView) activity.findViewById(R.id.txStatus)).getText().toString());
	}

	@Test
	public void signedOutAsksForLogin() throws Exception {
		// Opening the backup screen without an account, as setUp leaves it.
		activity.findViewById(R.id.btn_Backup).performClick();
		Ui.waitFor(() -> Ui.current(activity) instanceof BackupFragment);
		// The dialog shown before either button; if it is still the latest one afterwards, no
		// confirm dialog was opened.
		Dialog latest = ShadowDialog.getLatestDialog();
		for (int button : new int[]{R.id.btnBackupUpload, R.id.btnBackupDownload}) {
			activity.findViewById(button).performClick();
			// Signed out, each button shows this message instead of asking for confirmation.
			Ui.waitFor(() -> Ui.shows(activity.getWindow().getDecorView(), "Bitte zuerst mit deinem Account anmelden!"));
			assertSame(latest, ShadowDialog.getLatestDialog());
			// let the message time out before the next button
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
			// After five seconds on the main looper the message is gone, so the next button's
			// check cannot see the old one.
			assertFalse(Ui.shows(activity.getWindow().getDecorView(), "Bitte zuerst mit deinem Account anmelden!"));
		}
	}

	@Test
	public void failedTransfersCloseTheDialogAndSayWhy() throws Exception {
		FirebaseAuth.getInstance().createUserWithEmailAndPassword("backup-failed@example.org", "geheim");
		fillCollection();
		activity.findViewById(R.id.btn_Backup).performClick();
		Ui.waitFor(() -> Ui.current(activity) instanceof BackupFragment);
		int closed;
		// The socket takes a free port and is closed at once, which leaves a port number that
		// nothing listens on.
		try (ServerSocket socket = new ServerSocket(0)) {
			closed = socket.getLocalPort();
		}
		// a path the server answers with 404, then a closed port
		for (String host : new String[]{server.getBaseUrl() + "missing/", "http://127.0.0.1:" + closed + "/"}) {
			// Each host is used for both buttons, which makes four failed transfers in all.
			System.setProperty("meldatia.host", host);
			for (int button : new int[]{R.id.btnBackupUpload, R.id.btnBackupDownload}) {
				// Cleared before every press, so each failure must show exactly one toast of its
				// own.
				ShadowToast.reset();
				confirm(button);
				Ui.waitFor(() -> ShadowToast.shownToastCount() == 1);
				// The progress dialog has been closed, not left hanging after the failure.
				assertFalse(ShadowDialog.getLatestDialog().isShowing());
			}
		}
		// None of the failed uploads wrote last_backup to the user record.
		assertFalse(Ui.userRecord(FirebaseAuth.getInstance().getCurrentUser().getUid()).hasChild("last_backup"));
	}

	@Test
	public void leavingBeforeTheUploadAnswersStillRecordsIt() throws Exception {
		FirebaseAuth.getInstance().createUserWithEmailAndPassword("backup-leave@example.org", "geheim");
		fillCollection();
		activity.findViewById(R.id.btn_Backup).performClick();
		Ui.waitFor(() -> Ui.current(activity) instanceof BackupFragment);
		confirm(R.id.btnBackupUpload);
		// The upload's progress dialog, caught while it is still open.
		Dialog upload = nextDialog();
		// The backup screen is left while the upload has not yet answered.
		activity.onBackPressed();
		Ui.waitFor(() -> !upload.isShowing());
		// The user record still gets last_backup once the upload finishes.
		assertTrue(Ui.userRecord(FirebaseAuth.getInstance().getCurrentUser().getUid()).hasChild("last_backup"));
	}

	@Test
	public void restoreTakesTheServersBackupNotAnOlderLocalCopy() throws Exception {
		FirebaseAuth.getInstance().createUserWithEmailAndPassword("backup-newer@example.org", "geheim");
		List<Comic> comics = fillCollection();
		backup();
		File copy = new File(activity.getFilesDir(), "Meldatia_backup.realm");
		// The local copy as written by the first backup, still holding all three comics.
		byte[] older = Files.readAllBytes(copy.toPath());
		ComicRepository.getInstance().deleteById(comics.get(0).getId());
		// The second upload leaves the server with a backup of two comics.
		upload();
		// this device's own copy is the older backup, as when the newer one came from another device
		Files.write(copy.toPath(), older);

		// Restore from the server, whose backup is the newer one.
		confirm(R.id.btnBackupDownload);
		// the archive is written while the download dialog shows
		Dialog download = nextDialog();
		// The download dialog is open and shows its text while the archive is being written.
		assertTrue(download.isShowing() && Ui.shows(download.getWindow().getDecorView(), "Download Backup..."));
		Ui.waitFor(this::unpacked);
		// Two comics, not three: the server's backup replaced the data, and the older local copy
		// was not used.
		assertEquals(2, ComicRepository.getInstance().getAll().size());
	}

	@Test
	public void restoreSkipsOtherEntriesAndReportsABrokenArchive() throws Exception {
		FirebaseAuth.getInstance().createUserWithEmailAndPassword("backup-entries@example.org", "geheim");
		String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
		File cover = new File(activity.getFilesDir(), "covers/" + fillCollection().get(0).getId() + ".jpg");
		cover.getParentFile().mkdirs();
		Files.write(cover.toPath(), new byte[]{1, 2, 3});
		backup();
		// The archive of the backup just made, found by the file name stored in last_backup.
		File archive = new File(folder.getRoot(), "users/" + uid + "/" + Ui.userRecord(uid).child("last_backup").getValue());
		// The archive is written over with three entries: the current Realm copy, the cover, and a
		// notes.txt that belongs to neither.
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(archive))) {
			zip.putNextEntry(new ZipEntry("Meldatia_backup.realm"));
			zip.write(Files.readAllBytes(new File(activity.getFilesDir(), "Meldatia_backup.realm").toPath()));
			zip.putNextEntry(new ZipEntry(cover.getName()));
			zip.write(new byte[]{1, 2, 3});
			zip.putNextEntry(new ZipEntry("notes.txt"));
			zip.write("notes".getBytes());
		}
		// Without the local cover, the bytes checked after the restore can only have come from the
		// archive.
		assertTrue(cover.delete());
		confirm(R.id.btnBackupDownload);
		Ui.waitFor(this::unpacked);
		assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(cover.toPath()));

		// cut in the middle, as by a broken download
		byte[] whole = Files.readAllBytes(archive.toPath());
		// Only the first half is kept, for example 1000 of 1000 bytes become 500, which breaks the
		// archive.
		Files.write(archive.toPath(), Arrays.copyOf(whole, whole.length / 2));
		confirm(R.id.btnBackupDownload);
		// A broken archive ends in this toast.
		Ui.waitFor(() -> "Backup konnte nicht entpackt werden!".equals(ShadowToast.getTextOfLatestToast()));
		activity.onBackPressed();
		// The home screen still shows "3 Comics in 2 Boxen", so the failed unpack kept the
		// collection from the first restore.
		Ui.waitFor(() -> "3 Comics in 2 Boxen".equals(Ui.text(activity, R.id.txStatus)));
	}

	/** Two boxes, three comics in them. */
	private List<Comic> fillCollection() {
		// Regal gets both Falke comics and Keller gets Kork 1; this makes the three comics in two
		// boxes that the tests check.
		Meldatia regal = MeldatiaRepository.getInstance().add(new Meldatia("Regal", "meldatia_icon"));
		Meldatia keller = MeldatiaRepository.getInstance().add(new Meldatia("Keller", "meldatia_icon_2"));
		// Kork 1 is the last comic; restoreBringsBackDeletedComics deletes Keller by name.
		return List.of(comic("Falke", "1", regal), comic("Falke", "2", regal), comic("Kork", "1", keller));
	}

	private Comic comic(String serie, String number, Meldatia box) {
		Comic comic = new Comic();
		// Titles such as "Falke 1" come from the series name and the number.
		comic.setTitle(serie + " " + number);
		comic.setHeftnummer(number);
		comic.setSerie(SerieRepository.getInstance().getOrCreateByName(serie, 1));
		comic.setMeldatia(box);
		return ComicRepository.getInstance().add(comic);
	}

	/** From the home screen: backup screen, create backup, confirm, until "Gespeichert" shows. */
	private void backup() throws Exception {
		// Starts from the home screen's backup button.
		activity.findViewById(R.id.btn_Backup).performClick();
		Ui.waitFor(() -> Ui.current(activity) instanceof BackupFragment);
		upload();
	}

	/** On the backup screen: the button, then the dialog's positive button. */
	private void confirm(int button) {
		// The button must open its AlertDialog before the next line, which presses that dialog's
		// positive button.
		activity.findViewById(button).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** Runs the main looper one task at a time until another dialog shows, and returns it. */
	private Dialog nextDialog() throws Exception {
		// The dialog to get past; a dialog opened earlier counts as not new.
		Dialog last = ShadowDialog.getLatestDialog();
		// Ten seconds at most, with 5 ms between tasks so work on other threads can go on. Running
		// one task at a time stops right after the new dialog appears, while it is still showing;
		// on timeout the old dialog is returned.
		for (long end = System.currentTimeMillis() + 10000; ShadowDialog.getLatestDialog() == last && System.currentTimeMillis() < end; Thread.sleep(5)) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		return ShadowDialog.getLatestDialog();
	}

	/** Whether the restore's unpacking dialog has come and gone. */
	private boolean unpacked() {
		// Only the latest dialog is looked at, so a dialog opened after the unpacking one gives
		// false.
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The dialog's text is checked as well, so that another closed dialog is not taken for the
		// unpacking one.
		return !dialog.isShowing() && Ui.shows(dialog.getWindow().getDecorView(), "Kopiere Dateien...");
	}

	/** On the backup screen: create backup, confirm, until "Gespeichert" shows. */
	private void upload() throws Exception {
		confirm(R.id.btnBackupUpload);
		// Passes once the latest dialog is open and its text reads "Gespeichert", which marks the
		// upload as done.
		Ui.waitFor(() -> {
			Dialog dialog = ShadowDialog.getLatestDialog();
			return dialog.isShowing() && Ui.shows(dialog.getWindow().getDecorView(), "Gespeichert");
		});
	}
}
