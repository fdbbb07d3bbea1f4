/*
 * Stores, loads and transforms cover and profile images in subfolders of the app's internal files
 * directory, and builds thumbnail URLs for Comichunters picture paths. Most helpers are static and
 * map an ImageTypes value to a folder through getFolderName. saveBitmap and loadImage are the
 * shared write and read paths, which the named wrappers call with fixed file names.
 * convertComicPath and getImages are reached through the lazily created singleton. CompressImage
 * reads the EXIF orientation of a saved file and produces a rotated 400 by 614 bitmap.
 */
package org.meldatia.comicboxapp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.meldatia.comicboxapp.enumarations.ImageTypes;

public class ImageUtils {

    private static ImageUtils instance;

    private static final String COVER_TEMP_NAME = "temp_cover.jpg";
    private static final String PROFILE_IMAGE_NAME = "Profile.png";
    /**
     * This name has no extension, so saveBitmap writes this file as PNG.
     */
    private static final String PROFILE_TEMP_NAME = "temp_profile";

    /**
     * Created on first call without locking; the class holds no instance state, so the instance
     * only serves as an entry point for the non-static methods.
     */
    public static ImageUtils getInstance(){
        if (instance == null){
            instance = new ImageUtils();
        }
        return instance;
    }

    private ImageUtils(){ }

    /**
     * Turns a picture path into a thumbnail URL: the text before a single .jpg or .png becomes the
     * name and _thumb goes before the extension, so a/b.png becomes the base URL plus
     * images/comics/a/b_thumb.png. A null path, or an extension found twice, gives an empty
     * string.
     */
    public String convertComicPath(String picturePath){
        String result = "";

        if (picturePath == null){
            return "";
        }

        try {
            String picturePathTempt = null;

            if (picturePath.contains(".jpg"))  {picturePathTempt = ".jpg";}
            if (picturePath.contains(".png"))  {picturePathTempt = ".png";}

            // The extension acts as a regular expression, so its dot matches any character; when
            // no extension was found the argument is null and split throws into the catch.
            String[] paths = picturePath.split(picturePathTempt, -1);

            if (paths == null){
                return "";
            }

            if (paths.length == 2){
                result = MessageFormat.format(ComichuntersApi.getBaseUrl() + "images/comics/{0}{1}{2}", paths[0],"_thumb",picturePathTempt);
            }
        } catch (Exception e) {
            Log.e("Error convertPath",String.valueOf(e.getMessage()));
        }

        return result;
    }

    /**
     * ".jpg" is matched anywhere in the name, not only at the end.
     */
    public List<String> getImages(Context context) {
        List<String> result = new ArrayList<>();

        File rootFolder = new File(context.getFilesDir() + File.separator +  "covers");
        // listFiles returns null when the covers folder does not exist, which yields an empty
        // list; the file order is not sorted.
        File[] files = rootFolder.listFiles();
        if (files == null) {
            return result;
        }

        for (File file: files) {
            if (file.getName().contains(".jpg")){
                result.add(file.getAbsolutePath());
            }
        }
        return result;
    }

    /**
     * Löscht ein Bild in Covers Ordner
     *
     * @param context
     * @param imgName
     */
    public static void deleteImage(Context context, String imgName) {

        File imagePath = new File(context.getFilesDir() + File.separator + "covers");

        boolean exists = true;
        if (!imagePath.exists()) {
            exists = imagePath.mkdirs();
        }

        if (exists) {
            // The target is always imgName plus .jpg, so callers pass the name without extension;
            // the covers folder is created first if it was missing.
            File image = new File(context.getFilesDir() + File.separator +  "covers", imgName + ".jpg");
            if (image.exists()) {
                image.delete();
            }
        }
    }

    /**
     * Bestimmt den Ordnernamen für den passenden Bildtyp
     * @param imageType
     * @return
     */
    private static String getFolderName(ImageTypes imageType){

        // Any value other than COVER and PROFILE returns null.
        String folderName = null;
        switch (imageType){
            case COVER:
                folderName = "covers";
                break;
            case PROFILE:
                folderName = "profile";
                break;
        }
        return folderName;
    }

    /**
     * Speichert das Profilbild
     *
     * @param bitmap
     * @param context
     */
    public static void saveProfileImage(Bitmap bitmap, Context context){
        // Profile.png has no jpg in its name, so it is stored as PNG.
        saveBitmap(bitmap,context,PROFILE_IMAGE_NAME,ImageTypes.PROFILE,true);
    }

    /**
     * Speichert das Comicimage
     * @param bitmap
     * @param context
     */
    public static void saveCoverTempImage(Bitmap bitmap, Context context){
        // temp_cover.jpg contains jpg, so it is stored as JPEG.
        saveBitmap(bitmap,context,COVER_TEMP_NAME,ImageTypes.COVER,true);
    }

    /**
     * Laden des Comiccovers
     *
     * @param context
     */
    public static Bitmap loadComicTempImage(Context context){
        return loadImage(context,ImageTypes.COVER,COVER_TEMP_NAME);
    }

