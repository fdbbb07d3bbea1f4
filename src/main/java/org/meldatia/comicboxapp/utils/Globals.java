/*
 * Process-wide singleton that creates a tempImages folder in the app's internal files directory
 * and exposes a fixed file in it for camera pictures. The first context passed to getInstance is
 * kept; later calls ignore their argument.
 */
package org.meldatia.comicboxapp.utils;

import android.content.Context;

import java.io.File;

public class Globals {

    private static Globals mInstance= null;

    private static Context mContext = null;

    private static final String TEMP_CAMERA_IMAGE = "imgFromCamer.jpg";

    private static File tempCameraImage = null;

    private Globals(Context context){
        mContext = context;

        //Tempfile anlegen
        File imagePath = new File(mContext.getFilesDir() + File.separator + "tempImages");

        if(!imagePath.exists()) {
            imagePath.mkdir();
        }else {
            File[] files = imagePath.listFiles();
            for(File image : files){
            }

        }

        // The File only names the path; nothing is written here, and the path is built even when
        // mkdir failed.
        tempCameraImage = new File(imagePath.getAbsolutePath(),TEMP_CAMERA_IMAGE);
    }

    public static Globals getInstance(Context context) {

        if(mInstance == null)
        {
            mInstance = new Globals(context);
        }
        return mInstance;
    }

    public File getTempCameraImage() {
        return tempCameraImage;
    }
}
