/*
 * Plays one status video named by the "video" intent extra and offers save, repost and share from
 * a floating button menu, with no ads. getData runs first in onCreate and fills mediaList with the
 * statuses folder's .mp4 files, newest first. Saving copies the entry chosen by the "id" extra
 * into the Status Saver folder and has the media scanner index it, while share and repost hand the
 * played file to other apps through a FileProvider content URI.
 */
package com.allero.statussaver.Interfaces;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.allero.statussaver.Mydummies.modstatus;
import com.allero.statussaver.R;
import com.allero.statussaver.theutilz.animx;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import org.apache.commons.io.FileUtils;

public class UiMediadetailedopen extends AppCompatActivity {
    VideoView mediaView;
    FloatingActionButton saveFab;
    FloatingActionButton repostFab;

    FloatingActionButton shareFab;
    FloatingActionButton plusFab;
    private View saveMenuView;
    private View repostMenuView;
    private View shareMenuView;
    private View menuContainer;
    private boolean fabExpanded = false;
    /**
     * Holds modstatus entries for .mp4 files in newest-first order; the "id" extra given to
     * DownloadVideo must be a position in this filtered list.
     */
    ArrayList<Object> mediaList = new ArrayList<>();
    /**
     * Unfiltered listing of the statuses folder, or null if it could not be read.
     */
    private File[] mediaFiles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_gvd);
        // Filled before the listeners exist, so a save always sees the finished list.
        getData();

        Window window = getWindow();
        // Both flag changes are needed for the colour set next to reach the status bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.black));
        // Share and repost use this string; the save action finds its file through the "id" extra
        // instead.
        final String videoPath = getIntent().getStringExtra("video");
        mediaView = findViewById(R.id.ugd_mediav);
        mediaView.setVideoURI(Uri.parse(videoPath));
        mediaView.start();
        saveFab = findViewById(R.id.ugd_severxg);
        repostFab = findViewById(R.id.ugd_ugd);



        shareFab = findViewById(R.id.dgi_cta);
        plusFab = findViewById(R.id.dgi_btnplus);
        repostMenuView = findViewById(R.id.ugd_saveit);
        menuContainer = findViewById(R.id.dgi_bencher);
        saveMenuView = findViewById(R.id.dgi_latsavers);
        shareMenuView = findViewById(R.id.dgi_lyshareingz);
        // Entries begin hidden so that the first expand can animate them in.
        animx.initShowOut(repostMenuView);
        animx.initShowOut(saveMenuView);
        animx.initShowOut(shareMenuView);
        menuContainer.setVisibility(View.GONE);
        plusFab.setOnClickListener(view -> toggleFabMode(view));
        // The backdrop tap closes the menu and rotates plusFab back, not the container.
        menuContainer.setOnClickListener(view -> toggleFabMode(plusFab));
        ImageButton dismis = findViewById(R.id.dgi_dismis);
        dismis.setOnClickListener(view -> finish());
        // The action runs while the menu is open, and the toggle after it closes the menu.
        repostFab.setOnClickListener(view -> {
            Repost(Uri.parse(videoPath));
            toggleFabMode(plusFab);
        });
        shareFab.setOnClickListener(view -> {
            shareVideo(Uri.parse(videoPath));
            toggleFabMode(plusFab);
        });
        saveFab.setOnClickListener(view -> {
            // The index falls back to 0, the newest .mp4, when no "id" extra is given.
            DownloadVideo(getIntent().getIntExtra("id", 0));
            toggleFabMode(plusFab);
        });

    }

    /**
     * Stores what rotateFab returns for the flipped state, then shows or hides the three entries
     * and the container to match.
     */
    private void toggleFabMode(View v) {
        fabExpanded = animx.rotateFab(v, !fabExpanded);
        if (fabExpanded) {
            animx.showIn(repostMenuView);
            animx.showIn(saveMenuView);
            animx.showIn(shareMenuView);
            menuContainer.setVisibility(View.VISIBLE);
        } else {
            animx.showOut(repostMenuView);
            animx.showOut(saveMenuView);
            animx.showOut(shareMenuView);
            menuContainer.setVisibility(View.GONE);
        }
    }


    public void shareVideo(Uri uri) {
        Uri UriForImageOrVideo = FileProvider.getUriForFile(UiMediadetailedopen.this, "com.allero.statussaver.provider", new File(uri.getPath()));
        if (UriForImageOrVideo.toString().endsWith(".jpg")) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_STREAM, UriForImageOrVideo);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(Intent.createChooser(share, "Share Image using"));
            } catch (ActivityNotFoundException ex) {
                //handle exception, if receiving phone does not have resolving app
                Toast.makeText(UiMediadetailedopen.this, "No application found to open this file.", Toast.LENGTH_LONG).show();
            }
        } else if (UriForImageOrVideo.toString().endsWith(".mp4")) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("video/*");
            share.putExtra(Intent.EXTRA_STREAM, UriForImageOrVideo);
            // Without this grant the receiving app could not read the content URI.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(Intent.createChooser(share, "Share Video using"));
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(UiMediadetailedopen.this, "No application found to open this file.", Toast.LENGTH_LONG).show();
            }
        }
    }


    /*method for reposting  through whatsapp*/

    public void Repost(Uri uri) {
        // Same intents as shareVideo, narrowed by setPackage to one target app.
        Uri UriForImageOrVideo = FileProvider.getUriForFile(UiMediadetailedopen.this, "com.allero.statussaver.provider", new File(uri.getPath()));
        if (UriForImageOrVideo.toString().endsWith(".jpg")) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_STREAM, UriForImageOrVideo);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.setPackage("com.whatsapp");
            try {
                startActivity(Intent.createChooser(share, "Share Image using"));
            } catch (android.content.ActivityNotFoundException ex) {
                //handle exception, if receiving phone does not have resolving app
                Toast.makeText(UiMediadetailedopen.this, "No application found to open this file.", Toast.LENGTH_LONG).show();
            }
        } else if (UriForImageOrVideo.toString().endsWith(".mp4")) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("video/*");
            share.putExtra(Intent.EXTRA_STREAM, UriForImageOrVideo);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.setPackage("com.whatsapp");
            try {
                startActivity(Intent.createChooser(share, "Share Video using"));
            } catch (android.content.ActivityNotFoundException ex) {
                Toast.makeText(UiMediadetailedopen.this, "No application found to open this file.", Toast.LENGTH_LONG).show();
            }
        }

    }


    /**
     * @param index
     *            select the index from the arraylist to be selected to download item
     *  To download items from folder
     */

    private void DownloadVideo(int index){


        // An index past mediaList, which is empty when the statuses folder could not be read,
        // saves nothing.
        if (index >= mediaList.size()) {
            Toast.makeText(this, "Could not save", Toast.LENGTH_SHORT).show();
            return;
        }
        // Safe cast, since getData stores only modstatus objects.
        modstatus model = (modstatus) mediaList.get(index);
//check to create a new folder
        checkFolder();
        String path = model.getPath();

        File sourceFile = new File(path);

        // The copy keeps its original name here, so the scan path is this folder plus getFilename.
        String destinationPath =Environment.getExternalStorageDirectory().getAbsolutePath() + "/Status Saver/";
        File destinationFolder = new File(destinationPath);

        try {

            FileUtils.copyFileToDirectory(sourceFile, destinationFolder);
        } catch (IOException e) {

            // Returning stops the scan and the success toast after a failed copy.
            e.printStackTrace();
            Toast.makeText(this, "Could not save", Toast.LENGTH_SHORT).show();
            return;

        }

// make media to save into gallery
        MediaScannerConnection.scanFile(this, new String[] { destinationPath + model.getFilename(), }, new String[] { "*/*" },
                new MediaScannerConnection.MediaScannerConnectionClient() {

                    @Override
                    public void onMediaScannerConnected() {



                    }


                    @Override
                    public void onScanCompleted(String path, Uri uri) {

                        // The callback is asynchronous and may fire after the success toast.
                        Log.d("path: ",path);



                    }
                });

        // Like the scan above, this toast runs only once the copy succeeded.
        Toast.makeText(this, "Save into Gallery!", Toast.LENGTH_SHORT).show();

    }


    /**
     * To check folder is already created if not then create a new folder ype structure
     */


    public void checkFolder() {

        String Destinationpath =Environment.getExternalStorageDirectory().getAbsolutePath() + "/Status Saver/";
        File file = new File(Destinationpath);
        // True by default so an existing folder passes; mkdir decides only for a missing one and
        // creates just the final level.
        boolean create = true ;

        if (!file.exists()) {

            create = file.mkdir();
        }
        if (create) {

            // Reached both for an existing folder and a fresh mkdir; failure is silent.
            Log.d("Folder","Already Created");
        }


    }

    /**
     * get data from folder and add into arraylist
     * @return
     *  arraylist with data from status folder
     */

    private ArrayList<Object> getData() {


        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/.Statuses";
//run a loop to catch all data from path and add into arraylist
        File directory = new File(path);

        // A missing or unreadable folder yields null; the sort then throws into the catch and
        // mediaList stays empty.
        mediaFiles = directory.listFiles();

        try {
            // Later lastModified sorts first: times 300 and 50 order as 300, 50.
            Arrays.sort(mediaFiles, new Comparator<File>() {
                public int compare(File o1, File o2) {

                    if (o1.lastModified() > o2.lastModified()) {
                        return -1;
                    } else if (o1.lastModified() < o2.lastModified()) {
                        return +1;
                    } else {
                        return 0;
                    }
                }

            });
            for (int i = 0; i < mediaFiles.length; i++) {
                File file = mediaFiles[i];
                modstatus mediaModel = new modstatus();
                // The counter includes skipped files, so names can jump, for example x.jpg then
                // y.mp4 makes the video number 2.
                mediaModel.setName("Story Saver: " + (i + 1));
                mediaModel.setUri(Uri.fromFile(file));
                mediaModel.setPath(mediaFiles[i].getAbsolutePath());
                mediaModel.setFilename(file.getName());
                // Only URIs whose string ends in .mp4 are kept.
                if(mediaModel.getUri().toString().endsWith(".mp4")){
                    mediaList.add(mediaModel);
                }

            }


        } catch (Exception e) {
            // Entries already added before a failure remain in mediaList.
            e.printStackTrace();
        }

        return mediaList;
    }


}
