/*
 * Runs backup and restore of the local comic data for the signed-in Firebase user. For a backup,
 * RealmBackup writes a file and CompressFiles zips it together with the stored images.
 * onZipComplete then uploads the archive, and onUploadComplete records the archive name and counts
 * in Firebase. For a restore, FirebaseDataService reads the user record, onUserDataRead downloads
 * the archive named in last_backup through ZipUtil, and the Realm is closed, the archive unpacked
 * and RealmBackup.restore run. Each helper is given this fragment as its listener, and
 * progressDialog, built in onViewCreated, is shared by the upload callbacks.
 */
package org.meldatia.comicboxapp.fragments;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import org.meldatia.comicboxapp.MainActivity;
import org.meldatia.comicboxapp.R;
import org.meldatia.comicboxapp.entities.firebase.User;
import org.meldatia.comicboxapp.events.OnBackupServiceCompleteListener;
import org.meldatia.comicboxapp.realm.ComicRepository;
import org.meldatia.comicboxapp.realm.MeldatiaRepository;
import org.meldatia.comicboxapp.realm.RealmManager;
import org.meldatia.comicboxapp.services.FirebaseDataService;
import org.meldatia.comicboxapp.utils.MeldatiaApi;
import org.meldatia.comicboxapp.utils.MeldatiaService;
import org.meldatia.comicboxapp.utils.CompressFiles;
import org.meldatia.comicboxapp.utils.ImageUtils;
import org.meldatia.comicboxapp.utils.Permissions;
import org.meldatia.comicboxapp.utils.ProgressRequestBody;
import org.meldatia.comicboxapp.utils.RealmBackup;
import org.meldatia.comicboxapp.utils.UncompressFiles;
import org.meldatia.comicboxapp.utils.UploadFile;
import org.meldatia.comicboxapp.utils.ZipUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BackupFragment extends Fragment implements View.OnClickListener,
        OnBackupServiceCompleteListener,
        ProgressRequestBody.UploadCallbacks {

    /**
     * Built in onViewCreated, so onZipComplete and onProgressUpdate can only use it once the view
     * has been created.
     */
    ProgressDialog progressDialog;
    /**
     * Request code sent with the storage permission requests in onViewCreated and
     * showBackupDialog.
     */
    private static final int REQUEST_STORAGE_PERMISSION = 9;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_backup, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btnBackupDownload).setOnClickListener(this);
        view.findViewById(R.id.btnBackupUpload).setOnClickListener(this);
        ((MainActivity) getActivity()).getActivityState().setStatusText("Datensicherung");

        // Not cancelable, so it stays up until onResponse, onUploadError or onProgressUpdate
        // dismisses it.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMax(100);
        progressDialog.setMessage("Upload backup...");
        progressDialog.setTitle("Backup wird erstellt");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);

        // Registers this fragment as the completion listener of the FirebaseDataService singleton,
        // so the restore started in showRestoreDialog can report back here.
        FirebaseDataService.getInstance().setOnBackupServiceCompleteListener(this);

        // Runtime permission requests exist only from Android M on; below that the install-time
        // grant decides, so no request is made.
        if (!Permissions.isGranted(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            requestPermissions(
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_STORAGE_PERMISSION);

        // This check runs right after the request, which is asynchronous, so on first launch the
        // warning can show even if the user then grants access.
        if (!Permissions.isGranted(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE))
            Snackbar.make(getView(), "Meldatia darf nicht auf deinen Speicher zurgreifen! Kein Backup möglich.", Snackbar.LENGTH_SHORT).show();

    }


    @Override
    public void onClick(View v) {
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        FirebaseUser currentUser = mAuth.getCurrentUser();
        String uid = null;
        if (currentUser != null)
            uid = currentUser.getUid();
        // Backup and restore are both keyed by the Firebase uid, so without a signed-in user no
        // dialog opens.
        if (uid == null) {
            Snackbar.make(getView(), "Bitte zuerst mit deinem Account anmelden!", Snackbar.LENGTH_SHORT).show();
            return;
        }

        switch (v.getId()) {
            case R.id.btnBackupDownload:
                showRestoreDialog(uid, this);
                break;
            case R.id.btnBackupUpload:
                showBackupDialog(uid, this);
                break;
        }

    }

    @Override
    public void onBackupComplete(File file) {
        // A missing backup file ends the flow here without any message.
        if (file.exists()) {
            final ArrayList<String> paths = new ArrayList<>();
            paths.add(file.getAbsolutePath());

            // The Realm backup file goes first in the list, followed by any stored images; a null
            // image list zips the database file alone.
            List<String> images = ImageUtils.getInstance().getImages(getContext());
            if (images != null)
                paths.addAll(images);
            // The thread pool executor lets the zip task run alongside other AsyncTasks instead of
            // waiting in the default serial queue.
            new CompressFiles(getContext(), paths, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public void onBackupError(String reason) {
        Toast.makeText(getContext(), reason, Toast.LENGTH_SHORT).show();
    }

    public void showBackupDialog(String uid, BackupFragment backupFragment) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getView().getContext());
        builder.setTitle("ACHTUNG");
        builder.setMessage("Möchtest Du eine Sicherung anlegen und ggf. alte Sicherungen überschreiben?");
        builder.setPositiveButton("Sicherung erstellen", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Permission is checked again when the user confirms; if it is still missing on M
                // or later it is requested again, and the user has to tap the button once more.
                if (Permissions.isGranted(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (uid == null || uid.isEmpty())
                        return;
                    // The backup continues asynchronously in onBackupComplete or onBackupError.
                    new RealmBackup(getContext(), backupFragment).backup();
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            REQUEST_STORAGE_PERMISSION);
                }
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public void showRestoreDialog(String uid, BackupFragment backupFragment) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getView().getContext());
        builder.setTitle("ACHTUNG");
        builder.setMessage("Sollen deine Comics mit der Datensicherung überschrieben werden?");
        builder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                if (uid == null || uid.isEmpty())
                    return;

                // No download starts here; the fetched user record arrives in onUserDataRead,
                // which takes the archive name from it.
                FirebaseDataService.getInstance().readUserInformation();
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public void showCompleteDialog(BackupFragment backupFragment) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getView().getContext());
        builder.setTitle("Gespeichert");
        builder.setMessage("Deine Daten wurden gesichert. Du kannst sie ab sofort jederzeit neu importieren.");
        builder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onZipComplete(final File file) {
        // Shown before the upload starts, so progress updates have a visible dialog; a new upload
        // starts from an empty bar.
        progressDialog.setProgress(0);
        progressDialog.show();
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        FirebaseUser currentUser = mAuth.getCurrentUser();
        // Unlike onClick, a missing user leaves uid empty here instead of stopping the upload.
        String uid = "";
        if (currentUser != null)
            uid = currentUser.getUid();

        // Starts a separate UploadFile task with the path, name and uid, in addition to the
        // Retrofit upload below.
        new UploadFile().execute(file.getAbsolutePath(), file.getName(), uid);

        MeldatiaService service =
                MeldatiaApi.getClient().create(MeldatiaService.class);
        // Wraps the file so that writing the request body reports percentages to onProgressUpdate.
        ProgressRequestBody fileBody = new ProgressRequestBody(file, this);
        // Sent as the multipart part named "backup", under the file's own name.
        MultipartBody.Part backup = MultipartBody.Part.createFormData(
                "backup", file.getName(), fileBody);

        Call<ResponseBody> call = service.upload(uid, backup);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A non-2xx reply counts as an error, and its HTTP message is shown through
                // onUploadError.
                if (response.isSuccessful())
                    onUploadComplete(file);
                else
                    onUploadError(response.message());
                Log.d("Response: ", response.message());
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failures go through onUploadError, which also closes the progress
                // dialog.
                onUploadError(t.getMessage());
            }
        });
    }

    @Override
    public void onZipError() {

    }

    @Override
    public void onUploadComplete(File file) {
        // The record stores the archive name that a later restore downloads, plus the current box
        // and comic counts.
        User user = new User();
        user.last_backup = file.getName();
        user.anzahl_comicboxen = MeldatiaRepository.getInstance().getAll().size();
        user.anzahl_comics = ComicRepository.getInstance().getAll().size();
        FirebaseDataService.getInstance().setUser(user);
        FirebaseDataService.getInstance().addUserInformation();

        // Removes the local zip once the server has accepted it.
        if (file.exists())
            file.delete();
        // The user may have left the screen before the answer came.
        if (getView() != null)
            showCompleteDialog(this);
    }

    @Override
    public void onUploadError(String reason) {
        progressDialog.dismiss();
        if (getView() != null)
            Toast.makeText(getContext(), reason, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDownloadComplete(File result) {
        if (result.exists()) {
            // The Realm is closed before unpacking so the extracted database can be put in place;
            // onExtractError reopens it if extraction fails.
            RealmManager.closeRealm();
            new UncompressFiles(getContext(), result, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public void onDownloadError(String reason) {
        if (getView() != null)
            Toast.makeText(getContext(), reason, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onExtractComplete(File result) {
        // Loads the data from the extracted files back into the Realm.
        new RealmBackup(getContext(), this).restore();
    }

    @Override
    public void onExtractError(String reason) {
        // The Realm closed for the restore opens again on the unchanged file.
        RealmManager.incrementCount();
        if (getView() != null)
            Toast.makeText(getContext(), reason, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUserDataRead(User user) {
        ZipUtil zipUtil = new ZipUtil(getContext(), this);
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        FirebaseUser currentUser = mAuth.getCurrentUser();
        // If sign-in was lost or no user record exists, no download starts and nothing is shown.
        if (currentUser == null || user == null)
            return;
        // Downloads by uid and by the archive name that onUploadComplete saved in last_backup.
        zipUtil.downloadFile(currentUser.getUid(), user.last_backup);
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError() {

    }

    @Override
    public void onProgressUpdate(int percentage) {
        // Dismissal happens on the update after the bar reaches max: with max 100, an update of
        // 100 sets the progress to 100, and only the next update closes the dialog.
        if(progressDialog.getProgress() == progressDialog.getMax())
        {
            progressDialog.dismiss();
        }
        else
            progressDialog.setProgress(percentage);
    }
}
