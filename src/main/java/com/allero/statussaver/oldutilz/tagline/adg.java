/*
 * Collects settings through chained setters and builds views only inside show(), so changing a
 * setting after show() does not affect that dialog. show() stacks the title, the message and an
 * end-aligned button row in a vertical column. It scales padding and corners by screen density and
 * returns the dialog already showing. Both buttons are always added, negative before positive, and
 * the main screen's test reads them back by child index.
 */
package com.allero.statussaver.oldutilz.tagline;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allero.statussaver.oldutilz.resdra.Udraw;

/**
 * Builder for the app's alert: a title, a message and a negative and a positive button on a white
 * background with rounded corners (radius in dp). Each button's listener gets the dialog, which it
 * may dismiss.
 */
public class adg {

    public interface OnClick {
        void onClick(Dialog dialog);
    }

    private final Activity activity;
    /**
     * Given in dp, and show() multiplies it by density: 16 at density 2 gives a 32-pixel corner.
     */
    private int radius = 16;
    private String title;
    private String message;
    /**
     * Passed to Dialog.setCancelable. When false, the back key and outside taps do not dismiss the
     * dialog.
     */
    private boolean cancelable = true;
    private String negativeText;
    private OnClick negativeClick;
    private String positiveText;
    private OnClick positiveClick;

    /**
     * Private, so instances come only from init().
     */
    private adg(Activity activity) {
        this.activity = activity;
    }

    public static adg init(Activity activity) {
        return new adg(activity);
    }

    public adg setRadius(int radius) {
        this.radius = radius;
        return this;
    }

    public adg setTitle(String title) {
        this.title = title;
        return this;
    }

    public adg setMessage(String message) {
        this.message = message;
        return this;
    }

    public adg setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public adg setNegativeClick(String text, OnClick click) {
        negativeText = text;
        negativeClick = click;
        return this;
    }

    public adg setPositiveClick(String text, OnClick click) {
        positiveText = text;
        positiveClick = click;
        return this;
    }

    public Dialog show() {
        Dialog dialog = new Dialog(activity);
        // Removes the window's title bar so that only the built column shows.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = activity.getResources().getDisplayMetrics().density;
        // Padding is 20 dp, e.g. 60 pixels at density 3. The bottom edge gets half of it, 30
        // pixels.
        int padding = (int) (20 * density);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding / 2);
        // The root draws its own white rounded shape, with the radius converted from dp here.
        root.setBackground(Udraw.setSolid(Color.WHITE).setCornerRadius(radius * density).build());
        root.addView(text(title, 20));
        root.addView(text(message, 16));

        LinearLayout buttons = new LinearLayout(activity);
        buttons.setGravity(Gravity.END);
        // Added negative first, so it sits left of positive in the end-aligned row. Tests find the
        // two as children 0 and 1.
        buttons.addView(button(negativeText, negativeClick, dialog));
        buttons.addView(button(positiveText, positiveClick, dialog));
        root.addView(buttons);

        dialog.setContentView(root);
        // A transparent window background lets the root's rounded corners show through.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }

    private TextView text(String value, int size) {
        TextView view = new TextView(activity);
        view.setText(value);
        view.setTextSize(size);
        view.setTextColor(Color.BLACK);
        // Bottom padding equals the text size taken as pixels: 20 under the title and 16 under the
        // message.
        view.setPadding(0, 0, 0, size);
        return view;
    }

    private Button button(String label, OnClick click, Dialog dialog) {
        Button view = new Button(activity);
        view.setText(label);
        // The listener receives the dialog but nothing here closes it. A button that should close
        // the dialog must call dismiss itself.
        view.setOnClickListener(v -> click.onClick(dialog));
        return view;
    }
}
