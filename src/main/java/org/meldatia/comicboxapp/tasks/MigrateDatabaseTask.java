/*
 * Copies the data of the older SQL database into Realm in the background while a non-cancelable
 * progress dialog blocks the screen. doInBackground imports boxes, series, publishers and comics
 * through SQLHelper in that order. Only a failed box import stops the run early; each later step
 * overwrites the result, so the returned value is the comics import's result unless an exception
 * occurred. onPostExecute records success in the shared preferences under dbImported and calls
 * MainActivity.init whether or not the migration worked.
 */
package org.meldatia.comicboxapp.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import org.meldatia.comicboxapp.MainActivity;
import org.meldatia.comicboxapp.entities.Comic;
import org.meldatia.comicboxapp.entities.Meldatia;
import org.meldatia.comicboxapp.entities.Serie;
import org.meldatia.comicboxapp.realm.ComicRepository;
import org.meldatia.comicboxapp.realm.MeldatiaRepository;
import org.meldatia.comicboxapp.realm.PublisherRepository;
import org.meldatia.comicboxapp.realm.RealmManager;
import org.meldatia.comicboxapp.realm.SerieRepository;
import org.meldatia.comicboxapp.utils.SQLHelper;

public class MigrateDatabaseTask extends AsyncTask<String, Integer, Boolean> {

    Context context;
    SharedPreferences settings;
    ProgressDialog dialog;

    MainActivity mainActivity;

    /**
     * The dialog is created here, so the context must be one that can host a dialog.
     */
    public MigrateDatabaseTask(MainActivity mainActivity, Context context, SharedPreferences settings){
        this.context = context;
        this.dialog = new ProgressDialog(context);
        this.dialog.setCancelable(false);
        this.settings = settings;
        this.mainActivity = mainActivity;

    }

    @Override
    protected void onPreExecute() {
        Toast.makeText(context,"STARTE",Toast.LENGTH_SHORT).show();
        dialog.setMessage("Daten werden in die neue Datenbank übernommen!");
        dialog.show();
    }

    @Override
    protected Boolean doInBackground(String... voids) {

        boolean success = false;

        try {
            SQLHelper sqlHelper = new SQLHelper(context);

            // Raised before any import. The early return, the normal end and the catch all call
            // decrementCount.
            RealmManager.incrementCount();

            //Alle Boxen holen
            success = sqlHelper.importComicboxes();

            // A failed box import ends the run before series, publishers and comics are touched.
            if (!success){
                Log.d("Migation failed: ", "Keine DB vorhanden!");
                RealmManager.decrementCount();
                return success;
            }

            if (success){
                Log.d("Box count", String.valueOf(MeldatiaRepository.getInstance().getAll().size()));

                Log.d("Box: ", MeldatiaRepository.getInstance().getAll().get(0).getName());

                for (Meldatia box : MeldatiaRepository.getInstance().getAll()){
               Log.d(box.getId(),box.getName());
                }
            }

            // Series are imported before comics, whose log loop below dereferences each comic's
            // series.
            success = sqlHelper.importSerien();

            if (success){
                Log.d("Serien: ",String.valueOf(SerieRepository.getInstance().getAll().size()));

                Serie serie1 = SerieRepository.getInstance().getById("1");

                if (serie1 != null){
                    Log.d("Serie found: ",serie1.getName());
                }

                for (Serie serie : SerieRepository.getInstance().getAll()){
                    Log.d("Serie :", serie.getName());
                }
            }

            success = sqlHelper.importPublisher();

            if (success){
                Log.d("Publisher: ",String.valueOf(PublisherRepository.getInstance().getAll().size()));
            }

            // This step's result is the one returned, so a failed series or publisher import alone
            // does not make the task report failure.
            success = sqlHelper.importComics();

            if (success){
                Log.d("Comics: ",String.valueOf(ComicRepository.getInstance().getAll().size()));
                // A comic whose getSerie() returns null throws here, and the catch then reports
                // the whole migration as failed.
                for (Comic comic : ComicRepository.getInstance().getAll()){
                    Log.d(comic.getId(),comic.getSerie().getName());
                }
            }

            Log.d("All data migrated", "!!!");

            RealmManager.decrementCount();
        } catch (Exception e) {
            Log.e("Db migration error: ", e.getMessage());
            RealmManager.decrementCount();
            success = false;
        }

        return success;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);

        // isShowing guards the dismiss in case the dialog is no longer shown.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        String resultText = "";

        if (!success){
            resultText = "Oops ging leider nicht, Migration wird beim nächsten Start wieder versucht.";
        }else{
            resultText = "Alle daten in die neue Datenbank übernommen !";

            // commit writes the flag synchronously, so it is stored before init runs; on failure
            // the flag is left as it was.
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("dbImported",true);
            editor.commit();
        }

        Toast.makeText(context,resultText,Toast.LENGTH_SHORT).show();

        // init runs after both outcomes, so the main screen starts even when the migration failed.
        mainActivity.init();

    }
}
