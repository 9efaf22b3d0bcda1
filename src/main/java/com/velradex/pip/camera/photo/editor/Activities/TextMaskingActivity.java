/*
 * Builds a word picture one letter at a time: for each letter of the given text, the user moves,
 * scales and rotates a chosen photo behind that letter's alpha mask, and the composed letter is
 * captured as a piece. The chosen photo, its color-filtered copy and the flag saying which of the
 * two to draw are static fields shared through EditorResourceIds, and every redraw reads them. An
 * image has to be picked through the gallery before the effect list opens or any letter can be
 * captured. The next button adds pieces until pieceIndex reaches pieceCount. It then joins all
 * pieces into the static resultBitmap and either returns RESULT_OK to the caller or opens
 * PIPwithTextActivity.
 */
package com.velradex.pip.camera.photo.editor.Activities;

import static com.velradex.pip.camera.photo.editor.resources.EditorResourceIds.cachedBitmap;
import static com.velradex.pip.camera.photo.editor.resources.EditorResourceIds.cachedOverlayBitmap;
import static com.velradex.pip.camera.photo.editor.resources.EditorResourceIds.coasterBlackFontAlphaMaskIds;
import static com.velradex.pip.camera.photo.editor.resources.EditorResourceIds.coasterBlackFontLetterIds;
import static com.velradex.pip.camera.photo.editor.resources.EditorResourceIds.cooperBlackFontAlphaMaskIds;
import static com.velradex.pip.camera.photo.editor.resources.EditorResourceIds.cooperBlackFontLetterIds;
import static com.velradex.pip.camera.photo.editor.resources.EditorResourceIds.gillSansUltraBoldFontAlphaMaskIds;
import static com.velradex.pip.camera.photo.editor.resources.EditorResourceIds.gillSansUltraBoldFontLetterIds;
import static com.velradex.pip.camera.photo.editor.resources.EditorResourceIds.punkKidFontAlphaMaskIds;
import static com.velradex.pip.camera.photo.editor.resources.EditorResourceIds.punkKidFontLetterIds;
import static com.velradex.pip.camera.photo.editor.resources.EditorResourceIds.colorEffectApplied;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PointF;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velradex.pip.camera.photo.editor.R;
import com.velradex.pip.camera.photo.editor.TouchClass.TransformGestureDetector;
import com.velradex.pip.camera.photo.editor.TouchClass.TransformGestureListener;
import com.velradex.pip.camera.photo.editor.adapters.ColorEffectAdapter;
import com.velradex.pip.camera.photo.editor.adapters.ColorEffectAdapter.OnEffectSelectedListener;
import com.velradex.pip.camera.photo.editor.resources.EditorResourceIds;
import com.velradex.pip.camera.photo.editor.filters.ColorFilters;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

public class TextMaskingActivity extends AppCompatActivity implements OnEffectSelectedListener {
    /**
     * Number of letters shown so far, so it is the 1-based position of the letter being edited. It
     * also serves as the piece count when joinBitmaps and joinBitmapsWithOffsets size the column.
     */
    private int pieceIndex = 1;
    /**
     * Width of each captured piece after scaling to the target height, in capture order; used for
     * the final maximum and for centering pieces in a column.
     */
    private ArrayList<Integer> pieceWidths = new ArrayList<>();
    private SpotsDialog progressDialog;
    private TextView textView;
    /**
     * The letter being edited; charCode and letterIndex are derived from it, so 'A' gives 0 and
     * 'C' gives 2 as the index into the frame arrays.
     */
    private char currentChar;
    private int charCode;
    private int letterIndex;
    private String text;
    private Bitmap currentPiece;
    private ArrayList<Bitmap> pieceBitmaps;
    /**
     * Running sum of pieceWidths; it becomes the row width when pieces are laid side by side.
     */
    private int totalWidth;
    /**
     * Largest entry of pieceWidths; set only in the final capture step, where it is the column
     * width.
     */
    private int maxWidth;
    /**
     * Width of the piece captured by the latest intermediate step.
     */
    private int segmentWidth;
    /**
     * 1 keeps each piece's aspect ratio at a fixed height; any other value squeezes pieces to
     * 300x300. Only frame style 0 sets it to 1; otherwise it keeps the default 0.
     */
    private int pieceMode;
    /**
     * How many letters to capture, read from the launching intent.
     */
    private int pieceCount;
    /**
     * Selects one of four font resource sets (0 to 3) in onCreate.
     */
    private int frameStyle;
    /**
     * When true, pieces are joined side by side in a row; when false, stacked in a column.
     */
    private boolean isVertical;
    private ImageView divisionImageView;
    private ImageView frontImageView;
    private ImageView cornerImageView;
    private Bitmap colorEffectBitmap;
    /**
     * 100x100 copy of the color effect drawable that all 21 effect previews are built from.
     */
    private Bitmap colorEffectThumb;
    /**
     * Preview thumbnails in effect order 1 to 21, shown by the effect adapter.
     */
    private ArrayList<Bitmap> effectBitmaps = new ArrayList<>();
    private RecyclerView effectsRecycler;
    private ColorEffectAdapter effectAdapter;
    private RelativeLayout colorEffectsLayout;
    private ImageTouchListener touchListener;
    private RelativeLayout mainLayout;
    private RelativeLayout textLayout;
    private RelativeLayout nextLayout;
    private RelativeLayout changeImageLayout;
    private ImageView changeImageView;
    private ImageView colorEffectsView;
    private ImageView nextView;
    private Animation nextBounceAnimation;
    private Animation imv1BounceAnimation;
    private Animation slideDownAnimation;
    private Animation slideUpAnimation;
    private Animation imv2BounceAnimation;
    /**
     * Alpha mask of the current letter; its size sets the size of every composed image for that
     * letter.
     */
    private Bitmap frameBitmap;
    /**
     * Letter images shown in frontImageView, indexed by letter.
     */
    private int[] frameDrawableIds;
    /**
     * Alpha mask resources, indexed the same way as frameDrawableIds.
     */
    private int[] frameBitmapIds;
    /**
     * 0 after creation or after a new image is loaded, 5 once a color effect has been picked.
     */
    public static int effectMode;
    /**
     * 2 when the image came through the "cam_back" extra, 0 otherwise.
     */
    public static int sourceType;
    /**
     * Joined, size-capped word bitmap written by the final capture step.
     */
    public static Bitmap resultBitmap;
    public static String imagePath;
    /**
     * Effect number passed to ColorFilters, which is the tapped adapter position plus one.
     */
    private int selectedIndex;

