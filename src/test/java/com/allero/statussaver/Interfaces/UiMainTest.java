/*
 * Checks behaviour the main screen decides: the three tabs and their tints, night mode from stored
 * preferences, the storage dialog, the WhatsApp and help buttons, back-press handling with the
 * rating prompt, and the effects of the rating screen. Each start() builds a new UiMain and idles
 * the main looper so posted work has finished before any assert. Several tests write flags into
 * the "sp" and "PREFERENCE" files that change what a later start in the same test does.
 */
package com.allero.statussaver.Interfaces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AppCompatDelegate;

import com.allero.statussaver.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collection;

@RunWith(RobolectricTestRunner.class)
public class UiMainTest {

    /**
     * The application context reads and writes the same preference files as the activities under
     * test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private UiMain start() {
        UiMain activity = Robolectric.buildActivity(UiMain.class).setup().get();
        // Idling runs work posted during setup, such as showing a dialog, before the caller
        // inspects the activity.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Robolectric withholds permissions until granted, so tests that skip this call start with
     * storage denied.
     */
    private void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Reads the color of the tab icon's filter. The cast expects UiMain to tint icons with a
     * PorterDuffColorFilter.
     */
    private int tint(TabLayout tabs, int position) {
        return ((PorterDuffColorFilter) tabs.getTabAt(position).getIcon().getColorFilter()).getColor();
    }

    @Test
    public void threeTabsTintTheChosenOneOrange() {
        grantStorage();
        UiMain activity = start();
        TabLayout tabs = activity.findViewById(R.id.umn_tlayx);
        int orange = context.getColor(R.color.deep_orange_500);
        int grey = context.getColor(R.color.grey_60);
        assertEquals(3, tabs.getTabCount());
        // The whole filter is compared once to pin down SRC_IN mode, and later checks compare only
        // the color.
        assertEquals(new PorterDuffColorFilter(orange, PorterDuff.Mode.SRC_IN), tabs.getTabAt(0).getIcon().getColorFilter());
        assertEquals(grey, tint(tabs, 1));
        assertEquals(grey, tint(tabs, 2));

        // Choosing another tab must turn the old tab grey and the new one orange.
        tabs.getTabAt(2).select();
        assertEquals(grey, tint(tabs, 0));
        assertEquals(orange, tint(tabs, 2));
    }

    private int nightBit(Activity activity) {
        // Keeps only the night bits of uiMode, which are UI_MODE_NIGHT_NO or UI_MODE_NIGHT_YES.
        return activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    }

    @Test
    public void nightModeFollowsTheStoredSetting() throws Exception {
        grantStorage();
        // With nothing stored, night_mode reads false and the configuration is day.
        assertEquals(Configuration.UI_MODE_NIGHT_NO, nightBit(start()));

        // The activities of earlier tests stay alive in this process, and AppCompat would recreate
        // each of them for the switch: it is meant for the next activity alone.
        Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        delegates.setAccessible(true);
        ((Collection<?>) delegates.get(null)).clear();
        // commit writes synchronously, so the activity built next reads true.
        context.getSharedPreferences("sp", Context.MODE_PRIVATE).edit().putBoolean("night_mode", true).commit();
        ActivityController<UiMain> night = Robolectric.buildActivity(UiMain.class).setup();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(Configuration.UI_MODE_NIGHT_YES, nightBit(night.get()));
        night.destroy();
        // The default night mode is process-wide, so it is reset here to keep later tests in day
        // mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    private Button dialogButton(Dialog dialog, String label) {
        // The dialog's content frame holds adg's root column, whose child 2 is the button row
        // after the title and the message.
        ViewGroup root = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup buttons = (ViewGroup) root.getChildAt(2);
        // adg adds negative then positive, so Cancel is child 0 and Allow is child 1. The label
        // check guards that order.
        Button button = (Button) buttons.getChildAt(label.equals("Cancel") ? 0 : 1);
        assertEquals(label, button.getText().toString());
        return button;
    }

