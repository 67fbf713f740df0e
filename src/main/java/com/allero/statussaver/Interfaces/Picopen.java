/*
 * Rebuilds the photo tab's list itself with Fraggrid.list, so the pager's index and the tab's
 * position name the same picture. Every action works on the page on screen at that moment, through
 * shown(). A plus button toggles a menu of three rows animated by animx, and fabExpanded is the
 * only state that the toggle flips. Each action closes the menu after it runs. Saving copies the
 * file into the Status Saver folder, while repost and share hand a FileProvider content Uri to
 * other apps.
 */
package com.allero.statussaver.Interfaces;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.allero.statussaver.Allfragz.Fraggrid;
import com.allero.statussaver.R;
import com.allero.statussaver.mainprefrences.MainU;
import com.allero.statussaver.theutilz.animx;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.commons.io.FileUtils;

/**
 * The photo viewer: pages through the .jpg statuses in the photos tab's order, starting at the
 * "position" extra, with the plus menu to save, repost or share the picture shown.
 */
public class Picopen extends AppCompatActivity {

    private ViewPager viewPager;
    private List<File> files;
    FloatingActionButton plusFab;
    private View saveMenuView;
    private View repostMenuView;
    private View shareMenuView;
    private View menuContainer;
    private boolean fabExpanded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picopen);
        // Built once at creation, so pictures that arrive later are not paged until the viewer is
        // opened again.
        files = Fraggrid.list(Fraggrid.STATUSES, ".jpg");
        viewPager = findViewById(R.id.pic_pager);
        viewPager.setAdapter(new MyViewPagerAdapter());
        // ViewPager keeps the index inside the page range, and 0 is used when the extra is absent.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));

        plusFab = findViewById(R.id.dgi_btnplus);
        repostMenuView = findViewById(R.id.ugd_saveit);
        saveMenuView = findViewById(R.id.dgi_latsavers);
        shareMenuView = findViewById(R.id.dgi_lyshareingz);
        menuContainer = findViewById(R.id.dgi_bencher);
        // The rows start hidden, pushed down and fully transparent, so the first showIn slides
        // them up into place.
        animx.initShowOut(repostMenuView);
        animx.initShowOut(saveMenuView);
        animx.initShowOut(shareMenuView);
        // The container starts gone to match the closed menu. A tap on it closes the menu, as
        // wired below.
        menuContainer.setVisibility(View.GONE);
        plusFab.setOnClickListener(view -> toggleFabMode(view));
        // Passes the plus button rather than the container, so the rotation is undone on the
        // button itself.
        menuContainer.setOnClickListener(view -> toggleFabMode(plusFab));
        findViewById(R.id.dgi_dismis).setOnClickListener(view -> finish());
        findViewById(R.id.ugd_severxg).setOnClickListener(view -> {
            // Saves the page on screen when the tap happens, e.g. page 1 after a swipe, even when
            // the viewer opened at 0.
            save(shown());
            toggleFabMode(plusFab);
        });
        findViewById(R.id.ugd_ugd).setOnClickListener(view -> {
            // Limiting the share to the com.whatsapp package makes repost a share aimed at that
            // one app.
            send("com.whatsapp");
            toggleFabMode(plusFab);
        });
        findViewById(R.id.dgi_cta).setOnClickListener(view -> {
            send(null);
            toggleFabMode(plusFab);
        });
    }

    private File shown() {
        // The pager's current index is also an index into files, because the adapter serves pages
        // in the order of files.
        return files.get(viewPager.getCurrentItem());
    }

    private void toggleFabMode(View v) {
        // rotateFab returns what it is given, so fabExpanded flips on every call and the branch
        // follows the new state.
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

    /**
     * Copies the picture into Status Saver, creating the folder, and has the copy scanned into the
     * gallery.
     */
    private void save(File file) {
        // The same folder the saved tab lists, so a saved picture appears there the next time that
        // tab resumes.
        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + Fraggrid.SAVED);
        try {
            // Commons IO creates the folder if needed and keeps the file's name and its
            // modification time. On failure the method shows a toast and returns without scanning.
            FileUtils.copyFileToDirectory(file, folder);
        } catch (IOException e) {
            Toast.makeText(this, "Could not save", Toast.LENGTH_SHORT).show();
            return;
        }
        // Scans the copy's path inside the destination folder, not the source path, so the gallery
        // indexes the saved copy.
        MediaScannerConnection.scanFile(this, new String[]{new File(folder, file.getName()).getPath()}, null, null);
        Toast.makeText(this, "Save into Gallery!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Offers the picture shown to the apps that take images, or only to targetPackage when it is
     * given.
     */
    private void send(String targetPackage) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        // Hands over a FileProvider content Uri instead of a file path.
        share.putExtra(Intent.EXTRA_STREAM, MainU.getFileUri(this, shown()));
        // Lets the receiving app read that Uri for this share without any storage permission of
        // its own.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // setPackage(null) leaves the intent untargeted, so send(null) offers every app that
        // accepts images.
        share.setPackage(targetPackage);
        try {
            // When nothing can handle the intent, the exception is caught and reported with a
            // toast.
            startActivity(Intent.createChooser(share, "Share Image using"));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "No application found to open this file.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * One page a picture, loaded from its file.
     */
    public class MyViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return files.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page is a new ImageView, and Glide fills it from the file asynchronously.
            ImageView page = new ImageView(Picopen.this);
            Glide.with(Picopen.this).load(files.get(position)).into(page);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removing the pages the pager drops keeps only the nearby pages in the container.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as its key, so an identity check is
            // enough here.
            return view == object;
        }
    }
}
