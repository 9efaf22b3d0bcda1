/*
 * Mutable box for one unified native ad; the ad manager creates one per successful load.
 */
package com.velradex.pip.camera.photo.editor.nativead;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class NativeAdHolder {

    private UnifiedNativeAd nativeAd;

    public UnifiedNativeAd getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }
}
