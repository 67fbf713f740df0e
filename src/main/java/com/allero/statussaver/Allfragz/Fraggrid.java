/*
 * Holds the list-and-grid code shared by the three tabs. list() scans a folder under external
 * storage, and onResume refills the shared files list from the subclass's folder() and endings().
 * The inner adapter draws each entry with Glide and routes taps to the subclass's open(), passing
 * the file and its index in files. files is the one list the adapter reads, and the tests read it
 * too through its package-private access.
 */
package com.allero.statussaver.Allfragz;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A tab of UiMain: a grid of thumbnails of the files that one folder holds with the given endings,
 * newest first, listed again each time the tab resumes. Subclasses name the folder, the endings
 * and what a tap opens.
 */
public abstract class Fraggrid extends Fragment {

    /**
     * Both paths are appended straight to the external storage root, so each must begin with a
     * slash.
     */
    public static final String STATUSES = "/WhatsApp/Media/.Statuses";
    public static final String SAVED = "/Status Saver";

    /**
     * Refilled in place on every resume, so the adapter always reads this same list object.
     */
    final List<File> files = new ArrayList<>();
    private final GridAdapter adapter = new GridAdapter();

    abstract String folder();

    abstract String[] endings();

    abstract void open(File file, int position);

    /**
     * The files of folder (under external storage) whose names end with one of the endings, newest
     * first by lastModified; equal times keep their listing order. A missing folder gives none.
     */
    public static List<File> list(String folder, String... endings) {
        List<File> kept = new ArrayList<>();
        // listFiles() returns null when the path is missing or is not a directory, and the check
        // below turns that into an empty list.
        File[] all = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + folder).listFiles();
        if (all == null) {
            return kept;
        }
        for (File file : all) {
            for (String ending : endings) {
                if (file.getName().endsWith(ending)) {
                    kept.add(file);
                    // The break stops a file that matches two endings from being added twice.
                    break;
                }
            }
        }
        // List.sort is stable, so files with equal times keep their listing order. Comparing b
        // before a puts the larger time first, e.g. 4000000 before 500000.
        kept.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        return kept;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView grid = new RecyclerView(inflater.getContext());
        grid.setLayoutManager(new GridLayoutManager(inflater.getContext(), 3));
        grid.setAdapter(adapter);
        return grid;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Relisting here picks up files saved or deleted while another screen was in front, e.g. a
        // picture saved from Picopen shows in the saved tab on return.
        files.clear();
        files.addAll(list(folder(), endings()));
        adapter.notifyDataSetChanged();
    }

    private class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView thumbnail = new ImageView(parent.getContext());
            // Each cell is a third of the screen width, matching the three columns: on a
            // 1080-pixel-wide screen that is 360 by 360.
            int size = parent.getResources().getDisplayMetrics().widthPixels / 3;
            thumbnail.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            thumbnail.setPadding(2, 2, 2, 2);
            return new RecyclerView.ViewHolder(thumbnail) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Glide.with(Fraggrid.this).load(files.get(position)).into((ImageView) holder.itemView);
            holder.itemView.setOnClickListener(view -> {
                // The position is read when the tap happens rather than captured at bind time, so
                // it matches the current index in files.
                int at = holder.getAdapterPosition();
                open(files.get(at), at);
            });
        }

        @Override
        public int getItemCount() {
            return files.size();
        }
    }
}
