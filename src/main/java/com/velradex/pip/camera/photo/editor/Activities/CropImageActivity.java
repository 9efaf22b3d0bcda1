/*
 * Loads an image path received under "urifromBackgal", shrinks it to about 1.2 megapixels, rotates
 * it by its EXIF orientation and shows it in a square-mode CropImageView. Decoding first treats
 * the path as a file and falls back to reading it as a content Uri; if both fail, the activity
 * finishes. The rotate and done buttons share one bounce animation and act when it ends. Done
 * stores the crop in the static croppedBitmap field and finishes with RESULT_OK, so the caller
 * reads the bitmap from that field rather than from a result Intent.
 */
package com.velradex.pip.camera.photo.editor.Activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.isseiaoki.simplecropview.CropImageView;
import com.velradex.pip.camera.photo.editor.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class CropImageActivity extends AppCompatActivity implements OnClickListener
{
    int clickedPosition;
    int screenWidth;
    int screenHeight;

    ImageButton rotateButton;
    ImageButton doneButton;
    ImageView previewImage;
    /**
     * Holds the latest crop until the next Done press overwrites it; the launching activity copies
     * it after RESULT_OK.
     */
    public static Bitmap croppedBitmap;
    public static String imagePath;
    private Animation bounceAnimation;
    private CropImageView cropView;
    public static int cropMode;
    public static int imagePathMode;
    /**
     * checkPermissions reports true only when every entry here is granted.
     */
    private final static String[] requiredPermissions = new String[]{
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS
    };

    /**
     * Reads the stream twice: once for the bounds only, then to decode; a fresh stream is opened
     * for the second pass because the first one has been consumed and closed.
     */
    private Bitmap decodeScaledUri(Uri uri) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options option = null;
            InputStream inputStream = getContentResolver().openInputStream(uri);
            option = new BitmapFactory.Options();
            option.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, option);
            if (inputStream != null) {
                inputStream.close();
            }
            int scale = 1;
            // Raises scale by 1 until width times height divided by scale squared is at most
            // 1,200,000. For 4000x3000 (12,000,000 pixels), scale 3 still gives 1,333,333 while
            // scale 4 gives 750,000, so the loop stops at 4.
            while (((double) (option.outWidth * option.outHeight)) * (1.0 / Math.pow(scale, 2)) > 1200000) {
                scale++;
            }

            inputStream = getContentResolver().openInputStream(uri);
            // When 'scale' predicting that there is no benefit in shrinking inSampleSize.
            if (scale <= 1) {
                bitmap = BitmapFactory.decodeStream(inputStream);
            }
            // Shrink inSampleSize according margin
            else {
                // Step back one so the decoded image stays above the target size before the final scaling.
                scale -= 1;
                BitmapFactory.Options option2 = new BitmapFactory.Options();
                option2.inSampleSize = scale;
                Bitmap tempBitmap = BitmapFactory.decodeStream(inputStream, null, option2);

                // Scale to about 1.2 megapixels keeping the aspect ratio, then release the intermediate bitmap.
                int originalHeight = tempBitmap.getHeight();
                int originalWidth = tempBitmap.getWidth();
                // Solving width times height equals 1,200,000 at the decoded aspect ratio: a
                // 1333x1000 bitmap gives a height of sqrt(1,200,000 / 1.333), about 948, and a
                // width of about 1265.
                double newHeight = Math.sqrt(1200000 / (((double) originalWidth) / originalHeight));
                double aspectRatio = newHeight / originalHeight;
                double newWidth = aspectRatio * originalWidth;
                bitmap = Bitmap.createScaledBitmap(tempBitmap, (int) newWidth,
                        (int) newHeight, true);
                // Only the intermediate sampled bitmap is recycled; the scaled copy is the one
                // returned.
                tempBitmap.recycle();
                System.gc();
            }
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException e) {
            return null;
        }
        return bitmap;
    }

    /**
     * Computes a target size of about 1.2 megapixels from a full decode, then doubles the sample
     * size while halving again still keeps both dimensions at or above the target. For 4000x3000
     * the target is about 1265x949: 4000/2 and 3000/2 pass, giving scale 2, but 1000 is below
     * 1265, so the image is decoded at 2000x1500.
     */
    private Bitmap decodeScaledFile(String path) {
        Bitmap bitmap;
        try {
            BitmapFactory.Options option = new BitmapFactory.Options();
            option.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, option);
            int scale = 1;
            Bitmap tempBitmap = BitmapFactory.decodeFile(imagePath);
            int originalHeight = tempBitmap.getHeight();
            int originalWidth = tempBitmap.getWidth();
            double targetHeight = Math.sqrt(1200000 / (((double) originalWidth) / originalHeight));
            double aspectRatio = targetHeight / originalHeight;
            double targetWidth = aspectRatio * originalWidth;
            while (option.outWidth / scale / 2 >= targetWidth && option.outHeight / scale / 2 >= targetHeight) {
                scale *= 2;
            }

            BitmapFactory.Options option2 = new BitmapFactory.Options();
            option2.inSampleSize = scale;
            bitmap = BitmapFactory.decodeFile(path, option2);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return bitmap;
    }

    private boolean checkPermissions() {
        // Below API 23, permissions are granted at install time, so no runtime check is needed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        boolean result = true;
        // Stops at the first permission that is not granted; one missing permission is enough to
        // return false.
        for (String permission : requiredPermissions) {
            int val = ActivityCompat.checkSelfPermission(this, permission);
            if (val != PackageManager.PERMISSION_GRANTED) {
                result = false;
                break;
            }
        }
        return result;
    }

    private void requestPermissions() {
        ActivityCompat.requestPermissions(this, requiredPermissions, 1);
    }


    /**
     * Maps the EXIF orientation tag to clockwise degrees; any other value, including the mirrored
     * orientations or a failure to read the file, gives 0.
     */
    public int getExifRotation(Context context, String imagePath) {
        int rotate = 0;
        try {
            File imageFile1 = new File(imagePath);
            ExifInterface exif = new ExifInterface(imageFile1.getAbsolutePath());
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270: {
                    rotate = 270;
                    break;
                }
                case ExifInterface.ORIENTATION_ROTATE_180: {
                    rotate = 180;
                    break;
                }
                case ExifInterface.ORIENTATION_ROTATE_90: {
                    rotate = 90;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rotate;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.buttonRotateRight:
                rotateButton.startAnimation(bounceAnimation);
                // The listener is attached to the shared animation on every click, so when it ends
                // it runs the action of the button pressed last.
                bounceAnimation.setAnimationListener(new AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation)
                    {
                        // Each press adds 90 degrees on top of any earlier rotation.
                        cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation)
                    {

                    }
                });
                break;
            case R.id.buttonDone:
                doneButton.startAnimation(bounceAnimation);
                bounceAnimation.setAnimationListener(new AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // getCroppedBitmap returns the region under the crop frame, and it must be
                        // stored before finish so the caller can read the static field.
                        croppedBitmap = cropView.getCroppedBitmap();
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.croping_image_activity_layout);
        // Lollipop Status Bar color change
        Window window = getWindow();
        // Setting the status bar colour requires API 21, so older devices keep the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.statuscolor));
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        previewImage = (ImageView) findViewById(R.id.image);
        bounceAnimation = AnimationUtils.loadAnimation(this, R.anim.bounce);
        rotateButton = (ImageButton) findViewById(R.id.buttonRotateRight);
        rotateButton.setOnClickListener(this);
        doneButton = (ImageButton) findViewById(R.id.buttonDone);
        doneButton.setOnClickListener(this);

        // The permission request is asynchronous; loading continues below without waiting for the
        // user's answer.
        if (!checkPermissions()) requestPermissions();

        cropView = (CropImageView) findViewById(R.id.cropImageView);
        cropView.setCropMode(CropImageView.CropMode.SQUARE);
        Intent i = getIntent();
        imagePath = i.getExtras().getString("urifromBackgal");
        clickedPosition = i.getIntExtra("clickedPosition", 0);
        if (imagePath == null) {
            finish();
        } else {
            // Rotation is read before decoding; for a content Uri string, ExifInterface fails and
            // the angle stays 0.
            int angle = getExifRotation(this, imagePath);
            Bitmap previewBmp = decodeScaledFile(imagePath);
            if (previewBmp == null) {
                Uri uri = Uri.parse(imagePath);
                previewBmp = decodeScaledUri(uri);
            }
            if (previewBmp == null) {
                finish();
                return;
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(angle);
            // Creates a rotated copy; for 90 or 270 degrees the width and height swap.
            previewBmp = Bitmap.createBitmap(previewBmp, 0, 0, previewBmp.getWidth(), previewBmp.getHeight(), matrix, true);
            cropView.setImageBitmap(previewBmp);
        }
    }
}
