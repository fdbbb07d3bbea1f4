/*
 * Backs the comic edit screen through data binding. It holds a detached copy of a comic, exposes
 * its fields as bindable properties and writes edits straight into that copy. The price stays text
 * until saving, and publisher, series and meldatia are set by name through repository lookups. A
 * save click parses the price, moves any new cover image into the app's covers folder and hands
 * the copy to the comic repository.
 */
package org.meldatia.comicboxapp.viewModel;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.BindingAdapter;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.meldatia.comicboxapp.BR;
import org.meldatia.comicboxapp.R;
import org.meldatia.comicboxapp.entities.Comic;
import org.meldatia.comicboxapp.entities.Meldatia;
import org.meldatia.comicboxapp.entities.Publisher;
import org.meldatia.comicboxapp.entities.Serie;
import org.meldatia.comicboxapp.enumarations.ImageTypes;
import org.meldatia.comicboxapp.realm.ComicRepository;
import org.meldatia.comicboxapp.realm.MeldatiaRepository;
import org.meldatia.comicboxapp.realm.PublisherRepository;
import org.meldatia.comicboxapp.realm.SerieRepository;
import org.meldatia.comicboxapp.utils.ImageUtils;

public class EditComicFragmentVM extends BaseObservable {

    private Context mContext;
    /**
     * Copy returned by ComicRepository.detach; setters change it, and only the save click passes
     * it to the repository.
     */
    private Comic mComic;
    /**
     * Raw price text as typed, so partial input such as "3," can be bound without parsing; it
     * becomes a number only on save.
     */
    private String mPreis;

    /**
     * Set from outside; when true, saving first copies tempCover.jpg from Downloads over the cover
     * file.
     */
    public boolean mNewCover = false;

    public EditComicFragmentVM(Context context, Comic comic) {
        mContext = context;
        mComic = ComicRepository.getInstance().detach(comic);
        // A comic without a price shows "0".
        mPreis = comic.getPrice() != null ? comic.getPrice().toString() : "0";
    }

    @Bindable
    public String getTitle() {
        return mComic.getTitle();
    }

    public void setTitle(String title) {
        mComic.setTitle(title);
        notifyPropertyChanged(BR.title);
    }

    @Bindable
    public String getAusgabe() {
        return mComic.getHeftnummer();
    }

    public void setAusgabe(String ausgabe) {
        mComic.setHeftnummer(ausgabe);
        notifyPropertyChanged(BR.ausgabe);
    }

    @Bindable
    public String getZeichner() {
        return mComic.getInker();
    }

    public void setZeichner(String inker) {
        mComic.setInker(inker);
        notifyPropertyChanged(BR.zeichner);
    }

    @Bindable
    public String getAuthor() {
        return mComic.getAutor();
    }

    public void setAuthor(String author) {
        mComic.setAutor(author);
        notifyPropertyChanged(BR.author);
    }

    @Bindable
    public int getSeiten() {
        return mComic.getSeiten();
    }

    public void setSeiten(int seiten) {
        mComic.setSeiten(seiten);
        notifyPropertyChanged(BR.seiten);
    }

    @Bindable
    public String getPreis() {
        return mPreis;
    }

    public void setPreis(String preis) {
        mPreis = preis;
        notifyPropertyChanged(BR.preis);
    }

    @Bindable
    public String getISBN() { return mComic.getIsbn(); }

    public void setISBN(String isbn) {
        mComic.setIsbn(isbn);
    }

    @Bindable
    public String getAuflage() { return mComic.getAuflage(); }

    public void setAuflage(String auflage) {
        mComic.setAuflage(auflage);
    }

    @Bindable
    public Boolean getIsFav() { return mComic.isFavorite(); }

    public void setIsFav(Boolean isFav) {
        mComic.setIsFavorite(isFav);
        notifyPropertyChanged(BR.isFav);
    }

    @Bindable
    public void setBewertung(int bewertung) {
        this.mComic.setBewertung(bewertung);
        notifyPropertyChanged(BR.bewertung);
    }

    public int getBewertung() {
        return mComic.getBewertung();
    }

    @Bindable
    public String getPublisher() { return mComic.getPublisher().getName(); }

