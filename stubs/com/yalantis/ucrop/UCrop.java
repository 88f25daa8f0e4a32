/*
 * Stand-in for com.yalantis.ucrop.UCrop (uCrop), which is not served: only the members the app
 * calls. The cropping itself is handed on to the served com.vanniktech:android-image-cropper
 * (package com.canhub.cropper) and its CropImageActivity, which writes the result to the
 * destination uri in the chosen format and quality.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.canhub.cropper.CropImage;
import com.canhub.cropper.CropImageContract;
import com.canhub.cropper.CropImageContractOptions;
import com.canhub.cropper.CropImageOptions;

public final class UCrop {

    /** The request code the crop screen is started with. */
    public static final int REQUEST_CROP = 69;
    /** The result code of a crop that failed. */
    public static final int RESULT_ERROR = CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE;

    private final Uri source;
    private final Uri destination;
    private Options options = new Options();

    private UCrop(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    /** A crop of source, written to destination. */
    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withOptions(Options options) {
        // Keeps the Options object itself, so setters called on it before start still apply,
        // whereas uCrop copies the settings at this call.
        this.options = options;
        return this;
    }

    /** Opens the crop screen for a result under REQUEST_CROP. */
    public void start(Activity activity) {
        CropImageOptions cropOptions = new CropImageOptions();
        cropOptions.customOutputUri = destination;
        cropOptions.outputCompressFormat = options.compressFormat;
        cropOptions.outputCompressQuality = options.compressQuality;
        Intent intent = new CropImageContract()
                .createIntent(activity, new CropImageContractOptions(source, cropOptions));
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    /** The cropped picture's uri from a successful answer, or null. */
    public static Uri getOutput(Intent intent) {
        // Reads canhub's result extra rather than uCrop's output-uri extra.
        CropImage.ActivityResult result = intent.getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_RESULT);
        return result == null ? null : result.getUriContent();
    }

    /** The error of a failed answer, or null. */
    public static Throwable getError(Intent result) {
        CropImage.ActivityResult cropResult =
                result.getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_RESULT);
        return cropResult == null ? null : cropResult.getError();
    }

    public static class Options {
        private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
        private int compressQuality = 90;

        public void setCompressionFormat(Bitmap.CompressFormat format) {
            compressFormat = format;
        }

        public void setCompressionQuality(int quality) {
            compressQuality = quality;
        }
    }
}
