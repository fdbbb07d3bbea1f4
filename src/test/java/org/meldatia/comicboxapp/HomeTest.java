package org.meldatia.comicboxapp;

import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.meldatia.comicboxapp.fragments.StartFragment;
import org.meldatia.comicboxapp.realm.RealmManager;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@After
	public void tearDown() {
		RealmManager.closeRealm();
	}

	@Test
	public void startShowsHomeWithCounts() throws Exception {
		final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Ui.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof StartFragment);
		assertEquals("0 Comics in 0 Boxen", ((TextView) activity.findViewById(R.id.txStatus)).getText().toString());
	}
}
