/*
 * Builds backgrounds through Udraw and reads them back as GradientDrawable: a solid color, a
 * three-color gradient with per-corner radii, and one gradient per mixedcolor orientation.
 */
package com.allero.statussaver.oldutilz.resdra;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UdrawTest {

    @Test
    public void buildsRoundedSolidAndGradientBackgrounds() {
        GradientDrawable solid = (GradientDrawable) Udraw.setSolid(Color.RED).setCornerRadius(12).build();
        // A solid color comes back as a two-entry array of the same color.
        assertArrayEquals(new int[]{Color.RED, Color.RED}, solid.getColors());
        assertEquals(12f, solid.getCornerRadius(), 0f);

        GradientDrawable gradient = (GradientDrawable) Udraw.setGradient(Color.RED, Color.GREEN, Color.BLUE)
                .setCornerRadius(1, 2, 3, 4).build();
        assertArrayEquals(new int[]{Color.RED, Color.GREEN, Color.BLUE}, gradient.getColors());
        // Each corner radius is given once and stored as an x and y pair, so 1, 2, 3, 4 becomes
        // eight values.
        assertArrayEquals(new float[]{1, 1, 2, 2, 3, 3, 4, 4}, gradient.getCornerRadii(), 0f);

        for (mixedcolor.GradientOrientation orientation : mixedcolor.GradientOrientation.values()) {
            GradientDrawable turned = (GradientDrawable) Udraw.setGradient(Color.RED, Color.BLUE)
                    .setOrientation(orientation).build();
            // The two orientation enums are distinct types, so they are matched by name.
            assertEquals(orientation.name(), turned.getOrientation().name());
        }
    }
}
