/*
 * Shows and edits the user's profile, made up of a nickname field and a profile picture. The
 * stored user is loaded in onViewCreated and its name is copied into the field. The picture is
 * loaded from ImageUtils on view creation, on resume and on request code 17. Tapping either image
 * opens PictureFragment; coming back from the crop activity resumes this fragment, and onResume
 * then reloads the picture. A click on imgProfile saves the nickname and navigates to
 * StartFragment.
 */
package org.meldatia.comicboxapp.fragments;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.realm.Realm;

import org.meldatia.comicboxapp.MainActivity;
import org.meldatia.comicboxapp.R;
import org.meldatia.comicboxapp.databinding.FragmentProfilBinding;
import org.meldatia.comicboxapp.entities.User;
import org.meldatia.comicboxapp.realm.RealmManager;
import org.meldatia.comicboxapp.realm.UserRepository;
import org.meldatia.comicboxapp.utils.ImageUtils;

public class ProfilFragment extends Fragment implements View.OnClickListener {

    /**
     * Null when no user is stored yet, in which case saveProfile creates one.
     */
    private User user;
    private FragmentProfilBinding mBinding;

    public ProfilFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_profil, container, false);
        View rootView = mBinding.getRoot();

        mBinding.imgProfilePicture.setOnClickListener(this);
        mBinding.imgTakePicture.setOnClickListener(this);

        // Called here already so the picture appears before onResume; it needs mBinding, so it
        // must come after the inflate.
        loadImageIntoView();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        user = UserRepository.getInstance().getUser();
        if (user != null) {
            mBinding.edtNickname.setText(user.getName());
        }

        ((MainActivity)getActivity()).getActivityState().setStatusText("Dein Profil");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * An existing user is renamed between beginTransaction and commitTransaction, as Realm
     * requires for writes; otherwise a new User is built from the field text. In both cases the
     * user is then passed to UserRepository.add. The method always returns true, so the caller
     * always navigates.
     */
    private boolean saveProfile() {
        if (user != null) {
            Realm realm = RealmManager.getRealm();
            realm.beginTransaction();
            user.setName(mBinding.edtNickname.getText().toString());
            realm.commitTransaction();
        } else {
            user = new User(mBinding.edtNickname.getText().toString());
        }

        UserRepository.getInstance().add(user);

        return true;
    }

    public void onClick(View view) {
        switch (view.getId())
        {
            // Navigation to StartFragment, marked with action_start, happens only when saveProfile
            // returns true.
            case R.id.imgProfile:
                //save profil!
                if (saveProfile()) {
                    ((MainActivity) getActivity()).navigationHelper.navigateTo(new StartFragment(), true, R.id.action_start);
                }
                break;
            // Both image taps open the same picture sheet.
            case R.id.imgProfilePicture:
                showCropActivity();
                break;
            case R.id.imgTakePicture:
                showCropActivity();
                break;
        }
    }

    private void showCropActivity() {
        PictureFragment pictureFragment = new PictureFragment();
        // Shown through the activity's fragment manager under the tag TakePicture; isCover is not
        // set, so it stays false.
        pictureFragment.show(getActivity().getSupportFragmentManager(), "TakePicture");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 17 reloads the picture; any other result only reaches the superclass.
        if (requestCode == 17) {
            loadImageIntoView();
        }
    }

    public void onResume() {
        super.onResume();
        loadImageIntoView();
    }

    private void loadImageIntoView() {
        Bitmap profileImage = ImageUtils.getInstance().loadProfileImage(getContext());
        // A null bitmap leaves the image currently in the view unchanged.
        if (profileImage != null) {
            mBinding.imgProfilePicture.setImageBitmap(profileImage);
        }
    }
}
