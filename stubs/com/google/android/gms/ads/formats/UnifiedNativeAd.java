/*
 * Stand-in for the ad SDK's native ad type, which no registry here serves: the listener's
 * signature names it, nothing loads one.
 */
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
}
