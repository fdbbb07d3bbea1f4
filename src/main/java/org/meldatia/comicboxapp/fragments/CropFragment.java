/*
 * Inflates the crop layout and offers a static factory for intents that open CropActivity with an
 * image Uri.
 */
package org.meldatia.comicboxapp.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.meldatia.comicboxapp.CropActivity;
import org.meldatia.comicboxapp.R;

public class CropFragment extends Fragment {

    /**
     * Used only as the extra key under which callingIntent stores the Uri; the receiver must read
     * it back with this same string.
     */
    private static final String EXTRA_URI = "https://pp.vk.me/c637119/v637119751/248d1/6dd4IPXWwzI.jpg";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_crop, container, false);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }



    /**
     * A Uri is Parcelable, so it is stored in the intent directly under EXTRA_URI.
     */
    public static Intent callingIntent(Context context, Uri imageUri) {
        Intent intent = new Intent(context, CropActivity.class);
        intent.putExtra(EXTRA_URI, imageUri);
        return intent;
    }
}
