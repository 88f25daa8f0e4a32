/*
 * Main screen activity: it sets up a toolbar, a side drawer, a bottom navigation bar and a
 * file-type spinner, and shows one of four document-list fragments in the content area. The
 * spinner and the drawer's type entries both go through selectType, which saves the chosen
 * position in WordReaderPrefs and then either forwards the type string to navClickListener or
 * replaces the content with a new Documents fragment for that type. The saved position is read
 * back in onCreate, so the last chosen type comes back on the next launch. When the launch intent
 * is a VIEW or MAIN action with data and a MIME type, openExternalIntent builds an EntityDocs for
 * the file and starts a viewer activity chosen by its extension. A back press never leaves
 * directly; it shows an exit dialog.
 */
package com.syvonia.wordreader.alldocsreader.ui.mainscreen;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.syvonia.wordreader.alldocsreader.R;
import com.syvonia.wordreader.alldocsreader.admanager.MyApplication;
import com.syvonia.wordreader.alldocsreader.databaseutils.entities.EntityDocs;
import com.syvonia.wordreader.alldocsreader.docviewer.ActivityDocumentViewer;
import com.syvonia.wordreader.alldocsreader.ui.apppremium.ActivityPremium;
import com.syvonia.wordreader.alldocsreader.ui.appstorage.DeviceStorage;
import com.syvonia.wordreader.alldocsreader.ui.appviewer.PreviewImage;
import com.syvonia.wordreader.alldocsreader.ui.appwebview.WebView;
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.fragment.Documents;
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.fragment.DocumentsFavorite;
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.fragment.DocumentsRecent;
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.fragment.Folders;
import com.syvonia.wordreader.alldocsreader.ui.mycollection.MyCollections;
import com.syvonia.wordreader.alldocsreader.ui.myzipandrarfiles.Zip;
import com.syvonia.wordreader.alldocsreader.ui.pdfreader.ActivityPDFReader;
import com.syvonia.wordreader.alldocsreader.wordutilities.DocPaths;
import com.syvonia.wordreader.alldocsreader.wordutilities.WordReaderPrefs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class MainActivity extends AppCompatActivity {

    /**
     * Static, so one value is shared by every instance and outlives any single activity; the only
     * write here is the reset to true in onDestroy.
     */
    public static boolean isShowAd=true;
    /**
     * Inflated once in onCreate and reused by every exit dialog, which is why exitDialog first
     * detaches it from any earlier parent.
     */
    View exitAlertView;
    BottomNavigationView navigation;
    Toolbar toolbar;
    WordReaderPrefs sharedPreferences;
    /**
     * Arguments handed to every bottom-navigation fragment. onCreate puts the default type in it,
     * and openFragment swaps in a new bundle holding the chosen type, so tabs selected later carry
     * the last selected type.
     */
    Bundle bundle;
    // File type for each spinner position
    private static final String[] atype= new String[]{"all","pdf","doc","pptx","txt","xlsx","zip","rar"};
    private MaterialSpinner spinner;
    /**
     * Receives each EntityDocs that openExternalIntent builds for an incoming file.
     */
    List<EntityDocs> listDocsEntity;

    /**
     * Up navigation is handled as a back press, so it shows the exit dialog and returns true to
     * mark the event as consumed.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


    /**
     * Starts as "doc" and is put into the first fragment bundle; the spinner listener overwrites
     * it with the type for the picked position.
     */
    String type = "doc";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Timber.d("OnCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_docs);

        sharedPreferences = new WordReaderPrefs(this);
        listDocsEntity=new ArrayList<>();
        spinner =  findViewById(R.id.spinner);

        // The toolbar must be set up before the drawer because the drawer toggle is bound to the
        // toolbar field that initToolbar assigns.
        initToolbar();
        inittDrawer(toolbar);
        WordReaderPrefs prfs=new WordReaderPrefs(this);
        navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // May start a viewer activity for an incoming file; setup of the main screen goes on
        // underneath it either way.
        openExternalIntent();

        bundle = new Bundle();

        bundle.putString("type", type);

        // Inflated with no parent so it can be placed into a dialog later.
        exitAlertView = getLayoutInflater().inflate(R.layout.exit, null);

        spinner =  findViewById(R.id.spinner);
        // The order of these labels must match atype, since a spinner position is used directly as
        // an index into it: position 3 "Powerpoint Files" maps to "pptx".
        spinner.setItems("All Files","PDF Files", "Doc Files", "Powerpoint Files", "Text Files", "Excel Files", "Zip Files", "Rar Files");
        // The saved position restores the last selection; it is also used as an index into atype
        // below, so it must lie in 0..7.
        spinner.setSelectedIndex(prfs.getPosition());

        // With a listener registered it gets the field type; otherwise selectType reopens the
        // Documents fragment for the saved type, for example saved position 1 gives "pdf".
        String types=atype[prfs.getPosition()];
        if (navClickListener!=null){
            navClickListener.selectedType(type);
        }else {
            selectType(types,prfs.getPosition());
        }
        // Each position sets the type field to the same string atype holds at that index and
        // passes it to selectType, for example position 5 sets "xlsx" and stores 5.
        spinner.setOnItemSelectedListener((view, position, id, item) -> {
            switch (position){
                case 0:
                    type = "all";
                    selectType(type,0);
                    break;
                case 1:
                    type = "pdf";
                    selectType(type,1);

                    break;
                case 2:
                    type = "doc";
                    selectType(type,2);
                    break;
                case 3:
                    type = "pptx";
                    selectType(type,3);
                    break;
                case 4:
                    type = "txt";
                    selectType(type,4);
                    break;
                case 5:
                    type = "xlsx";
                    selectType(type,5);
                    break;
                case 6:
                    type = "zip";
                    selectType(type,6);
                    break;
                case 7:
                    type = "rar";
                    selectType(type,7);
                    break;
            }

        });
        initAds();
    }
    /**
     * Loads a small native banner into the containersmall view.
     */
    private void initAds(){
        MyApplication.showNativeBanner(findViewById(R.id.containersmall));
    }
    /**
     * Lets a shown fragment take type changes itself instead of having the activity replace the
     * content with a new Documents fragment.
     */
    public interface NavClickListener{
        void selectedType(String type);
    }
    /**
     * Cleared by the bottom-navigation listener whenever a tab is picked, so after a tab change
     * the next type change builds a new Documents fragment.
     */
    public NavClickListener navClickListener;

    /**
     * Sets the first-time flag in prefs, gives a new Documents fragment its own bundle holding the
     * type, and stores that bundle in the field so tabs picked later reuse the type. If all_files
     * is not the current tab, selecting it also runs the bottom-navigation listener, which loads
     * another Documents fragment from the same bundle.
     */
    private void openFragment(String type) {

        sharedPreferences.setFirstTime(true);

        Documents f = new Documents();
        bundle = new Bundle();

        bundle.putString("type", type);
        f.setArguments(bundle);
        loadFragment(f);
        navigation.setSelectedItemId(R.id.all_files);

    }

    /**
     * The position is saved before the branch, so the choice is remembered across launches even
     * when a listener handles it.
     */
    private void selectType(String type,int position) {
        sharedPreferences.setPosition(position);
        if (navClickListener!=null){
            navClickListener.selectedType(type);
        }else {
            openFragment(type);
        }
    }

    /**
     * Turns off the toggle's own drawer icon and shows the menu drawable instead; tapping that
     * toolbar button opens the drawer from the start edge.
     */
    private void inittDrawer(Toolbar toolbar) {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView =  findViewById(R.id.nav_view);
        navigationView.setItemIconTintList(null);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.setDrawerIndicatorEnabled(false);
        toggle.setHomeAsUpIndicator(R.drawable.menu);
        toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(Gravity.START);
            }
        });
        // Type entries move the spinner to the matching index for display and call selectType
        // themselves with the atype string at that index; the other entries start activities or
        // open store pages.
        navigationView.setNavigationItemSelectedListener(menuItem -> {


            if (menuItem.getItemId() == (R.id.action_saved)) {
                Intent intent = new Intent(MainActivity.this, MyCollections.class);
                intent.putExtra("type", "all");
                startActivity(intent);

            } else if (menuItem.getItemId() == (R.id.action_pdf)) {
                spinner.setSelectedIndex(1);
                selectType(atype[1],1);

            } else if (menuItem.getItemId() == (R.id.action_doc)) {
                spinner.setSelectedIndex(2);
                selectType(atype[2],2);

            } else if (menuItem.getItemId() == (R.id.action_pptx)) {
                spinner.setSelectedIndex(3);
                selectType(atype[3],3);

            } else if (menuItem.getItemId() == (R.id.action_txt)) {
                spinner.setSelectedIndex(4);
                selectType(atype[4],4);

            } else if (menuItem.getItemId() == (R.id.action_excel)) {
                spinner.setSelectedIndex(5);
                selectType(atype[5],5);

            } else if (menuItem.getItemId() == (R.id.action_zip)) {
                spinner.setSelectedIndex(6);
                selectType(atype[6],6);

            } else if (menuItem.getItemId() == (R.id.action_rar)) {
                spinner.setSelectedIndex(7);
                selectType(atype[7],7);

            }else if (menuItem.getItemId() == R.id.action_all_files){
                spinner.setSelectedIndex(0);
                selectType(atype[0],0);
            } else if (menuItem.getItemId() == (R.id.action_family)) {
                openDeveloperPage();

            } else if (menuItem.getItemId() == R.id.action_cropped) {
                startActivity(new Intent(MainActivity.this, MyCollections.class));

            } else if (menuItem.getItemId() == R.id.action_premium) {

                Intent intent = new Intent(MainActivity.this, ActivityPremium.class);
                intent.putExtra("fromMain",true);
                // Started for a result with request code 100, with fromMain marking that the
                // premium screen was opened from here.
                startActivityForResult(intent,100);

            }else if (menuItem.getItemId() == R.id.action_share){

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The shared text carries a store link built from this app's package name.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Download Amazing Doc Editor Application For your Smartphone\n\n https://play.google.com/store/apps/details?id=" + getPackageName());
                sendIntent.setType("text/plain");
                startActivity(sendIntent);

            }else if (menuItem.getItemId() == R.id.action_rate){

                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            }else if (menuItem.getItemId() == R.id.action_privacy){
                startActivity(new Intent(MainActivity.this, WebView.class));
            } else if (menuItem.getItemId() == R.id.action_storage) {
                // The storage browser opens at the root path of external storage.
                startActivity(new Intent(MainActivity.this, DeviceStorage.class).putExtra("file", Environment.getExternalStorageDirectory().getPath()));
            }

            else if (menuItem.getItemId() == R.id.cp_qrcode) {
               // Each of these entries opens a store listing through CpMoreApps, which catches the
               // case where no app can show it.
               CpMoreApps("https://play.google.com/store/apps/details?id=com.syvonia.qrcodescanner.barcodereader");
            } else if (menuItem.getItemId() == R.id.cp_statussaver) {
                CpMoreApps("https://play.google.com/store/apps/details?id=com.syvonia.statussaver.recoverdeletedmessages");
            } else if (menuItem.getItemId() == R.id.cp_hindi) {
                CpMoreApps("https://play.google.com/store/apps/details?id=com.zs.photoeditor.hindipoetry");
            } else if (menuItem.getItemId() == R.id.cp_ppt) {
                CpMoreApps("https://play.google.com/store/apps/details?id=com.syvonia.pptreader.alldocsreader.pptviewer");
            } else if (menuItem.getItemId() == R.id.cp_excel) {
                CpMoreApps("https://play.google.com/store/apps/details?id=com.syvonia.excelreader.excelviewer.alldoucmentreader");
            } else if (menuItem.getItemId() == R.id.cp_applock) {
                CpMoreApps("https://play.google.com/store/apps/details?id=com.syvonia.applockerpro");
            }
            // The drawer is closed after any item, and returning false leaves the tapped item
            // unchecked.
            drawer.closeDrawer(Gravity.START);
            return false;
        });

    }

    /**
     * Opens the developer's store page; if no installed app handles the VIEW intent,
     * ActivityNotFoundException is caught and a toast shows instead of a crash.
     */
    private void openDeveloperPage() {
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Devs&hl=en"));
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Opens any URL with a VIEW intent, with the same toast fallback when no app can handle it.
     */
    public void CpMoreApps(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Resets the shared static flag so the next instance starts with it set to true.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isShowAd=true;
    }

    /**
     * Sets the title and turns on the home button, which gives the toolbar the navigation button
     * that the drawer toggle then takes over.
     */
    private void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Word");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

    }

    /**
     * Replaces whatever is in contentLayout and adds the change to the back stack. Because
     * onBackPressed is overridden to show the exit dialog, a back press does not pop these
     * entries.
     */
    private void loadFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.contentLayout, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Each tab builds a new fragment with the shared bundle, so it sees the last type chosen
     * through openFragment. Returning true shows the tab as selected; an unknown id returns false
     * and nothing changes.
     */
    private final BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = item -> {
        navClickListener=null;
        Fragment fragment = null;
        switch (item.getItemId()) {
            case R.id.all_files:
                fragment = new Documents();
                fragment.setArguments(bundle);
                loadFragment(fragment);
                return true;
            case R.id.recent:
                fragment = new DocumentsRecent();
                fragment.setArguments(bundle);
                loadFragment(fragment);
                return true;
            case R.id.home:
                fragment = new Folders();
                fragment.setArguments(bundle);
                loadFragment(fragment);
                return true;
            case R.id.favorite:
                fragment = new DocumentsFavorite();
                fragment.setArguments(bundle);
                loadFragment(fragment);
                return true;
        }
        return false;
    };

    @Override
    public void onBackPressed() {
        exitDialog();
    }

    /**
     * A new dialog is built on each call, but the view is the same one, and a view can have only
     * one parent, so it is removed from the old dialog's layout before being set again.
     */
    private void exitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        if (exitAlertView.getParent() != null) {
            ((ViewGroup) exitAlertView.getParent()).removeView(exitAlertView);
        }

        builder.setView(exitAlertView);
        AlertDialog alertDialog = builder.create();
        if (alertDialog.getWindow() != null) {
            // A transparent window background lets only the exit layout's own drawing show,
            // without the default dialog frame.
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        Button btnPositive = exitAlertView.findViewById(R.id.btn_positive);
        // Confirming finishes this activity and those below it in the task with the same affinity.
        btnPositive.setOnClickListener(view -> {
            alertDialog.dismiss();
            alertDialog.cancel();
            finishAffinity();
        });
        Button btnNegative = exitAlertView.findViewById(R.id.btn_negative);
        btnNegative.setOnClickListener(view -> {
            alertDialog.dismiss();
            alertDialog.cancel();
        });

        // A touch outside does not close the dialog; the back key still cancels it, since
        // cancelable is left at its default.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Maps a type string to its themed style; "all" and any unknown string fall to the default
     * AppTheme. setTheme only affects views inflated after the call.
     */
    private void updateTheme(String type) {
        switch (type) {
            case "doc":
                setTheme(R.style.AppThemeword);
                break;
            case "pdf":
                setTheme(R.style.AppThemePdf);
                break;
            case "rar":
                setTheme(R.style.AppThemerar);
                break;
            case "txt":
                setTheme(R.style.AppThemetext);
                break;
            case "zip":
                setTheme(R.style.AppThemezip);
                break;
            case "pptx":
                setTheme(R.style.AppThemeppt);
                break;
            case "xlsx":
                setTheme(R.style.AppThemeexcel);
                break;

            default:
                setTheme(R.style.AppTheme);
                break;
        }
    }

    /**
     * Action and MIME type start empty; getAction may still return null, which the equals checks
     * below handle.
     */
    private void openExternalIntent() {
        String intentAction = "";
        String intentType = "";
        if (getIntent() != null) {
            intentAction = getIntent().getAction();
            intentType = getIntent().getType();
        }

        // A VIEW intent counts only when it carries a MIME type; its Uri is turned into a file
        // path by DocPaths.
        if (Intent.ACTION_VIEW.equals(intentAction) && null != intentType) {
            Uri receivedUri = getIntent().getData();
            String file_path = DocPaths.getFilePath(receivedUri, this);
            // A Uri that DocPaths cannot turn into a path opens nothing: a toast says so and the
            // main screen stays.
            if (file_path == null) {
                Toast.makeText(this, "unable to open this file", Toast.LENGTH_LONG).show();
                return;
            }
            Timber.d(file_path);
            // The name is the text after the last slash, so "/storage/docs/report.docx" gives
            // "report.docx".
            String file_name = file_path.substring(file_path.lastIndexOf("/") + 1);
            Timber.d(file_name);
            File fls = new File(file_path);

            EntityDocs master_model = new EntityDocs();
            master_model.setDocumentPath(file_path);
            master_model.setDocumentName(file_name);


            if (null != receivedUri) {
                // Kilobytes by integer division, and File.length gives 0 for a missing file.
                // Example: 3,500,000 bytes gives 3417 KB, which is at least 1024, so it is stored
                // as 3417 / 1024 = 3 with unit "MB".
                int size = (int) (fls.length() / 1024);
                master_model.setFileSize(size);
                Timber.d("%s", size);

                if (size < 1024) {
                    master_model.setSizeUnit("Kb");
                } else {
                    // From 1024 Kb on the size is given in whole megabytes.
                    master_model.setFileSize(size / 1024);
                    master_model.setSizeUnit("MB");
                }
            }

            listDocsEntity.add(master_model);


            // Extension checks are case-sensitive, and only the image check tests upper-case
            // forms, so "REPORT.PDF" matches nothing and no viewer starts. Text, Word, slide and
            // sheet files go to ActivityDocumentViewer with the same type strings as atype;
            // archives go to Zip, which also gets the path as "file".
            if (file_name.endsWith(".pdf")) {

                Intent intent = new Intent();
                intent.setClass(this, ActivityPDFReader.class);
                intent.putExtra("modelclasses", master_model);
                intent.putExtra("type", "pdf");
                startActivity(intent);


            } else if (file_name.endsWith(".txt")) {

                Intent intent = new Intent();
                intent.setClass(this, ActivityDocumentViewer.class);
                intent.putExtra("modelclasses", master_model);
                intent.putExtra("type", "txt");
                startActivity(intent);

            } else if (file_name.endsWith(".doc") || file_name.endsWith(".docx")) {
                Intent intent = new Intent();
                intent.setClass(this, ActivityDocumentViewer.class);
                intent.putExtra("modelclasses", master_model);
                intent.putExtra("type", "doc");
                startActivity(intent);

            } else if (file_name.endsWith(".ppt") || file_name.endsWith(".pptx")) {
                Intent intent = new Intent();
                intent.setClass(this, ActivityDocumentViewer.class);
                intent.putExtra("modelclasses", master_model);
                intent.putExtra("type", "pptx");
                startActivity(intent);

            } else if (file_name.endsWith(".xls") || file_name.endsWith(".xlsx")) {
                Intent intent = new Intent();
                intent.setClass(this, ActivityDocumentViewer.class);
                intent.putExtra("modelclasses", master_model);
                intent.putExtra("type", "xlsx");
                startActivity(intent);


            } else if (file_name.endsWith(".rar")) {
                Intent intent = new Intent();
                intent.setClass(this, Zip.class);
                intent.putExtra("file", master_model.getDocumentPath());
                intent.putExtra("type", "rar");
                intent.putExtra("modelclasses", master_model);
                startActivity(intent);


            } else if (file_name.endsWith(".zip")) {
                Intent intent = new Intent();
                intent.setClass(this, Zip.class);
                intent.putExtra("file", master_model.getDocumentPath());
                intent.putExtra("type", "zip");
                intent.putExtra("modelclasses", master_model);
                startActivity(intent);


            } else if (file_name.endsWith(".jpg") || file_name.endsWith(".JPG") || file_name.endsWith(".PNG") || file_name.endsWith(".png") || file_name.endsWith(".jpeg")) {
                // The image preview gets only the path and name, not the EntityDocs.
                Intent intent = new Intent();
                intent.setClass(this, PreviewImage.class);
                intent.putExtra("imagePath", master_model.getDocumentPath());
                intent.putExtra("imgname", master_model.getDocumentName());
                intent.putExtra("type", "all");
                startActivity(intent);
            }
        } else if (Intent.ACTION_MAIN.equals(intentAction) && null != intentType) {
            Uri receivedUri = getIntent().getData();
            String docitmpath = receivedUri.getPath();

            File fls = new File(docitmpath);
            String file_name = fls.getName();

            EntityDocs models = new EntityDocs();
            models.setDocumentPath(docitmpath);
            models.setDocumentName(file_name);


            // Same size rule as above: whole kilobytes under 1024, otherwise whole megabytes.
            int size = (int) (fls.length() / 1024);
            models.setFileSize(size);
            Timber.d("%s", size);
            if (size < 1024) {

                models.setSizeUnit("Kb");
            } else {
                models.setFileSize(size / 1024);
                models.setSizeUnit("MB");
            }
            listDocsEntity.add(models);
            if (file_name.endsWith(".pdf")) {
                Intent intent = new Intent();
                intent.setClass(this, ActivityPDFReader.class);
                intent.putExtra("modelclasses", models);
                intent.putExtra("type", "pdf");
                startActivity(intent);

            } else if (file_name.endsWith(".txt")) {
                Intent intent = new Intent();
                intent.setClass(this, ActivityDocumentViewer.class);
                intent.putExtra("modelclasses", models);
                intent.putExtra("type", "txt");
                startActivity(intent);
            } else if (file_name.endsWith(".doc") || file_name.endsWith(".docx")) {
                Intent intent = new Intent();
                intent.setClass(MainActivity.this, ActivityDocumentViewer.class);
                intent.putExtra("modelclasses", models);
                intent.putExtra("type", "doc");

                startActivity(intent);
            } else if (file_name.endsWith(".ppt") || file_name.endsWith(".pptx")) {
                Intent intent = new Intent();
                intent.setClass(MainActivity.this, ActivityDocumentViewer.class);
                intent.putExtra("modelclasses", models);
                intent.putExtra("type", "pptx");
                startActivity(intent);

            } else if (file_name.endsWith(".xls") || file_name.endsWith(".xlsx")) {
                Intent intent = new Intent();
                intent.setClass(MainActivity.this, ActivityDocumentViewer.class);
                intent.putExtra("modelclasses", models);
                intent.putExtra("type", "xlsx");
                startActivity(intent);

            } else if (file_name.endsWith(".rar")) {
                Intent intent = new Intent();
                intent.setClass(this, Zip.class);
                intent.putExtra("file", models.getDocumentPath());
                intent.putExtra("type", "rar");
                intent.putExtra("modelclasses", models);
                startActivity(intent);


            } else if (file_name.endsWith(".zip")) {
                Intent intent = new Intent();
                intent.setClass(MainActivity.this, Zip.class);
                intent.putExtra("file", models.getDocumentPath());
                intent.putExtra("type", "zip");
                intent.putExtra("modelclasses", models);
                startActivity(intent);

            }

        }
    }
}
