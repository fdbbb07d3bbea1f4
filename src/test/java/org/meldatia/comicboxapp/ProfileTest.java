package org.meldatia.comicboxapp;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.meldatia.comicboxapp.fragments.ProfilFragment;
import org.meldatia.comicboxapp.fragments.StartFragment;
import org.meldatia.comicboxapp.realm.RealmManager;
import org.meldatia.comicboxapp.realm.UserRepository;
import org.meldatia.comicboxapp.utils.ImageUtils;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;

/**
 * Job 15: the nickname is saved on the profile screen, shown there again, and shown on the home
 * screen beside the profile picture. Native graphics: the legacy mode decodes a bitmap even from a
 * missing file, so the home screen would always find a picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {

	private MainActivity activity;

	@After
	public void tearDown() {
		RealmManager.closeRealm();
	}

	@Test
	public void nicknameIsSavedAndShownAtHome() throws Exception {
		activity = Ui.start();
		assertEquals(View.GONE, activity.findViewById(R.id.imgAvatar).getVisibility());

		saveNickname("Comicfan");
		assertEquals(View.GONE, activity.findViewById(R.id.imgAvatar).getVisibility());

		// with a profile picture the home screen shows the avatar with the name
		ImageUtils.saveProfileImage(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888), activity);
		EditText nickname = saveNickname(null);
		assertEquals("Comicfan", nickname.getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.imgAvatar).getVisibility());
		assertEquals("Comicfan", ((TextView) activity.findViewById(R.id.txProfileName)).getText().toString());

		// renaming changes the one stored user
		saveNickname("Heftsammler");
		assertEquals("Heftsammler", ((TextView) activity.findViewById(R.id.txProfileName)).getText().toString());
		assertEquals("Heftsammler", UserRepository.getInstance().getUser().getName());
		assertEquals(1, RealmManager.getRealm().where(org.meldatia.comicboxapp.entities.User.class).findAll().size());
	}

	/** Opens the profile tab, types the name unless null, saves with the top action, waits for home. */
	private EditText saveNickname(String name) throws Exception {
		activity.findViewById(R.id.action_profil).performClick();
		Ui.waitFor(() -> Ui.current(activity) instanceof ProfilFragment);
		EditText nickname = activity.findViewById(R.id.edtNickname);
		if (name != null) {
			nickname.setText(name);
		}
		activity.findViewById(R.id.imgProfile).performClick();
		Ui.waitFor(() -> Ui.current(activity) instanceof StartFragment);
		return nickname;
	}
}
