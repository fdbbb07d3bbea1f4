/*
 * Uploads a local file to the server as a multipart part named "backup" on a background thread,
 * and reduces the server's reply to "true", "false" or "". The task expects exactly three
 * parameters, reading the file path from the first and the user id from the third.
 */
package org.meldatia.comicboxapp.utils;

import android.os.AsyncTask;

import java.io.File;
import java.util.List;

/**
 * Create new Task for Uploading the backup Files to the server
 */
public class UploadFile extends AsyncTask<String,String,String> {

    @Override
    protected String doInBackground(String... params) {
        try {
            if (params.length == 3) {
                String charset = "UTF-8";
                String path = params[0];
                String userId = params[2];
                String requestURL = MeldatiaApi.getBaseUrl() + "api2_upload_userBackup.php?uid=" + userId;

                MultipartUtility multipartUtility = new MultipartUtility(requestURL, charset);
                File file = new File(path);
                multipartUtility.addFilePart("backup", file);

                List<String> reponse = multipartUtility.finish();

                // Only the first line of the server response is evaluated
                for (String line : reponse) {
                    if (line.contains("fail")) {
                        return "false";
                    }
                    return "true";
                }
                // An empty response has no first line, so the result is an empty string rather
                // than "false".
                return "";
            }
            return "false";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "false";
    }

}
