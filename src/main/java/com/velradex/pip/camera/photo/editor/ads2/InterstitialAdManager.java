/*
 * Preloads up to four full-screen interstitial ads and shows one per request, while enforcing a
 * sixty-second cooldown between shows. init builds the requests, creates the ads and starts
 * loading them, and showAd then picks a slot and either shows its ad or calls the caller's
 * callback straight away. All state is static, so every caller shares the same ads, the same
 * cooldown timer and the same shown-ad count. An ad is loaded again after it closes or fails to
 * load, but only while a network is connected. reset clears the ads and the cooldown state, and
 * init must run again before any ad can show.
 */
package com.velradex.pip.camera.photo.editor.ads2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.CountDownTimer;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.velradex.pip.camera.photo.editor.R;

public class InterstitialAdManager {

    /**
     * Static slots shared by every caller; a null or unloaded slot makes showAd skip straight to
     * the callback.
     */
    private static InterstitialAd pipWallAd;
    private static InterstitialAd shapeWallAd;
    private static InterstitialAd textWallAd;
    /**
     * Uses the same ad unit id as the shape slot but is a separate instance, so a second shape ad
     * can be loaded while the first is shown.
     */
    private static InterstitialAd backupShapeWallAd;
    private static AdRequest pipWallRequest;
    private static AdRequest shapeWallRequest;
    private static AdRequest textWallRequest;
    private static AdRequest backupShapeWallRequest;
    private static CountDownTimer cooldownTimer;
    /**
     * Stays false while the cooldown runs, because onTick keeps clearing it, and only becomes true
     * when the timer finishes.
     */
    private static boolean timerFinished = false;
    /**
     * Counts closed ads, not shown ones, because it only rises in onAdClosed.
     */
    private static int adsShown = 0;

    /**
     * The cooldown timer and the four requests are kept, so init does not need to recreate them;
     * only the ads themselves are dropped.
     */
    public static void reset(){
        // Guards the case where reset runs before init ever created the timer.
        if(cooldownTimer != null){
            cooldownTimer.cancel();
        }
        // With the slots null, every showAd call falls through to the callback until init runs
        // again.
        pipWallAd = null;
        shapeWallAd = null;
        textWallAd = null;
        backupShapeWallAd = null;
        timerFinished = false;
        adsShown = 0;
    }

    public static void init(Context context) {
        // Sixty-second countdown with 50 ms ticks; each tick rewrites timerFinished as false, so
        // the flag reads true only after onFinish.
        cooldownTimer = new CountDownTimer(60000, 50) {

            public void onTick(long millisUntilFinished) {
                timerFinished = false;
            }

            public void onFinish() {
                timerFinished = true;
            }
        };

        // Each request registers the test device from resources; one request per slot lets each ad
        // reload with its own request object.
        pipWallRequest = new AdRequest.Builder().addTestDevice(context.getString(R.string.test_device)).build();
        shapeWallRequest = new AdRequest.Builder().addTestDevice(context.getString(R.string.test_device)).build();
        textWallRequest = new AdRequest.Builder().addTestDevice(context.getString(R.string.test_device)).build();
        backupShapeWallRequest = new AdRequest.Builder().addTestDevice(context.getString(R.string.test_device)).build();

        // The ad keeps the context passed here, and it lives in a static field until reset.
        pipWallAd = new InterstitialAd(context);
        pipWallAd.setAdUnitId(context.getResources().getString(R.string.pip_wall_id));
        pipWallAd.loadAd(pipWallRequest);

        shapeWallAd = new InterstitialAd(context);
        shapeWallAd.setAdUnitId(context.getResources().getString(R.string.shape_wall_id));
        shapeWallAd.loadAd(shapeWallRequest);

        textWallAd = new InterstitialAd(context);
        textWallAd.setAdUnitId(context.getResources().getString(R.string.text_wall_id));
        textWallAd.loadAd(textWallRequest);

        backupShapeWallAd = new InterstitialAd(context);
        backupShapeWallAd.setAdUnitId(context.getResources().getString(R.string.shape_wall_id));
        backupShapeWallAd.loadAd(backupShapeWallRequest);
    }

