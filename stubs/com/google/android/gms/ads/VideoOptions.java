package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' VideoOptions: no video is ever shown, so no option is kept.
 */
public class VideoOptions {

    public static class Builder {
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
