package com.lantavel.template.Manager;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.lantavel.template.R;

/**
 * The app's ads. The manager made last is the one getInstance returns. It loads the start
 * interstitial, the placement named by the StartAd string, and reports to its listener under
 * the placement's name.
 */
public class WebelinxAdManager {
    /**
     * False while the app is not in front: no ad is shown then.
     */
    public static boolean inApp;
    private static WebelinxAdManager instance;

    private AdManagerListener adManagerListener;
    private InterstitialAd startAd;

    public interface AdManagerListener {
        void onBannerLoaded();

        void onBannerFailedToLoad();

        void onBannerClicked();

        void onInterstitialLoaded(String placement);

        void onInterstitialClose(String placement);

        void onInterstitialShow(String placement);

        void onNativeLoaded(UnifiedNativeAd nativeAd);

        void onNativeClicked();
    }

    public WebelinxAdManager(Context context, boolean loadStartAd) {
        instance = this;
        if (!loadStartAd)
            return;
        final String placement = context.getString(R.string.StartAd);
        startAd = new InterstitialAd(context);
        startAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (adManagerListener != null)
                    adManagerListener.onInterstitialLoaded(placement);
            }

            @Override
            public void onAdOpened() {
                if (adManagerListener != null)
                    adManagerListener.onInterstitialShow(placement);
            }

            @Override
            public void onAdClosed() {
                if (adManagerListener != null)
                    adManagerListener.onInterstitialClose(placement);
            }
        });
        startAd.loadAd(new AdRequest.Builder().build());
    }

    public static WebelinxAdManager getInstance() {
        return instance;
    }

    public void setAdManagerListener(AdManagerListener adManagerListener) {
        this.adManagerListener = adManagerListener;
    }

    /**
     * Shows the start ad when it has loaded and the app is in front.
     *
     * @return true when the ad is shown: the listener then hears of its closing
     */
    public boolean showStartAd() {
        if (!inApp || startAd == null || !startAd.isLoaded())
            return false;
        startAd.show();
        return true;
    }
}