    /**
     * Profilbild laden
     * @param context
     * @return
     */
    public static Bitmap loadProfileImage(Context context){
        return loadImage(context,ImageTypes.PROFILE,PROFILE_IMAGE_NAME);
    }
    /**
     * Speichert das Bild in die passenden Ordner und erstellt diesen wenn nicht vorhaben
     *
     * @param bitmap
     * @param context
     * @param imageName
     * @param imageType
     * @param overwrite
     */
    public static void saveBitmap(Bitmap bitmap, Context context, String imageName, ImageTypes imageType, Boolean overwrite) {

        String folderName = getFolderName(imageType);

        File imagePath = new File(context.getFilesDir() + File.separator + folderName);

        boolean exists = true;
        if (!imagePath.exists()) {
            exists = imagePath.mkdirs();
        }

        // If the folder could not be created, nothing is written and no error is reported.
        if (exists) {
            // With overwrite false an existing file is kept untouched; every wrapper in this class
            // passes true.
            File file = new File(context.getFilesDir() + File.separator + folderName, imageName);

            //Soll es überschrieben werden oder nicht
            if (file.exists() && !overwrite) {
                return;
            }

            FileOutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(file);
                // The format depends only on the name: any name containing jpg becomes JPEG and
                // all others PNG, each at quality 100.
                bitmap.compress(imageName.contains("jpg") ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, outputStream);

                CompressImage(file.getAbsolutePath());

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The stream is closed in finally, so a failed compress still releases the file
                // handle.
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Lädt ein Bild aus dem passenden Ordner
     * @param context
     * @param imageType
     * @param imageName
     * @return
     */
    public static Bitmap loadImage(Context context,ImageTypes imageType,String imageName){
        String folderName = getFolderName(imageType);
        File file = new File(context.getFilesDir() + File.separator + folderName, imageName);
        if (file != null){
            // decodeFile returns null when the file is missing or not a decodable image.
            return BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        return null;
    }

    public static void deleteProfileTempImage(Context context) {
        // Deletes only the fixed temp_profile file, not the uniquely named files created by
        // getProfileTempFile.
        new File(context.getFilesDir() + File.separator + getFolderName(ImageTypes.PROFILE), PROFILE_TEMP_NAME).delete();
    }

    public static void saveProfileTempImage(Bitmap bitmap, Context context){
        saveBitmap(bitmap,context,PROFILE_TEMP_NAME,ImageTypes.PROFILE,true);
    }

    public static Uri getProfileTempUri(Context context){
        String folderName = getFolderName(ImageTypes.PROFILE);
        // The Uri points at the fixed path whether or not the file exists.
        File file = new File(context.getFilesDir() + File.separator + folderName, PROFILE_TEMP_NAME);
        if (file != null){
            return Uri.fromFile(file);
        }
        return null;


    }

    public static File getProfileTempFile(Context context){
        //Neue Datei vorbereitenn
        File photoFile = null;

        String folderName = getFolderName(ImageTypes.PROFILE);
        File file = new File(context.getFilesDir() + File.separator + folderName);

        try {
            // createTempFile adds a unique part between prefix and suffix, creating a new
            // temp_profile…jpg file on each call; it throws if the profile folder does not exist,
            // and the method then returns null.
            photoFile = File.createTempFile(
                    PROFILE_TEMP_NAME,  /* prefix */
                    ".jpg",         /* suffix */
                    file      /* directory */
            );

        } catch (IOException e) {
            e.printStackTrace();
        }

        return photoFile;
    }

    /**
     * Komprimiert ein Bild und bringt es in die richtige Ausrichtung
     * @param filePath
     */
    private static Bitmap CompressImage(String filePath) {
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);

        // If decodeFile fails, bitmap is null and getWidth throws into the empty catch, so the
        // method returns null.
        Bitmap rotatedBitmap = null;

        try {
            ExifInterface exifInterface = new ExifInterface(filePath);

            // A missing orientation tag counts as normal, which leaves the matrix as identity.
            int ori = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            Log.d("EXIF", "Exif: " + ori);
            Matrix matrix = new Matrix();
            if (ori == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90);
            } else if (ori == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180);
            } else if (ori == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270);
            }
            // Rotation is applied to the full bitmap first, then the result is stretched to
            // exactly 400 by 614 pixels regardless of aspect ratio.
            Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true); // rotating bitmap
            rotatedBitmap = Bitmap.createScaledBitmap(scaledBitmap, 400, 614, true);
        } catch (Exception e) {

        }

        return rotatedBitmap;
    }

    /**
     * Applies the same rotation and scaling as the path version after RealPathUtil resolves the
     * Uri to a file path; an unresolved Uri returns null.
     */
    private Bitmap CompressImage(Uri imageUri, Context context) {

        String filePath = RealPathUtil.getRealPathFromURI(context,imageUri);

        if(filePath == null || filePath.isEmpty()) {
            return null;
        }

        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        Bitmap rotatedBitmap = null;
        try {
            ExifInterface exifInterface = new ExifInterface(filePath);

            int ori = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            Log.d("EXIF", "Exif: " + ori);
            Matrix matrix = new Matrix();
            if (ori == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90);
            } else if (ori == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180);
            } else if (ori == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270);
            }
            Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true); // rotating bitmap
            rotatedBitmap = Bitmap.createScaledBitmap(scaledBitmap, 400, 614, true);
        } catch (Exception e) {

        }

        return rotatedBitmap;
    }
}
