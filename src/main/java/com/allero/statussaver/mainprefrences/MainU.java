/*
 * Wraps FileProvider to turn a file into a shareable content Uri under one fixed authority. That
 * authority must match the provider the app declares.
 */
package com.allero.statussaver.mainprefrences;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class MainU {

    /**
     * The content Uri of a file under external storage, served by the app's FileProvider, that
     * another app can read once it is granted.
     */
    public static Uri getFileUri(Context context, File file) {
        return FileProvider.getUriForFile(context, "com.allero.statussaver.provider", file);
    }
}
