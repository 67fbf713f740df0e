/* Small working replacement for the permissions library, which the registry does not serve. */
package com.nabinbhandari.android.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * onDenied fires as soon as the request is sent, before the user answers; the library reports only
 * after the reply.
 */
public class Permissions {

    /**
     * Calls onGranted() when the platform holds every permission; otherwise asks the system for the
     * missing ones (when the context is an activity) and calls onDenied with them. The rationale
     * and the options are not used.
     */
    public static void check(Context context, String[] permissions, String rationale, Object options,
                             PermissionHandler handler) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            handler.onGranted();
            return;
        }
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, missing.toArray(new String[0]), 1);
        }
        handler.onDenied(context, missing);
    }
}
