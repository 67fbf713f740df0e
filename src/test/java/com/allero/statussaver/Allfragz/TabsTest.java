/*
 * Runs the real main screen under Robolectric over prepared storage folders. The tests check that
 * each tab filters and orders its files and that a tap hands the right file to the right viewer.
 * The long test follows a picture and a video from their status tabs through saving and into the
 * saved tab, so its steps depend on one another in order. The helpers find tab fragments by index
 * in the fragment manager, which assumes the tabs were added as 0, 1, 2.
 */
package com.allero.statussaver.Allfragz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.allero.statussaver.Interfaces.Picopen;
import com.allero.statussaver.Interfaces.UIdownloadedopen;
import com.allero.statussaver.Interfaces.UiMain;
import com.allero.statussaver.Interfaces.UiMediaOpen;
import com.allero.statussaver.Interfaces.UiMediadetailedopen;
import com.allero.statussaver.R;
import com.allero.statussaver.WithStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class TabsTest extends WithStorage {

    /**
     * Runs pending main-looper work, such as fragment transactions and pager layout, before the
     * next step reads the views.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the grid item at position on the given tab and returns the intent it starts. */
    private Intent tap(UiMain main, int tab, int position) {
        ViewPager pager = main.findViewById(R.id.view_pager);
        pager.setCurrentItem(tab);
        idle();
        // Takes the fragment at index tab to be that tab. Its view is the RecyclerView built in
        // onCreateView.
        RecyclerView grid = (RecyclerView) ((Fraggrid) main.getSupportFragmentManager().getFragments().get(tab)).getView();
        // Needs the holder to be laid out, so the position must be on screen. The click goes
        // through Fraggrid's listener to the tab's open().
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Robolectric records started activities instead of launching them, and this returns the
        // latest one.
        return shadowOf(main).getNextStartedActivity();
    }

    private String[] names(int tab, UiMain main) {
        return ((Fraggrid) main.getSupportFragmentManager().getFragments().get(tab)).files.stream()
                .map(File::getName).toArray(String[]::new);
    }

    @Test
    public void tabsListStatusesNewestFirstAndOpenTheirViewers() throws Exception {
        // Only the endings and the relative times matter below. note.txt is the newest file but
        // matches no ending.
        file(statuses, "old.jpg", 1000_000);
        file(statuses, "new.mp4", 4000_000);
        file(statuses, "mid.jpg", 3000_000);
        file(statuses, "first.mp4", 500_000);
        file(statuses, "note.txt", 5000_000);
        ActivityController<UiMain> controller = Robolectric.buildActivity(UiMain.class).setup();
        UiMain main = controller.get();
        idle();
        // Only .jpg files appear here, newest first: mid at 3000000 before old at 1000000.
        assertArrayEquals(new String[]{"mid.jpg", "old.jpg"}, names(0, main));
        // new at 4000000 comes before first at 500000, and note.txt is in neither tab.
        assertArrayEquals(new String[]{"new.mp4", "first.mp4"}, names(1, main));

        // A tapped picture opens the viewer there; swiping on and saving keeps exactly that picture.
        Intent picture = tap(main, 0, 0);
        assertEquals(Picopen.class.getName(), picture.getComponent().getClassName());
        // The recorded intent is replayed into a new viewer, so the position extra has to reach
        // Picopen.
        Picopen viewer = Robolectric.buildActivity(Picopen.class, picture).setup().get();
        ((ViewPager) viewer.findViewById(R.id.pic_pager)).setCurrentItem(1);
        viewer.findViewById(R.id.dgi_btnplus).performClick();
        viewer.findViewById(R.id.ugd_severxg).performClick();
        assertEquals("Save into Gallery!", ShadowToast.getTextOfLatestToast());
        // Only old.jpg was copied, not mid.jpg where the viewer opened.
        assertArrayEquals(new String[]{"old.jpg"}, saved.list());

        // A tapped video opens UiMediaOpen, whose save copies that same video.
        Intent video = tap(main, 1, 1);
        // Index 1 of the video tab is first.mp4, and its full path travels as the video extra.
        assertEquals(new File(statuses, "first.mp4").getPath(), video.getStringExtra("video"));
        Activity player = Robolectric.buildActivity(UiMediaOpen.class, video).setup().get();
        player.findViewById(R.id.ugd_severxg).performClick();
        // UiMediaOpen's save button uses the same id as Picopen's.
        assertTrue(new File(saved, "first.mp4").isFile());

        // Back on the main screen, the saved tab lists both (copies keep their times) and opens
        // each in its viewer.
        controller.pause().resume();
        // This first tap only brings tab 2 on screen and lays out its grid, and its intent is
        // ignored.
        tap(main, 2, 0);
        // The copies kept 1000000 and 500000, so the picture is listed before the video.
        assertArrayEquals(new String[]{"old.jpg", "first.mp4"}, names(2, main));
        assertEquals(UIdownloadedopen.class.getName(), tap(main, 2, 0).getComponent().getClassName());
        Intent savedVideo = tap(main, 2, 1);
        assertEquals(UiMediadetailedopen.class.getName(), savedVideo.getComponent().getClassName());
        // The path now points into the saved folder rather than the statuses folder.
        assertEquals(new File(saved, "first.mp4").getPath(), savedVideo.getStringExtra("video"));
    }

    @Test
    public void missingFolderListsNothing() {
        // A folder that does not exist gives an empty list instead of an exception.
        assertEquals(0, Fraggrid.list("/no such folder", ".jpg").size());
    }
}
