/*
 * Inflates the help layout and nothing more. It keeps no state and handles no input of its own.
 */
package com.allero.statussaver.Interfaces;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.allero.statussaver.R;

/**
 * The help screen: how to use the app, from strings.xml.
 */
public class Helpandupdate extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.helpandupdate);
    }
}
