/*
 * Copies the app's Realm database to a backup file in the app's files directory, and later copies
 * that file back over Meldatia.realm. backup reports success or failure through the listener,
 * while restore only logs. restore expects Meldatia_backup.realm to be present already, written
 * either by backup or by UncompressFiles when it extracts a backup zip.
 */
package org.meldatia.comicboxapp.utils;

import android.content.Context;
import android.util.Log;

import io.realm.Realm;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.meldatia.comicboxapp.events.OnBackupServiceCompleteListener;
import org.meldatia.comicboxapp.realm.RealmManager;

public class RealmBackup
{
    private Context context;
    private String EXPORT_REALM_FILE_NAME = "Meldatia_backup.realm";
    private String IMPORT_REALM_FILE_NAME = "Meldatia.realm";
    /**
     * Set from getFilesDir in the constructor. The backup target and the restore source both live
     * in this folder.
     */
    private File EXPORT_REALM_PATH;
    private OnBackupServiceCompleteListener onBackupServiceCompleteListener;
    private static final String TAG = RealmBackup.class.getName();

    public RealmBackup(Context context, OnBackupServiceCompleteListener onBackupServiceCompleteListener)
    {
        this.context = context;
        this.EXPORT_REALM_PATH = context.getFilesDir();
        this.onBackupServiceCompleteListener = onBackupServiceCompleteListener;
    }

    public void backup()
    {

        try
        {
            Realm backupRealm = RealmManager.getRealm();

            // With no open Realm, incrementCount is called and the Realm is fetched again. Any
            // failure after that, including a Realm that is still null, lands in the catch and
            // reaches onBackupError.
            if (null == backupRealm)
            {
                RealmManager.incrementCount();
                backupRealm = RealmManager.getRealm();
            }


            // The path is filesDir/Meldatia_backup.realm, the same file that restore reads and
            // that UncompressFiles writes.
            File backupRealmFile = new File(EXPORT_REALM_PATH, EXPORT_REALM_FILE_NAME);

            // remove an older backup file
            backupRealmFile.delete();

            // copy current realm to backup file
            backupRealm.writeCopyTo(backupRealmFile);

            onBackupServiceCompleteListener.onBackupComplete(backupRealmFile);

        } catch (Exception e)
        {
            e.printStackTrace();
            onBackupServiceCompleteListener.onBackupError(e.getMessage());
        }
    }

    public void restore()
    {

        // copy the backup file over the live realm file
        copyBundledRealmFile(EXPORT_REALM_PATH + "/" + EXPORT_REALM_FILE_NAME, IMPORT_REALM_FILE_NAME);


        RealmManager.resetRealm(context);

        Log.d(TAG, "Data restore is done");
    }


    /**
     * Copies oldFilePath in 1024-byte chunks into outFileName under the files directory, replacing
     * its contents. Returns the new file's absolute path, or null on an IOException.
     */
    private String copyBundledRealmFile(String oldFilePath, String outFileName)
    {
        try
        {
            File file = new File(context.getFilesDir(), outFileName);

            FileInputStream inputStream = new FileInputStream(new File(oldFilePath));

            FileOutputStream outputStream = new FileOutputStream(file);

            byte[] buf = new byte[1024];
            int bytesRead;
            while ((bytesRead = inputStream.read(buf)) > 0)
            {
                outputStream.write(buf, 0, bytesRead);
            }
            outputStream.close();
            inputStream.close();

            return file.getAbsolutePath();
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        return null;
    }


}
