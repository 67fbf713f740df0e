/*
 * Runs the main screen. It applies the stored night mode before inflating the layout, builds a
 * three-tab pager of fragments, wires the header buttons and requests external storage
 * permissions. A denied request opens a non-cancelable dialog whose Allow button asks again. Back
 * needs two presses to close the screen. Each warning press advances a chain of nine stored flags,
 * and from the fourth such press on this opens the rating popup while no rating has been recorded.
 */
package com.allero.statussaver.Interfaces;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.allero.statussaver.Allfragz.Fragdownload;
import com.allero.statussaver.Allfragz.Fragmedia;
import com.allero.statussaver.Allfragz.Fragphotosrecent;
import com.allero.statussaver.R;
import com.allero.statussaver.app;
import com.allero.statussaver.oldutilz.tagline.adg;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;

import java.util.ArrayList;
import java.util.List;

public class UiMain extends AppCompatActivity {
    /**
     *
     *
     * Component
     *
     */

    private ViewPager viewPager;
    private SectionsPagerAdapter pagerAdapter;
    private TabLayout tabLayout;
    ImageView whatsappButton;
    ImageView helpButton;
    /**
     *
     * Var
     */

    private static boolean RESUME_FROM_ACTIVITY;


    /**
     * Counts warned back presses. At 0 the next press only warns; above 0 the next press finishes
     * the activity.
     */
    int backPressCount = 0;

    public static final int apas = 6;