    // Moves, scales and rotates the background image behind the letter mask.
    private class ImageTouchListener implements OnTouchListener {

        /**
         * Transform used to draw the photo under the mask. Each move event rebuilds it from
         * savedMatrix, so deltas are measured from the start of the gesture and never add up
         * twice.
         */
        private final Matrix currentMatrix;
        private final Matrix savedMatrix;

        private final TransformGestureDetector touchHelper;
        private GestureDetector gestureDetector;

        /**
         * Angle between the two fingers when the second one went down; later angles are taken
         * relative to it.
         */
        private float startAngle = 0.0f;

        /**
         * Where the first finger went down, used as the drag origin.
         */
        private PointF lastPoint = new PointF();
        private PointF midPoint = new PointF();
        /**
         * Finger distance when the second finger went down; the scale factor is current distance
         * divided by it.
         */
        private float startSpacing = 1.0f;
        /**
         * Non-null only between a second finger going down and a finger lifting; in this class it
         * is read only as the signal that rotation may be applied.
         */
        private float[] pointerCoords = null;

        /**
         * 0 means idle, 1 a one-finger drag, 2 a two-finger pinch and rotate.
         */
        private int touchMode = 0;

        ImageTouchListener(TransformGestureListener gestureHandler) {
            this.touchHelper = new TransformGestureDetector(gestureHandler);
            this.currentMatrix = new Matrix();
            this.savedMatrix = new Matrix();
        }

        /**
         * Returns the direction from pointer 1 to pointer 0 in degrees, from -180 to 180. Pointer
         * 0 at (100,100) and pointer 1 at (0,0) give atan2(100,100), which is 45 degrees.
         */
        private float rotationAngle(MotionEvent event) {
            double deltaX = event.getX(0) - event.getX(1);
            double deltaY = event.getY(0) - event.getY(1);
            return (float) Math.toDegrees(Math.atan2(deltaY, deltaX));
        }

        /**
         * Averages the first two pointers; (0,0) and (200,100) give (100,50), the fixed pivot for
         * scaling.
         */
        private void computeMidpoint(PointF point, MotionEvent event) {
            float x = event.getX(0) + event.getX(1);
            float y = event.getY(0) + event.getY(1);
            point.set(x / 2.0f, y / 2.0f);
        }

        /**
         * Euclidean distance between the first two pointers; offsets of 30 and 40 give 50.
         */
        private float spacing(MotionEvent event) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt((x * x) + (y * y));
        }

        /**
         * Returns the live matrix, not a copy, so onActivityResult resetting it and every redraw
         * act on the same transform.
         */
        public Matrix getCurrentMatrix() {
            return this.currentMatrix;
        }

