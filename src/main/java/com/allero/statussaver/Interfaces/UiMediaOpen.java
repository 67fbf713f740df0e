/*
 * Plays one status video named by the "video" intent extra and offers save, repost and share
 * actions from a floating button menu. onCreate first fills mediaList through getData, which lists
 * the statuses folder newest first and keeps only .mp4 entries. The save action picks an entry
 * from that list by the "id" extra, copies it into the Status Saver folder and asks the media
 * scanner to index the copy. Share and repost instead wrap the played file in a FileProvider URI.
 * Two interstitial ads are loaded at start-up and reloaded when closed, and one is shown on the
 * first of every three saves.
 */
package com.allero.statussaver.Interfaces;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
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

public class UiMediaOpen extends AppCompatActivity {
    VideoView mediaView;
    /**
     * Counts save taps; the save listener shows an ad when this reaches 1 and resets it at 3, so
     * ads come on taps 1, 4, 7 and so on.
     */
    int saveClickCount = 0;
    FloatingActionButton saveFab;
    FloatingActionButton repostFab;
    FloatingActionButton shareFab;
    FloatingActionButton plusFab;
    private View saveMenuView;
    private View repostMenuView;
    private View shareMenuView;
    private View menuContainer;
    /**
     * Menu state; it is overwritten with the value rotateFab returns, so it and the plus button's
     * rotation stay in step.
     */
    private boolean fabExpanded = false;
    /**
     * Filled once by getData with modstatus entries for .mp4 files only, newest first.
     * DownloadVideo indexes it with the "id" extra, so that id has to count positions in this same
     * filtered order.
     */
    ArrayList<Object> mediaList = new ArrayList<>();
    /**
     * Raw folder listing, non-video files included; null when listFiles cannot read the folder.
     */
    private File[] mediaFiles;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private InterstitialAd interstitialAd;


    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_media_open);
        // Runs before any view setup, so mediaList is complete before a save tap can arrive.
        getData();
