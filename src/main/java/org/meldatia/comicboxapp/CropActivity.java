/*
 * Lets the user crop a picture and save the result either as a cover image or as a profile image.
 * callingIntent builds the start Intent and sets a static flag that picks the mode. onCreate loads
 * the picture into the crop view, the save button asks for the crop, and the crop callback stores
 * the bitmap and closes the screen.
 */
package org.meldatia.comicboxapp;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import org.meldatia.comicboxapp.databinding.ActivityCropBinding;
import org.meldatia.comicboxapp.utils.ImageUtils;

public class CropActivity extends AppCompatActivity implements View.OnClickListener, CropImageView.OnSetImageUriCompleteListener, CropImageView.OnCropImageCompleteListener {

    /**
     * The same key is used to write the Uri in callingIntent and to read it back in onCreate.
     */
    private static final String EXTRA_URI = "";
    private Uri mImageUri = null;
    private CropImageView mCropView;
    private ActivityCropBinding mBinding;
    /**
     * This flag is static and is not placed in the Intent, so onCreate uses whatever value the
     * most recent callingIntent call set.
     */
    private static Boolean isCovert = false;

    public static Intent callingIntent(Context context, Uri uri,boolean isConvert) {
        Intent intent = new Intent(context, CropActivity.class);
        intent.putExtra(EXTRA_URI, uri);
        isCovert = isConvert;

        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_crop);
        mBinding.btnSaveImage.setOnClickListener(this);
        mImageUri = getIntent().getParcelableExtra(EXTRA_URI);

        mCropView = (CropImageView)findViewById(R.id.crop_view) ;
        mCropView.setImageUriAsync(mImageUri);
        mCropView.setOnCropImageCompleteListener(this);
        mCropView.setOnSetImageUriCompleteListener(this);
        mCropView.setShowProgressBar(true);
        // Cover mode uses a free rectangle. Profile mode uses an oval locked to a 1:1 aspect
        // ratio, so the saved picture is round.
        mCropView.setCropShape(isCovert ? CropImageView.CropShape.RECTANGLE :CropImageView.CropShape.OVAL);

        if(!isCovert){
            mCropView.setAspectRatio(1,1);
        }
        if(mImageUri.toString().contains("tempCover")){

            mCropView.setShowProgressBar(true);
        }


    }

    public Uri createNewEmptyFile() {
        return mImageUri;


    }

    @Override
    public void onSetImageUriComplete(CropImageView view, Uri uri, Exception error) {

        }

    @Override
    public void onClick(View v) {
       if( v.getId()== R.id.btnSaveImage){
           // This runs asynchronously and reports back through onCropImageComplete, which onCreate
           // registered as the listener.
           mCropView.getCroppedImageAsync();
       }
    }

    @Override
    public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {

        // A null bitmap means nothing is saved, but the screen still closes below.
        if (result.getBitmap() != null){
        if(!isCovert){
           // The profile image is converted to an oval bitmap before it is saved. The cover is
           // saved with its rectangular crop unchanged.
           ImageUtils.saveProfileImage(CropImage.toOvalBitmap(result.getBitmap()), this);


        }else {

            ImageUtils.saveCoverTempImage(result.getBitmap(),this);

        }

        }

        finish();



    }
}
