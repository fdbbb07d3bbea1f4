/*
 * Shows a list of names for one kind of item and returns the chosen name to the caller as an
 * activity result. onCreate reads the "elementType" extra, fills the list from a repository or a
 * fixed list, and wires up the list and the add button. Tapping a row, or adding a new Serie or
 * Publisher, ends in closeActivity. That method puts the name in the "element" extra and sets a
 * result code that tells the caller which kind of item came back.
 */
package org.meldatia.comicboxapp;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.meldatia.comicboxapp.adapter.DividerItemDecoration;
import org.meldatia.comicboxapp.adapter.SimpleAdapter;
import org.meldatia.comicboxapp.databinding.ActivityItemSelectBinding;
import org.meldatia.comicboxapp.entities.Meldatia;
import org.meldatia.comicboxapp.entities.Publisher;
import org.meldatia.comicboxapp.entities.Serie;
import org.meldatia.comicboxapp.realm.MeldatiaRepository;
import org.meldatia.comicboxapp.realm.PublisherRepository;
import org.meldatia.comicboxapp.realm.SerieRepository;

public class ItemSelectActivity extends AppCompatActivity implements SimpleAdapter.ItemClickListener, View.OnClickListener {


    private SimpleAdapter adapter;
    private ActivityItemSelectBinding mBinding;
    /**
     * Set once in onCreate and read again by both click handlers to pick the result code, so it
     * must match one of the four switch labels.
     */
    private String mElementType = "";
    private String newElement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_item_select);


        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mBinding.rcvSimple.setLayoutManager(mLayoutManager);
        mBinding.rcvSimple.addItemDecoration(new DividerItemDecoration(ItemSelectActivity.this, LinearLayoutManager.VERTICAL));

        List<String>  elements = new ArrayList<>();

        // The Intent must carry extras. An elementType that matches no case leaves the list empty.
        mElementType = getIntent().getExtras().getString("elementType");

        switch (mElementType){
            case "Serie":
                mBinding.txNewItem.setHint("Neue Serie");
                SerieRepository serieRepo = SerieRepository.getInstance();
                // Only names are listed and only names are returned, so two entries with the same
                // name give identical rows and the same result.
                for (Serie serie:serieRepo.getAll())
                {
                    elements.add(serie.getName());
                }

                break;
            case "Publisher":
                mBinding.txNewItem.setHint("Neuer Verlag / Publisher");

                PublisherRepository puplisherRepository = PublisherRepository.getInstance();

                for (Publisher pub:puplisherRepository.getAll()){
                    elements.add(pub.getName());
                }

                break;

            // Zustand and Meldatia can only be picked from the list, so the text field and add
            // button are hidden.
            case "Zustand":
                mBinding.txNewItem.setVisibility(View.GONE);
                mBinding.btnAddItem.setVisibility(View.GONE);

                // Zustand has a fixed set of five values and needs no repository.
                elements.add("Z0");
                elements.add("Z1");
                elements.add("Z2");
                elements.add("Z3");
                elements.add("Z4");

                break;

            case "Meldatia":
                mBinding.txNewItem.setVisibility(View.GONE);
                mBinding.btnAddItem.setVisibility(View.GONE);

                MeldatiaRepository mMeldatiaRepository = MeldatiaRepository.getInstance();
                for (Meldatia box:mMeldatiaRepository.getAll()){
                    elements.add(box.getName());
                }

                break;

        }

        // set up the RecyclerView
        adapter = new SimpleAdapter(this, elements);
        mBinding.rcvSimple.setAdapter(adapter);
        // Clicks on rows reach onItemClick, which uses the position to look up the name in the
        // adapter.
        adapter.setClickListener(this);

        mBinding.btnAddItem.setOnClickListener(this);



    }

    /**
     * The result code is passed in by the caller, so each call site must use the same code that
     * onItemClick uses for that element type.
     */
    private void closeActivity(String newElement,int resultCode){

            Intent returnIntent = new Intent();
            returnIntent.putExtra("element",newElement );
            setResult(resultCode,returnIntent);
            finish();
    }

    @Override
    public void onItemClick(View view, int position) {


        // The returned value is the row's display name, not an id.
        String element = adapter.getElement(position);
        // Result codes: Publisher 102, Serie 103, Zustand 104, Meldatia 105. An unknown type
        // returns 0.
        int resultCode = 0;

        switch (mElementType){
            case "Serie":
                resultCode = 103;
                break;

            case "Publisher":
                resultCode = 102;
                break;

            case "Meldatia":
                resultCode = 105;
                break;

            case "Zustand" :
                resultCode = 104;
                break;

        }

         closeActivity(element,resultCode);
    }

    @Override
    public void onClick(View v) {
        if( v.getId()== R.id.btnAddItem){

            // Only Serie and Publisher are handled. For Zustand and Meldatia the add button is
            // hidden, and this switch would do nothing for them anyway.
            switch (mElementType){
                case "Serie":
                    Serie serie = new Serie();
                    // The typed text is used as it is. Nothing here checks for an empty field, so
                    // empty text still creates an entry.
                    serie.setName(mBinding.txNewItem.getText().toString());

                    // The name comes from the object that add returns, and 103 is the same code a
                    // picked Serie gives. The caller therefore handles a new series and a chosen
                    // one the same way.
                    newElement = SerieRepository.getInstance().add(serie).getName();
                    closeActivity(newElement,103);

                    break;
                case "Publisher":
                    Publisher pub = new Publisher();
                    pub.setName(mBinding.txNewItem.getText().toString());

                    // Works like the Serie case, using code 102 so a new publisher and a chosen
                    // one return alike.
                    newElement = PublisherRepository.getInstance().add(pub).getName();
                    closeActivity(newElement,102);

                    break;
            }
        }

    }
}
