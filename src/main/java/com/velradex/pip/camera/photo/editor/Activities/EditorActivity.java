/*
 * Gives the editor screens four shared helpers: a stack blur, a view capture, a JPEG save to
 * external storage, and saveAndShare, which chains the last two. saveAndShare runs captureView and
 * saveBitmap on an AsyncTask background thread and stores the resulting path in sharePath. Back on
 * the UI thread it shows an interstitial, and only when that finishes does it start ShareActivity
 * with sharePath. stackBlur is independent of the rest: it returns a new, smaller, mutable bitmap
 * and never writes into the bitmap it is given.
 */
package com.velradex.pip.camera.photo.editor.Activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import com.velradex.pip.camera.photo.editor.ads2.InterstitialAdManager;
import com.velradex.pip.camera.photo.editor.resources.EditorResourceIds;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Base of the editor screens (text, frames and shapes): the blur of their backgrounds, the capture
 * of the composed picture and its save into the creations folder.
 */
public abstract class EditorActivity extends AppCompatActivity {

    /**
     * Written by the background step of saveAndShare and read later in the interstitial callback.
     * Each saveAndShare run overwrites it.
     */
    private String sharePath;

    // Two-pass stack blur applied to a scaled-down copy of the bitmap.
    public Bitmap stackBlur(Bitmap sourceBitmap, float scale, int radius) {
        // A radius of 0 or 1 returns the input object itself, unscaled and unblurred.
        if (radius <= 1) {
            return sourceBitmap;
        }
        // The blur runs at reduced size: with scale 0.3, a 1000 x 800 bitmap becomes 300 x 240. A
        // side of 1 pixel rounds to 0, and createScaledBitmap rejects a zero size.
        int srcWidth = Math.round((float) sourceBitmap.getWidth() * scale);
        int srcHeight = Math.round((float) sourceBitmap.getHeight() * scale);
        // Filtering is off, so the downscale samples nearest pixels. The reassignment only changes
        // the local reference; the caller's bitmap is left as it was.
        sourceBitmap = Bitmap.createScaledBitmap(sourceBitmap, srcWidth, srcHeight, false);
        // The copy is mutable so that setPixels can write into it.
        Bitmap bitmap = sourceBitmap.copy(sourceBitmap.getConfig(), true);
        // These sizes equal the scaled ones computed above; from here on they describe the copy
        // that is blurred.
        srcWidth = bitmap.getWidth();
        srcHeight = bitmap.getHeight();
        // pix is row-major packed ARGB, so pixel (x, y) sits at y * srcWidth + x.
        int[] pix = new int[srcWidth * srcHeight];
        bitmap.getPixels(pix, 0, srcWidth, 0, 0, srcWidth, srcHeight);
        // wm and hm are the last column and last row indices, the limits used to clamp window
        // positions.
        int wm = srcWidth - 1;
        int hm = srcHeight - 1;
        // div is the window width in pixels; radius 3 gives 7.
        int div = radius + radius + 1;

        // r, g and b keep the horizontal pass's result per pixel and are the only input of the
        // vertical pass.
        int[] r = new int[pix.length];
        int[] g = new int[pix.length];
        int[] b = new int[pix.length];

        // yw is the index of the current row's first pixel, and yi the index of the pixel being
        // written.
        int yw = 0;
        int yi = 0;

        // vmin is sized to the longer side because the horizontal pass fills it with columns and
        // the vertical pass refills it with row offsets.
        final int[] vmin = new int[Math.max(srcWidth, srcHeight)];

        // divsum is the total of the triangle weights, (radius + 1) squared. For radius 3, div is
        // 7 and the weights 1,2,3,4,3,2,1 add up to 16, so dv gets 256 * 16 = 4096 entries.
        int divsum = (div + 1) >> 1;
        divsum *= divsum;
        int temp = 256 * divsum;
        final int[] dv = new int[temp];
        int i = 0;
        // dv turns a weighted channel sum into its average by lookup. The largest possible sum,
        // 255 * divsum, stays below the table size.
        for (; i < temp; i++) {
            dv[i] = (i / divsum);
        }
        // Only three channels are stacked; alpha is never averaged.
        int divIn3 = 3;
        // A ring of div slots holds the red, green and blue of the pixels inside the window.
        // stackPointer marks the centre of the window.
        final int[][] stack = new int[div][divIn3];
        int stackPointer;
        int stackIn = 0;
        int[] sir;
        int rbs, routsum, goutsum, boutsum, rinsum, ginsum, binsum, srcPixel;
        int rsum, gsum, bsum, x, y, j, yp, p;
        // Horizontal pass: each row first primes the window centred on x = 0, then slides it one
        // pixel per step.
        for (y = 0; y < srcHeight; y++) {
            rinsum = ginsum = binsum = routsum = goutsum = boutsum = rsum = gsum = bsum = 0;
            for (j = -radius; j <= radius; j++) {
                // Offsets before the row start and past its end clamp to the first and last pixel.
                // Edges therefore repeat instead of reading into the neighbouring row.
                srcPixel = pix[(yi + Math.min(wm, Math.max(j, 0)))];
                sir = stack[j + radius];
                sir[0] = (srcPixel & 0xff0000) >> 16;
                sir[1] = (srcPixel & 0xff00) >> 8;
                sir[2] = (srcPixel & 0xff);

                // rbs is the triangle weight: radius + 1 at the centre, falling by one per step to
                // 1 at the window's ends. For radius 3, j = 0 gives 4 and j = 3 gives 1.
                rbs = radius + 1 - Math.abs(j);
                rsum += sir[0] * rbs;
                gsum += sir[1] * rbs;
                bsum += sir[2] * rbs;

                // The in-sums hold the half of the window ahead of the centre, and the out-sums
                // hold the centre and the half behind it. Each step subtracts the out-sums and
                // adds the in-sums, which shifts every triangle weight by one without summing the
                // window again.
                if (j > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }
            }
            // After priming, slot j + radius holds offset j, so the centre pixel (j = 0) is in
            // slot radius.
            stackPointer = radius;
            for (x = 0; x < srcWidth; x++) {
                // For a uniform row of value 200 at radius 3, rsum is 200 * 16 = 3200 and dv[3200]
                // gives back 200.
                r[yi] = dv[rsum];
                g[yi] = dv[gsum];
                b[yi] = dv[bsum];
                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;
                // The slot at stackPointer - radius holds the oldest pixel. Its channels leave the
                // trailing sums, and the slot is then refilled with the pixel entering at the
                // leading edge.
                stackIn = stackPointer - radius + div;
                sir = stack[stackIn % div];
                routsum -= sir[0];
                goutsum -= sir[1];
                boutsum -= sir[2];
                // The clamped lookahead positions are the same for every row, so they are filled
                // on the first row and reused afterwards.
                if (y == 0) {
                    vmin[x] = Math.min(x + radius + 1, wm);
                }
                srcPixel = pix[yw + vmin[x]];
                sir[0] = (srcPixel & 0xff0000) >> 16;
                sir[1] = (srcPixel & 0xff00) >> 8;
                sir[2] = (srcPixel & 0xff);
                rinsum += sir[0];
                ginsum += sir[1];
                binsum += sir[2];
                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;
                // After the pointer advances, the new centre pixel moves out of the leading half
                // and into the trailing half.
                stackPointer = (stackPointer + 1) % div;
                sir = stack[(stackPointer) % div];
                routsum += sir[0];
                goutsum += sir[1];
                boutsum += sir[2];
                rinsum -= sir[0];
                ginsum -= sir[1];
                binsum -= sir[2];
                // Rows lie end to end in pix, so yi only needs incrementing to move into the next
                // row.
                yi++;
            }
            yw += srcWidth;
        }
        // The vertical pass reads the horizontally blurred r, g and b arrays and writes its result
        // back into pix.
        for (x = 0; x < srcWidth; x++) {
            rinsum = ginsum = binsum = routsum = goutsum = boutsum = rsum = gsum = bsum = 0;
            // yp starts radius rows above the top. Math.max(0, yp) maps those rows to row 0, so
            // the top edge repeats.
            yp = -radius * srcWidth;
            for (i = -radius; i <= radius; i++) {
                yi = Math.max(0, yp) + x;
                sir = stack[i + radius];
                sir[0] = r[yi];
                sir[1] = g[yi];
                sir[2] = b[yi];
                rbs = radius + 1 - Math.abs(i);
                rsum += r[yi] * rbs;
                gsum += g[yi] * rbs;
                bsum += b[yi] * rbs;
                if (i > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }
                // yp stops advancing at the last row, so windows near the bottom repeat the bottom
                // pixel.
                if (i < hm) {
                    yp += srcWidth;
                }
            }
            // yi restarts at the top of the current column and then moves down one row per step.
            yi = x;
            stackPointer = radius;
            for (y = 0; y < srcHeight; y++) {
                // Alpha is copied from the original pixel; only the colour channels are blurred.
                pix[yi] = (0xff000000 & pix[yi]) | (dv[rsum] << 16) | (dv[gsum] << 8) | dv[bsum];
                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;
                stackIn = stackPointer - radius + div;
                sir = stack[stackIn % div];
                routsum -= sir[0];
                goutsum -= sir[1];
                boutsum -= sir[2];
                // In this pass vmin holds row offsets (row * srcWidth) instead of x positions, and
                // they are reused for every column.
                if (x == 0) {
                    vmin[y] = Math.min(y + radius + 1, hm) * srcWidth;
                }
                p = x + vmin[y];
                sir[0] = r[p];
                sir[1] = g[p];
                sir[2] = b[p];
                rinsum += sir[0];
                ginsum += sir[1];
                binsum += sir[2];
                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;
                stackPointer = (stackPointer + 1) % div;
                // stackPointer was reduced modulo div on the line above, so it indexes the ring
                // directly.
                sir = stack[stackPointer];
                routsum += sir[0];
                goutsum += sir[1];
                boutsum += sir[2];
                rinsum -= sir[0];
                ginsum -= sir[1];
                binsum -= sir[2];
                yi += srcWidth;
            }
        }
        // The returned bitmap has the reduced size, not the source's size.
        bitmap.setPixels(pix, 0, srcWidth, 0, 0, srcWidth, srcHeight);
        return bitmap;
    }
    /**
     * Draws the view into a new ARGB_8888 bitmap at its current size. Returns null for a null view
     * or when creation fails, for example when a view not yet laid out has width 0.
     */
    public Bitmap captureView(View view) {

        Bitmap screenshot = null;
        if (view != null) {
            try {
                // The size is the view's current layout size, so the capture matches what is on
                // screen.
                screenshot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(screenshot);
                // draw paints the view and all its children, so a layout is captured as one
                // composed picture.
                view.draw(canvas);
            } catch (Exception e) {
                // Failures are only logged; the caller then receives null.
                Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
            }
        }
        // System.gc only asks for a collection; whether one runs is up to the runtime.
        System.gc();
        return screenshot;
    }
    /**
     * Writes the bitmap as a JPEG at quality 90 into a folder named after
     * EditorResourceIds.appName on external storage. Returns the absolute path, or null when any
     * step fails.
     */
    protected String saveBitmap(Bitmap finalBitmap) {
        String result = null;
        try {
            // The folder sits at the root of external storage and is named after
            // EditorResourceIds.appName.
            File myDir = new File(Environment.getExternalStorageDirectory().toString() + "/" + EditorResourceIds.appName);
            // The result of mkdirs is ignored. If the folder is still missing, opening the stream
            // below throws and the method returns null.
            myDir.mkdirs();
            // The millisecond timestamp keeps file names unique from one save to the next.
            String fname = "PIP CAMERA PHOTO EDITOR SAVED IMAGE" + System.currentTimeMillis() + ".jpg";
            File file = new File(myDir, fname);
            // An existing file with the same name is deleted, so the save replaces it rather than
            // failing.
            if (file.exists()) {
                file.delete();
            }
            try {
                FileOutputStream out = new FileOutputStream(file);
                // A null bitmap, which captureView returns on failure, throws here. The exception
                // is caught, and the method returns null.
                finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
                out.close();
                // The path is recorded only after the stream is closed, so a non-null result means
                // the whole JPEG was written.
                result = file.getAbsolutePath();
                // Asks the media scanner to index the new file so that it shows up in gallery
                // apps.
                this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + result)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            // The outer catch covers failures in building the folder path and creating the folder.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Captures the picture and saves it off the UI thread, then, after the interstitial of the
     * given slot, opens ShareActivity with the saved file's path.
     */
    protected void saveAndShare(final View picture, final int adSlot) {
        // A raw AsyncTask: the String[] passed to execute carries no data and only satisfies the
        // signature.
        new AsyncTask() {


            // Runs on the background thread. sharePath is null if saving failed, and that
            // null is what ShareActivity receives as its "imagePath" extra.
            protected Bitmap buildShareImage(String... params) {
                // Resetting shareFlag to 0 makes ShareActivity read the "imagePath" extra instead
                // of the creations extras.
                CreationDisplayActivity.shareFlag = 0;
                Bitmap bitmap = captureView(picture);
                sharePath = saveBitmap(bitmap);
                return null;
            }

            // Runs on the UI thread through onPostExecute. Its argument is always null and is not
            // used.
            protected void showShareScreen(Bitmap dir) {
                // ShareActivity is started only from onFinished, so the share screen opens after
                // the interstitial of adSlot completes.
                InterstitialAdManager.showAd(EditorActivity.this, new InterstitialAdManager.Callback() {
                    @Override
                    public void onFinished() {
                        Intent intent = new Intent(EditorActivity.this, ShareActivity.class);
                        // sharePath is read when the ad finishes, not when the save ended.
                        intent.putExtra("imagePath", sharePath);
                        startActivity(intent);
                    }
                }, adSlot);
            }

            // execute(new String[0]) passes that array as the varargs array itself, so objects
            // really is a String[] and the cast holds.
            @Override
            protected Object doInBackground(Object[] objects) {
                // buildShareImage always returns null, so onPostExecute receives null.
                return this.buildShareImage((String[]) objects);
            }

            @Override
            protected void onPostExecute(final Object dir) {
                this.showShareScreen((Bitmap) dir);
            }

            @Override
            protected void onPreExecute() {

            }
        }.execute(new String[0]);
    }
}
