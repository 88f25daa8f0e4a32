/*
 * Shows the launch screen and decides where the user goes after a server version check. onCreate
 * sets the first-time flag, starts a "doc" scan through the activity-scoped WordPresenter, sends
 * the version request and calls MyApplication.loadInterstitial(). The response leads to one of
 * three outcomes: a maintenance toast that leaves the user here, a jump onward after 2.5 seconds,
 * or a blocking update dialog. Network and parsing failures also take the delayed jump. onDestroy
 * cancels the request and any pending jump.
 */
package com.syvonia.wordreader.alldocsreader.ui.mysplash;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProvider;

import com.android.volley.toolbox.StringRequest;
import com.syvonia.wordreader.alldocsreader.R;
import com.syvonia.wordreader.alldocsreader.admanager.MyApplication;
import com.syvonia.wordreader.alldocsreader.ui.apppermission.ScreenPermission;
import com.syvonia.wordreader.alldocsreader.ui.apppremium.ActivityPremium;
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.MainActivity;
import com.syvonia.wordreader.alldocsreader.wordutilities.Volley;
import com.syvonia.wordreader.alldocsreader.wordutilities.WordPresenter;
import com.syvonia.wordreader.alldocsreader.wordutilities.WordReaderPrefs;

import org.json.JSONObject;

import timber.log.Timber;

public class Splash extends AppCompatActivity {
    private WordPresenter viewModel;

    WordReaderPrefs sharedPreferences;
    /**
     * Carries the delayed navigation; onDestroy clears all its callbacks so a pending jump does
     * not fire after the activity is gone.
     */
    private final Handler handler = new Handler();
    /**
     * Kept so onDestroy can cancel it; checkAppVersion sets it, and onCreate always calls that.
     */
    private StringRequest request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Timber.d("ONcreate");
        super.onCreate(savedInstanceState);


        setContentView(R.layout.splash_activity);

        sharedPreferences = new WordReaderPrefs(this);
        sharedPreferences.setFirstTime(true);


        viewModel = new ViewModelProvider(this).get(WordPresenter.class);

        if(ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // The "doc" scan starts here only before R, and only when both storage permissions
            // are already held.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {



                viewModel.executemain("doc",this);
            }

        }

        // Only this request's callbacks schedule a move away from the splash.
        checkAppVersion();

        MyApplication.loadInterstitial();
    }

    public void checkAppVersion() {
        request = new StringRequest("http://updates.example/docreaderupdate.php", response -> {
            JSONObject jsonObject;
            try {

                JSONObject json = new JSONObject(response);
                jsonObject = json.getJSONObject("data");
                // Expects {"data":{"minversion":…,"title":…,"message":…}}; a missing key or a body
                // that is not JSON throws into the catch, which moves on as if the app were up to
                // date.
                int minVersion = jsonObject.getInt("minversion");

                String title = jsonObject.getString("title");
                String msg = jsonObject.getString("message");
                PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);

                // -9 means maintenance: only a toast shows and nothing is scheduled, so the user
                // stays here. Otherwise, with a minversion of 12, a versionCode of 12 or more
                // moves on and 11 gets the dialog.
                if (minVersion == -9) {
                    Toast.makeText(this, "Server is under maintenance", Toast.LENGTH_SHORT).show();
                } else if (pInfo.versionCode >= minVersion) {



                    delayedIntent();


                } else {
                    updateVersionDialog(title,msg);
                }
            } catch (Exception ex) {
                ex.printStackTrace();


                delayedIntent();

            }

        }, error -> {

            // A failed request also moves on, so errors do not hold up startup.
            delayedIntent();
        });

        Volley.getInstance(this).addToRequestQueue(request, "schat.check.latestversion");

    }

    /**
     * Waits 2,500 ms, then checks both storage permissions at that moment. Without them the
     * permission screen opens; with them, non-premium users get the premium screen and premium
     * users the main screen.
     */
    public void delayedIntent(){
        handler.postDelayed(() -> {
            Intent intent;
            if ((ActivityCompat.checkSelfPermission(Splash.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(Splash.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {

                if (!sharedPreferences.isPremium()) {
                    intent = new Intent(Splash.this, ActivityPremium.class);
                    intent.putExtra("fromMain", false);
                } else {
                    intent = new Intent(Splash.this, MainActivity.class);

                }
            } else {
                intent = new Intent(Splash.this, ScreenPermission.class);
            }

            startActivity(intent);
            // Finishing drops the splash, so Back from the next screen does not return here.
            finish();
        }, 2500);
    }

    @Override
    protected void onDestroy() {
        // Leaving or rotating drops the pending check and move on; a recreated splash starts its own.
        request.cancel();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * The dialog cannot be dismissed, and its button only opens the store page, so nothing moves
     * past the splash from here.
     */
    public void updateVersionDialog(String title, String msg){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        View alertLayout = getLayoutInflater().inflate(R.layout.update_app_dialog, null);
        alertDialogBuilder.setView(alertLayout);
        alertDialogBuilder.setTitle(title).setMessage(msg);

        alertDialogBuilder.setPositiveButton("Update", (dialogInterface, i) -> {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));

        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.show();

    }
}
