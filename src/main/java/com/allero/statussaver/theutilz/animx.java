/*
 * Provides static helpers that animate a view through View.animate(), each lasting DURATION
 * milliseconds. initShowOut prepares a row, and showIn and showOut then slide it by the row's
 * height at the moment of the call. A row that has not been laid out reports height 0, so it only
 * fades and does not slide.
 */
package com.allero.statussaver.theutilz;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * The plus button's menu: a row starts hidden, slides up and fades in, slides down and fades out,
 * and the plus button turns while the menu is open.
 */
public class animx {

    private static final int DURATION = 200;

    /**
     * Turns the button to 135 degrees when rotate is true and back to 0 otherwise; returns rotate,
     * the menu's new state.
     */
    public static boolean rotateFab(final View v, boolean rotate) {
        // Starts the animation and returns right away. The return value is the caller's new menu
        // state, not the progress of the rotation.
        v.animate().setDuration(DURATION).rotation(rotate ? 135f : 0f);
        return rotate;
    }

    public static void showIn(final View v) {
        v.setVisibility(View.VISIBLE);
        v.setAlpha(0f);
        // Starts one row-height below its place, e.g. 48 pixels down for a 48-pixel row, and rises
        // to 0.
        v.setTranslationY(v.getHeight());
        // Clearing the listener keeps a showOut still running from hiding the row at its end.
        v.animate().setDuration(DURATION).translationY(0).alpha(1f).setListener(null);
    }

    public static void showOut(final View v) {
        v.animate().setDuration(DURATION).translationY(v.getHeight()).alpha(0f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The row becomes GONE only after the fade ends, so it stays laid out
                        // while it moves.
                        v.setVisibility(View.GONE);
                    }
                });
    }

    public static void initShowOut(final View v) {
        v.setVisibility(View.GONE);
        // Same end state as showOut but applied at once, with no animation or listener.
        v.setTranslationY(v.getHeight());
        v.setAlpha(0f);
    }
}