    /**
     * slot picks the ad: 0 pip, 1 shape, 2 text, 3 backup shape. Any other value shows nothing and
     * never calls callback.
     */
    public static void showAd(final Context context, final Callback callback, int slot) {
        try{
            // The first ad may show right away; later ones only after the cooldown timer has run out.
            if (((!timerFinished && adsShown == 0) || (timerFinished && adsShown>0))) {
                if (slot == 0) {
                    if (pipWallAd != null && pipWallAd.isLoaded()) {
                        // The listener is replaced on every show, so the callback bound here
                        // belongs to this call; before the first show no listener is set, so a
                        // load failure from init is not retried.
                        pipWallAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                // Count first, then restart the cooldown, then preload the next
                                // ad, and only then hand control back to the caller.
                                adsShown++;
                                cooldownTimer.start();
                                if (isNetworkAvailable(context) && pipWallAd != null && pipWallRequest != null) {
                                    pipWallAd.loadAd(pipWallRequest);
                                }
                                if (callback != null) {
                                    callback.onFinished();
                                }
                            }
                            @Override
                            public void onAdFailedToLoad(int i) {
                                // Retries as soon as a load fails, for as long as a network is
                                // connected.
                                if (isNetworkAvailable(context) && pipWallAd != null && pipWallRequest != null) {
                                    pipWallAd.loadAd(pipWallRequest);
                                }
                            }
                        });
                        pipWallAd.show();
                    } else {
                        if (callback != null) {
                            // The callback runs on a new background thread, not the caller's
                            // thread, so callers must move any UI work back to the main thread
                            // themselves.
                            Thread t = new Thread(new Runnable() {
                                public void run() {
                                    callback.onFinished();
                                }
                            });
                            t.start();
                        }
                    }
                } else if (slot == 1) {
                    if (shapeWallAd != null && shapeWallAd.isLoaded()) {
                        shapeWallAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                adsShown++;
                                cooldownTimer.start();
                                if (isNetworkAvailable(context) && shapeWallAd != null && shapeWallRequest != null) {
                                    shapeWallAd.loadAd(shapeWallRequest);
                                }
                                if (callback != null) {
                                    callback.onFinished();
                                }
                            }
                            @Override
                            public void onAdFailedToLoad(int i) {
                                if (isNetworkAvailable(context) && shapeWallAd != null && shapeWallRequest != null) {
                                    shapeWallAd.loadAd(shapeWallRequest);
                                }
                            }
                        });
                        shapeWallAd.show();
                    } else {
                        // Returning early matches slot 0, where a null callback simply starts no
                        // thread.
                        if (callback == null) {
                            return;
                        }
                        Thread t = new Thread(new Runnable() {
                            public void run() {
                                callback.onFinished();
                            }
                        });
                        t.start();
                    }
                } else if (slot == 2) {
                    if (textWallAd != null && textWallAd.isLoaded()) {
                        textWallAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                adsShown++;
                                cooldownTimer.start();
                                if (isNetworkAvailable(context) && textWallAd != null && textWallRequest != null) {
                                    textWallAd.loadAd(textWallRequest);
                                }
                                if (callback != null) {
                                    callback.onFinished();
                                }
                            }
                            @Override
                            public void onAdFailedToLoad(int i) {
                                if (isNetworkAvailable(context) && textWallAd != null && textWallRequest != null) {
                                    textWallAd.loadAd(textWallRequest);
                                }
                            }
                        });
                        textWallAd.show();
                    } else {
                        if (callback == null) {
                            return;
                        }
                        Thread t = new Thread(new Runnable() {
                            public void run() {
                                callback.onFinished();
                            }
                        });
                        t.start();
                    }
                } else if (slot == 3) {
                    // Example: if slot 1 is still showing or reloading, slot 3 lets a caller show
                    // a shape ad anyway.
                    if (backupShapeWallAd != null && backupShapeWallAd.isLoaded()) {
                        backupShapeWallAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                adsShown++;
                                cooldownTimer.start();
                                if (isNetworkAvailable(context) && backupShapeWallAd != null && backupShapeWallRequest != null) {
                                    backupShapeWallAd.loadAd(backupShapeWallRequest);
                                }
                                if (callback != null) {
                                    callback.onFinished();
                                }
                            }
                            @Override
                            public void onAdFailedToLoad(int i) {
                                if (isNetworkAvailable(context) && backupShapeWallAd != null && backupShapeWallRequest != null) {
                                    backupShapeWallAd.loadAd(backupShapeWallRequest);
                                }
                            }
                        });
                        backupShapeWallAd.show();
                    } else {
                        if (callback == null) {
                            return;
                        }
                        Thread t = new Thread(new Runnable() {
                            public void run() {
                                callback.onFinished();
                            }
                        });
                        t.start();
                    }
                }
            } else {
                // Reached during the cooldown; the caller continues at once without an ad.
                if (callback == null) {
                    return;
                }
                Thread t = new Thread(new Runnable() {
                    public void run() {
                        callback.onFinished();
                    }
                });
                t.start();
            }
        }catch (Exception e){
            // Any exception is printed and swallowed, so the callback may not run for this call.
            e.printStackTrace();
        }
    }

    /**
     * Returns false when the connectivity lookup throws, when there is no active network, or when
     * the active network is not connected.
     */
    private static boolean isNetworkAvailable(Context context) {
        NetworkInfo activeNetworkInfo;
        boolean isConnected = false;
        try {
            activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
            activeNetworkInfo=null;
        }

        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            isConnected = true;
        }
        return isConnected;
    }

    /**
     * Called once per showAd call that reaches a branch: after the ad closes, or at once on a
     * background thread when no ad is shown.
     */
    public interface Callback{
        void onFinished();
    }
}
