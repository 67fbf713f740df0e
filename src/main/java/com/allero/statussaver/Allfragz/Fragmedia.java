/*
 * Fills the video tab with the .mp4 statuses. A tap starts UiMediaOpen with the video's absolute
 * path and its index in this newest-first list.
 */
package com.allero.statussaver.Allfragz;

import android.content.Intent;

import com.allero.statussaver.Interfaces.UiMediaOpen;

import java.io.File;

/**
 * Tab 1: the .mp4 statuses; a tap opens UiMediaOpen with the file's path and its place in this
 * list, which is the order UiMediaOpen's save indexes.
 */
public class Fragmedia extends Fraggrid {

    public static Fragmedia newInstance() {
        return new Fragmedia();
    }

    @Override
    String folder() {
        return STATUSES;
    }

    @Override
    String[] endings() {
        return new String[]{".mp4"};
    }

    @Override
    void open(File file, int position) {
        startActivity(new Intent(getActivity(), UiMediaOpen.class)
                .putExtra("video", file.getAbsolutePath()).putExtra("id", position));
    }
}
