/*
 * OkHttp takes the Content-Length from contentLength and sends the body through writeTo. writeTo
 * copies the file to the sink in 4096-byte chunks and posts a percentage after each chunk. If
 * reading or writing fails, it posts onError and rethrows so the call fails. onFinish is posted
 * only once the whole file has been written.
 */
package org.meldatia.comicboxapp.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * Request body that streams a file and reports the sent share in percent. The callbacks are
 * posted to the main thread, as they touch the progress dialog.
 */
public class ProgressRequestBody extends RequestBody {

    private static final int BUFFER_SIZE = 4096;

    private File mFile;
    private UploadCallbacks mListener;

    public interface UploadCallbacks {
        void onProgressUpdate(int percentage);

        void onError();

        void onFinish();
    }

    public ProgressRequestBody(File file, UploadCallbacks listener) {
        mFile = file;
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("application/octet-stream");
    }

    @Override
    public long contentLength() {
        // This must equal the number of bytes writeTo sends, since OkHttp uses it as the
        // Content-Length.
        return mFile.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long fileLength = mFile.length();
        byte[] buffer = new byte[BUFFER_SIZE];
        long uploaded = 0;
        // Runnables are queued on the main looper, so the listener runs later, in posting order,
        // and never on the upload thread.
        Handler handler = new Handler(Looper.getMainLooper());

        try (FileInputStream in = new FileInputStream(mFile)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                uploaded += read;
                // Multiplying before dividing keeps the precision of integer division: 2048 of
                // 8192 bytes gives 100*2048/8192 = 25. An empty file never enters the loop, so
                // there is no division by zero.
                final int percentage = (int) (100 * uploaded / fileLength);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mListener.onProgressUpdate(percentage);
                    }
                });
            }
        } catch (IOException e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.onError();
                }
            });
            // Rethrowing lets OkHttp fail the call as well, so the caller's failure path runs
            // alongside onError.
            throw e;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onFinish();
            }
        });
    }
}
