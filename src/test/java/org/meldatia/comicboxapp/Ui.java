package org.meldatia.comicboxapp;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.meldatia.comicboxapp.fragments.StartFragment;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests do as a user: start the app, wait for the screen, read it and its lists, tap a
 * list row; and read a user's record behind the app.
 * Background tasks, Retrofit and Glide post their results to the main looper, which waitFor runs.
 */
public class Ui {

	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
		}
	}

	/** Starts MainActivity and waits for the home screen. */
	public static MainActivity start() throws Exception {
		final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> current(activity) instanceof StartFragment);
		return activity;
	}

	/** The screen shown in MainActivity's fragment container. */
	public static Fragment current(MainActivity activity) {
		return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
	}

	public static String text(Activity activity, int id) {
		shadowOf(Looper.getMainLooper()).idle();
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Whether a visible TextView in the tree shows the text. */
	public static boolean shows(View view, String text) {
		if (view.getVisibility() == View.VISIBLE && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (shows(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** The comic list once all its rows are laid out. */
	public static RecyclerView comicList(Activity activity) throws Exception {
		final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rcv_comic);
		waitFor(() -> list.getChildCount() == list.getAdapter().getItemCount());
		return list;
	}

	/** The comic list's rows, by the text of their series line. */
	public static List<String> comicRows(Activity activity) throws Exception {
		RecyclerView list = comicList(activity);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			rows.add(((TextView) list.getChildAt(i).findViewById(R.id.comic_serie)).getText().toString());
		}
		return rows;
	}

	/** The user's record as the database stand-in holds it. */
	public static DataSnapshot userRecord(String uid) throws Exception {
		final DataSnapshot[] record = new DataSnapshot[1];
		FirebaseDatabase.getInstance().getReference("users").child(uid).addValueEventListener(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot dataSnapshot) {
				record[0] = dataSnapshot;
			}

			@Override
			public void onCancelled(DatabaseError databaseError) {
			}
		});
		waitFor(() -> record[0] != null);
		return record[0];
	}

	/** A finger down and up at the row's centre. */
	public static void tapRow(RecyclerView list, int position) {
		View row = list.getChildAt(position);
		float x = row.getLeft() + row.getWidth() / 2f;
		float y = row.getTop() + row.getHeight() / 2f;
		long time = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
	}
}
