/*
 * Looks up each local series on the Comichunters API and collects a thumbnail image URL for each
 * matching comic, keyed by the local comic id. onPreExecute creates the service and reads all
 * series from SerieRepository into serienMap. doInBackground then requests each series' comic list
 * and matches the results through that map. The URL map is local to doInBackground; only its size
 * is printed, and the task returns true once the loop ends.
 */
package org.meldatia.comicboxapp.tasks;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.meldatia.comicboxapp.entities.Comic;
import org.meldatia.comicboxapp.entities.Serie;
import org.meldatia.comicboxapp.entities.comichunters.ComicResult;
import org.meldatia.comicboxapp.realm.SerieRepository;
import org.meldatia.comicboxapp.utils.ComchuntersService;
import org.meldatia.comicboxapp.utils.ComichuntersApi;

import retrofit2.Response;

public class CoverRecoveryTask extends AsyncTask<String, Integer, Boolean> {

    /**
     * Maps a series reference id to a map from comic reference id, as a string, to local comic id.
     * A duplicate series id replaces the earlier entry.
     */
    HashMap<Long, HashMap<String,String>> serienMap = new LinkedHashMap<>();

    private ComchuntersService mComichuntersService;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        //Init Service
        mComichuntersService = ComichuntersApi.getClient().create(ComchuntersService.class);

        //Listen aufbauen
        for(Serie serie : SerieRepository.getInstance().getAll()){

            HashMap<String,String> comicMap = new LinkedHashMap<>();

            serienMap.put(serie.getChRefId(),comicMap);

            for(Comic comic : serie.getComics()){
                // String keys let this match String.valueOf(comic.getComicId()) from the API.
                comicMap.put(String.valueOf(comic.getChRefId()),comic.getId());
            }
        }
    }

    @Override
    protected Boolean doInBackground(String... voids) {

        HashMap<String,String> imageURLs = new LinkedHashMap<>();

        //Series durchlaufen
        for (Long serieChID : serienMap.keySet()){

            //comicmap holen
            HashMap<String, String> comicMap = serienMap.get(serieChID);

            //Suche aller möglichen Comics
            try {

                // Blocking call, which is fine because this runs off the UI thread. An IOException
                // or an error answer (no body) skips only this series, and the loop goes on.
                Response<ComicResult> comicsResponse = mComichuntersService.getComicsBySerieId(serieChID).execute();

                //ComicsResult
                ComicResult comicResult = comicsResponse.body();
                if (comicResult == null) {continue;}

                for (org.meldatia.comicboxapp.entities.comichunters.Comic comic : comicResult.getComics()) {

                    // API comics without a local counterpart give null here and are skipped.
                    String comicID = comicMap.get(String.valueOf(comic.getComicId()));

                    if (comicID != null){
                        imageURLs.put(comicID, convertComicPath(comic.getPicturePath()));
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        System.out.println("ImageURLs gefunden: " + imageURLs.size());

        return true;
    }

    /**
     * Pfad des Bildes zum download Pfad konvertieren
     *
     * @param picturePath JSON Pfad
     * @return Pfad für den Download
     */
    private String convertComicPath(String picturePath){
        String result = "";

        if (picturePath == null){
            return "";
        }

        try {
            String picturePathTempt = null;

            // With both extensions in the path, .png wins because it is checked last; with
            // neither, split gets null and throws into the catch, giving an empty result.
            if (picturePath.contains(".jpg"))  {picturePathTempt = ".jpg";}
            if (picturePath.contains(".png"))  {picturePathTempt = ".png";}

            String[] paths = picturePath.split(picturePathTempt, -1);

            if (paths == null){
                return "";
            }

            // Exactly one extension match is needed: covers/abc.jpg splits into covers/abc and an
            // empty part, giving the base URL plus images/comics/covers/abc_thumb.jpg.
            if (paths.length == 2){
                result = MessageFormat.format(ComichuntersApi.getBaseUrl() + "images/comics/{0}{1}{2}", paths[0],"_thumb",picturePathTempt);
            }
        } catch (Exception e) {
            Log.e("Error convertPath",String.valueOf(e.getMessage()));
        }

        return result;
    }
}
