/*
 * Fills the photo tab with the .jpg statuses and opens Picopen when a thumbnail is tapped.
 */
package com.allero.statussaver.Allfragz;

import android.content.Intent;

import com.allero.statussaver.Interfaces.Picopen;

import java.io.File;

/**
 * Tab 0: the .jpg statuses; a tap opens Picopen at that picture.
 */
public class Fragphotosrecent extends Fraggrid {

    public static Fragphotosrecent newInstance() {
        return new Fragphotosrecent();
    }

    @Override
    String folder() {
        return STATUSES;
    }

    @Override
    String[] endings() {
        return new String[]{".jpg"};
    }

    @Override
    void open(File file, int position) {
        // Only the index is passed. Picopen lists the same folder with the same ending, so the
        // index names the same picture while the folder is unchanged.
        startActivity(new Intent(getActivity(), Picopen.class).putExtra("position", position));
    }
}
