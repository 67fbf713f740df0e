/* Stand-in for the Audience Network ad SDK, which this build does not include: no ad ever loads. */
package com.facebook.ads;

import android.content.Context;

/**
 * initialize does nothing here; the SDK sets itself up.
 */
public class AudienceNetworkAds {

    public static void initialize(Context context) {
    }
}
