/*
 * Builds a picture-in-picture editing screen. The photo at TextMaskingActivity.imagePath is
 * decoded at no more than about 1.2 megapixels, turned upright from its EXIF orientation and shown
 * blurred as the background, with TextMaskingActivity.resultBitmap placed on top as a sticker. The
 * background can be swapped for a gallery pick, a bundled image or a solid colour, and the seek
 * bar re-blurs whichever source the bgMode and bgSource fields point at. A text dialog collects
 * letters, a font and an orientation and sends them to TextMaskingActivity, whose result comes
 * back through onActivityResult as another sticker. State also crosses screens through static
 * fields such as CropImageActivity.cropMode and PIPwithFramesActivity.effectMode.
 */
package com.velradex.pip.camera.photo.editor.Activities;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.velradex.pip.camera.photo.editor.R;
import com.velradex.pip.camera.photo.editor.StickerView_String.StickerBitmap;
import com.velradex.pip.camera.photo.editor.StickerView_String.StickerViewString;
import com.velradex.pip.camera.photo.editor.adapters.BackgroundAdapter;
import com.velradex.pip.camera.photo.editor.adapters.FrameAdapter;
import com.velradex.pip.camera.photo.editor.adapters.StyleSpinnerAdapter;
import com.velradex.pip.camera.photo.editor.ads2.InterstitialAdManager;
import com.velradex.pip.camera.photo.editor.resources.EditorResourceIds;
import com.velradex.pip.camera.photo.editor.d.IntHolder;
import com.velradex.pip.camera.photo.editor.d.NamedInt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import yuku.ambilwarna.AmbilWarnaDialog;

public class PIPwithTextActivity extends EditorActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener, BackgroundAdapter.OnBackgroundSelectedListener, FrameAdapter.FrameSelectListener {

    /**
     * Set to 0 in onCreate and to 3 when the text dialog is opened; it is public and static, so
     * its value outlives this instance.
     */
    public static int mode;
    private String imagePath;
    StickerViewString stickerView;

    RelativeLayout mainLayout, backgroundLayout, colorLayout, stickerButtonLayout, seekBarLayout, framesLayout;
    RecyclerView framesRecycler, backgroundRecycler;
    FloatingActionButton saveButton;
    ImageView frameImage, bgImageView;
    private Dialog textDialog;
    private Animation closeAnim;
    ImageButton okButton, cancelButton;
    private EditText editText;
    private GridView gridView;
    /**
     * Length of the dialog's text, kept current by the TextWatcher; 0 makes the OK button refuse
     * to continue.
     */
    private int textLength;
    /**
     * Upper-cased copy of the dialog's text, which is what is sent to TextMaskingActivity.
     */
    private String textUpper;
    /**
     * maxTextLength caps the dialog text at 20 characters; selectedGridIndex is the highlighted
     * font cell and fontIndex the font sent on OK, and both are reset to 0 on every dismiss.
     */
    private int maxTextLength = 20, selectedColor = Color.WHITE, frameIndex, backgroundIndex, selectedGridIndex = 0, fontIndex = 0, screenWidth;

    /**
     * Icon resource ids handed to the two adapters, filled in onCreate from
     * EditorResourceIds.borderIconIds and backgroundIconIds.
     */
    private ArrayList<Integer> frameIds = new ArrayList<>(), backgroundIds = new ArrayList<>();

    /**
     * horizontalFlag follows the orientation spinner; firstLayoutPass lets the grid's layout
     * listener highlight the first font cell only once.
     */
    private boolean horizontalFlag = true, firstLayoutPass = true;

    private BackgroundAdapter backgroundAdapter;
    private FrameAdapter frameAdapter;
    private Animation bounceAnim, slideDownAnim, slideUpAnim;
    private ImageView bgImageView1, bgImageView2, bgImageView3, bgImageView4, bgImageView5;
    private View blurButton;
    /**
     * colorFirstFlag is 0 until the first colour is chosen, and that first colour is always
     * blurred with radius 3; blurRadius is the seek bar's progress plus one, so it runs from 1 to
     * 21.
     */
    private int colorFirstFlag, blurRadius;
    /**
     * baseBitmap holds the photo or gallery pick, sampleBitmap the bundled background, and
     * colorBitmap the solid-colour fill; the seek bar picks among them.
     */
    private Bitmap baseBitmap, sampleBitmap, colorBitmap;
    /**
     * bgMode is 1 after a gallery pick, 2 after a bundled background and 0 otherwise; bgSource is
     * 2 only after a colour pick. Every handler that changes one also sets the other, so the seek
     * bar never sees bgMode 2 with bgSource 2.
     */
    private int bgMode = 0, bgSource = 0;
    SeekBar blurSeekBar;

