package com.syvonia.wordreader.alldocsreader.ui.apppermission;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.syvonia.wordreader.alldocsreader.R;
import com.syvonia.wordreader.alldocsreader.ui.apppremium.ActivityPremium;
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.MainActivity;
import com.syvonia.wordreader.alldocsreader.wordutilities.WordReaderPrefs;

/**
 * Asks for the storage permissions that the document scans need. Once both are granted it goes on
 * as Splash does; denied, it stays, and the button asks again.
 */
public class ScreenPermission extends AppCompatActivity {
    private static final int REQUEST_STORAGE = 101;
    private static final String[] STORAGE_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.permission_activity);
        findViewById(R.id.btnAllow).setOnClickListener(view ->
                ActivityCompat.requestPermissions(this, STORAGE_PERMISSIONS, REQUEST_STORAGE));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_STORAGE
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // As Splash: the premium screen for a user who has not paid, else the main screen.
            Intent intent;
            if (!new WordReaderPrefs(this).isPremium()) {
                intent = new Intent(this, ActivityPremium.class);
                intent.putExtra("fromMain", false);
            } else {
                intent = new Intent(this, MainActivity.class);
            }
            startActivity(intent);
            finish();
        }
    }
}
