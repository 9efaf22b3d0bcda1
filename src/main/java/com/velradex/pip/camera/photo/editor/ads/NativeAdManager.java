/*
 * Loads three unified native ads, one per ad unit id from string resources, and keeps each in its
 * own holder for screens to read later. The constructor stores the context and itself in static
 * fields. It starts all three loads only when a connected network exists. Each load is
 * asynchronous, so its holder stays null until the SDK calls back. A failed load restarts itself,
 * and every request asks for muted video and registers a test device id from resources.
 */
package com.velradex.pip.camera.photo.editor.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.velradex.pip.camera.photo.editor.R;
import com.velradex.pip.camera.photo.editor.nativead.NativeAdHolder;

public class NativeAdManager {
    /**
     * Each successful callback replaces the holder with a new one, so a getter returns null until
     * the first load for its unit finishes.
     */
    private NativeAdHolder pipAd, shapeAd, shareAd;
    /**
     * Static so getInstance can build a manager without a context argument; every constructor call
     * overwrites it, as it does instance.
     */
    private static Context appContext;
    private static NativeAdManager instance;

    /**
     * With no connected network at construction, no load starts and nothing here retries later, so
     * all three getters keep returning null for this instance.
     */
    public NativeAdManager(Context context) {
        appContext = context;
        instance = this;
        if (isNetworkAvailable(appContext)) {
            loadPipAd();
            loadShapeAd();
            loadShareAd();
        }
    }

    /**
     * Returns the most recently constructed manager; the constructor is what sets both appContext
     * and instance, so one must run with a real context first.
     */
    public static NativeAdManager getInstance() {
        if (instance == null)
            instance = new NativeAdManager(appContext);

        return instance;
    }


    /**
     * Returns false when the connectivity service lookup throws or there is no active network; a
     * network that exists but is not yet connected also counts as unavailable.
     */
    private boolean isNetworkAvailable(Context context) {
        NetworkInfo ni = null;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            ni = cm.getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return (ni != null && ni.isConnected());
    }


    /**
     * The result arrives later on the listeners below, not as a return value; an exception while
     * building or requesting is only printed and leaves pipAd unchanged.
     */
    private void loadPipAd() {
        try {
            AdLoader.Builder builder = new AdLoader.Builder(appContext, appContext.getString(R.string.native_ad_pip));
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                // OnUnifiedNativeAdLoadedListener implementation.
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    pipAd = new NativeAdHolder();
                    pipAd.setNativeAd(unifiedNativeAd);
                }
            });
            VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
            NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

            builder.withNativeAdOptions(adOptions);

            AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    loadPipAd();
                }
            }).build();


            // The request marks the id read from the test_device string resource as a test device.
            String testDeviceId =  appContext.getString(R.string.test_device);
            adLoader.loadAd(new AdRequest.Builder().addTestDevice(testDeviceId)
                    .build());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same steps as loadPipAd for the shape unit, filling shapeAd.
     */
    private void loadShapeAd() {
        try {
            AdLoader.Builder builder = new AdLoader.Builder(appContext, appContext.getString(R.string.native_ad_shape));
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                // OnUnifiedNativeAdLoadedListener implementation.
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    shapeAd = new NativeAdHolder();
                    shapeAd.setNativeAd(unifiedNativeAd);
                }
            });
            VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
            NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

            builder.withNativeAdOptions(adOptions);

            AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    loadShapeAd();
                }
            }).build();


            String testDeviceId =  appContext.getString(R.string.test_device);
            adLoader.loadAd(new AdRequest.Builder().addTestDevice(testDeviceId)
                    .build());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same steps for the share unit, filling shareAd.
     */
    private void loadShareAd() {
        try {
            AdLoader.Builder builder = new AdLoader.Builder(appContext, appContext.getString(R.string.native_ad_share));
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                // OnUnifiedNativeAdLoadedListener implementation.
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    shareAd = new NativeAdHolder();
                    shareAd.setNativeAd(unifiedNativeAd);
                }
            });
            VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
            NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

            builder.withNativeAdOptions(adOptions);

            AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    loadShareAd();
                }
            }).build();


            String testDeviceId =  appContext.getString(R.string.test_device);
            adLoader.loadAd(new AdRequest.Builder().addTestDevice(testDeviceId)
                    .build());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Null until this unit's ad has loaded.
     */
    public NativeAdHolder getPipAd() {
        return pipAd;
    }

    public NativeAdHolder getShapeAd() {
        return shapeAd;
    }

    public NativeAdHolder getShareAd() {
        return shareAd;
    }
}
