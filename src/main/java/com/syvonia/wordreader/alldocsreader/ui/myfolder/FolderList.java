/*
 * Shows the documents that sit directly inside one folder and lets the user reorder them from the
 * toolbar menu. The folder arrives in the launching intent as a serialized Model under
 * "directory". The WordPresenter's document LiveData delivers every known document, and each
 * non-empty delivery is filtered down to this folder into the list the DocumentsAdapter renders.
 * Each sort option copies the non-null entries, sorts the copy with a stable sort and writes it
 * back into that list, then drops recycled row views and notifies the adapter.
 */
package com.syvonia.wordreader.alldocsreader.ui.myfolder;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvonia.wordreader.alldocsreader.R;
import com.syvonia.wordreader.alldocsreader.admanager.MyApplication;
import com.syvonia.wordreader.alldocsreader.databaseutils.entities.EntityDocs;
import com.syvonia.wordreader.alldocsreader.ui.apppremium.ActivityPremium;
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.adapter.DocumentsAdapter;
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.model.Model;
import com.syvonia.wordreader.alldocsreader.wordutilities.WordPresenter;
import com.syvonia.wordreader.alldocsreader.wordutilities.WordReaderPrefs;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Screen listing the documents of the chosen folder, with sorting from the
 * toolbar menu. Sorting reorders the shared list in place, so the adapter keeps its reference.
 */
public class FolderList extends AppCompatActivity implements DocumentsAdapter.OnClickCallBack {

    RecyclerView recyclerview;
    /**
     * Created in initViews before the adapter that receives it; every later update clears and
     * refills this one object.
     */
    List<EntityDocs> list;
    TextView textViewTitle;
    ImageView back;
    Toolbar toolbar;



    WordReaderPrefs sharedPreferences;
    private DocumentsAdapter adapterDocuments;
    /**
     * Optional "type" extra that stays null when the intent has no extras; it is read before
     * initViews because the adapter constructor receives it.
     */
    private String type;

