/*
 * Zips a list of files into a timestamped archive in the external storage root on a background
 * thread, showing a non-cancelable horizontal progress dialog. doInBackground creates the target
 * name, writes the archive and returns only the file name. onPostExecute rebuilds the path from
 * the same storage directory and calls onZipComplete only if the file exists. On a write failure,
 * zip deletes the archive and calls onZipError from the background thread.
 */
package org.meldatia.comicboxapp.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.meldatia.comicboxapp.events.OnBackupServiceCompleteListener;

public class CompressFiles extends AsyncTask<Void, Integer, String> {

    private ProgressDialog progressDialog ;
    private Context context;
    private OnBackupServiceCompleteListener onBackupServiceCompleteListener;

    /**
     * Each path becomes one archive entry named after its last path segment.
     */
    private ArrayList<String> mFilePathList = new ArrayList<>();
    private static final int BUFFER = 2048;

    public CompressFiles(Context context,ArrayList<String>  mFilePathList,OnBackupServiceCompleteListener onBackupServiceCompleteListener ) {
        this.context = context;
        this.mFilePathList = mFilePathList;
        this.onBackupServiceCompleteListener = onBackupServiceCompleteListener;
    }

    @Override
    protected void onPreExecute() {
        try {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMax(100);
            progressDialog.setMessage("Comprimiere dateien...");
            progressDialog.setTitle("Backup wird erstellt");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setProgress(0);
            progressDialog.setCancelable(false);
            progressDialog.show();

        } catch (Exception e) {

        }
    }

    @Override
    protected String doInBackground(Void... params) {

        File file = getOutputZipFile();
        if (file != null) {
            String mZipFile = file.getAbsolutePath();
            // With an empty list no archive is written, so onPostExecute finds no file and no
            // callback fires.
            if (mFilePathList.size() > 0) {
                zip(mZipFile);
            }
        }
        return file.getName();
    }

    /**
     * Turns a count of processed files into a percentage: 3 of 12 files gives 300 / 12 = 25. The
     * list must not be empty, or the division by zero throws.
     */
    public void publish(int progress) {
     publishProgress((progress * 100) / mFilePathList.size());
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        try {
            progressDialog.setProgress(values[0]);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onPostExecute(String result) {
        Log.d("COMPRESS_TASK","COMPLETED");

        // This matches the written archive because getOutputZipFile places it directly in this
        // same directory.
        File operatingFilePath = new File(Environment.getExternalStorageDirectory().getAbsolutePath(),result);
        if (operatingFilePath.exists())
            onBackupServiceCompleteListener.onZipComplete(operatingFilePath);
        progressDialog.setProgress(100);
        progressDialog.dismiss();
    }

    public static File getOutputZipFile() {
        String fileName = "";
        Date currentTime = new Date();

        fileName += "meldatia-backup-";

        //Currenttime
        fileName += new SimpleDateFormat("yyyy.MM.dd_HH-mm-ss")
                .format(currentTime).toString();

        fileName += ".zip";

        File path =  new File(Environment.getExternalStorageDirectory().getAbsolutePath());

        if (!path.exists()) {
            if (!path.mkdirs()) {
                return null;
            }
        }

        return new File(path.getPath() + File.separator + fileName);
    }

    public void zip(String zipFile)
    {
        try
        {
            FileOutputStream dest = new FileOutputStream(zipFile);
            ZipOutputStream out = new ZipOutputStream(dest);

            for (String filePath : mFilePathList)
            {
                System.out.println("Zipping " + filePath);
                // Only the name after the last slash is kept, so two files with the same name in
                // different folders give duplicate entries; ZipOutputStream rejects the second,
                // which ends in the catch.
                ZipEntry entry = new ZipEntry(filePath.substring(filePath.lastIndexOf("/") + 1));

                out.putNextEntry(entry);
                FileInputStream input = new FileInputStream(filePath);
                byte data[] = new byte[1024];

                int count = 0;
                // read returns -1 at end of file; the loop copies each file in 1024-byte chunks.
                while ((count = input.read(data)) > 0)
                {
                    out.write(data, 0, count);
                }

                out.closeEntry();
                input.close();
            }

            out.close();
            dest.close();

        }
        catch (Exception e)
        {
            e.printStackTrace();
            // The partial archive is removed, so onPostExecute, which still runs afterwards, finds
            // no file and does not report completion.
            new File(zipFile).delete();
            onBackupServiceCompleteListener.onZipError();
        }
    }

    public void setCompressProgress(int progress) {
        publish(progress);
    }
}
