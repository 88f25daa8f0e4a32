/*
 * Lists folders in a RecyclerView and opens a screen for the folder the user taps. On every
 * resume, callobserver empties folderList and, if the write-storage permission is granted,
 * observes the directory and document LiveData of the activity-scoped WordPresenter. It appends
 * each directory delivery to folderList, reverses it and refreshes the adapter. The two floating
 * buttons and two menu items sort folderList by name in place. The search box feeds its text to
 * the adapter's filter, and changeItemsBackground recolours the search bar and buttons for a type
 * string.
 */
package com.syvonia.wordreader.alldocsreader.ui.mainscreen.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SearchView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.syvonia.wordreader.alldocsreader.R;
import com.syvonia.wordreader.alldocsreader.admanager.MyApplication;
import com.syvonia.wordreader.alldocsreader.databaseutils.entities.EntityDocs;
import com.syvonia.wordreader.alldocsreader.ui.apppremium.ActivityPremium;
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.model.Model;
import com.syvonia.wordreader.alldocsreader.ui.mycollection.MyCollections;
import com.syvonia.wordreader.alldocsreader.ui.myfolder.FolderList;
import com.syvonia.wordreader.alldocsreader.ui.myfolder.adapter.AdapterFolder;
import com.syvonia.wordreader.alldocsreader.wordutilities.AppUtils;
import com.syvonia.wordreader.alldocsreader.wordutilities.RecyclerTouchListener;
import com.syvonia.wordreader.alldocsreader.wordutilities.WordPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Folders extends Fragment {


    /**
     * Container handed to MyApplication.showDefaultNativeAd; this happens only when callobserver
     * runs with the storage permission granted.
     */
    FrameLayout continernative;
    /**
     * Created in onCreateView; the document observer in callobserver only appends to it and does
     * not clear it.
     */
    private List<EntityDocs> documentList;
    private AdapterFolder adapterDirectory;
    private FloatingActionMenu floatingActionMenu;
    FloatingActionButton fbNameAsc, fbNameDesc;
    /**
     * Rows shown by the list. callobserver clears it, the directory observer refills it, and each
     * name sort rebuilds it in place. Nulls are dropped only when a sort runs.
     */
    private List<Model> folderList;
    /**
     * Flipped by the action_grid menu item, which onCreateOptionsMenu hides.
     */
    private boolean isGrid;
    private ProgressBar progressBar;
    /**
     * Shown when a directory delivery is null or empty, and hidden when one has rows.
     */
    LinearLayout layoutNotfound;
    SearchView searchView;
    ConstraintLayout searchViewLayout;
    /**
     * Set to true on the first query text change and not reset anywhere in this class.
     */
    boolean isDataIsSearched = false;
    /**
     * Sent as the "type" extra to both activities that startIntent opens. changeItemsBackground
     * has a parameter of the same name, so calling it does not change this field.
     */
    private String type = "all";


    /**
     * Calls setHasOptionsMenu(true), so the fragment takes part in the toolbar menu through
     * onCreateOptionsMenu and onOptionsItemSelected.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

    }

    /**
     * Inflates the layout, builds both lists and the adapter, then wires the sort buttons, row
     * taps and search. The data itself is loaded later, in onResume.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_docs_folders, container, false);
        searchViewLayout=view.findViewById(R.id.searchViewLayout);

        // Both lists must exist before the adapter on the line below is built, because the adapter
        // receives folderList.
        folderList = new ArrayList<>();
        documentList=new ArrayList<>();


        layoutNotfound=view.findViewById(R.id.layoutNotfound);
        continernative=view.findViewById(R.id.continernative);
        searchView=view.findViewById(R.id.searchView);
        adapterDirectory = new AdapterFolder(getActivity(), folderList);
        floatingActionMenu = view.findViewById(R.id.floatingActionMenu);
        fbNameAsc = view.findViewById(R.id.fbNameAsc);
        fbNameDesc = view.findViewById(R.id.fbNameDesc);
        progressBar = view.findViewById(R.id.progressBar);
        // Stays visible until the directory observer in callobserver first fires. Without the
        // storage permission that observer is never registered, so the bar is never hidden.
        progressBar.setVisibility(View.VISIBLE);
        RecyclerView recyclerView = view.findViewById(R.id.rvDirectory);
        recyclerView.setAdapter(adapterDirectory);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Sorts by name, descending. It copies the non-null rows, sorts the copy, then writes it
        // back into the same folderList object. Names are lowercased before compareTo, so letter
        // case is ignored. Example: "beta", "Alpha", "gamma" become gamma, beta, Alpha.
        fbNameDesc.setOnClickListener(v -> {
            List<Model> temp = new ArrayList<>();
            for (int i = 0; i < folderList.size(); i++) {
                if (folderList.get(i) != null) {
                    temp.add(folderList.get(i));

                }

            }

            // Arguments are swapped (second compared to first) to reverse the order. Only non-null
            // models reach this comparator, so its zero branch is not used.
            Collections.sort(temp, (folderModel1, folderModel2) -> {
                if (folderModel1 != null && folderModel2 != null) {
                    return folderModel2.getDirectoryName().toLowerCase().compareTo(folderModel1.getDirectoryName().toLowerCase());
                } else {
                    return 0;
                }
            });
            // Clears and refills the list rather than assigning a new one, so the list object
            // given to the adapter stays the one being changed.
            folderList.clear();
            folderList.addAll(temp);


            // Drops pooled row views before the full refresh, so no cached view is reused without
            // being bound again.
            recyclerView.getRecycledViewPool().clear();
            adapterDirectory.notifyDataSetChanged();
            // Closes the floating menu with animation once a sort has been chosen.
            floatingActionMenu.close(true);
        });

        // Sorts by name, ascending, in the same way as the descending button. Example: a plain
        // compareTo would put "Beta" before "alpha", because upper-case letters sort first;
        // lowercasing gives alpha, Beta.
        fbNameAsc.setOnClickListener(v -> {
            List<Model> temp = new ArrayList<>();
            for (int i = 0; i < folderList.size(); i++) {
                if (folderList.get(i) != null) {
                    temp.add(folderList.get(i));

                }

            }

            Collections.sort(temp, (folderModel1, folderModel2) -> {
                if (folderModel1 != null && folderModel2 != null) {
                    return folderModel1.getDirectoryName().toLowerCase().compareTo(folderModel2.getDirectoryName().toLowerCase());
                } else {
                    return 0;

                }
            });

            folderList.clear();
            folderList.addAll(temp);
            recyclerView.getRecycledViewPool().clear();
            adapterDirectory.notifyDataSetChanged();
            floatingActionMenu.close(true);
        });


        // Row taps go through RecyclerTouchListener, which passes the adapter position. Long
        // presses do nothing.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new RecyclerTouchListener.ClickListener() {

            @Override
            public void onClick(View view, final int position) {

                // Position is NO_POSITION when the touch is not on a row, and can be stale after the
                // list changes, so it is checked against the current list size.
                if (position > RecyclerView.NO_POSITION && position < adapterDirectory.getItemCount()) {

                    // A null row is skipped, because startIntent reads its directory name.
                    if (adapterDirectory.getItem(position) != null) {

                        startIntent(position);
                    }
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        // Both submitting and editing the query filter the adapter. Returning false leaves the
        // SearchView's default handling in place.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                adapterDirectory.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                isDataIsSearched = true;
                adapterDirectory.getFilter().filter(newText);
                return false;
            }
        });

        return view;
    }


    /**
     * Reloads on every resume, so returning from a folder or collection screen rebuilds the list.
     */
    @Override
    public void onResume() {
        super.onResume();
        callobserver();
    }

    /**
     * Reads data only while attached to an activity. The ViewModel is taken from the activity, so
     * the same WordPresenter instance is shared across this activity's fragments. Any exception
     * thrown in the block is caught and ignored, which leaves the list in whatever state it had
     * reached.
     */
    private void callobserver() {

        if(getActivity()!=null) {

            try {
                // Emptied first so the next delivery rebuilds the list instead of adding to stale
                // rows. A newly registered observer gets the LiveData's current value once it is
                // active, which refills the list.
                folderList.clear();
                WordPresenter wordPresenter = ViewModelProviders.of(getActivity()).get(WordPresenter.class);
                // Only WRITE_EXTERNAL_STORAGE is checked. If it is missing, the list stays empty,
                // the progress bar stays up and no ad is shown.
                if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    LiveData<List<Model>> listLiveData = wordPresenter.getDirectoryDataSet();
                    // This fragment's view is the lifecycle owner here. The observer of an earlier
                    // resume is removed first, so each delivery fills the emptied list once.
                    listLiveData.removeObservers(getViewLifecycleOwner());
                    // Every delivery hides the progress bar, whether or not it has rows.
                    listLiveData.observe(getViewLifecycleOwner(), list -> {

                        progressBar.setVisibility(View.GONE);
                        if (list != null && list.size() > 0) {

                            layoutNotfound.setVisibility(View.GONE);
                            folderList.addAll(list);
                            // Reverses the whole list after appending. A delivery of [A, B, C]
                            // into the just-cleared list is shown as C, B, A.
                            Collections.reverse(folderList);
                            adapterDirectory.notifyDataSetChanged();
                        } else {
                            layoutNotfound.setVisibility(View.VISIBLE);
                            // Also shows a toast alongside the empty-state layout.
                            AppUtils.showToast(getActivity(), "no directory found");
                        }
                    });
                    // Document data is observed on the same view lifecycle. Earlier observers are
                    // removed first, as for the directory data.
                    LiveData<List<EntityDocs>> entityDocsLiveData = wordPresenter.getDocumentDataSet();
                    entityDocsLiveData.removeObservers(getViewLifecycleOwner());
                    // Only non-empty deliveries are appended, and documentList is not cleared
                    // between resumes.
                    entityDocsLiveData.observe(getViewLifecycleOwner(), list -> {
                        if (list != null && list.size() > 0) {
                            documentList.addAll(list);
                        }
                    });

                    MyApplication.showDefaultNativeAd(continernative, null);
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Inflates through the activity's MenuInflater rather than the one passed in. Shows the
     * favourite item and hides the grid, date-sort and size-sort items.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        requireActivity().getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        menu.findItem(R.id.action_fvrt).setVisible(true);
        menu.findItem(R.id.action_grid).setVisible(false);
        menu.findItem(R.id.sortdate_dsc).setVisible(false);
        menu.findItem(R.id.sortdate_asc).setVisible(false);
        menu.findItem(R.id.sortsize_dsc).setVisible(false );
        menu.findItem(R.id.sortsize_asc).setVisible(false);


    }

    /**
     * Each branch handles one menu id, and every path still returns the result of super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_grid) {
            // Only toggles the flag. The grid item is hidden by onCreateOptionsMenu.
            isGrid = !isGrid;


        }
         else if (item.getItemId() == R.id.action_fvrt){

            // Opens ActivityPremium with the "fromMain" extra set to true.
            Intent intent = new Intent(getContext(), ActivityPremium.class);
            intent.putExtra("fromMain",true);
            startActivity(intent);
        }
        else if (item.getItemId() == R.id.sortname_asc) {
            List<Model> temp = new ArrayList<>();
            for (int i = 0; i < folderList.size(); i++) {
                if (folderList.get(i) != null) {
                    temp.add(folderList.get(i));

                }

            }

            Collections.sort(temp, (folderModel1, folderModel2) -> {
                if (folderModel1 != null && folderModel2 != null) {
                    return folderModel1.getDirectoryName().toLowerCase().compareTo(folderModel2.getDirectoryName().toLowerCase());
                } else {
                    return 0;

                }
            });

            folderList.clear();
            folderList.addAll(temp);
            adapterDirectory.notifyDataSetChanged();
        }
        else if (item.getItemId() == R.id.sortname_dsc) {
            List<Model> temp = new ArrayList<>();
            for (int i = 0; i < folderList.size(); i++) {
                if (folderList.get(i) != null) {
                    temp.add(folderList.get(i));

                }

            }

            Collections.sort(temp, (folderModel1, folderModel2) -> {
                if (folderModel1 != null && folderModel2 != null) {
                    return folderModel2.getDirectoryName().toLowerCase().compareTo(folderModel1.getDirectoryName().toLowerCase());
                } else {
                    return 0;
                }
            });
            folderList.clear();
            folderList.addAll(temp);

            adapterDirectory.notifyDataSetChanged();
        }


        return super.onOptionsItemSelected(item);
    }



    /**
     * Chooses the target screen by directory name. Callers check that the row at position is
     * non-null.
     */
    private void startIntent(int position) {

        // Exact, case-sensitive match. Only a row named "My Collection" opens MyCollections; every
        // other row opens FolderList.
        if(adapterDirectory.getItem(position).getDirectoryName().equals("My Collection")){
            Intent intent = new Intent(getContext(), MyCollections.class);
            intent.putExtra("type",type);
            startActivity(intent);
        }

        else {

            Intent intent = new Intent(getActivity(), FolderList.class);
            // Passes the Model itself as an extra. For this putExtra overload to compile, Model
            // must be Serializable or Parcelable.
            intent.putExtra("directory", adapterDirectory.getItem(position));
            intent.putExtra("type",type);

            startActivity(intent);
        }



    }

    /**
     * For a known type string, sets the search bar background, the floating menu's normal and
     * pressed colours, both buttons' normal and pressed colours and their label colours. It reads
     * views built in onCreateView, so it must run after that. It also needs getResources, which
     * works only while the fragment is attached.
     */
    public void changeItemsBackground(String type) {
        switch (type) {
            // The same set of calls repeats in every case with a different pair of colours: a base
            // colour, and a darker one used for the pressed state.
            case "doc":

                searchViewLayout.setBackgroundColor(getResources().getColor(R.color.wordcolor));

                floatingActionMenu.setMenuButtonColorNormal(getResources().getColor(R.color.wordcolor));
                floatingActionMenu.setMenuButtonColorPressed(getResources().getColor(R.color.wordcolordark));




                fbNameAsc.setColorNormal(getResources().getColor(R.color.wordcolor));
                fbNameDesc.setColorNormal(getResources().getColor(R.color.wordcolor));
                // All three label colour arguments get the same colour.
                fbNameDesc.setLabelColors(getResources().getColor(R.color.wordcolor), getResources().getColor(R.color.wordcolor), getResources().getColor(R.color.wordcolor));
                fbNameAsc.setLabelColors(getResources().getColor(R.color.wordcolor), getResources().getColor(R.color.wordcolor), getResources().getColor(R.color.wordcolor));

                fbNameAsc.setColorPressed(getResources().getColor(R.color.wordcolordark));
                fbNameDesc.setColorPressed(getResources().getColor(R.color.wordcolordark));

                break;
            // "all" uses the app's primary colour pair, which matches the default value of the
            // type field.
            case "all":

                floatingActionMenu.setMenuButtonColorNormal(getResources().getColor(R.color.colorPrimary));
                floatingActionMenu.setMenuButtonColorPressed(getResources().getColor(R.color.colorPrimaryDark));

                searchViewLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

                fbNameAsc.setColorNormal(getResources().getColor(R.color.colorPrimary));
                fbNameDesc.setColorNormal(getResources().getColor(R.color.colorPrimary));
                fbNameDesc.setLabelColors(getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimary));
                fbNameAsc.setLabelColors(getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimary));

                fbNameAsc.setColorPressed(getResources().getColor(R.color.colorPrimaryDark));
                fbNameDesc.setColorPressed(getResources().getColor(R.color.colorPrimaryDark));
                break;

            // Each case calls the same setters; only the colour pair and the order of the calls
            // differ.
            case "pdf":

                searchViewLayout.setBackgroundColor(getResources().getColor(R.color.pdfcolor));
                floatingActionMenu.setMenuButtonColorNormal(getResources().getColor(R.color.pdfcolor));
                floatingActionMenu.setMenuButtonColorPressed(getResources().getColor(R.color.pdfcolordark));



                fbNameAsc.setColorNormal(getResources().getColor(R.color.pdfcolor));
                fbNameDesc.setColorNormal(getResources().getColor(R.color.pdfcolor));
                fbNameDesc.setLabelColors(getResources().getColor(R.color.pdfcolor), getResources().getColor(R.color.pdfcolor), getResources().getColor(R.color.pdfcolor));
                fbNameAsc.setLabelColors(getResources().getColor(R.color.pdfcolor), getResources().getColor(R.color.pdfcolor), getResources().getColor(R.color.pdfcolor));

                fbNameAsc.setColorPressed(getResources().getColor(R.color.pdfcolordark));
                fbNameDesc.setColorPressed(getResources().getColor(R.color.pdfcolordark));

                break;
            case "txt":

                floatingActionMenu.setMenuButtonColorNormal(getResources().getColor(R.color.textcolor));
                floatingActionMenu.setMenuButtonColorPressed(getResources().getColor(R.color.textcolordark));

                searchViewLayout.setBackgroundColor(getResources().getColor(R.color.textcolor));
                fbNameAsc.setColorNormal(getResources().getColor(R.color.textcolor));
                fbNameDesc.setColorNormal(getResources().getColor(R.color.textcolor));
                fbNameDesc.setLabelColors(getResources().getColor(R.color.textcolor), getResources().getColor(R.color.textcolor), getResources().getColor(R.color.textcolor));
                fbNameAsc.setLabelColors(getResources().getColor(R.color.textcolor), getResources().getColor(R.color.textcolor), getResources().getColor(R.color.textcolor));

                fbNameAsc.setColorPressed(getResources().getColor(R.color.textcolordark));
                fbNameDesc.setColorPressed(getResources().getColor(R.color.textcolordark));

                break;

            case "xlsx":
                floatingActionMenu.setMenuButtonColorNormal(getResources().getColor(R.color.excelcolor));
                floatingActionMenu.setMenuButtonColorPressed(getResources().getColor(R.color.excelcolordark));

                searchViewLayout.setBackgroundColor(getResources().getColor(R.color.excelcolor));

                fbNameAsc.setColorNormal(getResources().getColor(R.color.excelcolor));
                fbNameDesc.setColorNormal(getResources().getColor(R.color.excelcolor));
                fbNameDesc.setLabelColors(getResources().getColor(R.color.excelcolor), getResources().getColor(R.color.excelcolor), getResources().getColor(R.color.excelcolor));
                fbNameAsc.setLabelColors(getResources().getColor(R.color.excelcolor), getResources().getColor(R.color.excelcolor), getResources().getColor(R.color.excelcolor));

                fbNameAsc.setColorPressed(getResources().getColor(R.color.excelcolordark));
                fbNameDesc.setColorPressed(getResources().getColor(R.color.excelcolordark));
                break;
            case "pptx":
                floatingActionMenu.setMenuButtonColorNormal(getResources().getColor(R.color.pptcolor));
                floatingActionMenu.setMenuButtonColorPressed(getResources().getColor(R.color.pptcolordark));

                searchViewLayout.setBackgroundColor(getResources().getColor(R.color.pptcolor));

                fbNameAsc.setColorNormal(getResources().getColor(R.color.pptcolor));
                fbNameDesc.setColorNormal(getResources().getColor(R.color.pptcolor));
                fbNameDesc.setLabelColors(getResources().getColor(R.color.pptcolor), getResources().getColor(R.color.pptcolor), getResources().getColor(R.color.pptcolor));
                fbNameAsc.setLabelColors(getResources().getColor(R.color.pptcolor), getResources().getColor(R.color.pptcolor), getResources().getColor(R.color.pptcolor));

                fbNameAsc.setColorPressed(getResources().getColor(R.color.pptcolordark));
                fbNameDesc.setColorPressed(getResources().getColor(R.color.pptcolordark));
                break;
            case "rar":


                floatingActionMenu.setMenuButtonColorNormal(getResources().getColor(R.color.rarcolor));
                floatingActionMenu.setMenuButtonColorPressed(getResources().getColor(R.color.rarcolordark));

                searchViewLayout.setBackgroundColor(getResources().getColor(R.color.rarcolor));

                fbNameAsc.setColorNormal(getResources().getColor(R.color.rarcolor));
                fbNameDesc.setColorNormal(getResources().getColor(R.color.rarcolor));
                fbNameDesc.setLabelColors(getResources().getColor(R.color.rarcolor), getResources().getColor(R.color.rarcolor), getResources().getColor(R.color.rarcolor));
                fbNameAsc.setLabelColors(getResources().getColor(R.color.rarcolor), getResources().getColor(R.color.rarcolor), getResources().getColor(R.color.rarcolor));

                fbNameAsc.setColorPressed(getResources().getColor(R.color.rarcolordark));
                fbNameDesc.setColorPressed(getResources().getColor(R.color.rarcolordark));
                break;
            // Last case. A type that matches no case, including a different letter case such as
            // "PDF", leaves every colour unchanged.
            case "zip":
                floatingActionMenu.setMenuButtonColorNormal(getResources().getColor(R.color.zipcolor));
                floatingActionMenu.setMenuButtonColorPressed(getResources().getColor(R.color.zipcolordark));

                searchViewLayout.setBackgroundColor(getResources().getColor(R.color.zipcolor));

                fbNameAsc.setColorNormal(getResources().getColor(R.color.zipcolor));
                fbNameDesc.setColorNormal(getResources().getColor(R.color.zipcolor));
                fbNameDesc.setLabelColors(getResources().getColor(R.color.zipcolor), getResources().getColor(R.color.zipcolor), getResources().getColor(R.color.zipcolor));
                fbNameAsc.setLabelColors(getResources().getColor(R.color.zipcolor), getResources().getColor(R.color.zipcolor), getResources().getColor(R.color.zipcolor));

                fbNameAsc.setColorPressed(getResources().getColor(R.color.zipcolordark));
                fbNameDesc.setColorPressed(getResources().getColor(R.color.zipcolordark));
                break;

        }
    }
}
