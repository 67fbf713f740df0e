/*
 * Runs the app's media viewer activities under Robolectric against files that WithStorage lays
 * out. It checks what a user sees and gets: the video played, the menu toggled, a save copied into
 * the saved folder with a toast, and share and repost offers sent through a chooser. The video
 * checks take the viewer class as a parameter, so each pair of @Test methods runs the same steps
 * on two activities.
 */
package com.allero.statussaver.Interfaces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.allero.statussaver.R;
import com.allero.statussaver.WithStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ViewersTest extends WithStorage {

    /** What the tapped button offers: the intent inside the chooser it starts. */
    private Intent offered(Activity activity, int button) {
        // getNextStartedActivity removes the intent from the shadow's queue, so a later call sees
        // only what a later click started. The assert fails if the click opened anything but a
        // chooser.
        activity.findViewById(button).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * A null targetPackage means the share may go to any app. The stream must be a FileProvider
     * content URI whose path ends in the file's name, for example newer.mp4, rather than a raw
     * file path.
     */
    private void assertOffers(Intent share, String type, String targetPackage, File file) {
        assertEquals(type, share.getType());
        assertEquals(targetPackage, share.getPackage());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.allero.statussaver.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith(file.getName()));
    }

    private void checkVideoViewer(Class<? extends Activity> viewer) throws Exception {
        // Three statuses, last modified at 1000_000, 2000_000 and 3000_000 ms. Only the middle one
        // is opened, so the save check below proves that just the opened file is copied, not the
        // older or newest one.
        file(statuses, "older.mp4", 1000_000);
        File video = file(statuses, "newer.mp4", 2000_000);
        file(statuses, "newest.jpg", 3000_000);
        Intent open = new Intent().putExtra("video", video.getPath()).putExtra("id", 0);
        Activity activity = Robolectric.buildActivity(viewer, open).setup().get();
        // The player gets the path exactly as given in the extra, not a content URI.
        assertEquals(video.getPath(), shadowOf((VideoView) activity.findViewById(R.id.ugd_mediav)).getVideoURIString());

        View menu = activity.findViewById(R.id.dgi_bencher);
        View saveRow = activity.findViewById(R.id.dgi_latsavers);
        // The save row stays hidden until the plus button opens the menu. Clicking the menu view
        // closes both, which is checked only after the main looper has run a second's worth of
        // queued work.
        assertEquals(View.GONE, saveRow.getVisibility());
        activity.findViewById(R.id.dgi_btnplus).performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals(View.VISIBLE, saveRow.getVisibility());
        menu.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, menu.getVisibility());
        assertEquals(View.GONE, saveRow.getVisibility());

        activity.findViewById(R.id.ugd_severxg).performClick();
        assertEquals("Save into Gallery!", ShadowToast.getTextOfLatestToast());
        // The saved folder starts empty for each test, so this list holds exactly what the click
        // saved.
        assertEquals("newer.mp4", String.join(",", saved.list()));

        // dgi_cta shares to any app, while ugd_ugd shares the same file only to com.whatsapp.
        assertOffers(offered(activity, R.id.dgi_cta), "video/*", null, video);
        assertOffers(offered(activity, R.id.ugd_ugd), "video/*", "com.whatsapp", video);
        activity.findViewById(R.id.dgi_dismis).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void statusVideoPlaysSavesSharesAndReposts() throws Exception {
        checkVideoViewer(UiMediaOpen.class);
    }

    @Test
    public void savedVideoPlaysSavesSharesAndReposts() throws Exception {
        checkVideoViewer(UiMediadetailedopen.class);
    }

    /** Saving a status that is gone says so: with no statuses at all, and with its file deleted. */
    private void checkSaveOfMissingStatus(Class<? extends Activity> viewer) throws Exception {
        // First case: the opened video sits in the saved folder and no statuses folder exists at
        // all.
        File kept = file(saved, "kept.mp4", 1000_000);
        Activity activity = Robolectric.buildActivity(viewer, new Intent().putExtra("video", kept.getPath())).setup().get();
        activity.findViewById(R.id.ugd_severxg).performClick();
        assertEquals("Could not save", ShadowToast.getTextOfLatestToast());

        File video = file(statuses, "gone.mp4", 2000_000);
        activity = Robolectric.buildActivity(viewer, new Intent().putExtra("video", video.getPath())).setup().get();
        // Second case: the status exists while the activity is set up and is deleted just before
        // the save.
        video.delete();
        activity.findViewById(R.id.ugd_severxg).performClick();
        assertEquals("Could not save", ShadowToast.getTextOfLatestToast());
        // Neither failed save left anything in the saved folder besides the file put there.
        assertEquals("kept.mp4", String.join(",", saved.list()));
    }

    @Test
    public void statusVideoSaveOfMissingStatusFails() throws Exception {
        checkSaveOfMissingStatus(UiMediaOpen.class);
    }

    @Test
    public void savedVideoSaveOfMissingStatusFails() throws Exception {
        checkSaveOfMissingStatus(UiMediadetailedopen.class);
    }

    @Test
    public void savedStatusShowsSharesAndReposts() throws Exception {
        // A real JPEG, not the name bytes that file() writes, so the picture can be decoded and
        // shown.
        saved.mkdirs();
        File picture = new File(saved, "kept.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Activity activity = Robolectric.buildActivity(UIdownloadedopen.class,
                new Intent().putExtra("image", picture.getPath())).setup().get();
        ImageView shown = activity.findViewById(R.id.pic);
        // The drawable may not be set when setup returns. Each round sleeps 20 ms of real time and
        // runs 20 ms of the main looper, giving up after 100 rounds (about 2 seconds) before the
        // assert below.
        for (int i = 0; i < 100 && shown.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertNotNull(shown.getDrawable());

        assertOffers(offered(activity, R.id.dgi_cta), "image/*", null, picture);
        assertOffers(offered(activity, R.id.ugd_ugd), "image/*", "com.whatsapp", picture);
        // Both clicks above were consumed by offered, so nothing else was started.
        assertNull(shadowOf(activity).getNextStartedActivity());

        File video = file(saved, "kept.mp4", 1000_000);
        activity = Robolectric.buildActivity(UIdownloadedopen.class, new Intent().putExtra("image", video.getPath())).setup().get();
        assertOffers(offered(activity, R.id.ugd_ugd), "video/*", "com.whatsapp", video);
    }
}
