/*
 * Drives the picture sheet, a PictureFragment tagged TakePicture, from the profile picture and
 * from a comic's cover through the crop screen, and checks the files and views that result. start
 * must run first, since it sets controller and activity, which openSheet, edit and crop use. crop
 * plays the lifecycle Android would: the main activity is paused and stopped while CropActivity is
 * built from the intent it started, then restarted and resumed so the app takes the result. The
 * profile test also covers the storage-permission gate, the cover test a cancelled camera and that
 * a cropped cover reaches its file only once the edit is saved.
 */
package org.meldatia.comicboxapp;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.theartofdev.edmodo.cropper.CropImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.meldatia.comicboxapp.entities.Comic;
import org.meldatia.comicboxapp.entities.Meldatia;
import org.meldatia.comicboxapp.enumarations.ImageTypes;
import org.meldatia.comicboxapp.fragments.AddNewComicFragment;
import org.meldatia.comicboxapp.fragments.ComicOverviewFragment;
import org.meldatia.comicboxapp.fragments.EditComicFragment;
import org.meldatia.comicboxapp.fragments.PictureFragment;
import org.meldatia.comicboxapp.fragments.ProfilFragment;
import org.meldatia.comicboxapp.fragments.StartFragment;
import org.meldatia.comicboxapp.realm.ComicRepository;
import org.meldatia.comicboxapp.realm.MeldatiaRepository;
import org.meldatia.comicboxapp.realm.PublisherRepository;
import org.meldatia.comicboxapp.realm.RealmManager;
import org.meldatia.comicboxapp.realm.SerieRepository;
import org.meldatia.comicboxapp.utils.ImageUtils;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 14: the picture sheet leads to the crop screen, which saves an oval profile picture or a
 * comic's cover. Native graphics, so that pictures have pixels and a missing file decodes to null.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureTest {

	/**
	 * Kept so that crop can pause, stop, restart and resume the main activity around the crop
	 * screen.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@After
	public void tearDown() {
		RealmManager.closeRealm();
	}

	@Test
	public void galleryPictureCroppedToOvalProfilePicture() throws Exception {
		start();
		activity.findViewById(R.id.action_profil).performClick();
		Ui.waitFor(() -> Ui.current(activity) instanceof ProfilFragment);

		// without the storage permission the gallery is not opened, it is asked for
		PictureFragment sheet = openSheet(R.id.imgProfilePicture);
		sheet.getView().findViewById(R.id.btnSelectPicture).performClick();
		// The first tap only asks for the storage permission.
		assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
		// Whatever activity was started for a result, it is not the picture chooser.
		assertFalse(Intent.ACTION_CHOOSER.equals(shadowOf(activity).getNextStartedActivityForResult().intent.getAction()));
		sheet.getView().findViewById(R.id.btnCancelPicture).performClick();
		// Idling lets the dismissal of the sheet finish before isAdded is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(sheet.isAdded());

		// With the permission granted, the same tap must now open the chooser.
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		sheet = openSheet(R.id.imgProfilePicture);
		sheet.getView().findViewById(R.id.btnSelectPicture).performClick();
		ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
		// The chooser carries the real gallery intent in EXTRA_INTENT, and that intent asks for
		// any image type.
		assertEquals("image/*", ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
		// An 80 by 60 red picture in the cache directory stands as the gallery choice, handed back
		// as a file URI.
		File picture = picture(new File(activity.getCacheDir(), "gallery.png"), 80, 60);
		shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		crop();
		assertFalse(sheet.isAdded());

		Bitmap stored = BitmapFactory.decodeFile(new File(activity.getFilesDir(), "profile/Profile.png").getPath());
		// The saved picture is 60 by 60, a square as large as the shorter side of the 80 by 60
		// source.
		assertEquals(60, stored.getWidth());
		assertEquals(60, stored.getHeight());
		// The oval leaves corner pixel (1,1) transparent, while centre (30,30) keeps the picture's
		// red.
		assertEquals(Color.TRANSPARENT, stored.getPixel(1, 1));
		assertEquals(Color.RED, stored.getPixel(30, 30));
		// The profile view shows the very pixels saved to Profile.png.
		assertTrue(stored.sameAs(((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imgProfilePicture)).getDrawable()).getBitmap()));

		activity.findViewById(R.id.action_start).performClick();
		Ui.waitFor(() -> Ui.current(activity) instanceof StartFragment);
		ImageView avatar = (ImageView) activity.findViewById(R.id.imgAvatar);
		assertEquals(View.VISIBLE, avatar.getVisibility());
		// The start screen's avatar, visible now that a picture exists, shows the same saved
		// picture.
		assertTrue(stored.sameAs(((BitmapDrawable) avatar.getDrawable()).getBitmap()));
	}

	@Test
	public void cameraPictureBecomesTheComicsCover() throws Exception {
		start();
		// Two comics, so that the second one can show that a new cover does not leak to another
		// comic.
		String id = comic("9");
		String other = comic("10");
		// its cover from the catalogue, green
		Bitmap old = Bitmap.createBitmap(30, 45, Bitmap.Config.ARGB_8888);
		old.eraseColor(Color.GREEN);
		ImageUtils.saveBitmap(old, activity, id + ".jpg", ImageTypes.COVER, true);
		activity.findViewById(R.id.btn_AllComics).performClick();
		edit(1);
		final ImageView shownCover = (ImageView) activity.findViewById(R.id.imgCover);
		// Glide fades the cover in over the placeholder, unless it still holds it from the details
		Ui.waitFor(() -> {
			Drawable shown = shownCover.getDrawable();
			return (shown instanceof TransitionDrawable ? ((TransitionDrawable) shown).getDrawable(1) : shown) instanceof GlideBitmapDrawable;
		});

		// a cancelled camera starts no cropping
		openSheet(R.id.imgCover).getView().findViewById(R.id.btnTakePicture).performClick();
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		shadowOf(Looper.getMainLooper()).idle();
		// Each activity started after the cancelled camera has no explicit component, so
		// CropActivity was never started.
		for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
			assertNull(started.getComponent());
		}

		openSheet(R.id.imgCover).getView().findViewById(R.id.btnTakePicture).performClick();
		ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// the camera writes its picture where the intent says
		Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		picture(new File(output.getPath()), 40, 60);
		shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
		crop();

		// After cropping, the screen shows the 40 by 60 picture while the file still holds the 30
		// wide green cover.
		Bitmap shown = ((BitmapDrawable) shownCover.getDrawable()).getBitmap();
		assertEquals(40, shown.getWidth());
		assertEquals(60, shown.getHeight());
		assertEquals(30, BitmapFactory.decodeFile(cover(id).getPath()).getWidth());
		// The edit screen's imgProfile action saves the comic and only then writes the new cover.
		activity.findViewById(R.id.imgProfile).performClick();
		assertEquals("Änderungen gespeichert!", ShadowToast.getTextOfLatestToast());
		Bitmap cover = BitmapFactory.decodeFile(cover(id).getPath());
		assertEquals(40, cover.getWidth());
		assertEquals(60, cover.getHeight());
		int pixel = cover.getPixel(20, 30);
		// The centre colour is checked within a tolerance, not as the exact Color.RED the PNG
		// profile check uses.
		assertTrue(Color.red(pixel) > 240 && Color.green(pixel) < 16 && Color.blue(pixel) < 16);

		// the next comic edited and saved keeps having no cover
		activity.onBackPressed();
		activity.onBackPressed();
		edit(0);
		activity.findViewById(R.id.imgProfile).performClick();
		// Saving the other comic writes no cover for it.
		assertFalse(cover(other).exists());
	}

	/** Stores a comic in a box, as the app does; returns its id. */
	private String comic(String number) {
		Comic comic = new Comic();
		// Series and publisher are looked up or created by name, and the box is added through its
		// repository on each call.
		comic.setSerie(SerieRepository.getInstance().getOrCreateByName("Kapitän Kork", 12));
		comic.setPublisher(PublisherRepository.getInstance().getOrCreateByName("Kobold Comics", 2));
		comic.setHeftnummer(number);
		comic.setMeldatia(MeldatiaRepository.getInstance().add(new Meldatia("Keller", "meldatia_icon")));
		return ComicRepository.getInstance().add(comic).getId();
	}

	private File cover(String id) {
		return new File(activity.getFilesDir(), "covers/" + id + ".jpg");
	}

	/** From the comic list, a tap on the row opens the details, whose action opens the edit screen. */
	private void edit(int position) throws Exception {
		Ui.waitFor(() -> Ui.current(activity) instanceof ComicOverviewFragment);
		final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rcv_comic);
		// Both comics must have rows before one is tapped.
		Ui.waitFor(() -> list.getChildCount() == 2);
		// The main looper clock advances a second so delayed work on the list runs before row
		// positions are read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View row = list.getChildAt(position);
		// The tap is aimed at the row's centre in list coordinates, its top plus half its height.
		float y = row.getTop() + row.getHeight() / 2f;
		long time = SystemClock.uptimeMillis();
		// A down and an up event 50 ms apart on the list make a tap the list's touch handling
		// sees.
		list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, row.getWidth() / 2f, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, row.getWidth() / 2f, y, 0));
		Ui.waitFor(() -> Ui.current(activity) instanceof AddNewComicFragment);
		// On the details screen imgProfile opens the edit screen.
		activity.findViewById(R.id.imgProfile).performClick();
		Ui.waitFor(() -> Ui.current(activity) instanceof EditComicFragment);
	}

	private void start() throws Exception {
		// setup runs the activity through create, start and resume.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		Ui.waitFor(() -> Ui.current(activity) instanceof StartFragment);
	}

	private PictureFragment openSheet(int view) throws Exception {
		activity.findViewById(view).performClick();
		// The sheet is found by its fragment tag and waited for, because it is added after the
		// click returns.
		Ui.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("TakePicture") instanceof PictureFragment);
		return (PictureFragment) activity.getSupportFragmentManager().findFragmentByTag("TakePicture");
	}

	/** Runs the crop screen the sheet started, saves, and comes back to the app as Android does. */
	private void crop() throws Exception {
		// Idling lets the sheet handle the picture result and start the crop screen.
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// The crop screen is started by an explicit component, which the cancelled camera check
		// tests for.
		assertEquals(CropActivity.class.getName(), intent.getComponent().getClassName());
		// The main activity goes to the background, as when another activity covers it.
		controller.pause().stop();
		final CropActivity cropActivity = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
		final CropImageView cropView = (CropImageView) cropActivity.findViewById(R.id.crop_view);
		// Saving is only tapped once the crop view's first child holds the loaded image.
		Ui.waitFor(() -> ((ImageView) cropView.getChildAt(0)).getDrawable() != null);
		cropActivity.findViewById(R.id.btnSaveImage).performClick();
		Ui.waitFor(() -> cropActivity.isFinishing());
		// Back in front, the main activity takes the crop result, and idling finishes what that
		// posts.
		controller.restart().resume();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A red picture, as a PNG file. */
	private static File picture(File file, int width, int height) throws Exception {
		// An ARGB_8888 bitmap filled red, compressed losslessly as PNG.
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		// Parent directories are created, since the camera's output folder may not exist yet.
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}
}
