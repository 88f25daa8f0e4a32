/*
 * Shared helpers for the editor activities: window flags for full screen, a single modal progress
 * dialog held in a field, a short snackbar on the content view, and a one-permission request that
 * returns whether the caller may go on.
 */
package com.syvonia.wordreader.alldocsreader.editor.base;

import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

/**
 * Base of the editor screens: full screen, a loading dialog, a snackbar and a permission request.
 */
public class ActivityBase extends AppCompatActivity {

    /**
     * Request code passed with every permission request; a subclass matching results in
     * onRequestPermissionsResult has to compare against this value.
     */
    private static final int READ_WRITE_STORAGE = 52;
    private ProgressDialog progressDialog;

    /** Hides the status bar; call before setContentView. */
    protected void makeFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * True when the permission is already granted; otherwise asks for it and returns false, so the
     * caller runs again once the user has answered.
     */
    public boolean requestPermission(String permission) {
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(this, new String[]{permission}, READ_WRITE_STORAGE);
        return false;
    }

    /** Shows a modal loading dialog with the given message. */
    protected void showLoading(String message) {
        // Each call makes a new dialog and overwrites the field, so hideLoading dismisses only the
        // latest one.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(message);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    protected void hideLoading() {
        // Does nothing before the first showLoading.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    protected void showSnackbar(String message) {
        // android.R.id.content is the frame holding the activity's layout, so the snackbar anchors
        // there whatever the subclass's root view is.
        View view = findViewById(android.R.id.content);
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
    }
}
