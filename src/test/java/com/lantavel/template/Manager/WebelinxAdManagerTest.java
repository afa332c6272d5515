/*
 * Checks that showStartAd returns true only when the start interstitial has loaded and inApp is
 * set, with InterstitialAd.fill choosing whether a manager's load reports loaded or not filled.
 */
package com.lantavel.template.Manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebelinxAdManagerTest {
    final Context context = RuntimeEnvironment.getApplication();

    @After
    public void noFill() {
        // fill is static, so it is reset after each test; otherwise later loads in other tests
        // would report loaded.
        InterstitialAd.fill = false;
    }

    @Test
    public void showStartAdNeedsLoadedAdAndAppInFront() {
        WebelinxAdManager.inApp = true;
        WebelinxAdManager unfilled = new WebelinxAdManager(context, true);
        // The load result is posted to the main looper, so idling delivers it before showStartAd
        // is asked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(unfilled.showStartAd());

        InterstitialAd.fill = true;
        WebelinxAdManager filled = new WebelinxAdManager(context, true);
        shadowOf(Looper.getMainLooper()).idle();
        // inApp is static and read at show time, so flipping it on the same loaded manager tests
        // that gate alone.
        WebelinxAdManager.inApp = false;
        assertFalse(filled.showStartAd());
        WebelinxAdManager.inApp = true;
        assertTrue(filled.showStartAd());
    }
}
