// Replacement for com.geniusforapp.fancydialog.FancyAlertDialog (not served by Maven Central),
// written from the app's callers: an alert with an image, a title, a body and two coloured buttons
// whose callbacks get the tapped view and the dialog.
package com.geniusforapp.fancydialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class FancyAlertDialog extends Dialog {

    public interface OnNegativeClicked {
        void onClick(View view, Dialog dialog);
    }

    public interface OnPositiveClicked {
        void onClick(View view, Dialog dialog);
    }

    private FancyAlertDialog(Builder builder) {
        super(builder.context);
        Context context = builder.context;
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setPadding(padding, padding, padding, padding);
        content.setBackgroundColor(Color.WHITE);

        ImageView image = new ImageView(context);
        image.setImageDrawable(builder.image);
        content.addView(image, new LinearLayout.LayoutParams(padding * 4, padding * 4));

        TextView title = new TextView(context);
        title.setText(builder.title);
        title.setTextColor(Color.BLACK);
        title.setTextSize(18);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setPadding(0, padding, 0, padding / 2);
        content.addView(title);

        TextView body = new TextView(context);
        body.setText(builder.body);
        body.setTextColor(Color.DKGRAY);
        body.setGravity(Gravity.CENTER);
        body.setPadding(0, 0, 0, padding);
        content.addView(body);

        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(button(context, builder.negativeText, builder.negativeColor,
                v -> { if (builder.onNegative != null) builder.onNegative.onClick(v, this); }));
        buttons.addView(button(context, builder.positiveText, builder.positiveColor,
                v -> { if (builder.onPositive != null) builder.onPositive.onClick(v, this); }));
        content.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(content);
    }

    private static Button button(Context context, String text, int colorRes, View.OnClickListener listener) {
        Button button = new Button(context);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        if (colorRes != 0) {
            button.setBackgroundColor(ContextCompat.getColor(context, colorRes));
        }
        button.setOnClickListener(listener);
        button.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String body;
        private Drawable image;
        private String negativeText;
        private String positiveText;
        private int negativeColor;
        private int positiveColor;
        private OnNegativeClicked onNegative;
        private OnPositiveClicked onPositive;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTextTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setBody(String body) {
            this.body = body;
            return this;
        }

        public Builder setImageDrawable(Drawable image) {
            this.image = image;
            return this;
        }

        public Builder setNegativeButtonText(String text) {
            negativeText = text;
            return this;
        }

        public Builder setPositiveButtonText(String text) {
            positiveText = text;
            return this;
        }

        /** Takes a colour resource id. */
        public Builder setNegativeColor(int colorRes) {
            negativeColor = colorRes;
            return this;
        }

        /** Takes a colour resource id. */
        public Builder setPositiveColor(int colorRes) {
            positiveColor = colorRes;
            return this;
        }

        public Builder setOnNegativeClicked(OnNegativeClicked listener) {
            onNegative = listener;
            return this;
        }

        public Builder setOnPositiveClicked(OnPositiveClicked listener) {
            onPositive = listener;
            return this;
        }

        public FancyAlertDialog build() {
            return new FancyAlertDialog(this);
        }
    }
}
