/*
 * Checks under Robolectric that the home status line shows zero comics in zero boxes when nothing
 * is stored, and closes the shared Realm after each test.
 */
package org.meldatia.comicboxapp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.meldatia.comicboxapp.realm.RealmManager;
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
		assertEquals("0 Comics in 0 Boxen", Ui.text(Ui.start(), R.id.txStatus));
	}
}