        /**
         * Passes the event to touchHelper first, and to gestureDetector only when that is set and
         * touchHelper did not consume it. The matrix then changes according to touchMode, and the
         * mask is redrawn after every event.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean retVal = false;
            ImageView view = (ImageView) v;
            retVal = this.touchHelper.onTouch(view, event);
            if (this.gestureDetector != null && !retVal) {
                retVal = this.gestureDetector.onTouchEvent(event);
            }
            // The mask drops the pointer index bits, leaving the action.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // Snapshot at the first touch, so the drag is applied to the transform as it
                    // was before the gesture.
                    this.savedMatrix.set(this.currentMatrix);
                    this.lastPoint.set(event.getX(), event.getY());
                    this.touchMode = 1;
                    this.pointerCoords = null;
                    break;
                case MotionEvent.ACTION_UP:
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Mode 1 drags. Mode 2 needs exactly two pointers; with any other count the
                    // move is ignored.
                    if (this.touchMode != 1) {
                        if (this.touchMode != 2 || event.getPointerCount() != 2) {
                            break;
                        }
                        // Pinch: spacing 100 at pointer down and 150 now gives a 1.5x scale around
                        // the original midpoint. If the fingers are 10 px or less apart, only the
                        // saved matrix is restored and no scaling is added.
                        float newSpacing = spacing(event);
                        this.currentMatrix.set(this.savedMatrix);
                        if (newSpacing > 10.0f) {
                            this.currentMatrix.postScale(
                                    newSpacing / startSpacing,
                                    newSpacing / startSpacing,
                                    midPoint.x,
                                    midPoint.y);
                        }
                        // Rotation is relative to startAngle and pivots on the view's center, not
                        // on the finger midpoint, so scaling and rotation use different pivots.
                        if (this.pointerCoords != null) {
                            float newAngle = rotationAngle(event) - this.startAngle;
                            this.currentMatrix.postRotate(
                                    newAngle,
                                    view.getMeasuredWidth() / 2,
                                    view.getMeasuredHeight() / 2);
                            break;
                        }
                        break;
                    } else {
                        // Translation is the offset from the down point: down at (50,50) and now
                        // at (80,40) shifts by (30,-10).
                        this.currentMatrix.set(this.savedMatrix);
                        this.currentMatrix.postTranslate(
                                event.getX() - this.lastPoint.x,
                                event.getY() - this.lastPoint.y);
                        break;
                    }
                case MotionEvent.ACTION_POINTER_DOWN:
                    // Records the distance, midpoint and angle baselines that later two-finger
                    // moves compare against.
                    this.startSpacing = spacing(event);
                    computeMidpoint(this.midPoint, event);
                    this.touchMode = 2;
                    this.pointerCoords = new float[4];
                    this.pointerCoords[0] = event.getX(0);
                    this.pointerCoords[1] = event.getX(1);
                    this.pointerCoords[2] = event.getY(0);
                    this.pointerCoords[3] = event.getY(1);
                    this.startAngle = rotationAngle(event);
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // Lifting either finger drops to mode 0, so moves of the remaining finger do
                    // nothing until a fresh ACTION_DOWN.
                    this.touchMode = 0;
                    this.pointerCoords = null;
                    break;
            }
            // Redraws with the live matrix even for events that did not change it.
            redrawMask(currentMatrix);
            if (retVal || this.touchHelper.onTouch(view, event)) {
                return true;
            }
            return false;
        }
    }

    // Decodes the image downsampled to roughly 1.2 megapixels.
    public static Bitmap decodeSampledBitmap(Uri uri, Context context) {
        InputStream inputStream = null;
        Bitmap bitmap = null;
        int scale;
        try {
            inputStream = context.getContentResolver().openInputStream(uri);
            Options dbo = new Options();
            // First pass reads only the image dimensions, so no pixel memory is allocated.
            dbo.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, dbo);
            if (inputStream != null) {
                inputStream.close();
            }
            // Finds the smallest integer scale with width*height/scale^2 at or below 1,200,000. A
            // 4000x3000 image (12 MP) gives 12 MP, 3 MP, 1.33 MP and 0.75 MP for scales 1 to 4, so
            // scale ends at 4.
            scale = 1;
            while (((double) (dbo.outWidth * dbo.outHeight)) * (1.0d / Math.pow(scale, 2.0d)) > 1200000.0d) {
                scale++;
            }
            inputStream = context.getContentResolver().openInputStream(uri);
            if (scale > 1) {
                Options options = new Options();
                // Decodes at one step less than the scale, so the result is still above the
                // target. BitmapFactory rounds inSampleSize down to a power of two, so 3 becomes 2
                // and the 4000x3000 image decodes at 2000x1500.
                options.inSampleSize = scale - 1;
                Bitmap pbm = BitmapFactory.decodeStream(inputStream, null, options);
                int height = pbm.getHeight();
                int width = pbm.getWidth();
                // Resizes to about 1.2 MP at the same aspect ratio: for 2000x1500, y =
                // sqrt(1200000 / 1.333) ≈ 948 and x ≈ 948 / 1500 * 2000 ≈ 1264.
                double y = Math.sqrt(1200000.0d / ((double) width / height));
                double x = (y / height) * width;
                bitmap = Bitmap.createScaledBitmap(pbm, (int) x, (int) y, true);
                pbm.recycle();
                System.gc();
            } else {
                // Images already at or under the limit are decoded whole.
                bitmap = BitmapFactory.decodeStream(inputStream);
            }
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException e) {
            // Any read failure, including a missing file, returns null; callers check the result
            // for null before rotating it.
            return null;
        }
        return bitmap;
    }

    /**
     * Lays pieces out as equal cells, stepping by the first piece's size, on a canvas of that size
     * times pieceIndex. With three 300x300 pieces and the flag true the result is 900x300; with it
     * false, 300x900. It needs a non-empty list, and it is only called on the fixed 300x300 path.
     */
    private Bitmap joinBitmaps(ArrayList<Bitmap> bitmaps, boolean vertical) {
        int i = 0;
        Bitmap bitmap;
        Canvas canvas;
        Paint paint = new Paint();
        if (vertical) {
            bitmap = Bitmap.createBitmap(
                    bitmaps.get(0).getWidth() * this.pieceIndex,
                    bitmaps.get(0).getHeight(),
                    Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            int moveStep = 0;
            while (i < bitmaps.size()) {
                canvas.drawBitmap(bitmaps.get(i), (float) moveStep, 0.0f, paint);
                moveStep += bitmaps.get(0).getWidth();
                i++;
            }
        } else {
            bitmap = Bitmap.createBitmap(
                    bitmaps.get(0).getWidth(),
                    bitmaps.get(0).getHeight() * this.pieceIndex,
                    Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            int moveStep = 0;
            while (i < bitmaps.size()) {
                canvas.drawBitmap(bitmaps.get(i), 0.0f, (float) moveStep, paint);
                moveStep += bitmaps.get(0).getHeight();
                i++;
            }
        }
        return bitmap;
    }

    /**
     * The filter runs on the full background off the main thread. Setting colorEffectApplied
     * afterwards makes every later redraw use the filtered overlay instead of the original.
     */
    private void applyColorEffectAsync(final ImageView imageView) {
        new AsyncTask() {
            protected String computeColorEffect(String... strings) {
                // Runs on a worker thread and filters the full-size cachedBitmap, not the
                // thumbnail, which is why a progress dialog is shown.
                cachedOverlayBitmap = ColorFilters.applyEffect(selectedIndex, cachedBitmap);
                return null;
            }

            // Runs on the main thread after the filter finishes, so the shared fields are updated
            // before the mask is redrawn with the current transform.
            protected void onColorEffectReady(String result) {
                colorEffectApplied = true;
                applyMaskToView(frameBitmap, divisionImageView,
                        touchListener.getCurrentMatrix(),
                        cachedBitmap, cachedOverlayBitmap, colorEffectApplied);
                try {
                    // Removes any color filter left on the tapped preview; a failure is only
                    // logged, and the dialog is still dismissed.
                    imageView.getDrawable().clearColorFilter();
                    imageView.invalidate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                progressDialog.dismiss();
            }

            @Override
            protected Object doInBackground(Object[] params) {
                // The task uses raw types, so these overrides cast and forward to the typed
                // helpers above.
                return computeColorEffect((String[]) params);
            }

            @Override
            protected void onPostExecute(Object result) {
                onColorEffectReady((String) result);
            }

            @Override
            protected void onPreExecute() {
                progressDialog.show();
            }
        }.execute(new String[0]);
    }

    /**
     * Composites onto a new bitmap sized to the mask. The photo, or its filtered copy, is drawn
     * through the matrix first, then the mask is drawn with DST_IN. With neither a background nor
     * an effect, the result is fully transparent.
     */
    public static void applyMask(ImageView imageView, Bitmap maskBitmap, Matrix matrix, Bitmap backgroundBitmap, boolean hasColorEffect, Bitmap effectBitmap) {
        Bitmap result = Bitmap.createBitmap(
                maskBitmap.getWidth(),
                maskBitmap.getHeight(),
                Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_IN keeps the photo pixels and multiplies their alpha by the mask's alpha: alpha 0 in
        // the mask clears a pixel, 255 keeps it and 128 halves it.
        paint.setXfermode(new PorterDuffXfermode(Mode.DST_IN));
        if (hasColorEffect) {
            canvas.drawBitmap(effectBitmap, matrix, null);
        } else if (backgroundBitmap != null) {
            canvas.drawBitmap(backgroundBitmap, matrix, null);
        }
        // The mask is drawn unscaled at the origin, so its pixels line up one for one with the
        // result bitmap.
        canvas.drawBitmap(maskBitmap, 0.0f, 0.0f, paint);
        paint.setXfermode(null);
        imageView.setImageBitmap(result);
        imageView.invalidate();
        System.gc();
    }

    /**
     * Unlike joinBitmaps, this uses each piece's own width. When the flag is true, pieces sit side
     * by side at cumulative offsets on a totalWidth-wide row. When it is false, they are stacked
     * in a maxWidth-wide column. Both layouts take their height from the first piece, which works
     * because every piece on this path was scaled to the same height.
     */
    private Bitmap joinBitmapsWithOffsets(ArrayList<Bitmap> bitmaps, boolean vertical) {
        int i = 0;
        Bitmap bitmap;
        Canvas canvas;
        Paint paint = new Paint();
        if (vertical) {
            bitmap = Bitmap.createBitmap(
                    this.totalWidth,
                    bitmaps.get(0).getHeight(),
                    Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            int offset = 0;
            while (i < bitmaps.size()) {
                canvas.drawBitmap(bitmaps.get(i), (float) offset, 0.0f, paint);
                offset += bitmaps.get(i).getWidth();
                i++;
            }
        } else {
            bitmap = Bitmap.createBitmap(
                    this.maxWidth,
                    bitmaps.get(0).getHeight() * this.pieceIndex,
                    Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            int offsetY = 0;
            while (i < bitmaps.size()) {
                // Each piece is centered horizontally.
                int offsetX = (this.maxWidth / 2) - (this.pieceWidths.get(i) / 2);
                canvas.drawBitmap(bitmaps.get(i), (float) offsetX, (float) offsetY, paint);
                offsetY += bitmaps.get(i).getHeight();
                i++;
            }
        }
        return bitmap;
    }

    /**
     * Builds the 21 previews on a worker thread, then installs the adapter. The effects button
     * only gets its click listener at that point, so it does nothing until the previews exist.
     */
    private class ColorEffectLoader extends AsyncTask {
        protected String computeEffects(String... strings) {
            buildEffectBitmaps(colorEffectThumb);
            return null;
        }

        /**
         * Runs on the main thread with effectBitmaps already filled.
         */
        protected void onEffectsReady(String result) {
            effectAdapter = new ColorEffectAdapter(TextMaskingActivity.this, effectBitmaps);
            effectAdapter.setListener(TextMaskingActivity.this);
            effectsRecycler.setAdapter(effectAdapter);
            // The click only plays the bounce; showing or hiding the list happens when that
            // animation ends.
            colorEffectsLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    colorEffectsView.startAnimation(imv2BounceAnimation);
                }
            });
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return computeEffects((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onEffectsReady((String) result);
        }

        @Override
        protected void onPreExecute() {
        }
    }

    @Override
    public void onEffectSelected(ImageView imageView, int index) {
        effectMode = 5;
        // Previews start at effect 1, so adapter position 0 maps to effect 1 and position 20 to
        // effect 21.
        selectedIndex = index + 1;
        applyColorEffectAsync(imageView);
    }

    /**
     * For effects 1 through 21, filters the thumbnail, copies it onto a new ARGB bitmap and frames
     * it with a white border. Each call appends 21 entries to effectBitmaps.
     */
    private void buildEffectBitmaps(Bitmap source) {
        for (int i = 1; i <= 21; i++) {
            Bitmap filtered = ColorFilters.applyEffect(i, source);
            Bitmap result = Bitmap.createBitmap(
                    filtered.getWidth(),
                    filtered.getHeight(),
                    Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setStyle(Style.STROKE);
            paint.setStrokeWidth(2.0f);
            paint.setColor(Color.WHITE);
            canvas.drawBitmap(filtered, 0.0f, 0.0f, null);
            // The 2 px stroke is centered on the bitmap edge, so about half of it falls outside
            // and is clipped.
            canvas.drawRect(0.0f, 0.0f, (float) source.getWidth(), (float) source.getHeight(), paint);
            effectBitmaps.add(result);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 236 is the request code used by openGallery.
        if (resultCode == RESULT_OK && requestCode == 236) {
            Uri picUri;
            // A new photo starts untransformed, and any earlier effect choice is forgotten.
            touchListener.getCurrentMatrix().reset();
            effectMode = 0;
            Matrix rotationMatrix;
            // Both branches run the same pipeline and differ only in the intent extra that holds
            // the file path and in the sourceType value recorded.
            if (RecentGalleryActivity.backpipMode == 2) {
                sourceType = 2;
                imagePath = data.getExtras().getString("cam_back");
                // The EXIF angle is read from the original file, because decodeSampledBitmap does
                // not apply orientation.
                int rotationAngle = readExifRotation(this, imagePath);
                picUri = Uri.fromFile(new File(imagePath));
                cachedBitmap = decodeSampledBitmap(picUri, this);
                rotationMatrix = new Matrix();
                rotationMatrix.postRotate((float) rotationAngle);
                // Rotation is applied after downsampling, so it works on the at most
                // 1,200,000-pixel bitmap. A file that can't be read leaves no image, and the
                // screen asks for one again.
                if (cachedBitmap != null) {
                    cachedBitmap = Bitmap.createBitmap(cachedBitmap, 0, 0,
                            cachedBitmap.getWidth(),
                            cachedBitmap.getHeight(), rotationMatrix, true);
                }
            } else {
                sourceType = 0;
                imagePath = data.getExtras().getString("backres");
                int rotationAngle = readExifRotation(this, imagePath);
                picUri = Uri.fromFile(new File(imagePath));
                cachedBitmap = decodeSampledBitmap(picUri, this);
                rotationMatrix = new Matrix();
                rotationMatrix.postRotate((float) rotationAngle);
                if (cachedBitmap != null) {
                    cachedBitmap = Bitmap.createBitmap(cachedBitmap, 0, 0,
                            cachedBitmap.getWidth(),
                            cachedBitmap.getHeight(), rotationMatrix, true);
                }
            }
            // Rebuilds the adapter over the same effectBitmaps list, so the previews are not
            // recomputed.
            effectsRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            effectAdapter = new ColorEffectAdapter(this, effectBitmaps);
            effectAdapter.setListener(this);
            effectsRecycler.setAdapter(effectAdapter);
            // Clearing the flag makes redraws use the new cachedBitmap; an older
            // cachedOverlayBitmap stays in place but is ignored until an effect is chosen again.
            colorEffectApplied = false;
            applyMaskToView(frameBitmap, divisionImageView, touchListener.getCurrentMatrix(),
                    cachedBitmap, cachedOverlayBitmap, colorEffectApplied);
            // Reattaches the same listener, so the reset matrix keeps serving redrawMask.
            cornerImageView.setOnTouchListener(touchListener);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_masking_activity_layout);

        Window window = getWindow();
        // Colors the status bar on API 21 and above; older versions keep the default.
        if (VERSION.SDK_INT >= VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.statuscolor));
        }
        // These are static and outlive earlier instances, so each new screen starts with no effect
        // and the default source.
        effectMode = 0;
        sourceType = 0;

        this.textLayout = (RelativeLayout) findViewById(R.id.text_rely);
        this.slideDownAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_down);
        this.slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        this.imv1BounceAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.bounce);
        this.nextBounceAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.bounce);
        this.imv2BounceAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.bounce);
        Bundle extras = getIntent().getExtras();
        // The launching intent must carry extras; the text is read before any check and must hold
        // at least pieceCount letters.
        this.pieceCount = extras.getInt(EditorResourceIds.textCountKey);
        this.frameStyle = extras.getInt(EditorResourceIds.textTypeKey);
        this.text = extras.getString(EditorResourceIds.textKey);
        this.isVertical = extras.getBoolean(EditorResourceIds.textStyleKey);
        this.divisionImageView = (ImageView) findViewById(R.id.image_division2_firstframe_1);
        this.cornerImageView = (ImageView) findViewById(R.id.image_division2_secondframe_corner);
        this.frontImageView = (ImageView) findViewById(R.id.front_image1);
        this.colorEffectsLayout = (RelativeLayout) findViewById(R.id.color_effects);
        this.changeImageView = (ImageView) findViewById(R.id.imv1);
        this.colorEffectsView = (ImageView) findViewById(R.id.imv2);
        this.nextView = (ImageView) findViewById(R.id.imv3);
        this.progressDialog = new SpotsDialog(this, R.style.Custom);
        this.progressDialog = new SpotsDialog(this, "Creating...");
        this.mainLayout = (RelativeLayout) findViewById(R.id.main);
        this.textView = (TextView) findViewById(R.id.text_view);
        // Clearing the shared photo makes both the next button and the effects button refuse to
        // act until a photo is picked.
        cachedBitmap = null;
        pieceBitmaps = new ArrayList<>();
        this.nextLayout = (RelativeLayout) findViewById(R.id.next);
        this.changeImageLayout = (RelativeLayout) findViewById(R.id.changeImage);
        this.textView.setText(this.text);
        this.nextLayout.setClickable(true);
        this.nextLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                nextView.startAnimation(nextBounceAnimation);
            }
        });
        // Colors the first pieceIndex letters green and the rest white, so "CAT" shows C green and
        // AT white. It needs a non-empty text.
        SpannableString highlightedPart = new SpannableString(this.text.substring(0, this.pieceIndex));
        highlightedPart.setSpan(new ForegroundColorSpan(Color.GREEN), 0, highlightedPart.length(), 0);
        SpannableString remainingPart = new SpannableString(this.text.substring(this.pieceIndex, this.text.length()));
        remainingPart.setSpan(new ForegroundColorSpan(Color.WHITE), 0, remainingPart.length(), 0);
        this.textView.setText(TextUtils.concat(highlightedPart, remainingPart));
        // The next button only plays the bounce; capturing happens here when the animation ends.
        this.nextBounceAnimation.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // With no photo nothing is captured. Otherwise, while pieceIndex < pieceCount, an
                // intermediate piece is captured; the tap that finds them equal captures the last
                // one and builds the result. For pieceCount 3, the third tap captures the third
                // piece.
                if (cachedBitmap == null) {
                    Toast.makeText(getApplicationContext(), "Please Add The Image", Toast.LENGTH_SHORT).show();
                } else if (pieceIndex < pieceCount) {
                    // Captures the current letter and moves on to the next one.
                    new AsyncTask() {
                        protected String computePiece(String... strings) {
                            // Captures the whole main layout and crops it to its opaque bounds,
                            // giving the visible letter.
                            Bitmap croppedBitmap = cropToContent(captureView(mainLayout));
                            int bitmapWidth = croppedBitmap.getWidth();
                            int bitmapHeight = cropToContent(captureView(mainLayout)).getHeight();
                            // Target height is 300 dp in pixels, and the width keeps the cropped
                            // aspect ratio: at density 2, a 400x800 crop becomes 300 wide by 600
                            // high.
                            int scaledHeight = (int) (300.0f * getResources().getDisplayMetrics().density);
                            segmentWidth = (scaledHeight * bitmapWidth) / bitmapHeight;
                            pieceWidths.add(segmentWidth);
                            totalWidth += segmentWidth;
                            // Aspect-kept pieces are stored with that width; otherwise the piece
                            // is stretched to 300x300 and the computed width only feeds
                            // pieceWidths.
                            if (pieceMode == 1) {
                                currentPiece = Bitmap.createScaledBitmap(
                                        cropToContent(captureView(mainLayout)),
                                        segmentWidth, scaledHeight, true);
                            } else {
                                currentPiece = Bitmap.createScaledBitmap(
                                        cropToContent(captureView(mainLayout)),
                                        300, 300, true);
                            }
                            pieceBitmaps.add(currentPiece);
                            return null;
                        }

                        protected void onPieceReady(String result) {
                            progressDialog.dismiss();
                            // pieceIndex is both the 1-based position of the letter just captured
                            // and the 0-based index of the next letter. For "CAT" with pieceIndex
                            // 1, 'A' becomes current, and letterIndex 0 loads its image and mask
                            // before pieceIndex becomes 2.
                            currentChar = text.charAt(pieceIndex);
                            SpannableString pastLetters = new SpannableString(text.substring(0, pieceIndex));
                            pastLetters.setSpan(new ForegroundColorSpan(Color.WHITE), 0, pastLetters.length(), 0);
                            SpannableString currentLetter = new SpannableString(text.substring(pieceIndex, pieceIndex + 1));
                            currentLetter.setSpan(new ForegroundColorSpan(Color.GREEN), 0, currentLetter.length(), 0);
                            SpannableString futureLetters = new SpannableString(text.substring(pieceIndex + 1, text.length()));
                            futureLetters.setSpan(new ForegroundColorSpan(Color.WHITE), 0, futureLetters.length(), 0);
                            // Letters before the current one are white, the current one green,
                            // the rest white.
                            textView.setText(TextUtils.concat(pastLetters, currentLetter, futureLetters));
                            charCode = currentChar;
                            letterIndex = charCode - 'A';
                            frontImageView.setImageResource(frameDrawableIds[letterIndex]);
                            frameBitmap = BitmapFactory.decodeResource(getResources(), frameBitmapIds[letterIndex]);
                            pieceIndex++;
                            // Redraws the new letter with the same transform and photo, so the
                            // placement carries over from the previous letter.
                            applyMaskToView(frameBitmap, divisionImageView, touchListener.getCurrentMatrix(),
                                    cachedBitmap, cachedOverlayBitmap, colorEffectApplied);
                        }

                        @Override
                        protected Object doInBackground(Object[] params) {
                            return computePiece((String[]) params);
                        }

                        @Override
                        protected void onPostExecute(Object result) {
                            onPieceReady((String) result);
                        }

                        @Override
                        protected void onPreExecute() {
                            progressDialog.show();
                        }
                    }.execute(new String[0]);
                } else {
                    // Captures the last letter and joins all pieces into the result bitmap.
                    new AsyncTask() {
                        protected Bitmap computeResult(String... strings) {
                            // Same capture and sizing as the intermediate step, and maxWidth is
                            // also taken over all widths before joining.
                            Bitmap croppedBitmap = cropToContent(captureView(mainLayout));
                            int bitmapWidth = croppedBitmap.getWidth();
                            int bitmapHeight = cropToContent(captureView(mainLayout)).getHeight();
                            int scaledHeight = (int) (300.0f * getResources().getDisplayMetrics().density);
                            int pieceWidth = (scaledHeight * bitmapWidth) / bitmapHeight;
                            pieceWidths.add(pieceWidth);
                            totalWidth += pieceWidth;
                            maxWidth = Collections.max(pieceWidths);
                            if (pieceMode == 1) {
                                currentPiece = Bitmap.createScaledBitmap(cropToContent(captureView(mainLayout)),
                                        pieceWidth, scaledHeight, true);
                                pieceBitmaps.add(currentPiece);
                                resultBitmap = joinBitmapsWithOffsets(pieceBitmaps, isVertical);
                                // The result is capped at 1500 px on its long side, keeping its
                                // aspect ratio. A 1800x600 row becomes 1500x500; a row of exactly
                                // 1500 is kept.
                                if (resultBitmap.getWidth() > 1500) {
                                    resultBitmap = Bitmap.createScaledBitmap(resultBitmap, 1500, resultBitmap.getHeight() * 1500 / resultBitmap.getWidth(), true);
                                } else if (resultBitmap.getHeight() > 1500) {
                                    resultBitmap = Bitmap.createScaledBitmap(resultBitmap, resultBitmap.getWidth() * 1500 / resultBitmap.getHeight(), 1500, true);
                                }
                            } else {
                                currentPiece = Bitmap.createScaledBitmap(cropToContent(captureView(mainLayout)),
                                        300, 300, true);
                                pieceBitmaps.add(currentPiece);
                                resultBitmap = joinBitmaps(pieceBitmaps, isVertical);
                                // Fixed-size pieces are 300 px on one side, so the cap sets the
                                // long side to 1500 and keeps 300: six pieces in a 1800x300 row
                                // become 1500x300.
                                if (resultBitmap.getWidth() > 1500) {
                                    resultBitmap = Bitmap.createScaledBitmap(resultBitmap, 1500, 300, true);
                                } else if (resultBitmap.getHeight() > 1500) {
                                    resultBitmap = Bitmap.createScaledBitmap(resultBitmap, 300, 1500, true);
                                }
                            }
                            return resultBitmap;
                        }

                        protected void onResultReady(Bitmap result) {
                            progressDialog.dismiss();
                            // When PIPwithTextActivity.mode is 3, this screen returns RESULT_OK to
                            // its caller; otherwise it opens PIPwithTextActivity and stays in the
                            // back stack.
                            if (PIPwithTextActivity.mode == 3) {
                                setResult(RESULT_OK);
                                finish();
                                return;
                            }
                            Intent intent = new Intent(TextMaskingActivity.this, PIPwithTextActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        protected Object doInBackground(Object[] params) {
                            return computeResult((String[]) params);
                        }

                        @Override
                        protected void onPostExecute(Object result) {
                            onResultReady((Bitmap) result);
                        }

                        @Override
                        protected void onPreExecute() {
                            progressDialog.show();
                        }
                    }.execute(new String[0]);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The matrix of this listener is the transform every redraw uses.
        this.touchListener = new ImageTouchListener(new TransformGestureListener());
        // The corner view gets a blank 500x500 bitmap, and touches on it drive the transform of
        // the photo drawn in divisionImageView.
        Bitmap transparentBitmap = Bitmap.createBitmap(500, 500, Config.ARGB_8888);
        this.cornerImageView.setImageBitmap(transparentBitmap);
        this.cornerImageView.setOnTouchListener(this.touchListener);
        // The first letter sets letterIndex for the resources below; 'A' maps to 0 and 'Z' to 25.
        this.currentChar = this.text.charAt(0);
        this.charCode = this.currentChar;
        this.letterIndex = this.charCode - 'A';
        // Each style loads the letter image and alpha mask for the current letter and keeps both
        // arrays for later letters. A value outside 0 to 3 matches no case, so no frame resources
        // are loaded.
        switch (this.frameStyle) {
            case 0:
                this.pieceMode = 1;
                this.frontImageView.setImageResource(coasterBlackFontLetterIds[this.letterIndex]);
                this.frameBitmap = BitmapFactory.decodeResource(getResources(), coasterBlackFontAlphaMaskIds[this.letterIndex]);
                this.frameDrawableIds = coasterBlackFontLetterIds;
                this.frameBitmapIds = coasterBlackFontAlphaMaskIds;
                break;
            case 1:
                this.frontImageView.setImageResource(gillSansUltraBoldFontLetterIds[this.letterIndex]);
                this.frameBitmap = BitmapFactory.decodeResource(getResources(), gillSansUltraBoldFontAlphaMaskIds[this.letterIndex]);
                this.frameDrawableIds = gillSansUltraBoldFontLetterIds;
                this.frameBitmapIds = gillSansUltraBoldFontAlphaMaskIds;
                break;
            case 2:
                this.frontImageView.setImageResource(cooperBlackFontLetterIds[this.letterIndex]);
                this.frameBitmap = BitmapFactory.decodeResource(getResources(), cooperBlackFontAlphaMaskIds[this.letterIndex]);
                this.frameDrawableIds = cooperBlackFontLetterIds;
                this.frameBitmapIds = cooperBlackFontAlphaMaskIds;
                break;
            case 3:
                this.frontImageView.setImageResource(punkKidFontLetterIds[this.letterIndex]);
                this.frameBitmap = BitmapFactory.decodeResource(getResources(), punkKidFontAlphaMaskIds[this.letterIndex]);
                this.frameDrawableIds = punkKidFontLetterIds;
                this.frameBitmapIds = punkKidFontAlphaMaskIds;
                break;
        }
        // No effect is active until one is picked from the list.
        colorEffectApplied = false;
        this.effectsRecycler = (RecyclerView) findViewById(R.id.color_effects_view);
        this.effectsRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.colorEffectBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.color_effect);
        // Previews are built from this 100x100 copy, so the 21 filter passes stay cheap.
        this.colorEffectThumb = Bitmap.createScaledBitmap(this.colorEffectBitmap, 100, 100, true);
        if (this.colorEffectThumb != null) {
            new ColorEffectLoader().execute(new String[0]);
        }
        // When the effects button's bounce ends, the list slides up if hidden and down if shown,
        // but only once a photo exists.
        this.imv2BounceAnimation.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (cachedBitmap == null) {
                    Toast.makeText(getApplicationContext(), "Please Add The Image", Toast.LENGTH_SHORT).show();
                } else if (effectsRecycler.getVisibility() == View.INVISIBLE) {
                    effectsRecycler.startAnimation(slideUpAnimation);
                    effectsRecycler.setVisibility(View.VISIBLE);
                } else {
                    effectsRecycler.startAnimation(slideDownAnimation);
                    effectsRecycler.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Changing the image plays a bounce first; the gallery opens when it ends.
        this.changeImageLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeImageView.startAnimation(imv1BounceAnimation);
            }
        });
        this.imv1BounceAnimation.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                openGallery();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Opens the gallery for a result with request code 236, which onActivityResult matches before
     * loading the chosen file.
     */
    private void openGallery() {
        Intent intent = new Intent(getApplicationContext(), RecentGalleryActivity.class);
        intent.putExtra("pos", 1);
        intent.putExtra("frome_btn", "fromBackpip");
        startActivityForResult(intent, 236);
    }

    /**
     * Maps the EXIF orientation tag to clockwise degrees: 90, 180 or 270. Normal, flipped or
     * missing orientation gives 0.
     */
    public int readExifRotation(Context context, String filePath) {
        int angle = 0;
        try {
            File file = new File(filePath);
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_180:
                    angle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    angle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    angle = 270;
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // An unreadable file or missing EXIF data is only logged, and 0 is returned, so the
            // image is used unrotated.
            e.printStackTrace();
        }
        return angle;
    }

    // Crops the bitmap to the bounds of its non-transparent pixels, or returns null if there are none.
    Bitmap cropToContent(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Minimums start past the last pixel and maximums at -1, so the first opaque pixel sets
        // all four bounds.
        int minX = width;
        int minY = height;
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // Takes the alpha byte of the ARGB int: 0x80FF0000 gives 128 and counts as
                // content, while only alpha 0 is skipped. Every pixel is read one by one through
                // getPixel.
                if (((bitmap.getPixel(x, y) >> 24) & 255) > 0) {
                    if (x < minX) {
                        minX = x;
                    }
                    if (x > maxX) {
                        maxX = x;
                    }
                    if (y < minY) {
                        minY = y;
                    }
                    if (y > maxY) {
                        maxY = y;
                    }
                }
            }
        }
        // Crossed bounds mean no pixel had any alpha.
        if (maxX < minX || maxY < minY) {
            return null;
        }
        // Bounds are inclusive, so opaque columns 10 to 19 give a width of 10.
        return Bitmap.createBitmap(bitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    /**
     * Renders the view at its current laid-out size into a new ARGB bitmap. A null view gives
     * null, and if creating the bitmap fails, the error is logged and null is returned.
     */
    public Bitmap captureView(View v) {
        Bitmap screenshot = null;
        if (v != null) {
            try {
                screenshot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Config.ARGB_8888);
                v.draw(new Canvas(screenshot));
            } catch (Exception e) {
                Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
            }
        }
        System.gc();
        return screenshot;
    }

    /**
     * Same DST_IN compositing as applyMask, but its parameters come in a different order. It skips
     * the null check on the background, and any failure while building the image is printed while
     * the view is still invalidated.
     */
    public void applyMaskToView(Bitmap maskBitmap, ImageView imageView, Matrix matrix, Bitmap backgroundBitmap, Bitmap effectBitmap, boolean hasColorEffect) {
        try {
            Bitmap result = Bitmap.createBitmap(
                    maskBitmap.getWidth(),
                    maskBitmap.getHeight(),
                    Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setXfermode(new PorterDuffXfermode(Mode.DST_IN));
            if (hasColorEffect) {
                canvas.drawBitmap(effectBitmap, matrix, null);
            } else {
                canvas.drawBitmap(backgroundBitmap, matrix, null);
            }
            canvas.drawBitmap(maskBitmap, 0.0f, 0.0f, paint);
            imageView.setImageBitmap(result);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        imageView.invalidate();
        System.gc();
    }

    /**
     * Called after every touch event, it redraws the current letter's mask over the shared photo
     * or its filtered copy, following colorEffectApplied.
     */
    public void redrawMask(Matrix matrix) {
        applyMask(this.divisionImageView, this.frameBitmap, matrix, cachedBitmap, colorEffectApplied, cachedOverlayBitmap);
    }
}
