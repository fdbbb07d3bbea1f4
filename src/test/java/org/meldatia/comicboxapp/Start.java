/*
 * Starts the catalogue and backup servers on free ports, then points the app at both through
 * system properties. It then launches MainActivity and waits for any fragment in its container.
 * The screen is laid out at 480×800, its visible texts are printed depth-first, and it is drawn
 * into a PNG. The servers are stopped in finally, even if the launch fails.
 */
package org.meldatia.comicboxapp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import standin.server.BackupServer;
import standin.server.CatalogueServer;

/**
 * The start command (see README): starts the two stand-in servers, points the app at them, starts
 * MainActivity under Robolectric, prints the home screen's visible texts and saves it as
 * target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		CatalogueServer catalogue = CatalogueServer.start(0);
		BackupServer backup = BackupServer.start(0, new File("target/backup-data"));
		System.setProperty("comichunters.host", catalogue.getBaseUrl());
		System.setProperty("meldatia.host", backup.getBaseUrl());
		try {
			MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			// Any fragment in the container counts as the home screen having appeared.
			Ui.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null);
			View root = activity.getWindow().getDecorView();
			root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 480, 800);
			print(root);
			Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			try (FileOutputStream out = new FileOutputStream("target/home.png")) {
				// PNG is lossless, so the quality value has no effect.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Screenshot: target/home.png");
		} finally {
			catalogue.stop();
			backup.stop();
		}
	}

	private static void print(View view) {
		// An invisible or gone view hides its whole subtree, so its descendants are never printed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
