/*
 * Activity that browses one storage folder at a time. It takes its starting path from the "file"
 * intent extra and lists that folder's entries on a background thread through P7zipUtils. The
 * entries appear in a vertical list, with a horizontal path strip above it. Tapping a path segment
 * (a String tag) or a folder entry (a Model tag) loads that path, and pull-to-refresh loads the
 * current path again. Every load first asks for storage permission, and the list and path views
 * change only on the main thread once the read finishes.
 */
package com.syvonia.wordreader.alldocsreader.ui.appstorage;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.syvonia.wordreader.alldocsreader.R;
import com.syvonia.wordreader.alldocsreader.admanager.MyApplication;
import com.syvonia.wordreader.alldocsreader.ui.myzipandrarfiles.adapters.Path;
import com.syvonia.wordreader.alldocsreader.ui.myzipandrarfiles.adapters.Simple;
import com.syvonia.wordreader.alldocsreader.ui.myzipandrarfiles.models.Model;
import com.syvonia.wordreader.alldocsreader.ui.myzipandrarfiles.utils.P7zipUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import timber.log.Timber;

public class DeviceStorage extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        View.OnLongClickListener {

    RecyclerView rvPathView;
    RecyclerView rvStorageView;
    /**
     * The adapter's backing list, emptied and refilled in place on each load rather than replaced.
     */
    private List<Model> currentInfoList;
    SwipeRefreshLayout swipeRefreshLayout;
    private Simple adapterSimple;
    private Path adapterPath;
    /**
     * Set only after a listing has been applied, so a refresh reloads the last path that actually
     * loaded.
     */
    private String currentPath;
    /**
     * A single worker runs loads one at a time in the order they were submitted. If two folders
     * are tapped quickly, the second folder's results are posted last and so stay on screen.
     */
    private ExecutorService executorService;
    Toolbar mToolbar;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ziprar);
        initToolbar();
        initViews();
        initAds();
        // Must run after initViews, because it posts the first load through rvPathView.
        handleExtrasFromIntent();
    }


    private void initToolbar() {
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    private void initViews() {
        rvPathView = findViewById(R.id.fragment_storage_path);
        rvStorageView = findViewById(R.id.fragment_storage_list);
        swipeRefreshLayout = findViewById(R.id.swipeContainer);

        rvPathView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rvPathView.setAdapter(adapterPath = new Path(this, this));

        rvStorageView.setLayoutManager(new LinearLayoutManager(this));
        rvStorageView.setAdapter(adapterSimple = new Simple(this, getSupportFragmentManager()));
        adapterSimple.hSetItemClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    private void initAds() {
        MyApplication.showNativeBanner(findViewById(R.id.nativeContainer));
    }
    private void handleExtrasFromIntent() {
        Intent intent = getIntent();
        // The list and executor are created only when extras are present, and only then is a first
        // load started.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                currentPath = bundle.getString("file");
                currentInfoList = new ArrayList<>();
                executorService = Executors.newSingleThreadExecutor();
                Timber.d(currentPath);
                // The first load is posted on the path view's handler with a 100 ms delay, so it
                // runs later on the main thread.
                rvPathView.postDelayed(() -> infoLoadFilePath(currentPath), 100);
            }
        }
    }

    public void infoLoadFilePath(final String path) {
        PermissionUtils.permission(PermissionConstants.STORAGE)
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        currentInfoList.clear();
                        executorService.submit(() -> {
                            List<Model> models = P7zipUtils.getInfoListFromPath(path);
                            // The result is posted back to the main thread because the list,
                            // adapters and refresh spinner may only be touched there.
                            rvPathView.post(() -> {
                                currentInfoList.clear();
                                currentInfoList.addAll(models);
                                adapterSimple.setDataList(currentInfoList);
                                swipeRefreshLayout.setRefreshing(false);

                                currentPath = path;
                                adapterPath.setPathTopView(currentPath);
                                rvStorageView.smoothScrollToPosition(0);
                                // Scrolls the path strip to its last segment, the deepest folder.
                                // With 4 items, for example, it scrolls to position 3.
                                rvPathView.scrollToPosition(adapterPath.getItemCount() - 1);
                            });
                        });
                    }

                    @Override
                    public void onDenied() {

                    }
                }).request();
    }

    @Override
    public void onRefresh() {
        infoLoadFilePath(currentPath);
    }

    @Override
    public void onClick(View v) {
        // String tags come from path segments, and Model tags come from entries in the list.
        Object tag = v.getTag();
        if (tag instanceof String) {
            infoLoadFilePath((String) tag);
        } else if (tag instanceof Model) {
            final Model info = (Model) tag;
            // Only folders open here; tapping a non-folder entry does nothing in this method.
            if (info.isFolder()) {
                info.setFolder(true);
                infoLoadFilePath(info.getFilePath());
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long press, so no click is delivered after it.
        return true;

    }


    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

   /**
    * The dialog is built once and reused on later calls, and the user cannot dismiss it by
    * cancelling.
    */
   private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle(R.string.progress_title);
            progressDialog.setMessage(getText(R.string.progress_message));
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    private void dismissProgressDialog() {
        // The dialog is dismissed only if it exists and is showing, so calling this before
        // showProgressDialog does nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void showResult(int result) {

    }

}
