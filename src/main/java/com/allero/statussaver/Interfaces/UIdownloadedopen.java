/*
 * Shows one saved file whose path arrives in the launching intent, with a floating menu to share
 * it or send it to one fixed package. onCreate loads the image with Glide, colours the status bar
 * and wires the buttons. plusFab and goBack both open or close the menu through toggleFabMode,
 * which keeps that state in fullscreen. The share and repost buttons pass currentPath, parsed as a
 * Uri, to shareImage or Repost and then toggle the menu again. Both senders pick an image or video
 * type from the name's ending and send nothing for any other file.
 */
package com.allero.statussaver.Interfaces;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.allero.statussaver.R;
import com.allero.statussaver.mainprefrences.MainU;
import com.allero.statussaver.theutilz.animx;

import java.io.File;
import java.util.ArrayList;

public class UIdownloadedopen extends AppCompatActivity {


    ImageView imageView;


    private File[] files;




    private ViewPager viewPager;

    private Picopen.MyViewPagerAdapter pagerAdapter;

    private View goBack;
    private View lyDown;
    private View saverPanel;
    private View sharePanel;
    private Button forwardButton;
    FloatingActionButton plusFab;
    FloatingActionButton saveFab;
    FloatingActionButton shareFab;
    FloatingActionButton repostFab;
    String currentPath;

    int MAX_STEP = 4;
    ArrayList<Object> fileList = new ArrayList<>();


    /**
     * Records whether the share and save panels are shown. It starts false, so the first toggle
     * asks animx.rotateFab for the open state.
     */
    private boolean fullscreen;

    public UIdownloadedopen() {
        fullscreen = false;
    }

    /**
     * The API 21 requirement comes from setStatusBarColor and the window flags used below.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_images_details);
        imageView = findViewById(R.id.pic);
        // The "image" extra is a plain file path: it is loaded as a File and shared and reposted
        // through its path.
        currentPath = getIntent().getStringExtra("image");
        // If the "image" extra is absent, getStringExtra returns null and new File(null) throws a
        // NullPointerException, so every caller must supply it.
        Glide.with(getApplicationContext()).load(new File(currentPath)).into(imageView);

        Window w = getWindow();
        // The status bar colour set below only takes effect once translucent status is cleared and
        // the window draws the system bar backgrounds.
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.setStatusBarColor(ContextCompat.getColor(this, R.color.black
        ));
        repostFab = findViewById(R.id.ugd_ugd);
        shareFab = findViewById(R.id.dgi_cta);
        plusFab = findViewById(R.id.dgi_btnplus);
        goBack = findViewById(R.id.dgi_bencher);
        saverPanel = findViewById(R.id.dgi_latsavers);
        sharePanel = findViewById(R.id.dgi_lyshareingz);
        // Both panels go through animx.initShowOut and goBack starts hidden, so the screen opens
        // in the state that matches fullscreen being false.
        animx.initShowOut(saverPanel);

        animx.initShowOut(sharePanel);

        goBack.setVisibility(View.GONE);
        plusFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFabMode(v);
            }
        });
        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes plusFab rather than goBack, so the rotation is applied to the menu button
                // itself.
                toggleFabMode(plusFab);
            }
        });

        repostFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uri.parse on a plain path gives a Uri whose getPath() returns that path again,
                // and Repost turns it back into a File. The toggle afterwards flips the menu that
                // held this button.
                Repost(  Uri.parse(currentPath));

                toggleFabMode(plusFab);
            }
        });
        shareFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                shareImage(Uri.parse(currentPath));

                toggleFabMode(plusFab);
            }
        });

        ImageButton dgi_dismis = findViewById(R.id.dgi_dismis);
        dgi_dismis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        MAX_STEP = fileList.size();


    }


    /**
     * Hands the requested state to animx.rotateFab and stores whatever it returns, so the panels
     * and goBack follow that returned value. For example, from false it calls rotateFab(v, true);
     * if that returns true, both panels are shown and goBack becomes visible.
     */
    private void toggleFabMode(View v) {
        fullscreen = animx.rotateFab(v, !fullscreen);
        if (fullscreen) {


            animx.showIn(saverPanel);
            animx.showIn(sharePanel);
            goBack.setVisibility(View.VISIBLE);

        } else {
            animx.showOut(saverPanel);
            animx.showOut(sharePanel);
            goBack.setVisibility(View.GONE);
        }
    }

    public void shareImage(Uri uri) {


        // The authority string must match a FileProvider declared for this package, and
        // getUriForFile throws IllegalArgumentException for a file outside the provider's
        // configured paths. The content Uri keeps the file name, which the extension checks below
        // rely on.
        Uri contentUri = FileProvider.getUriForFile(this, "com.allero.statussaver.provider", new File(uri.getPath()));

        if (contentUri.toString().endsWith(".jpg")) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(android.content.Intent.EXTRA_STREAM, contentUri);
            // Without this read grant the receiving app could not open the content Uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(Intent.createChooser(intent, "Share Image using"));
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(UIdownloadedopen.this, "No application found to open this file.", Toast.LENGTH_LONG).show();
            }

        } else if (contentUri.toString().endsWith(".mp4")) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("video/*");
            intent.putExtra(android.content.Intent.EXTRA_STREAM, contentUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(Intent.createChooser(intent, "Share Video using"));
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(UIdownloadedopen.this, "No application found to open this file.", Toast.LENGTH_LONG).show();
            }

        }


    }

    public void Repost(Uri uri) {



        if (uri.toString().endsWith(".jpg")) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
            // Both lines use the EXTRA_STREAM key, and an Intent keeps one value per key, so this
            // MainU.getFileUri result replaces the raw path Uri put just above.
            intent.putExtra(Intent.EXTRA_STREAM, MainU.getFileUri(this, new File(uri.getPath())));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // setPackage on the inner intent limits the chooser's targets to that single package.
            intent.setPackage("com.whatsapp");
            try {
                startActivity(Intent.createChooser(intent, "Share Image using"));
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(UIdownloadedopen.this, "No application found to open this file.", Toast.LENGTH_LONG).show();
            }

        } else if (uri.toString().endsWith(".mp4")) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("video/*");
            intent.putExtra(android.content.Intent.EXTRA_STREAM, MainU.getFileUri(this, new File(uri.getPath())));

            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            intent.setPackage("com.whatsapp");
            try {
                startActivity(Intent.createChooser(intent, "Share Video using"));
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(UIdownloadedopen.this, "No application found to open this file.", Toast.LENGTH_LONG).show();
            }

        }


    }

}