    @Test
    public void deniedStorageShowsTheAllowDialog() {
        // Storage is not granted here, so the start both requests the permission and shows the
        // dialog.
        UiMain activity = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // Cancel closes the dialog and nothing reopens it.
        dialogButton(dialog, "Cancel").performClick();
        assertFalse(dialog.isShowing());

        // Allow asks again: still denied, the dialog comes back; granted, it stays closed.
        activity.checkPermition();
        Dialog again = ShadowDialog.getLatestDialog();
        dialogButton(again, "Allow").performClick();
        // Allow closes its own dialog first, whatever the outcome.
        assertFalse(again.isShowing());
        Dialog third = ShadowDialog.getLatestDialog();
        // Still denied, so a new dialog is showing.
        assertTrue(third.isShowing());
        grantStorage();
        dialogButton(third, "Allow").performClick();
        assertFalse(third.isShowing());
        // Once granted, no newer dialog is created after Allow.
        assertTrue(ShadowDialog.getLatestDialog() == third);
    }

    @Test
    public void grantedStorageShowsNoDialog() {
        grantStorage();
        start();
        // Null means no dialog was created at any point during this start.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void whatsAppButtonOpensWhatsAppOnlyWhereInstalled() {
        grantStorage();
        UiMain activity = start();
        activity.findViewById(R.id.umn_wa).performClick();
        // Without a launchable com.whatsapp, the button starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        ComponentName whatsapp = new ComponentName("com.whatsapp", "com.whatsapp.Main");
        // Registers a MAIN and LAUNCHER activity for com.whatsapp, the kind of entry a package's
        // launch intent resolves to.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(whatsapp);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(whatsapp, launcher);
        activity.findViewById(R.id.umn_wa).performClick();
        assertEquals("com.whatsapp", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void helpButtonOpensHelp() {
        grantStorage();
        UiMain activity = start();
        activity.findViewById(R.id.umn_helpr).performClick();
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(Helpandupdate.class.getName(), help.getComponent().getClassName());
        Helpandupdate screen = Robolectric.buildActivity(Helpandupdate.class, help).setup().get();
        // A content view shows that the help layout was inflated.
        assertTrue(shadowOf(screen).getContentView() != null);
    }

    @Test
    public void backTwiceExitsAndTheFourthFirstPressAsksForARating() {
        grantStorage();
        UiMain activity = start();
        // The first press only warns with a toast and neither finishes nor starts anything.
        activity.onBackPressed();
        assertEquals("back press again!", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A second press finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        SharedPreferences flags = context.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE);
        // With run2 and run3 stored as false, the next first back press opens popuprate and stores
        // run4 as false.
        flags.edit().putBoolean("run2", false).putBoolean("run3", false).commit();
        UiMain again = start();
        again.onBackPressed();
        assertEquals(popuprate.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // The read defaults to true, so this passes only if run4 was actually written as false.
        assertFalse(flags.getBoolean("run4", true));

        // Once key_name1 is set, the first back press starts nothing, yet it still writes run5 as
        // false.
        context.getSharedPreferences("sp", Context.MODE_PRIVATE).edit().putBoolean("key_name1", true).commit();
        UiMain rated = start();
        rated.onBackPressed();
        assertNull(shadowOf(rated).getNextStartedActivity());
        assertFalse(flags.getBoolean("run5", true));
    }

    @Test
    public void rateStoresTheKeyAndOpensTheStorePage() {
        // No flag is set beforehand, so the rate button itself must write key_name1.
        popuprate activity = Robolectric.buildActivity(popuprate.class).setup().get();
        activity.findViewById(R.id.rate_now).performClick();
        assertTrue(context.getSharedPreferences("sp", Context.MODE_PRIVATE).getBoolean("key_name1", false));
        Intent store = shadowOf(activity).getNextStartedActivity();
        // The market Uri was the one recorded, so the web fallback was not taken.
        assertEquals("market://details?id=com.allero.statussaver", store.getDataString());
        // Rate ends the screen after starting the store.
        assertTrue(activity.isFinishing());
    }
}
