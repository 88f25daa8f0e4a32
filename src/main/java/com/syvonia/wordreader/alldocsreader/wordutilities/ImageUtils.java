package com.syvonia.wordreader.alldocsreader.wordutilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;

/**
 * Image helpers for the picture lists.
 */
public class ImageUtils {

    /** A Glide target that shows the loaded bitmap in imageView with corners of the given radius. */
    public static Target<Bitmap> getRoundedImageTarget(final Context context, final ImageView imageView,
                                                       final float radius) {
        return new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable drawable =
                        RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                drawable.setCornerRadius(radius);
                imageView.setImageDrawable(drawable);
            }
        };
    }
}