    public void setPublisher(String publisherName) {
        // Looks the publisher up by name; an unknown name leaves the current publisher in place
        // and fires no change event.
        Publisher publisher = PublisherRepository.getInstance().getByName(publisherName);
        if(publisher != null) {
            mComic.setPublisher(publisher);
            notifyPropertyChanged(BR.publisher);
        }
    }

    @Bindable
    public String getSerie() { return mComic.getSerie().getName(); }

    public void setSerie(String serieName) {
        // Same rule as setPublisher: only a series found by name replaces the current one.
        Serie serie = SerieRepository.getInstance().getByName(serieName);
        if(serie != null) {
            mComic.setSerie(serie);
            notifyPropertyChanged(BR.serie);
        }
    }

    @Bindable
    public String getZustand() {
        // With no condition stored, the text "Zustand" is shown in its place.
        return mComic.getZustand() == null ? "Zustand" : mComic.getZustand();
    }

    public void setZustand(String zustand) {
        mComic.setZustand(zustand);
        notifyPropertyChanged(BR.zustand);
    }

    @Bindable
    public String getMeldatia() {
        return mComic.getMeldatia().getName();
    }

    public void setMeldatia(String meldatiaName) {
        Meldatia meldatia = MeldatiaRepository.getInstance().getByName(meldatiaName);
        if(meldatia != null) {
            mComic.setMeldatia(meldatia);
            notifyPropertyChanged(BR.meldatia);
        }
    }

    /**
     * Binding adapter for the imageUrl attribute in layouts. Disk caching is off, so a cover
     * overwritten at the same path is read afresh rather than served from a cached copy.
     */
    @BindingAdapter("imageUrl")
    public static void loadImage(ImageView view, String imageUrl) {
        Glide.with(view.getContext())
                .load(imageUrl)
                .placeholder(R.drawable.icon_no_cover)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(view);
    }

    @Bindable
    public String getCoverUrl() {
        // The path is derived from the comic id, e.g. id 42 gives <files dir>/covers/42.jpg; copy
        // and the save step use the same name.
        File coverFile = new File(mContext.getFilesDir() + File.separator + "covers" + File.separator + mComic.getId() + ".jpg");
        return coverFile.getAbsolutePath();
    }

    /**
     * Copies Downloads/tempCover.jpg over the comic's cover file and deletes the source only after
     * every byte is written. A missing source throws before the output file is opened, so the
     * existing cover stays untouched.
     */
    public void copy() throws IOException{
        File source = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + "tempCover.jpg");
        File coverFile = new File(mContext.getFilesDir() + File.separator + "covers" + File.separator + mComic.getId() + ".jpg");

        InputStream in = new FileInputStream(source);
        try {
            OutputStream out = new FileOutputStream(coverFile);
            try {
                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                source.delete();
            } finally {
                // The nested finally blocks release each stream even when writing or the inner
                // close fails.
                out.close();
            }
        } finally {
            in.close();
        }
    }

    public View.OnClickListener onSaveDetails() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(v.getContext(), "Änderungen gespeichert!", Toast.LENGTH_SHORT).show();

                // Marks the comic as changed by hand before it is stored.
                mComic.setIsEditedManuelly(true);
                try {
                    // A comma is taken as the decimal separator: "3,50" becomes "3.50" and is
                    // stored as 3.5.
                    mComic.setPrice(Double.valueOf(mPreis.replace(',', '.')));
                } catch (NumberFormatException e) {
                    // An empty or unreadable price keeps the stored one.
                }

                if (mNewCover) {
                    try {
                        // A failed copy is only logged; the rest of the save still runs.
                        copy();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // A temporary cover bitmap, if ImageUtils has one, is saved as <id>.jpg and only
                // then deleted, so the image is not lost before it is written.
                Bitmap bmCoverMain = ImageUtils.loadComicTempImage(mContext);
                if (bmCoverMain != null) {
                    ImageUtils.saveBitmap(bmCoverMain, mContext, mComic.getId() + ".jpg", ImageTypes.COVER, true);
                    ImageUtils.deleteImage(mContext, "temp_cover");
                }

                // Stored last, so the price and edited flag set above are part of the stored
                // comic.
                ComicRepository.getInstance().add(mComic);
            }
        };
    }
}
