/*
 * Fills the saved tab from the Status Saver folder with both pictures and videos. A tap passes the
 * file's absolute path to a viewer, chosen by the file's ending.
 */
package com.allero.statussaver.Allfragz;

import android.content.Intent;

import com.allero.statussaver.Interfaces.UIdownloadedopen;
import com.allero.statussaver.Interfaces.UiMediadetailedopen;

import java.io.File;

/**
 * Tab 2: what was saved into Status Saver; a picture opens UIdownloadedopen, a video
 * UiMediadetailedopen.
 */
public class Fragdownload extends Fraggrid {

    public static Fragdownload newInstance() {
        return new Fragdownload();
    }

    @Override
    String folder() {
        return SAVED;
    }

    @Override
    String[] endings() {
        return new String[]{".jpg", ".mp4"};
    }

    @Override
    void open(File file, int position) {
        // Any name not ending in .jpg is handled as a video. That holds because endings() admits
        // only .jpg and .mp4.
        if (file.getName().endsWith(".jpg")) {
            startActivity(new Intent(getActivity(), UIdownloadedopen.class).putExtra("image", file.getAbsolutePath()));
        } else {
            startActivity(new Intent(getActivity(), UiMediadetailedopen.class).putExtra("video", file.getAbsolutePath()));
        }
    }
}