    Activity activity = this;
    String[] permissions = {

            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     *
     *onCreate Method
     *
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Night mode is set before setContentView, so the layout is inflated with the chosen day
        // or night resources.
        if (app.getInstance().isNightModeEnabled()) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }else{
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        setContentView(R.layout.ui_main);


        // onBackPressed reads the rating flag from the "sp" file, so it must be opened here before
        // any back press. The run flags live in a separate "PREFERENCE" file.
        sharedPreferences = getSharedPreferences("sp", MODE_PRIVATE);
        editor = sharedPreferences.edit();


        helpButton = findViewById(R.id.umn_helpr);
        whatsappButton = findViewById(R.id.umn_wa);


        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    // getLaunchIntentForPackage returns null when that package is not installed or
                    // has no launcher entry, and the click then does nothing. The toast only
                    // covers exceptions thrown while starting it.
                    Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.whatsapp");

                    if(launchIntent != null)
                        startActivity(launchIntent);

                }catch (Exception e){
                    Toast.makeText(UiMain.this, "somthing went wrong", Toast.LENGTH_SHORT).show();
                }
            }
        });

        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(UiMain.this, Helpandupdate.class);
                startActivity(intent);

            }
        });


        initComponent();
        // The permission request runs after the pager and tabs are set up.
        checkPermition();
    }

    public void rateApp(){
        Uri uri = Uri.parse("market://details?id=" + getApplication().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // These flags open the store listing as a separate task that is not kept in history.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // Devices with no handler for the market scheme fall back to the same listing opened
            // as a web page.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id="
                            + getApplication().getPackageName())));
        }
    }

    public void help(){
        Intent i = new Intent(UiMain.this,Helpandupdate.class);

        startActivity(i);

    }

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    /**
     * Permissions
     */
    public void checkPermition(){

        // The two null arguments pass no rationale text and no options. onGranted does nothing,
        // and onDenied shows the dialog.
        Permissions.check(activity, permissions, null, null, new PermissionHandler() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onGranted() {

            }

            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onDenied(Context context, ArrayList<String> deniedPermissions) {

               showDialogForPermissionDenied();

            }
        });

    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void showDialogForPermissionDenied(){
        // setCancelable(false) leaves the two buttons as the only way out. Allow re-runs
        // checkPermition before dismissing, so each further denial brings this dialog back until
        // the user grants or presses Cancel.
        adg.init(this)
                .setRadius(12)
                .setTitle("Allow Permissions")
                .setMessage("To download whatsapp status youneed to allow permissions")


                .setCancelable(false)
                .setNegativeClick("Cancel", dialog -> {
                    dialog.dismiss();
                })
                .setPositiveClick("Allow",dialog -> {

                    checkPermition();

                    dialog.dismiss();

                })
                .show();
    }

    /**
     *
     *ComponEnt Initializations
     *
     */
    private void initComponent() {

        viewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.umn_tlayx);
        // The adapter must be set before setupWithViewPager, which creates one tab per adapter
        // page. The getTabAt(0..2) calls below assume exactly the three fragments added in
        // setupViewPager, because getTabAt returns null for a missing index.
        setupViewPager(viewPager);

        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).setIcon(R.drawable.res_images);
        tabLayout.getTabAt(1).setIcon(R.drawable.res_player);
        tabLayout.getTabAt(2).setIcon(R.drawable.res_saveit);
        // Page 0 is selected when the pager starts, so its icon starts orange and the other two
        // grey. The listener below keeps that rule, with the selected tab orange and the rest
        // grey, on each change.
        tabLayout.getTabAt(0).getIcon().setColorFilter(getResources().getColor(R.color.deep_orange_500), PorterDuff.Mode.SRC_IN);
        tabLayout.getTabAt(1).getIcon().setColorFilter(getResources().getColor(R.color.grey_60), PorterDuff.Mode.SRC_IN);
        tabLayout.getTabAt(2).getIcon().setColorFilter(getResources().getColor(R.color.grey_60), PorterDuff.Mode.SRC_IN);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // getIcon() is non-null here only because every tab was given an icon above.
                tab.getIcon().setColorFilter(getResources().getColor(R.color.deep_orange_500), PorterDuff.Mode.SRC_IN);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getIcon().setColorFilter(getResources().getColor(R.color.grey_60), PorterDuff.Mode.SRC_IN);

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }


    /**
     * Holds fragment instances in insertion order. getItem returns the stored instance for a
     * position and getCount returns the list size, so page order is the order of the addFragment
     * calls.
     */
    private class SectionsPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public SectionsPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }


        public void addFragment(Fragment fragment) {
            mFragmentList.add(fragment);
        }


        public String getTitle(int position) {
            return mFragmentTitleList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Returning null leaves the tabs without text, so they show only the icons set in
            // initComponent.
            return null;
        }
    }



    private void setupViewPager(ViewPager viewPager) {
        pagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(Fragphotosrecent.newInstance());
        pagerAdapter.addFragment(Fragmedia.newInstance());
        pagerAdapter.addFragment(Fragdownload.newInstance());
        viewPager.setAdapter(pagerAdapter);


    }


    @Override
    public void onBackPressed() {
        // The counter never resets on a timer, so after one warning any later back press closes
        // the screen, however much time has passed.
        if(backPressCount > 0){
            finish();
            backPressCount = 0;
        }else{
            backPressCount += 1;
            Toast.makeText(this, "back press again!", Toast.LENGTH_SHORT).show();


            // Each run flag defaults to true and is cleared with commit, which writes
            // synchronously, so the next press reads the update. Only the first flag still true is
            // cleared per press. For example, on the fifth warning press run1 to run4 are already
            // false and run5 is true. RateUs then opens unless "key_name1" in "sp" is true, and
            // run5 is cleared.
            boolean run1 = getSharedPreferences(("PREFERENCE"), MODE_PRIVATE).getBoolean("run1", true);
            boolean run2 = getSharedPreferences(("PREFERENCE"), MODE_PRIVATE).getBoolean("run2", true);
            boolean run3 = getSharedPreferences(("PREFERENCE"), MODE_PRIVATE).getBoolean("run3", true);
            boolean run4 = getSharedPreferences(("PREFERENCE"), MODE_PRIVATE).getBoolean("run4", true);
            boolean run5 = getSharedPreferences(("PREFERENCE"), MODE_PRIVATE).getBoolean("run5", true);
            boolean run6 = getSharedPreferences(("PREFERENCE"), MODE_PRIVATE).getBoolean("run6", true);
            boolean run7 = getSharedPreferences(("PREFERENCE"), MODE_PRIVATE).getBoolean("run7", true);
            boolean run8 = getSharedPreferences(("PREFERENCE"), MODE_PRIVATE).getBoolean("run8", true);
            boolean run9 = getSharedPreferences(("PREFERENCE"), MODE_PRIVATE).getBoolean("run9", true);
            boolean rated = sharedPreferences.getBoolean("key_name1", false);
            // Warning presses one to three only clear run1 to run3, and presses four to nine may
            // show the popup. From the tenth on, every flag is false and nothing happens.
            if (run1) {
                getSharedPreferences(("PREFERENCE"), MODE_PRIVATE).edit().putBoolean("run1", false).commit();
            } else if (run2) {
                getSharedPreferences(("PREFERENCE"), MODE_PRIVATE).edit().putBoolean("run2", false).commit();

            } else if (run3) {
                getSharedPreferences(("PREFERENCE"), MODE_PRIVATE).edit().putBoolean("run3", false).commit();
            } else if(run4) {
                if(!rated) {
                    RateUs();
                }
                getSharedPreferences(("PREFERENCE"), MODE_PRIVATE).edit().putBoolean("run4", false).commit();
            } else if(run5) {
                if(!rated) {
                    RateUs();
                }
                getSharedPreferences(("PREFERENCE"), MODE_PRIVATE).edit().putBoolean("run5", false).commit();
            } else if(run6) {
                if(!rated) {
                    RateUs();
                }
                getSharedPreferences(("PREFERENCE"), MODE_PRIVATE).edit().putBoolean("run6", false).commit();
            } else if(run7) {
                if(!rated) {
                    RateUs();
                }
                getSharedPreferences(("PREFERENCE"), MODE_PRIVATE).edit().putBoolean("run7", false).commit();
            } else if(run8) {
                if(!rated) {
                    RateUs();
                }
                getSharedPreferences(("PREFERENCE"), MODE_PRIVATE).edit().putBoolean("run8", false).commit();
            } else if(run9) {
                if(!rated) {
                    RateUs();
                }
                getSharedPreferences(("PREFERENCE"), MODE_PRIVATE).edit().putBoolean("run9", false).commit();
            }


        }
    }

    /**
     * Every startActivity(Intent) call made through this activity, including those in the
     * listeners and in RateUs, passes here. It sets the static RESUME_FROM_ACTIVITY, shared by all
     * instances, once super returns. If super.startActivity throws, the flag is left unchanged.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        RESUME_FROM_ACTIVITY = true;
    }
    /**
     * Opens popuprate through the overridden startActivity, so this also sets
     * RESUME_FROM_ACTIVITY.
     */
    public void RateUs() {

        Intent i = new Intent(this, popuprate.class);
        startActivity(i);

    }
}
