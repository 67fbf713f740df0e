/* Stand-in for the Audience Network ad SDK, which this build does not include: no ad ever loads. */
package com.facebook.ads;

/**
 * Empty here, unlike the SDK's Ad, which declares destroy().
 */
public interface Ad {
}
