/*
 * Shows a splash screen that plays a chain of logo animations while a countdown runs, then opens
 * Main, sometimes after a start interstitial ad. onCreate registers the activity as the ad
 * manager's listener, starts the main countdown in initLoading and starts the animations in
 * startAnimation. Each animation's end schedules the next one through a short CountDownTimer. The
 * ad path and the timer path share state: startAdLoaded, set by onInterstitialLoaded, lets the
 * main timer show the ad early, and onPause/onResume swap a paused main timer for a second timer
 * that runs for the time left. Main opens either when a timer finishes and the manager shows no
 * start ad, or when the interstitial closes.
 */
package com.lantavel.template.activities;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.lantavel.template.Manager.WebelinxAdManager;
import com.lantavel.template.R;
import com.lantavel.template.helpers.CountDownTimer;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Implements the ad manager's listener, but only onInterstitialLoaded and onInterstitialClose act;
 * the banner and native callbacks are empty.
 */
public class LoadingActivity extends Activity implements WebelinxAdManager.AdManagerListener {
    AVLoadingIndicatorView avi;
    CountDownTimer mCountDownTimer;
    ImageView logoApp;
    ImageView logoAccount;
    ImageView bgApp;
    Animation logoAppMoveUp;
    Animation accountEnter;
    Animation logoEnter;
    Animation accountExit;
    Animation aviEnter;
    /**
     * Configured loading time in ms, read once in initLoading and used as the main timer's length
     * and in the early-ad check.
     */
    long loadingTime;
    /**
     * Time left on the main timer, updated every tick; the second timer runs for this long after a
     * pause.
     */
    long loadingTimeLeft;
    /**
     * Set when the StartAd placement reports loaded; the main timer's ticks read it to decide
     * whether to show the ad early.
     */
    boolean startAdLoaded;

    /**
     * Set after onPause pauses the main timer; onResume acts only when it is true, and showStartAd
     * clears it so no timer restarts behind the ad.
     */
    boolean resumeCounter = false;
    /**
     * True while loading is in progress; each timer's onFinish clears it, which changes how
     * onResume handles a resume.
     */
    boolean showAppStart = true;
    CountDownTimer mCountDownTimerSecond = null;

    /**
     * All four animations are loaded before the first starts, because later steps run from the
     * listeners and use them. Only the account logo starts here; the rest follow from its end,
     * while the background fades from transparent to opaque over fade_in_time ms.
     */
    private void startAnimation() {
        logoAppMoveUp = AnimationUtils.loadAnimation(this, R.anim.logo_move_up);
        logoAppMoveUp.setFillAfter(true);

        setAccountEnter();
        setAccountExit();
        setLogoEnter();
        setLoadingEnter();
        logoAccount.startAnimation(accountEnter);

        ObjectAnimator fadeInBackground =
                ObjectAnimator.ofFloat(bgApp, "alpha", 0f, 1f);
        fadeInBackground.setDuration(getResources().getInteger(R.integer.fade_in_time));
        fadeInBackground.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);

