/*
 * Callbacks for backup work, with a completion call and an error call for each step (backup, zip,
 * extract, download, upload), plus one that delivers the user's Firebase record.
 */
package org.meldatia.comicboxapp.events;

import java.io.File;

import org.meldatia.comicboxapp.entities.firebase.User;

public interface OnBackupServiceCompleteListener {
    void onBackupComplete(File backup);
    void onBackupError(String message);

    void onZipComplete(File zipFile);

    void onZipError();

    void onExtractComplete(File unzippedFile);

    void onExtractError(String message);

    void onDownloadComplete(File downloadedFile);
    void onDownloadError(String message);

    void onUploadComplete(File uploadedFile);
    void onUploadError(String message);

    void onUserDataRead(User user);
}
