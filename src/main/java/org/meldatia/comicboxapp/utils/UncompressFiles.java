package org.meldatia.comicboxapp.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.meldatia.comicboxapp.events.OnBackupServiceCompleteListener;

/**
 * Extracts a backup zip into the app's files directory. Entries with "jpg" in the name go to
 * covers/, an entry with "realm" in the name becomes Meldatia_backup.realm, which RealmBackup's
 * restore copies over the live Realm, other entries are skipped, and the zip is deleted once all
 * are extracted.
 */
public class UncompressFiles extends AsyncTask<Void, Integer, String> {

    private Context context;
    private ProgressDialog progressDialog;
    private File zipFile;

    private OnBackupServiceCompleteListener onBackupServiceCompleteListener;

    public UncompressFiles(Context c, File zipFile,
                                OnBackupServiceCompleteListener onBackupServiceCompleteListener) {
        this.context = c;
        this.zipFile = zipFile;
        this.onBackupServiceCompleteListener = onBackupServiceCompleteListener;
    }

    /**
     * Failures while building or showing the dialog are ignored, so extraction still proceeds.
     */
    @Override
    protected void onPreExecute() {
        try {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMax(100);
            progressDialog.setMessage("Kopiere Dateien...");
            progressDialog.setTitle("Backup wird wiederhergestellt");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            //reset progress bar status
            progressDialog.setProgress(0);
            progressDialog.setCancelable(false);
            //show the progress bar
            progressDialog.show();
        } catch (Exception e) {
            // failures to show the dialog are ignored
        }
    }

    @Override
    protected String doInBackground(Void... params) {

        File ziptoUnCompress = zipFile;

        if (ziptoUnCompress.exists()) {
            unzip(ziptoUnCompress.getAbsolutePath());
        }

        // Only the zip's name is returned. onPostExecute resolves it against the zip's own folder.
        return ziptoUnCompress.getName();
    }

    /**
     * This is a function used for calling the progress to progressDialog and show it to user
     */
    public void publish(int currentItem, int maxItem) {
        // Integer percent, for example 3 of 8 gives 300 / 8 = 37. maxItem is never 0 here, because
        // unzip only calls this after counting at least k entries.
        publishProgress(currentItem * 100 / maxItem);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        try {
            //setting the progress to PGD
            progressDialog.setProgress(values[0].intValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPostExecute(String filePath) {
        Log.d("DECOMPRESS_TASK", "COMPLETED");

        File f = new File(zipFile.getParent(), filePath);

        // unzip deletes the zip only once all is extracted, so a zip that is gone has been unpacked.
        if (!f.exists()) {
            onBackupServiceCompleteListener.onExtractComplete(f);
        } else {
            onBackupServiceCompleteListener.onExtractError("Backup konnte nicht entpackt werden!");
        }

        progressDialog.dismiss();

    }

    public void unzip(String zipPath) {
        try {
            FileInputStream fis = new FileInputStream(zipPath);
            ZipInputStream zis = new ZipInputStream(fis);

            String folderName = "";
            String fileName = "";
            int length = 0;

            // count the entries first so progress can be shown
            while (zis.getNextEntry() != null) {
                length++;
            }

            progressDialog.setProgress(100);

            zis.close();
            fis.close();

            ZipInputStream zIn = null;
            {
                zIn = new ZipInputStream(new FileInputStream(zipPath));
                ZipEntry entry = null;
                int read = 0;
                byte buffer[] = new byte[4096];
                int k = 0;
                while ((entry = zIn.getNextEntry()) != null) {
                    k++;
                    setCompressProgress(k, length);

                    if (entry.isDirectory()) {
                        // folder data - skip
                        continue;
                    } else {

                        // files data
                        if (entry.getName().contains("jpg")) {
                            folderName = context.getFilesDir().getAbsolutePath() + File.separator + "covers" + File.separator;

                            File folder = new File(folderName);

                            if (folder != null && !folder.exists()) {
                                // create folder data
                                folder.mkdir();
                            }
                            fileName = entry.getName();

                            // Canonical paths are compared so that a name like "../x.jpg" cannot
                            // be written outside the covers folder. Such entries are skipped.
                            String coverPath = new File(folderName + fileName).getCanonicalPath();
                            if (!coverPath.startsWith(folder.getCanonicalPath() + File.separator)) {
                                // entries resolving outside the covers folder are skipped
                                fileName = "";
                                folderName = "";
                                zIn.closeEntry();
                                continue;
                            }
                        }

                        // Checked after the jpg test, so a name containing both "jpg" and "realm"
                        // is written as Meldatia_backup.realm.
                        if (entry.getName().contains("realm")) {
                            folderName = context.getFilesDir().getAbsolutePath() + File.separator;
                            fileName = "Meldatia_backup.realm";
                        } else if (!entry.getName().contains("jpg")) {
                            // neither a cover nor the realm: skipped
                            zIn.closeEntry();
                            continue;
                        }

                    }

                    // An existing file at the target is overwritten.
                    FileOutputStream fos = new FileOutputStream(folderName + fileName);
                    while ((read = zIn.read(buffer)) != -1) {
                        fos.write(buffer, 0, read);
                    }
                    zIn.closeEntry();
                    fos.close();

                }

                zIn.close();

            }

        } catch (Exception e) {
            // Any exception stops extraction of the remaining entries, and the zip is kept, so
            // onPostExecute reports the failure.
            System.out.println(e);
            return;
        }

        // The zip is deleted once extraction succeeded.
        File deleteZip = new File(zipPath);

        if(deleteZip.exists()){
            deleteZip.delete();
        }
    }

    /**
     * Called once per entry, directories included, so the bar reaches 100% on the last entry.
     */
    public void setCompressProgress(int currentItem, int maxItem) {
        this.publish(currentItem, maxItem);
    }

}