    // Glow-style blur drawn with mask filters on an RGB_565 canvas.
    private Bitmap applyBlur(Bitmap src, int blurrRadius) {
        // A radius of 0 or 1 hands back the same src object, not a copy.
        if (blurrRadius <= 1)
            return src;

        int dWidth = src.getWidth();
        int dHeight = src.getHeight();

        Paint paint = new Paint();

        // RGB_565 has no alpha channel, so the new canvas starts as opaque black and any
        // transparent part of src ends up on black.
        Bitmap outputBitmap = Bitmap.createBitmap(dWidth, dHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(outputBitmap);

        // The alpha-only copy drawn with white paint lays down src's shape in white. The OUTER
        // blur then adds a soft halo outside that shape, and src itself is drawn last with a
        // NORMAL blur over the top. For a fully opaque input such as the colour fill, the shape
        // covers the whole bitmap.
        Bitmap tmpBitmap = src.extractAlpha();

        paint.setColor(Color.WHITE);
        canvas.drawBitmap(tmpBitmap, 0, 0, paint);

        paint.setMaskFilter(new BlurMaskFilter(blurrRadius, BlurMaskFilter.Blur.OUTER));
        canvas.drawBitmap(tmpBitmap, 0, 0, paint);

        paint.setMaskFilter(new BlurMaskFilter(blurrRadius, BlurMaskFilter.Blur.NORMAL));
        canvas.drawBitmap(src, 0, 0, paint);

        return outputBitmap;
    }
    public static Bitmap decodeSampledBitmap(Uri selectedImage, Context context) {

        try {
            double sampleSize;
            // The image is opened twice: once to read only its size, and again to decode the
            // pixels, because the first stream has been used up by the bounds pass.
            InputStream imageStream = context.getContentResolver().openInputStream(selectedImage);
            Bitmap bmp = null;

            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(imageStream, null, opt);
            // Target area in pixels; anything larger is brought down to about this many pixels.
            final double IMAGE_MAX_SIZE = 1200000;
            if (imageStream != null) {
                imageStream.close();
            }
            int scale = 1;

            // Finds the smallest whole scale at which width*height/scale² fits the target. For
            // 4000x3000 (12M pixels), scale 3 gives about 1.33M and scale 4 gives 0.75M, so the
            // loop stops at 4.
            while (true) {
                sampleSize = (double) (opt.outWidth * opt.outHeight) * (1.0 / Math.pow(scale, 2));
                if (sampleSize > IMAGE_MAX_SIZE) {
                    scale++;
                } else {
                    break;
                }
            }

            imageStream = context.getContentResolver().openInputStream(selectedImage);
            // The scale is stepped back by one so the decode stays above the target, and the exact
            // size is then reached by scaling. In the 4000x3000 case inSampleSize becomes 3, which
            // BitmapFactory rounds down to the power of two 2, so it decodes 2000x1500.
            if (scale > 1) {
                scale--;
                BitmapFactory.Options o2 = new BitmapFactory.Options();
                o2.inSampleSize = scale;
                Bitmap sampled = BitmapFactory.decodeStream(imageStream, null, o2);
                double height = sampled.getHeight();
                double width = sampled.getWidth();
                // Solves for a height whose area at the same aspect ratio equals the target. For
                // 2000x1500 the ratio is 1.333, so the height is sqrt(900000) ≈ 948 and k ≈ 0.632,
                // giving about 1264x948.
                sampleSize = Math.sqrt(IMAGE_MAX_SIZE / (width / height));
                double k = sampleSize / height;
                bmp = Bitmap.createScaledBitmap(sampled, (int) (k * width), (int) sampleSize, true);
                sampled.recycle();
                System.gc();
            } else {
                bmp = BitmapFactory.decodeStream(imageStream);
            }

            if (imageStream != null) {
                imageStream.close();
            }

            return bmp;
        } catch (IOException e) {
            // A missing or unreadable URI ends here with null, and callers get no bitmap.
            return null;
        }
    }

    public int getExifRotation(Context context, String imagePath) {
        // Only the three pure rotation tags change the angle; mirrored orientations, missing tags
        // and read errors all leave it at 0.
        int angle = 0;
        try {
            File imageFile = new File(imagePath);
            ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_180:
                    angle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    angle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    angle = 270;
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return angle;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Clears the old highlight, highlights the tapped cell and records it as the font; the
        // font then goes to TextMaskingActivity as textTypeKey.
        gridView.getChildAt(selectedGridIndex).setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.transparent_color));
        selectedGridIndex = i;
        gridView.getChildAt(i).setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.DeepPurple50));
        fontIndex = i;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Spinner position 0 is the "HORIZONTAL" entry added first in onCreate; any other position
        // means vertical.
        if (i == 0)
            horizontalFlag = true;
        else
            horizontalFlag = false;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onFrameSelected(int position, int category) {

        // frameIndex is kept so the frames list can be scrolled back to this entry.
        frameIndex = position;

        // Position 0 clears the overlay by setting resource 0. Other positions are offset by one
        // into borderIds; position 1 uses borderIds[0].
        if (position != 0)
            frameImage.setImageResource(EditorResourceIds.borderIds[position - 1]);
        else
            frameImage.setImageResource(0);

    }

    @Override
    public void onBackgroundSelected(int position, int gridSize, RelativeLayout relativeLayout, int pos, int preSelectedPos) {

        backgroundIndex = position;

        // Position 0 is the gallery entry, whose result sets the mode. Bundled backgrounds start
        // at position 1, hence backgroundIds[position - 1].
        if (position == 0) {
            PIPwithFramesActivity.effectMode = 0;
            // cropMode is set to 5 before launching, and onActivityResult reads it back to
            // choose how the result is loaded.
            CropImageActivity.cropMode = 5;
            Intent intent = new Intent(getApplicationContext(), RecentGalleryActivity.class);
            intent.putExtra("pos", 1);
            intent.putExtra("frome_btn", "fromBackgal");
            startActivityForResult(intent, 521);
        } else {
            // These values make the seek bar re-blur sampleBitmap. Note that this line reads
            // EditorResourceIds.backgroundIds, the full images, not the icon list field of the
            // same name.
            bgMode = 2;
            bgSource = 0;
            PIPwithFramesActivity.effectMode = 1;
            sampleBitmap = BitmapFactory.decodeResource(getResources(), EditorResourceIds.backgroundIds[position - 1]);
            // The bundled image is shown blurred at once with the current radius, so a later
            // seek-bar move only changes the strength.
            bgImageView.setImageBitmap(stackBlur(sampleBitmap, 0.3f, blurRadius));
        }
    }

    /**
     * Builds the input filter for the text dialog. Only the letters A–Z and a–z are let through.
     */
    public InputFilter createTextFilter() {

        return new InputFilter() {

            // Tests one character at a time against the pattern, so a character passes only if it
            // is an ASCII letter; digits, spaces, punctuation and accented letters are dropped.
            private boolean isAllowedChar(char c) {
                Pattern ps = Pattern.compile("[a-zA-Z]+");
                Matcher ms = ps.matcher(String.valueOf(c));
                return ms.matches();

            }

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Rebuilds only the inserted range source[start, end); pasting "ab1 c" keeps
                // "abc".
                StringBuilder builder = new StringBuilder(end - start);
                boolean foundDisallowed = false;
                for (int i = start; i < end; ++i) {
                    char c = source.charAt(i);
                    if (isAllowedChar(c)) {
                        builder.append(c);
                    } else {
                        foundDisallowed = true;
                    }
                }
                // Returning null tells the EditText to accept the input unchanged; a returned
                // value replaces the inserted text, with spans carried over when the source had
                // any.
                if (foundDisallowed) {
                    if (source instanceof Spanned) {
                        SpannableString sp = new SpannableString(builder);
                        TextUtils.copySpansFrom((Spanned) source, start, builder.length(), null, sp, 0);
                        return sp;
                    } else {
                        return builder;
                    }
                } else {
                    return null;
                }
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed pick leaves the shown background unchanged.
        if (resultCode == RESULT_OK) {
            // Request 521 is the background gallery pick started from onBackgroundSelected.
            if (requestCode == 521) {
                // bgMode 1 makes the seek bar blur baseBitmap, so the picked image replaces the
                // original photo as that source.
                PIPwithFramesActivity.effectMode = 1;
                bgMode = 1;
                bgSource = 0;
                // cropMode 2 means the result is read from CropImageActivity.imagePath. Any
                // other value takes CropImageActivity.croppedBitmap instead.
                if (CropImageActivity.cropMode == 2) {

                    Uri uri = null;

                    imagePath = CropImageActivity.imagePath;
                    // imagePathMode 1 marks imagePath as a URI string; any other value means it is
                    // a plain file path.
                    if (CropImageActivity.imagePathMode == 1) {
                        uri = Uri.parse(imagePath);
                    } else {
                        uri = Uri.fromFile(new File(imagePath));
                    }

                    baseBitmap = decodeSampledBitmap(uri, this);
                } else {
                    baseBitmap = CropImageActivity.croppedBitmap;
                }
                // Setting the same adapter again makes the background list rebind its items.
                bgImageView.setImageBitmap(stackBlur(baseBitmap, 0.3f, blurRadius));
                backgroundRecycler.setAdapter(backgroundAdapter);
            }
            else if (requestCode == 10) {
                // Request 10 is the text dialog's trip through TextMaskingActivity; its bitmap is
                // added as a new sticker, and earlier stickers stay.
                Bitmap finalBitmap = TextMaskingActivity.resultBitmap;
                stickerView.addSticker(new StickerBitmap(finalBitmap));
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Back first closes an open frames list, then an open background list. Only when neither
        // is open does it return to MainActivity, with CLEAR_TOP so the MainActivity already in
        // the stack is reused.
        if (framesRecycler.getVisibility() == View.VISIBLE) {
            framesRecycler.startAnimation(slideDownAnim);
            framesRecycler.setVisibility(View.INVISIBLE);
        } else if (backgroundRecycler.getVisibility() == View.VISIBLE) {
            backgroundRecycler.startAnimation(slideDownAnim);
            backgroundRecycler.setVisibility(View.INVISIBLE);
        } else {
            Intent i = new Intent(this, MainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }
    }

    /**
     * Grid adapter for the text dialog's font choices; each item wraps a drawable id that is drawn
     * as an icon.
     */
    private class FontAdapter extends BaseAdapter {
        private ArrayList<IntHolder> items;
        private final Context context;
        private final LayoutInflater inflater;

        FontAdapter(Context context, ArrayList<IntHolder> items) {
            this.items = items;
            this.context = context;
            inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        }

        public IntHolder getEntry(int position) {
            return items.get(position);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return getEntry(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0; items are told apart only by position.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            // A recycled view brings its ViewHolder in the tag, so findViewById runs only when a
            // view is first inflated.
            if (convertView == null) {
                holder = new ViewHolder();

                convertView = inflater.inflate(R.layout.spinner_adapter_layout_for_text_type, parent, false);
                holder.imageView = (ImageView) convertView.findViewById(R.id.imgg);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (holder != null) {
                // Content descriptions exist only for positions 0 to 3, matching the four font
                // icons added in onCreate in the same order.
                if (position == 0) {
                    holder.imageView.setContentDescription(getResources().getString(R.string.coaster_black_font_style));
                } else if (position == 1) {
                    holder.imageView.setContentDescription(getResources().getString(R.string.gill_sans_ultra_bold_regular_font_style));
                } else if (position == 2) {
                    holder.imageView.setContentDescription(getResources().getString(R.string.cooper_black_regular_font_style));
                } else if (position == 3) {
                    holder.imageView.setContentDescription(getResources().getString(R.string.punk_kid_regular_font_style));
                }


                // Glide loads the drawable resource id held by the item into the cell.
                Glide.with(context).load(items.get(position).getValue()).into(holder.imageView);
            }
            return convertView;
        }

        private class ViewHolder {
            ImageView imageView;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pip_with_text_activity_layout);
        Window window = this.getWindow();


        // The status bar colour can only be set from Lollipop on; older versions keep the theme's
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.statuscolor));

        }

         // Colour-pick and blur state start fresh, with radius 3 matching the seek bar's initial
         // position.
         colorFirstFlag = 0;
        blurRadius = 3;


        bgImageView = (ImageView) findViewById(R.id.bg_image1);
        if (TextMaskingActivity.sourceType==2) {
            // Both branches decode the same file path, so the background starts from the same
            // photo whatever sourceType is.
            baseBitmap = decodeSampledBitmap(Uri.fromFile(new File(TextMaskingActivity.imagePath)), this);
        }
        else {
            baseBitmap = decodeSampledBitmap(Uri.fromFile(new File(TextMaskingActivity.imagePath)), this);
        }


        // The decoder ignores EXIF orientation, so the bitmap is rotated here; at 90 or 270
        // degrees, width and height swap.
        int angle = getExifRotation(this, TextMaskingActivity.imagePath);

        Matrix mat = new Matrix();
        mat.postRotate(angle);
        baseBitmap = Bitmap.createBitmap(baseBitmap, 0, 0, baseBitmap.getWidth(), baseBitmap.getHeight(), mat, true);
        // The first background is the photo blurred with radius 3 before the seek bar is touched.
        bgImageView.setImageBitmap(stackBlur(baseBitmap, 0.3f, 3));
        blurSeekBar = (SeekBar) findViewById(R.id.seekbar_2);
        // The runnable uses seekBarLayout and slideUpAnim, which are assigned later in onCreate.
        // Posting it delays the call until onCreate has returned, so both are set by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                seekBarLayout.setAnimation(slideUpAnim);
                seekBarLayout.setVisibility(View.VISIBLE);
            }

        }, 200);

        // Progress runs 0 to 20. It is set before the listener is attached, so this call does not
        // redraw the background.
        blurSeekBar.setMax(20);
        blurSeekBar.setProgress(3);
        blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                // Progress 0 gives radius 1, which shows the chosen source unblurred.
                blurRadius = i + 1;

                if (blurRadius <= 1) {
                    // Unblurred case: a gallery pick (bgMode 1) shows baseBitmap, a colour shows
                    // colorBitmap, a bundled background shows sampleBitmap, and the start state
                    // shows the photo.
                    if (bgMode != 1) {
                        if (bgSource == 2) {//SELECTED COLOR
                            bgImageView.setImageBitmap(colorBitmap);
                        } else if (bgMode == 2) {//SELECTED BACKGROUND
                            bgImageView.setImageBitmap(sampleBitmap);
                        } else {
                            bgImageView.setImageBitmap(baseBitmap);
                        }
                    } else {
                        bgImageView.setImageBitmap(baseBitmap);
                    }
                } else {
                    // Blurred case: the colour fill goes through applyBlur, while photos and
                    // bundled images go through stackBlur with factor 0.3.
                    if (bgMode != 1) {
                        if (bgMode == 2) {//SELECTED BACKGROUND
                            bgImageView.setImageBitmap(stackBlur(sampleBitmap, 0.3f, blurRadius));
                        } else {
                            if (bgSource == 2) {//SELECTED COLOR
                                bgImageView.setImageBitmap(applyBlur(colorBitmap, blurRadius));
                            } else {
                                bgImageView.setImageBitmap(stackBlur(baseBitmap, 0.3f, blurRadius));
                            }
                        }
                    } else {
                        bgImageView.setImageBitmap(stackBlur(baseBitmap, 0.3f, blurRadius));
                    }
                }
                bgImageView.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        saveButton = (FloatingActionButton) findViewById(R.id.sv_ly);
        frameImage = (ImageView) findViewById(R.id.frame_im);
        framesRecycler = (RecyclerView) findViewById(R.id.frames_rv);
        backgroundRecycler = (RecyclerView) findViewById(R.id.back_rv1);
        bounceAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);
        bgImageView1 = (ImageView) findViewById(R.id.bg_img1);
        bgImageView2 = (ImageView) findViewById(R.id.bg_img2);
        bgImageView3 = (ImageView) findViewById(R.id.bg_img3);
        bgImageView4 = (ImageView) findViewById(R.id.bg_img4);
        bgImageView5 = (ImageView) findViewById(R.id.bg_img5);
        mode = 0;


        // The blur button toggles the seek bar panel and first hides the frames and background
        // lists, so the three panels never overlap.
        blurButton = (RelativeLayout) findViewById(R.id.blur2_v);
        blurButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bgImageView1.startAnimation(bounceAnim);
                if (framesRecycler.getVisibility() == View.VISIBLE) {
                    framesRecycler.startAnimation(slideDownAnim);
                    framesRecycler.setVisibility(View.INVISIBLE);
                }
                if (backgroundRecycler.getVisibility() == View.VISIBLE) {
                    backgroundRecycler.startAnimation(slideDownAnim);
                    backgroundRecycler.setVisibility(View.INVISIBLE);
                }
                if (seekBarLayout.getVisibility() == View.INVISIBLE) {
                    seekBarLayout.startAnimation(slideUpAnim);
                    seekBarLayout.setVisibility(View.VISIBLE);
                    backgroundRecycler.setVisibility(View.INVISIBLE);
                    framesRecycler.setVisibility(View.INVISIBLE);
                } else {
                    seekBarLayout.startAnimation(slideDownAnim);
                    seekBarLayout.setVisibility(View.INVISIBLE);
                }
            }
        });








        // Both slide animations are loaded here, before any click or the delayed runnable can use
        // them.
        slideDownAnim = AnimationUtils.loadAnimation(this, R.anim.slide_down);
        slideUpAnim = AnimationUtils.loadAnimation(this, R.anim.slide_up);

        stickerView = (StickerViewString) findViewById(R.id.sticker_layout);
        closeAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);


        /*******************************TextDialog******************************/
        textDialog = new Dialog(this, R.style.DialogSlideAnim);
        // The text dialog is built once and reused on each open; its grid, text field and buttons
        // come from its inflated layout.
        textDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.photo_text_dialog_layout, null);
        textDialog.setContentView(dialogView);

        // getWindow can be null, so the window is styled only when one exists.
        if (textDialog.getWindow() != null) {
            textDialog.getWindow().setGravity(Gravity.CENTER);
            textDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        gridView = (GridView) dialogView.findViewById(R.id.my_grid);

        textDialog.setCancelable(true);
        textDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Dismissing always moves the highlight and the font sent back to font 0, whether
                // the dialog was closed by OK, by cancel or by back.
                if (selectedGridIndex != 0)
                    gridView.getChildAt(selectedGridIndex).setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.transparent_color));
                selectedGridIndex = 0;
                fontIndex = 0;
                // Cell 0 is highlighted again so the next open shows the default font selected.
                gridView.getChildAt(0).setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.DeepPurple50));
            }
        });


        // The order of these four icons sets the font index passed on OK, and matches the content
        // descriptions in FontAdapter.
        ArrayList<IntHolder> fontArray = new ArrayList<>();
        fontArray.add(new IntHolder(R.drawable.coaster_black_font_text_icon));
        fontArray.add(new IntHolder(R.drawable.gill_sans_ultra_bold_regular_font_text_icon));
        fontArray.add(new IntHolder(R.drawable.cooper_black_regular_font_text_icon));
        fontArray.add(new IntHolder(R.drawable.punk_kid_regular_font_text_icon));
        FontAdapter fontAdapter = new FontAdapter(this, fontArray);
        gridView.setAdapter(fontAdapter);
        gridView.setOnItemClickListener(this);

        // Grid cells exist only after layout, so the first highlight waits for a layout pass. The
        // listener stays registered but does nothing after the first pass.
        gridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {


                if (firstLayoutPass) {
                    selectedGridIndex = 0;
                    gridView.getChildAt(selectedGridIndex).setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.DeepPurple50));
                    firstLayoutPass = false;
                }

            }
        });


        editText = (EditText) dialogView.findViewById(R.id.edit_text);
        okButton = (ImageButton) dialogView.findViewById(R.id.ok);
        cancelButton = (ImageButton) dialogView.findViewById(R.id.cancel);

        Spinner spinner = (Spinner) dialogView.findViewById(R.id.spinner);
        // HORIZONTAL is added first, so it sits at position 0, which is what onItemSelected tests.
        ArrayList<NamedInt> typeArray = new ArrayList<>();
        typeArray.add(new NamedInt("HORIZONTAL", R.drawable.horizental_text_icon));
        typeArray.add(new NamedInt("VERTICAL", R.drawable.vertical_text_icon));
        StyleSpinnerAdapter styleSpinnerAdapter = new StyleSpinnerAdapter(this, R.layout.spinner_adapter_layout_for_text_style, R.id.txt, typeArray, R.color.black);
        spinner.setAdapter(styleSpinnerAdapter);
        spinner.setOnItemSelectedListener(this);


        // Every insert, typed or pasted, goes through the letters-only filter before the
        // TextWatcher sees it.
        editText.setFilters(new InputFilter[]{createTextFilter()});
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Here i2 is the number of characters just inserted; afterTextChanged overwrites
                // it with the full length.
                textLength = i2;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Upper-casing happens on every change, so textUpper always reflects the latest
                // text.
                textUpper = editable.toString().toUpperCase();
                // Trimming applies only while the field has focus. Text over 20 characters is cut
                // to its first 20; for example, a 21st letter is dropped, the cursor moves to the
                // end and a toast appears. The setText call runs this watcher again on the
                // shortened text.
                if (!editText.isFocused()) {

                } else if (editText.getText().toString().trim().length() > maxTextLength) {
                    editText.setText(editable.toString().substring(0, maxTextLength));
                    editText.setSelection(editText.getText().length());
                    Toast.makeText(getApplicationContext(), "Maximum number of characters reached.", Toast.LENGTH_SHORT).show();
                }
                // textLength counts every character of the text.
                textLength = editText.getText().toString().length();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Empty text is refused with a toast and the dialog stays open.
                if (textLength == 0) {
                    Toast.makeText(getApplicationContext(), "Please Enter Some Text", Toast.LENGTH_SHORT).show();
                } else {

                    // The text, its length, font index and orientation flag are placed in the
                    // intent before the field is cleared, because clearing resets textLength and
                    // textUpper through the watcher. The result comes back as request 10.
                    Intent intent = new Intent(getApplicationContext(), TextMaskingActivity.class);
                    intent.putExtra(EditorResourceIds.textCountKey, textLength);
                    intent.putExtra(EditorResourceIds.textKey, textUpper);
                    intent.putExtra(EditorResourceIds.textTypeKey, fontIndex);
                    intent.putExtra(EditorResourceIds.textStyleKey, horizontalFlag);
                    startActivityForResult(intent, 10);
                    editText.setText("");
                    // Dismissing runs the dismiss listener, which resets the font selection for
                    // the next use.
                    textDialog.dismiss();

                }
            }
        });


        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel drops the typed text; no activity is started.
                cancelButton.startAnimation(closeAnim);
                editText.setText("");
                textDialog.dismiss();
            }
        });


        mainLayout = (RelativeLayout) findViewById(R.id.main_ly);
        seekBarLayout = (RelativeLayout) findViewById(R.id.seek_bar_ly2);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // The canvas is forced to a square as wide as the screen and centred.
        RelativeLayout.LayoutParams mainLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
        mainLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mainLayout.setBackgroundResource(R.color.Grey30);
        mainLayout.setLayoutParams(mainLayoutParams);





        // The icon lists fill the two adapters; the full-size images are looked up from borderIds
        // and backgroundIds at position minus one.
        for (int i = 0; i < EditorResourceIds.borderIconIds.length; i++) {
            frameIds.add(EditorResourceIds.borderIconIds[i]);
        }
        for (int i = 0; i < EditorResourceIds.backgroundIconIds.length; i++) {
            backgroundIds.add(EditorResourceIds.backgroundIconIds[i]);
        }

        // Tapping the canvas outside a sticker hides the sticker border and clears the selection.
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (stickerView != null) {
                    stickerView.setShowBorder(false);
                    stickerView.clearSelection();
                }
            }
        });


        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sticker border and selection are cleared before mainLayout is passed to
                // saveAndShare, so the selection outline is not part of what is handed over.
                saveButton.startAnimation(bounceAnim);
                if (stickerView != null) {
                    stickerView.setShowBorder(false);
                    stickerView.clearSelection();
                }

                saveAndShare(mainLayout, 2);
            }
        });

        backgroundLayout = (RelativeLayout) findViewById(R.id.backgron_v);
        backgroundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the background list, first hiding the frames list and seek bar if they
                // are shown.
                bgImageView2.startAnimation(bounceAnim);
                if (framesRecycler.getVisibility() == View.VISIBLE) {
                    framesRecycler.startAnimation(slideDownAnim);
                    framesRecycler.setVisibility(View.INVISIBLE);
                }
                if (seekBarLayout.getVisibility() == View.VISIBLE) {
                    seekBarLayout.startAnimation(slideDownAnim);
                    seekBarLayout.setVisibility(View.INVISIBLE);
                }

                if (backgroundRecycler.getVisibility() == View.INVISIBLE) {

                    backgroundRecycler.startAnimation(slideUpAnim);
                    backgroundRecycler.setVisibility(View.VISIBLE);
                    framesRecycler.setVisibility(View.INVISIBLE);
                    seekBarLayout.setVisibility(View.INVISIBLE);
                } else {
                    backgroundRecycler.startAnimation(slideDownAnim);
                    backgroundRecycler.setVisibility(View.INVISIBLE);
                }
            }
        });

        framesLayout = (RelativeLayout) findViewById(R.id.frames_v);
        framesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the frames list in the same way, hiding the background list and seek bar
                // first.
                bgImageView4.startAnimation(bounceAnim);
                if (backgroundRecycler.getVisibility() == View.VISIBLE) {
                    backgroundRecycler.startAnimation(slideDownAnim);
                    backgroundRecycler.setVisibility(View.INVISIBLE);
                }
                if (seekBarLayout.getVisibility() == View.VISIBLE) {
                    seekBarLayout.startAnimation(slideDownAnim);
                    seekBarLayout.setVisibility(View.INVISIBLE);
                }
                if (framesRecycler.getVisibility() == View.INVISIBLE) {
                    framesRecycler.startAnimation(slideUpAnim);
                    framesRecycler.setVisibility(View.VISIBLE);
                    backgroundRecycler.setVisibility(View.INVISIBLE);
                    seekBarLayout.setVisibility(View.INVISIBLE);
                } else {
                    framesRecycler.startAnimation(slideDownAnim);
                    framesRecycler.setVisibility(View.INVISIBLE);
                }

            }
        });


        colorLayout = (RelativeLayout) findViewById(R.id.colorpic_v);
        colorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bgImageView5.startAnimation(bounceAnim);
                // The picker opens on the last chosen colour, which starts as white.
                AmbilWarnaDialog colorPickerDialog = new AmbilWarnaDialog(PIPwithTextActivity.this, selectedColor, false, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {

                    }

                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {

                        // bgSource 2 with bgMode 0 makes the seek bar treat the colour fill as the
                        // current source.
                        bgSource = 2;
                        PIPwithFramesActivity.effectMode = 0;
                        bgMode = 0;
                        selectedColor = color;
                        // The fill is a fixed 800x400 bitmap, so the ImageView's scaling sets how
                        // it covers the square canvas.
                        colorBitmap = Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(colorBitmap);
                        canvas.drawColor(selectedColor);
                        // The very first colour is blurred with radius 3 whatever the seek bar
                        // shows; later picks use the current blurRadius.
                        if (colorFirstFlag == 0) {
                            colorFirstFlag = 1;
                            bgImageView.setImageBitmap(applyBlur(colorBitmap, 3));
                        } else
                            bgImageView.setImageBitmap(applyBlur(colorBitmap, blurRadius));
                        backgroundRecycler.setAdapter(backgroundAdapter);
                    }
                });

                colorPickerDialog.show();
            }
        });


        stickerButtonLayout = (RelativeLayout) findViewById(R.id.st_v);
        stickerButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only one open list is closed here, because of the else-if; the seek bar is left
                // as it is.
                if (framesRecycler.getVisibility() == View.VISIBLE) {
                    framesRecycler.startAnimation(slideDownAnim);
                    framesRecycler.setVisibility(View.INVISIBLE);
                } else if (backgroundRecycler.getVisibility() == View.VISIBLE) {
                    backgroundRecycler.startAnimation(slideDownAnim);
                    backgroundRecycler.setVisibility(View.INVISIBLE);
                }

                bgImageView3.startAnimation(bounceAnim);
                // Opens the text dialog for adding another masked-text sticker.
                mode = 3;
                textDialog.show();
            }
        });

        // The sticker made by TextMaskingActivity before this screen opened is placed first, so
        // the canvas opens with it.
        Bitmap finalBitmap = TextMaskingActivity.resultBitmap;
        stickerView.addSticker(new StickerBitmap(finalBitmap));

        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        framesRecycler.setLayoutManager(llm);
        frameAdapter = new FrameAdapter(this, frameIds, 0);
        frameAdapter.setListener(this);
        // frameIndex and backgroundIndex are still 0 on a new instance, so both lists start at
        // their first entry.
        framesRecycler.getLayoutManager().scrollToPosition(frameIndex);
        framesRecycler.setAdapter(frameAdapter);



        LinearLayoutManager llm2 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        backgroundRecycler.setLayoutManager(llm2);
        // Setting this activity as listener routes picks to onBackgroundSelected, just as the
        // frames list routes to onFrameSelected.
        backgroundAdapter = new BackgroundAdapter(this, backgroundIds, 1);
        backgroundAdapter.setListener(this);
        backgroundRecycler.getLayoutManager().scrollToPosition(backgroundIndex);
        backgroundRecycler.setAdapter(backgroundAdapter);

    }
}
