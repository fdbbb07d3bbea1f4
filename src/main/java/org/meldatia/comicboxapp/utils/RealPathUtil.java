package org.meldatia.comicboxapp.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Picks a resolver by SDK level: below 11, 11 to 18, exactly 19, and above 19. Each resolver
 * catches its own exceptions and falls back to an empty string instead of throwing.
 */
public class RealPathUtil
{

    /**
     * Method for return file path of Gallery image
     *
     * @return path of the selected image file from gallery
     */
    public static String getRealPathFromURI(final Context context, final Uri uri)
    {

        //check here to KITKAT or new version
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ?
                getRealPathFromURI_BelowAPI11(context, uri)
                : Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT ?
                getRealPathFromURI_API11to18(context, uri)
                : Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT ?
                getRealPathFromURI_API19(context, uri)
                : getRealPathFromURI_UpAPI19(context, uri);
    }

    /**
     * Get file path from uri android version "KITKAT" and up.
     *
     * @return real path if success, an empty string if not found.
     */
    @SuppressLint("NewApi")
    public static String getRealPathFromURI_UpAPI19(final Context context, final Uri uri)
    {
        String path = "";
        Cursor cursor = null;
        final String selection = "_id=?";
        final String column = "_data";
        final String[] projection = { column };

        try
        {
            // Document ids have the form "type:id", so "image:42" splits to ["image", "42"]. If
            // the URI is not a document URI, or the id has no colon, an exception is thrown and
            // the fallback below is used.
            String[] wholeID = DocumentsContract.getDocumentId(uri).split(":");
            String id = wholeID[1];

            // The id is passed as a bound argument for "_id=?". Only the external images table is
            // searched, so a document from any other collection finds no row.
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, new String[] { id }, null);
            int columnIndex = cursor.getColumnIndex(projection[0]);

            // With no matching row, the URI itself is queried, as in the fallback below.
            if (cursor.moveToFirst())
            {
                path = cursor.getString(columnIndex);
            } else
            {
                path = getRealPathFromURI_API19(context, uri);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            // Any failure falls back to querying the URI itself for its _data column.
            path = getRealPathFromURI_API19(context, uri);
        } finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }

        return path;
    }

    /**
     * Get file path from uri android version "KITKAT".
     *
     * @return real path if success, an empty string if not found.
     */
    @SuppressLint("NewApi")
    public static String getRealPathFromURI_API19(final Context context, final Uri uri)
    {
        Cursor cursor = null;

        try
        {
            final String column = "_data";
            final String[] projection = { column };
            // The URI is queried directly and only the _data column is requested.
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            // The result of moveToFirst is not checked. On an empty cursor or a missing column,
            // getString throws and the method returns "".
            cursor.moveToFirst();

            return cursor.getString(cursor.getColumnIndex(column));
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }

        return "";
    }

    /**
     * Get file path from uri android version "HONEYCOMB" and up.
     *
     * @return real path if success, an empty string if not found.
     */
    @SuppressLint("NewApi")
    public static String getRealPathFromURI_API11to18(final Context context, final Uri uri)
    {
        String[] projection = { MediaStore.Images.Media.DATA };
        String result = "";
        Cursor cursor = null;

        try
        {
            // loadInBackground runs the query on the calling thread.
            CursorLoader cursorLoader = new CursorLoader(context, uri, projection, null, null, null);
            cursor = cursorLoader.loadInBackground();

            if (cursor == null)
            {
                return "";
            }

            // Throws if the provider has no DATA column. The exception is caught and result stays
            // "".
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            result = cursor.getString(column_index);
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Get file path from uri android version below "HONEYCOMB".
     *
     * @return real path if success, an empty string if not found.
     */
    public static String getRealPathFromURI_BelowAPI11(Context context, Uri uri)
    {
        Cursor cursor = null;
        try
        {
            String[] proj = { MediaStore.Images.Media.DATA };
            // A null cursor or a missing column throws here and ends in the "" return.
            cursor = context.getContentResolver().query(uri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }

        return "";
    }
}
