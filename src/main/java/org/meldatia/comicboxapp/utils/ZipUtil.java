/*
 * Downloads a file from the user's folder on the server through Retrofit and writes it to external
 * storage as download.zip, with a horizontal progress dialog. downloadFile starts the request. On
 * a successful response it builds and shows the dialog, then a background task streams the body to
 * disk through writeResponseBodyToDisk, which passes each chunk's count to updatePercent. The
 * dialog field is shared by these steps, so it has to exist before writing starts. The listener
 * receives either the written file or an error message.
 */
package org.meldatia.comicboxapp.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import org.meldatia.comicboxapp.events.OnBackupServiceCompleteListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ZipUtil {

    /**
     * Created anew for each successful response; updatePercent reads it, so it is null until
     * downloadFile has received one.
     */
    private ProgressDialog progressDialog;
    private Context context;
    private OnBackupServiceCompleteListener onBackupServiceCompleteListener;

    public ZipUtil(Context context, OnBackupServiceCompleteListener onBackupServiceCompleteListener) {
        this.onBackupServiceCompleteListener = onBackupServiceCompleteListener;
        this.context = context;
    }

    /**
     * Streams the body in 4096-byte chunks into download.zip at the root of external storage,
     * replacing any earlier file. Returns that file, or null when reading, writing or closing
     * fails: an exception from close in the finally block replaces the pending return and lands in
     * the outer catch.
     */
    private File writeResponseBodyToDisk(ResponseBody body) {
        try {
            File storageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
            File file = new File(storageDir.getPath()+File.separator+"download.zip");

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                byte[] buffer = new byte[4096];

                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(file);

                while (true) {
                    int read = inputStream.read(buffer);

                    if (read == -1) {
                        break;
                    }

                    outputStream.write(buffer, 0, read);

                    fileSizeDownloaded += read;

                    Log.d("write file do disk: ", "file download: " + fileSizeDownloaded + " of " + fileSize);
                    updatePercent(fileSizeDownloaded, fileSize);
                }

                outputStream.flush();

                return file;
            } catch (IOException e) {
                return null;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Calculate download progress Bar.
     * @param downloaded current downloaded bytes
     * @param total total bytes
     */
    private void updatePercent(long downloaded, long total){
        // A server that sends no length (-1) leaves the bar at 0.
        long percent = total > 0 ? (100 * downloaded)/total : 0;
        // The percentage multiplies before dividing, so integer division keeps the fraction: 2048
        // of 8192 bytes gives 204800/8192 = 25, where 2048/8192*100 would give 0.
        Log.d("write file do disk: ", String.valueOf(percent) + " %");
        progressDialog.setProgress((int) percent);
    }

    /**
     * Download File from Server use dynamic URL
     * @param uid
     * @param filename
     */
    public void downloadFile(String uid, String filename) {
        MeldatiaService meldatiaService = MeldatiaApi.getClient().create(MeldatiaService.class);
        // The complete URL is handed to the call, e.g. base URL + "users/7/backup.zip" for uid 7
        // and filename backup.zip.
        Call<ResponseBody> call = meldatiaService.downloadFileWithDynamicUrlAsync(MeldatiaApi.getBaseUrl() + "users/" + uid + "/" + filename);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Retrofit on Android runs this callback on the main thread, where the dialog can
                // be created and shown; only 2xx responses count as successful.
                if (response.isSuccessful()){
                    Log.d("Download Fiel ", "server contacted and has file");
                    try {
                        progressDialog = new ProgressDialog(context);
                        progressDialog.setMax(100);
                        progressDialog.setMessage("Download Backup...");
                        progressDialog.setTitle("Download");
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        progressDialog.setProgress(0);
                        progressDialog.setCancelable(false);
                        progressDialog.show();

                        // Written on a background thread, so the dialog can follow the progress;
                        // the listener hears of the file on the main thread.
                        new AsyncTask<Void, Void, File>() {
                            @Override
                            protected File doInBackground(Void... params) {
                                // The body is read here, off the main thread, because streaming it
                                // to disk still does network I/O.
                                return writeResponseBodyToDisk(response.body());
                            }

                            @Override
                            protected void onPostExecute(File file) {
                                // Dismissed before the listener is told, whatever the result; a
                                // null file means writeResponseBodyToDisk failed.
                                progressDialog.dismiss();
                                if (file == null)
                                    onBackupServiceCompleteListener.onDownloadError("Download incomplete!");
                                else
                                    onBackupServiceCompleteListener.onDownloadComplete(file);
                            }
                        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } catch (Exception e) {
                        // Any failure while setting up the dialog or starting the task is reported
                        // with the exception's message.
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        onBackupServiceCompleteListener.onDownloadError(e.getMessage());
                    }
                }
                else{
                    onBackupServiceCompleteListener.onDownloadError("Download incomplete!");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network errors, or a request that could not be made, arrive here with the
                // throwable's message.
                onBackupServiceCompleteListener.onDownloadError(t.getMessage());
            }
        });
    }

}
