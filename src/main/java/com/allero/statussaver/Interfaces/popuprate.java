/*
 * Shows two buttons that both end the screen. Only rate writes a flag and hands off to another
 * app.
 */
package com.allero.statussaver.Interfaces;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.allero.statussaver.R;

/**
 * The rating screen: rate stores key_name1 in "sp", so UiMain stops opening this screen, and opens
 * the store page (the web page where no store app answers); later only closes it.
 */
public class popuprate extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popuprate);

        findViewById(R.id.rate_now).setOnClickListener(view -> {
            // The flag is queued before any store intent is started, so it is kept even if neither
            // store intent opens.
            getSharedPreferences("sp", MODE_PRIVATE).edit().putBoolean("key_name1", true).apply();
            try {
                // The market scheme reaches an installed store app. ActivityNotFoundException
                // means none answered, and the web address is tried instead.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            }
            finish();
        });
        findViewById(R.id.rate_later).setOnClickListener(view -> finish());
    }
}