//___________ads_______
        AudienceNetworkAds.initialize(this);

        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);

        // set the ad unit ID
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Load the interstitial ad
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading starts here; of the listener attached next, only onAdClosed acts, requesting a
        // fresh ad so one is ready for a later save.
        mInterstitialAd.loadAd(adRequest);

        // Set the ad listener
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {


            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdOpened() {
                // Execute this method when an ad opened

            }

            @Override
            public void onAdClicked() {
                // code to execute once ad clicked

            }

            @Override
            public void onAdLeftApplication() {
                // code to execute every time the user hits home

            }

            @Override
            public void onAdClosed() {
                // Load another ad once the current ad is closed.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        // Audience Network interstitial, shown at save time only when the Google ad above is not
        // loaded.
        interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            // Reloading on dismissal keeps a fallback ad available for later save cycles.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                interstitialAd.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };
        interstitialAd.setAdListener(interstitialAdListener);
        interstitialAd.loadAd();

//_______________---ads
        Window window = getWindow();
        // Clearing the translucent flag and adding the bar-background flag let setStatusBarColor
        // paint the bar; that call needs API 21, hence the RequiresApi on onCreate.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.black));
        // Reused as is by share and repost; save ignores it and locates its file through the "id"
        // extra instead.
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
        // Each menu entry starts hidden so the first toggle can animate it in.
        animx.initShowOut(repostMenuView);
        animx.initShowOut(saveMenuView);
        animx.initShowOut(shareMenuView);
        // Starts gone to match fabExpanded being false.
        menuContainer.setVisibility(View.GONE);
        plusFab.setOnClickListener(view -> toggleFabMode(view));
        // Tapping the backdrop collapses the menu; plusFab is passed so the plus button, not the
        // container, is rotated back.
        menuContainer.setOnClickListener(view -> toggleFabMode(plusFab));
        ImageButton dismis = findViewById(R.id.dgi_dismis);
        dismis.setOnClickListener(view -> finish());
        // Each action runs first and then toggles; the menu is open at that moment, so the toggle
        // closes it.
        repostFab.setOnClickListener(view -> {
            Repost(Uri.parse(videoPath));
            toggleFabMode(plusFab);
        });
        shareFab.setOnClickListener(view -> {
            shareVideo(Uri.parse(videoPath));
            toggleFabMode(plusFab);
        });
        saveFab.setOnClickListener(view -> {
            // Without an "id" extra the index is 0, the newest .mp4 in mediaList.
            DownloadVideo(getIntent().getIntExtra("id", 0));
            toggleFabMode(plusFab);
            saveClickCount++;

            // Worked example: taps 1, 2, 3 give counts 1, 2, 3; only count 1 tries an ad and count
            // 3 resets to 0, so tap 4 tries again.
            if (saveClickCount == 1) {
                try {

                    // The Google ad is preferred; the other is tried only if this one is not
                    // loaded, and with neither loaded nothing shows. The save already ran above,
                    // so an exception swallowed here does not undo it.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();

                    } else if (interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                    }
                } catch (Exception e) {

                }
            }
            if (saveClickCount == 3) {
                saveClickCount = 0;

            }
        });

    }

    /**
     * rotateFab is handed the wanted state and its return is stored; the three entries are then
     * animated in or out and the container shown or hidden to match.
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
        Uri UriForImageOrVideo = FileProvider.getUriForFile(UiMediaOpen.this, "com.allero.statussaver.provider", new File(uri.getPath()));
        if (UriForImageOrVideo.toString().endsWith(".jpg")) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_STREAM, UriForImageOrVideo);
            // The read grant lets the receiving app open the content URI it is handed.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(Intent.createChooser(share, "Share Image using"));
            } catch (ActivityNotFoundException ex) {
                //handle exception, if receiving phone does not have resolving app
                Toast.makeText(UiMediaOpen.this, "No application found to open this file.", Toast.LENGTH_LONG).show();
            }
        } else if (UriForImageOrVideo.toString().endsWith(".mp4")) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("video/*");
            share.putExtra(Intent.EXTRA_STREAM, UriForImageOrVideo);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(Intent.createChooser(share, "Share Video using"));
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(UiMediaOpen.this, "No application found to open this file.", Toast.LENGTH_LONG).show();
            }
        }
    }


    /*method for reposting  through whatsapp*/

    public void Repost(Uri uri) {
        // Builds the same intents as shareVideo, but setPackage limits them to a single target
        // app.
        Uri UriForImageOrVideo = FileProvider.getUriForFile(UiMediaOpen.this, "com.allero.statussaver.provider", new File(uri.getPath()));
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
                Toast.makeText(UiMediaOpen.this, "No application found to open this file.", Toast.LENGTH_LONG).show();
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
                Toast.makeText(UiMediaOpen.this, "No application found to open this file.", Toast.LENGTH_LONG).show();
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
        // The cast holds because getData adds only modstatus objects.
        modstatus model = (modstatus) mediaList.get(index);
//check to create a new folder
        checkFolder();
        String path = model.getPath();

        File sourceFile = new File(path);

        // copyFileToDirectory keeps the source file name, which is why the scan path below is this
        // folder plus getFilename.
        String destinationPath =Environment.getExternalStorageDirectory().getAbsolutePath() + "/Status Saver/";
        File destinationFolder = new File(destinationPath);

        try {

            FileUtils.copyFileToDirectory(sourceFile, destinationFolder);
        } catch (IOException e) {

            // Returning here means neither the scan nor the success toast follows a failed copy.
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

                        // The scan finishes asynchronously, so this log may come after the success
                        // toast has already appeared.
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
        // Starts true so an existing folder counts as ready; only a missing folder lets mkdir's
        // result decide, and mkdir makes just the last path level.
        boolean create = true ;

        if (!file.exists()) {

            create = file.mkdir();
        }
        if (create) {

            // Logged both when the folder existed and when mkdir just made it; a failed mkdir logs
            // nothing.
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

        // Null here when the folder is missing or unreadable; Arrays.sort then throws, the catch
        // absorbs it and mediaList stays empty.
        mediaFiles = directory.listFiles();

        try {
            // Newest first: a later lastModified returns -1 and sorts earlier, so times 200 and
            // 100 order as 200, 100.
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
                // Numbering counts every file, skipped ones included, so with a.jpg then b.mp4 the
                // kept video is number 2.
                mediaModel.setName("Story Saver: " + (i + 1));
                mediaModel.setUri(Uri.fromFile(file));
                mediaModel.setPath(mediaFiles[i].getAbsolutePath());
                mediaModel.setFilename(file.getName());
                // The filter is on the URI string's ending, so only names ending exactly in .mp4
                // are kept.
                if(mediaModel.getUri().toString().endsWith(".mp4")){
                    mediaList.add(mediaModel);
                }

            }


        } catch (Exception e) {
            // Any failure lands here; entries added before it stay in mediaList.
            e.printStackTrace();
        }

        return mediaList;
    }


}