        // The result of getInstance is null-checked before this activity is registered as
        // listener.
        new WebelinxAdManager(getApplicationContext(), true);
        WebelinxAdManager wam = WebelinxAdManager.getInstance();
        if (wam != null)
            wam.setAdManagerListener(this);
        startAdLoaded = false;
        initLoading();
        // initLoading must run first, because it looks up the views that startAnimation animates.
        startAnimation();

    }

    /**
     * Left empty so the back button cannot leave or skip the loading screen.
     */
    @Override
    public void onBackPressed() {
    }

    private void initLoading() {
        showAppStart = true;
        // Both start at the configured loading time. loadingTime stays fixed, while loadingTimeLeft
        // tracks the time remaining.
        loadingTimeLeft = loadingTime = getResources().getInteger(R.integer.loading_time_ms);
        avi = findViewById(R.id.avi);
        logoApp = findViewById(R.id.loading_logo_image);
        logoAccount = findViewById(R.id.loading_logo_account);
        bgApp = findViewById(R.id.bgApp);
        mCountDownTimer = new CountDownTimer(loadingTime, 250) {
            @Override
            public void onTick(long millisUntilFinished) {
                loadingTimeLeft = millisUntilFinished;
                // Elapsed time is at most loadingTime minus 3000, so at least 3000 ms must still
                // remain. With loadingTime 8000, a tick at 6000 left gives 2000 <= 5000 and shows
                // the ad, while one at 2500 left gives 5500 <= 5000 and does not; an ad that loads
                // later waits for onFinish.
                if (loadingTime - millisUntilFinished <= loadingTime - 3000 && startAdLoaded)
                    showStartAd();
                // loadingTimeLeft holds the remaining time for the second timer after a pause. It
                // is floored at 2000 ms, so a resume always waits at least 2 s.
                if (loadingTimeLeft < 2000)
                    loadingTimeLeft = 2000;

                // Hides the indicator in the last half second, within two 250 ms ticks of the end.
                if (millisUntilFinished < 501)
                    avi.hide();

            }

            @Override
            public void onFinish() {
                // If showStartAd returns false, go straight to Main. If it returns true, Main is
                // started from onInterstitialClose instead. Either way loading is over, so onResume
                // after the ad starts no timer.
                showAppStart = false;
                if (WebelinxAdManager.getInstance() != null && !WebelinxAdManager.getInstance().showStartAd()) {
                    // Clearing the field before startMain means a later onPause finds no timer to
                    // pause.
                    mCountDownTimer = null;
                    startMain();
                }

            }
        }.start();
    }

    /**
     * Stops both timers and the splash animations before asking the manager for the ad, so no
     * timer's onFinish can open Main behind it; Main then opens from onInterstitialClose. The
     * manager's return value is ignored here.
     */
    private void showStartAd() {
        if (WebelinxAdManager.getInstance() != null) {
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
                mCountDownTimer = null;
            }
            if (mCountDownTimerSecond != null) {
                mCountDownTimerSecond.cancel();
                mCountDownTimerSecond = null;
            }
            logoAccount.clearAnimation();
            logoApp.clearAnimation();
            avi.clearAnimation();
            avi.hide();
            // Clearing this means a later onResume starts no timer.
            resumeCounter = false;
            WebelinxAdManager.getInstance().showStartAd();
        }

    }

    /**
     * Picks the exit animation from the accountExit string: right, top, left or bottom, with any
     * other value falling back to right. Fill-after is off, so the final transform isn't kept once
     * it ends.
     */
    private void setAccountExit() {
        switch (getString(R.string.accountExit)) {
            case "right":
                accountExit = AnimationUtils.loadAnimation(this, R.anim.center_to_right);
                break;
            case "top":
                accountExit = AnimationUtils.loadAnimation(this, R.anim.center_to_top);
                break;
            case "left":
                accountExit = AnimationUtils.loadAnimation(this, R.anim.center_to_left);
                break;
            case "bottom":
                accountExit = AnimationUtils.loadAnimation(this, R.anim.center_to_bottom);
                break;
            default:
                accountExit = AnimationUtils.loadAnimation(this, R.anim.center_to_right);
        }
        accountExit.setFillAfter(false);


    }

    /**
     * Reads the same accountExit string as setAccountExit, so the account logo enters from the
     * side it later leaves by. An unknown value falls back to left here but to right for the exit.
     * When the entry ends, a delay_1 ms timer runs the exit and starts the app logo's entry.
     */
    private void setAccountEnter() {
        switch (getString(R.string.accountExit)) {
            case "right":
                accountEnter = AnimationUtils.loadAnimation(this, R.anim.right_to_center);
                break;
            case "top":
                accountEnter = AnimationUtils.loadAnimation(this, R.anim.top_to_center);
                break;
            case "left":
                accountEnter = AnimationUtils.loadAnimation(this, R.anim.left_to_center);
                break;
            case "bottom":
                accountEnter = AnimationUtils.loadAnimation(this, R.anim.bottom_to_center);
                break;
            default:
                accountEnter = AnimationUtils.loadAnimation(this, R.anim.left_to_center);

        }
        accountEnter.setFillBefore(true);
        accountEnter.setFillAfter(true);
        accountEnter.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Only onFinish matters; the 500 ms ticks do nothing.
                new CountDownTimer(getResources().getInteger(R.integer.delay_1), 500) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        logoAccount.clearAnimation();
                        logoAccount.startAnimation(accountExit);
                        logoApp.setVisibility(View.VISIBLE);
                        logoApp.startAnimation(logoEnter);
                    }
                }.start();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * Replaces the main timer after a pause. It runs for loadingTimeLeft, which is at least 2000
     * ms once the main timer has ticked, and it has no early-ad check, so a start ad is only tried
     * in onFinish.
     */
    private void startSecondTimer() {
        mCountDownTimerSecond = new CountDownTimer(loadingTimeLeft, 200) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Same ending as the main timer's onFinish: Main opens here only when the manager
                // shows no start ad.
                showAppStart = false;
                if (WebelinxAdManager.getInstance() != null && !WebelinxAdManager.getInstance().showStartAd()) {
                    mCountDownTimerSecond = null;
                    startMain();
                }

            }
        }.start();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the manager's static inApp flag, which onResume sets again.
        WebelinxAdManager.inApp = false;
        if (mCountDownTimer != null) {
            // Only the main timer is paused; a running second timer is not touched here.
            mCountDownTimer.pause();
            resumeCounter = true;
        }
    }

    /**
     * Entry animation for the loading indicator, chosen by the loadingIndicatorEnter string and
     * defaulting to left; it holds its start and end transforms.
     */
    private void setLoadingEnter() {
        switch (getString(R.string.loadingIndicatorEnter)) {
            case "right":
                aviEnter = AnimationUtils.loadAnimation(this, R.anim.right_to_center);
                break;
            case "top":
                aviEnter = AnimationUtils.loadAnimation(this, R.anim.top_to_center);
                break;
            case "left":
                aviEnter = AnimationUtils.loadAnimation(this, R.anim.left_to_center);
                break;
            case "bottom":
                aviEnter = AnimationUtils.loadAnimation(this, R.anim.bottom_to_center);
                break;
            default:
                aviEnter = AnimationUtils.loadAnimation(this, R.anim.left_to_center);
        }
        aviEnter.setFillBefore(true);
        aviEnter.setFillAfter(true);
    }

    /**
     * App logo entry, chosen by logoAppEnter in the same way. When it ends, a delay_2 ms timer
     * moves the logo up and shows the indicator with its entry animation, the last step of the
     * chain.
     */
    private void setLogoEnter() {
        switch (getString(R.string.logoAppEnter)) {
            case "right":
                logoEnter = AnimationUtils.loadAnimation(this, R.anim.right_to_center);
                break;
            case "top":
                logoEnter = AnimationUtils.loadAnimation(this, R.anim.top_to_center);
                break;
            case "left":
                logoEnter = AnimationUtils.loadAnimation(this, R.anim.left_to_center);
                break;
            case "bottom":
                logoEnter = AnimationUtils.loadAnimation(this, R.anim.bottom_to_center);
                break;
            default:
                logoEnter = AnimationUtils.loadAnimation(this, R.anim.left_to_center);
        }
        logoEnter.setFillBefore(true);
        logoEnter.setFillAfter(true);
        logoEnter.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                new CountDownTimer(getResources().getInteger(R.integer.delay_2), 500) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        avi.setVisibility(View.VISIBLE);
                        logoApp.clearAnimation();
                        logoApp.startAnimation(logoAppMoveUp);
                        avi.show();
                        avi.startAnimation(aviEnter);
                    }
                }.start();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void onBannerLoaded() {
    }

    @Override
    public void onBannerFailedToLoad() {
    }

    @Override
    public void onBannerClicked() {
    }

    @Override
    public void onInterstitialLoaded(String placement) {
        // Case-insensitive match against the StartAd placement name; other placements leave the
        // flag unchanged.
        if (placement.equalsIgnoreCase(getString(R.string.StartAd)))
            startAdLoaded = true;
    }

    @Override
    public void onInterstitialClose(String placement) {
        // Opens Main for any placement that closes; the start ad is the only interstitial this
        // screen asks to show.
        startMain();
    }

    @Override
    public void onInterstitialShow(String placement) {
    }

    @Override
    public void onNativeLoaded(UnifiedNativeAd nativeAd) {

    }


    @Override
    public void onResume() {
        super.onResume();
        try {
            WebelinxAdManager.inApp = true;
            // While showAppStart is true, a paused main timer is not resumed. It and any earlier
            // second timer are cancelled and replaced by a second timer running for
            // loadingTimeLeft. Any exception here is discarded, so onResume itself never fails.
            if (showAppStart && resumeCounter) {
                mCountDownTimer.cancel();
                if (mCountDownTimerSecond != null)
                    mCountDownTimerSecond.cancel();
                startSecondTimer();
            } else if (mCountDownTimer != null && resumeCounter) {
                mCountDownTimer.resume();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onNativeClicked() {

    }

    /**
     * finish removes the loading screen, so pressing back in Main does not return here.
     */
    private void startMain() {
        startActivity(new Intent(LoadingActivity.this, Main.class));
        finish();
    }
}
