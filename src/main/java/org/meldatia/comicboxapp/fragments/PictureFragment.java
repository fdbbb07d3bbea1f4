/*
 * Lets the user choose an image source in a bottom sheet: the camera, the gallery, or cancel. The
 * camera path writes to a fixed jpeg in the external cache directory and keeps that URI in
 * outputFileUri, because onActivityResult later finds the captured image there. The gallery path
 * takes the URI from the returned intent instead. Either result is passed with isCover to
 * CropActivity, and the sheet then closes. Gallery access first checks the storage permission; if
 * it is missing, the permission is requested instead of opening the gallery.
 */
package org.meldatia.comicboxapp.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;

import org.meldatia.comicboxapp.CropActivity;
import org.meldatia.comicboxapp.R;
import org.meldatia.comicboxapp.utils.Permissions;

public class PictureFragment extends BottomSheetDialogFragment implements View.OnClickListener {
    /**
     * The request codes keep the results apart: 9 for the permission request, 1 for the camera and
     * 1101 for the gallery. onActivityResult hands any other code to the superclass.
     */
    private static final int REQUEST_STORAGE_PERMISSION = 9;
    private static final int REQUEST_IMAGE_CAPTURE = 1;
    private static final int REQUEST_CHOOSE_PHOTO = 1101;

    /**
     * Set by getCameraIntent and read when the camera returns; it is null when no external cache
     * directory exists.
     */
    private Uri outputFileUri = null;
    /**
     * Passed unchanged to CropActivity.callingIntent; defaults to false unless a caller sets it
     * before showing the sheet.
     */
    public boolean isCover = false;

    public PictureFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_picture, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        view.findViewById(R.id.btnTakePicture).setOnClickListener(this);
        view.findViewById(R.id.btnSelectPicture).setOnClickListener(this);
        view.findViewById(R.id.btnCancelPicture).setOnClickListener(this);
    }

    private void startGalleryApp() {
        // The chooser starts only when the permission is granted; otherwise the permission is
        // requested under code 9, and this call opens no chooser.
        if (Permissions.isGranted(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Intent galleryIntent = new Intent();
            galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
            galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
            galleryIntent.setType("image/*");
            startActivityForResult(Intent.createChooser(galleryIntent, "Bilderauswahl"), REQUEST_CHOOSE_PHOTO);
        } else {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
        }
    }

    public Intent getCameraIntent(@NonNull Context context) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Kept in the field as well as in the extra, because the camera result is read from this
        // URI rather than from the returned intent; it may be null.
        outputFileUri = getCaptureImageOutputUri(context);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);

        return intent;
    }

    /**
     * Returns a file URI for pickImageResult.jpeg in the external cache directory, or null when
     * that directory is unavailable. Every capture targets the same path.
     */
    public Uri getCaptureImageOutputUri(@NonNull Context context) {
        Uri outputFileUri = null;
        File getImage = context.getExternalCacheDir();
        if (getImage != null) {
            outputFileUri = Uri.fromFile(new File(getImage.getPath(), "pickImageResult.jpeg"));
        }
        return outputFileUri;
    }

    private void startCameraApp() {
        startActivityForResult(getCameraIntent(getContext()), REQUEST_IMAGE_CAPTURE);
    }

    private void startCropActivity(Uri uri) {
        Intent intent = CropActivity.callingIntent(getContext(), uri, isCover);
        // Cropping runs as its own activity, and the sheet dismisses right after starting it, so
        // no crop result comes back to this fragment.
        startActivity(intent);
        dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_IMAGE_CAPTURE:
                // The captured image is located through the stored URI, not through data. A
                // cancelled camera or a null URI stops cropping here.
                if (resultCode == Activity.RESULT_OK && outputFileUri != null) startCropActivity(outputFileUri);
                break;
            case REQUEST_CHOOSE_PHOTO:
                // For the gallery, the picked URI comes from data.getData(); a cancelled chooser
                // gives a result other than OK, and nothing is cropped.
                if (resultCode == Activity.RESULT_OK) startCropActivity(data.getData());
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnTakePicture:
                startCameraApp();
                break;
            case R.id.btnSelectPicture:
                startGalleryApp();
                break;
            case R.id.btnCancelPicture:
                dismiss();
                break;
        }
    }

}
