/*
 * Stand-in for com.theartofdev.edmodo.cropper.CropImage (Android Image Cropper), which is not
 * served: only the members the app calls. The cropping itself is handed on to the served
 * com.vanniktech:android-image-cropper (package com.canhub.cropper) and its CropImageActivity.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.canhub.cropper.CropImageContract;
import com.canhub.cropper.CropImageContractOptions;
import com.canhub.cropper.CropImageOptions;

import java.io.File;

public final class CropImage {

    /** The request code the crop screen is started with and answers to. */
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;

    private CropImage() {
    }

    /** Starts building a crop of the image at the given uri. */
    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /** The crop screen's result carried by its answer, or null when it carries none. */
    public static ActivityResult getActivityResult(Intent data) {
        if (data == null) {
            return null;
        }
        com.canhub.cropper.CropImage.ActivityResult result =
                data.getParcelableExtra(com.canhub.cropper.CropImage.CROP_IMAGE_EXTRA_RESULT);
        return result == null ? null : new ActivityResult(result.getUriContent());
    }

    public static final class ActivityBuilder {
        private final Uri source;

        private ActivityBuilder(Uri source) {
            this.source = source;
        }

        /** Opens the crop screen for a result under CROP_IMAGE_ACTIVITY_REQUEST_CODE. */
        public void start(Activity activity) {
            CropImageOptions options = new CropImageOptions();
            // The cropped picture goes to a file of the app's cache, readable through a file uri.
            options.customOutputUri = Uri.fromFile(new File(activity.getCacheDir(),
                    "cropped_" + System.currentTimeMillis() + ".jpg"));
            Intent intent = new CropImageContract()
                    .createIntent(activity, new CropImageContractOptions(source, options));
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    /**
     * Holds only the uri, unlike the library's result, which also gives the error, the crop
     * rectangle and the rotation of the crop.
     */
    public static final class ActivityResult {
        private final Uri uri;

        ActivityResult(Uri uri) {
            this.uri = uri;
        }

        /** Where the cropped picture was written. */
        public Uri getUri() {
            return uri;
        }
    }
}