    /**
     * Set from the "directory" extra on each data delivery; filterDocumentList compares each
     * file's parent path against its path.
     */
    Model modelFolders;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.folder_documentlist_activity);
        // Installs the toolbar as the action bar before any menu is built, since
        // onCreateOptionsMenu inflates into it.
        setupToolbar();
        if (getIntent().getExtras() != null) {

            type=getIntent().getStringExtra("type");

        }

        initAds();
        initViews();

        // The listener is attached after initViews because back is only looked up there; attaching
        // it earlier would hit a null field.
        back.setOnClickListener(v->{
            onBackPressed();
        });


    }

    private void initViews() {
        sharedPreferences = new WordReaderPrefs(this);
        list = new ArrayList<>();

        textViewTitle=findViewById(R.id.textViewTitle);



        back=findViewById(R.id.back);

        recyclerview = findViewById(R.id.recyclerView);
        // The adapter gets the same list object that filterDocumentList and the sort branches
        // change, and this activity as both context and click callback.
        adapterDocuments = new DocumentsAdapter(FolderList.this, list, false,type,this,getSupportFragmentManager());
        adapterDocuments.hSetupCallback(this);

        // Scoped to this activity, so the presenter outlives configuration changes and its
        // LiveData hands the latest data set to the new observer.
        WordPresenter myOffFileViewModel =  new ViewModelProvider(this).get(WordPresenter.class);

       // Holds a copy of the latest delivery for the observer lambda, refilled on each update.
       List <EntityDocs> allDocs=new ArrayList<>();

        myOffFileViewModel.getDocumentDataSet().observe(this, dataDocuments -> {
            try {
                // A null or empty delivery is ignored, so the screen keeps whatever it last
                // showed.
                if (dataDocuments != null && dataDocuments.size() > 0) {


                    allDocs.clear();
                    allDocs.addAll(dataDocuments);

                    if (getIntent().getExtras() != null) {
                         // The folder is read again from the intent on every delivery, and both
                         // the title and the filter use it.
                         modelFolders = (Model) getIntent().getSerializableExtra("directory");

                        textViewTitle.setText(modelFolders.getDirectoryName());

                        if(allDocs.size()>0)
                        {
                            filterDocumentList(allDocs);
                        }

                    }

                }
            } catch (Exception e) {
                // Any exception in this update is printed and swallowed rather than leaving the
                // observer.
                e.printStackTrace();
            }
        });




        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(adapterDocuments);

    }



    public void initAds() {
        LinearLayout adContainer = findViewById(R.id.containersmall);
        MyApplication.showNativeBanner(adContainer);
    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The title is left blank so the layout's own textViewTitle, which shows the folder name,
        // is the only heading.
        if (getSupportActionBar() != null) getSupportActionBar().setTitle("");
    }


    /**
     * Left empty: this screen takes no action for this callback.
     */
    @Override
    public void hDiableSearchFocus() {

    }



    /**
     * Keeps the files whose own folder is the folder's path, the key the Folders tab groups and
     * counts them by, so "Docs" does not take the files under "MyDocs" or another "Docs".
     */
    private void filterDocumentList(List<EntityDocs> allDocs) {
        list.clear();
        for (int i = 0; i < allDocs.size(); i++) {

            // getParent gives the path up to the last separator, e.g. "/storage/Docs/a.pdf" gives
            // "/storage/Docs". The match is exact string equality, so letter case and separators
            // must agree.
            if(new File(allDocs.get(i).getDocumentPath()).getParent().equals(modelFolders.getDirectoryPath()))
            {
                list.add(allDocs.get(i));

            }

        }
        // Whole-list refresh, since entries can both appear and disappear.
        adapterDocuments.notifyDataSetChanged();

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        // Returning true makes the inflated menu items show.
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {



        if (item.getItemId() == R.id.sortdate_asc) {


            // The copy skips null entries, so any sort drops nulls from the list.
            List<EntityDocs> temp = new ArrayList<>();

            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null) {

                    temp.add(list.get(i));
                }
            }

            // The dateCreated strings must follow this pattern: hour 1 to 12 without a leading
            // zero, an AM/PM marker, a two-digit day, the full month name and a four-digit year.
            // Parsing uses the device's default locale, so month and marker names must be in that
            // language.
            DateFormat f = new SimpleDateFormat("h:mm a dd MMMM yyyy");

            // Collections.sort is stable: entries whose dates tie or fail to parse compare as 0
            // and keep their current relative order.
            Collections.sort(temp, (doc1, doc2) -> {

                try {
                    if (doc1 == null || doc2 == null) return 0;
                    return Objects.requireNonNull(f.parse(doc1.getDateCreated())).compareTo(f.parse(doc2.getDateCreated()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return 0;
            });

            list.clear();
            list.addAll(temp);
            // Discards cached row views so none bound before the sort are reused.
            recyclerview.getRecycledViewPool().clear();
            adapterDocuments.notifyDataSetChanged();


        }

        else if (item.getItemId()==R.id.action_fvrt)
        {
            Intent i=new Intent(this, ActivityPremium.class);
            i.putExtra("fromMain",true);
            startActivity(i);
        }


        //sort date descending
        else if (item.getItemId() == R.id.sortdate_dsc) {



            List<EntityDocs> temp = new ArrayList<>();

            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null) {

                    temp.add(list.get(i));
                }
            }

            DateFormat f = new SimpleDateFormat("h:mm a dd MMMM yyyy");

            Collections.sort(temp, (doc1, doc2) -> {

                try {
                    if (doc1 == null || doc2 == null) return 0;
                    // The operands are swapped to put the newest first; a parse failure here
                    // returns 0 without printing.
                    return Objects.requireNonNull(f.parse(doc2.getDateCreated())).compareTo(f.parse(doc1.getDateCreated()));
                } catch (ParseException e) {
                    return 0;
                }
            });

            list.clear();
            list.addAll(temp);
            recyclerview.getRecycledViewPool().clear();
            adapterDocuments.notifyDataSetChanged();


        }

        //sort name asc
        else if (item.getItemId() == R.id.sortname_asc) {


            List<EntityDocs> temp = new ArrayList<>();

            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null) {

                    temp.add(list.get(i));
                }
            }
            Collections.sort(temp, (doc1, doc2) -> {
                if (doc1 == null || doc2 == null) return 0;
                // Lower-casing both names makes the order case-insensitive: "apple" sorts before
                // "Banana", though a plain compareTo would put "Banana" first because uppercase
                // letters have lower char values.
                return doc1.getDocumentName().toLowerCase().compareTo(doc2.getDocumentName().toLowerCase());
            });

            list.clear();
            list.addAll(temp);
            recyclerview.getRecycledViewPool().clear();
            adapterDocuments.notifyDataSetChanged();


        }

        //sort name dsc

        else if (item.getItemId() == R.id.sortname_dsc) {

            List<EntityDocs> temp = new ArrayList<>();

            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null) {

                    temp.add(list.get(i));
                }
            }
            Collections.sort(temp, (doc1, doc2) -> {
                if (doc1 == null || doc2 == null) return 0;
                // Same key as the name-ascending sort, with the operands swapped.
                return doc2.getDocumentName().toLowerCase().compareTo(doc1.getDocumentName().toLowerCase());
            });

            list.clear();
            list.addAll(temp);
            recyclerview.getRecycledViewPool().clear();
            adapterDocuments.notifyDataSetChanged();


        }

        //sort size asc

        else if (item.getItemId() == R.id.sortsize_asc) {
            List<EntityDocs> temp = new ArrayList<>();

            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null) {

                    temp.add(list.get(i));
                }
            }
            Collections.sort(temp, (doc1, doc2) -> {
                if (doc1 == null || doc2 == null) return 0;
                // Long.compare gives the sign directly, with none of the overflow a subtraction of
                // two sizes could produce.
                return Long.compare(doc1.getSizeInKb(), doc2.getSizeInKb());
            });

            list.clear();
            list.addAll(temp);
            recyclerview.getRecycledViewPool().clear();
            adapterDocuments.notifyDataSetChanged();


        }

        //sort size dsc

        else if (item.getItemId() == R.id.sortsize_dsc) {
            // Only this branch wraps its work in a try, printing any exception instead of letting
            // it leave the menu handler.
            try {

                List<EntityDocs> temp = new ArrayList<>();

                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i) != null) {

                        temp.add(list.get(i));
                    }
                }
                Collections.sort(temp, (doc1, doc2) -> {
                    if (doc1 == null || doc2 == null) return 0;
                    return Long.compare(doc2.getSizeInKb(), doc1.getSizeInKb());
                });

                list.clear();
                list.addAll(temp);
                recyclerview.getRecycledViewPool().clear();
                adapterDocuments.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Every branch falls through here, so the superclass's result is returned for all items,
        // handled ones included.
        return super.onOptionsItemSelected(item);
    }
}
