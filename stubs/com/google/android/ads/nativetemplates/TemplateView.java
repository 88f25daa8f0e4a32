// Stand-in for Google's native ad templates: com.google.android.ads.nativetemplates.TemplateView, an empty frame
// (the stand-in ads never fill, so no native ad reaches it).
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;

public class TemplateView extends FrameLayout {
    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(NativeTemplateStyle styles) {
        setBackground(styles.getMainBackgroundColor());
    }

    /**
     * An empty body, while the real template fills its views from the ad.
     */
    public void setNativeAd(NativeAd nativeAd) {
    }
}
