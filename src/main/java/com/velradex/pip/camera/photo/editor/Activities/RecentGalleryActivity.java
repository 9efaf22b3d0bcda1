/*
 * Shows the device's image folders in a grid and passes the user's pick, or a new camera shot, on
 * to the next screen before returning a result to the activity that started this one. onCreate
 * configures the shared image loader, reads the caller's extras, wires up the grid and the camera
 * button, and asks FolderLoader for folders; its onFoldersLoaded callback fills the grid. A grid
 * tap opens ImageSelectionFromGalleryActivity and a camera tap opens the system camera.
 * onActivityResult then uses the request code and the static source string to finish with a
 * result, open CropImageActivity or open a PIP screen. Cropped images move between screens through
 * static bitmap fields, not through intents.
 */
package com.velradex.pip.camera.photo.editor.Activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.velradex.pip.camera.photo.editor.R;
import com.velradex.pip.camera.photo.editor.adapters.GalleryGridAdapter;
import com.velradex.pip.camera.photo.editor.customgridgallery.FolderLoader;
import com.velradex.pip.camera.photo.editor.customgridgallery.ImageFolder;
import com.velradex.pip.camera.photo.editor.resources.EditorResourceIds;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists image folders in a grid and offers a camera button. Results from the folder picker, the
 * camera and cropping are handed back to the caller, mostly through static fields. The static
 * `source` and `backpipMode` are shared by every instance; `source` is set again on resume.
 */
public class RecentGalleryActivity extends AppCompatActivity implements FolderLoader.FolderLoadListener {
    /**
     * Read from the starting intent and forwarded unchanged to the image selection screen and to
     * the PIP screens.
     */
    int clickedPosition;
    int screenHeight;
    int screenWidth;

    private int columnWidth;



    /**
     * Holds the "frome_btn" extra and is trimmed before each comparison. "fromBackpip", "fromCrop"
     * and "fromShape" choose special routes, and any other value takes the default crop route. If
     * the extra is absent, source is null and the trim calls throw NullPointerException.
     */
    public static String source;
    private File tempFile;

    GridView galleryGrid;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flags are set before setContentView, so the layout is inflated into a
        // window that has no status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.recent_gallery_activity_layout);

        // Configures the process-wide ImageLoader singleton each time onCreate runs.
        initImageLoader();

        getApplicationContext().getPackageManager();

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
        galleryGrid = (GridView) findViewById(R.id.lstGallery);
        galleryGrid.setOnItemClickListener(itemClickListener);
        cameraButton = (ImageButton) findViewById(R.id.camera);

        // Both extras are read from this bundle. An intent without extras makes the bundle null,
        // and the next line then throws.
        Bundle bundle = getIntent().getExtras();
        clickedPosition = bundle.getInt("clickedPosition");
        source = bundle.getString("frome_btn");

        String state = Environment.getExternalStorageState();

        // The path joins the storage root with "/." and "temp.png", giving the hidden file
        // ".temp.png" at the root. Its parent is therefore the storage root itself.
        tempFile = new File(Environment.getExternalStorageDirectory()
                + "/."
                + "temp.png");
        tempFile.getParentFile().mkdirs();

        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent cameraIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);

                try {
                    // The camera writes into <external storage>/<appName>/.source file. The
                    // directory is created first so that the camera app has somewhere to save the
                    // shot.
                    File imageFile = new File(Environment.getExternalStorageDirectory().toString()
                            + "/" + EditorResourceIds.appName + "/.source file");
                    imageFile.mkdirs();

                    File file = new File(imageFile, "temp_funny_face.jpg");
                    // LOLLIPOP_MR1 is API 22, so API 23 and later get a content URI from
                    // FileProvider under the authority in R.string.provider, while API 22 and
                    // earlier get a plain file URI.
                    Uri photoURI = Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 ? FileProvider.getUriForFile(RecentGalleryActivity.this,
                            RecentGalleryActivity.this.getString(R.string.provider),
                            file) : Uri.fromFile(file);
                    cameraIntent
                            .putExtra(
                                    MediaStore.EXTRA_OUTPUT,
                                    photoURI);
                } catch (Exception e) {
                    // If building the URI fails, the camera still starts, but without
                    // EXTRA_OUTPUT. Case 44 then finds a file only if an earlier shot left one
                    // behind.
                    e.printStackTrace();
                }

                // Request code 44 is matched by the camera branch in onActivityResult.
                startActivityForResult(cameraIntent, 44);
            }
        });

        // The full screen width in pixels is handed to GalleryGridAdapter as the column width.
        columnWidth = this.getResources().getDisplayMetrics().widthPixels;
        // Without external storage, the file falls back to app-private storage.
        tempPhotoFile = Environment.MEDIA_MOUNTED.equals(state) ?
                new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg")
                : new File(getFilesDir(), "temp_photo.jpg");

        // This activity serves as both the context and the listener, so the results arrive through
        // onFoldersLoaded and onPathsLoaded.
        new FolderLoader().load(this, this);

    }

    private void initImageLoader(){
        // Cached images go to DSLRCAMERA/cache on external storage with no size limit, and up to
        // 10 threads load them.
        File cacheDir = new File(Environment.getExternalStorageDirectory(),
                "DSLRCAMERA/cache");
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                RecentGalleryActivity.this).diskCache(
                new UnlimitedDiskCache(cacheDir)).threadPoolSize(10)
                .defaultDisplayImageOptions(
                        buildDisplayOptions())
                .build();
        ImageLoader.getInstance().init(config);
    }
    private DisplayImageOptions buildDisplayOptions() {
        // RGB_565 uses 2 bytes per pixel instead of 4. A 200x200 thumbnail therefore takes 80,000
        // bytes rather than 160,000.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.loading_icon)
                .showImageForEmptyUri(R.mipmap.loading_icon)
                .showImageOnFail(R.mipmap.placeholder_icon)
                .cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The static source is shared, so a list that comes back to the front takes its own again.
        source = getIntent().getExtras().getString("frome_btn");

    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
            // The "gallery" extra defaults to 0 and is passed on unchanged.
            int isGallery = getIntent().getIntExtra("gallery", 0);
            Intent photoIntent = new Intent(RecentGalleryActivity.this, ImageSelectionFromGalleryActivity.class);
            // The tapped grid position is sent as "folderLocation" for the selection screen to
            // resolve.
            photoIntent.putExtra("folderLocation", position);
            photoIntent.putExtra("gallery", isGallery);
            photoIntent.putExtra("clickedPosition", clickedPosition);
            // The back-pip route uses code 90 so that its result can carry a "back" path. All
            // other routes use 32, which only finishes with OK.
            if (source.trim().equals("fromBackpip")) {
                startActivityForResult(photoIntent, 90);
            } else {
                startActivityForResult(photoIntent, 32);
            }


        }
    };
    @Override
    public void onFoldersLoaded(ArrayList<ImageFolder> folders) {

        // Each load callback builds a new adapter, which replaces any earlier one.
        adapter = new GalleryGridAdapter(this,folders, columnWidth);
        galleryGrid.setAdapter(adapter);

    }

    @Override
    public void onPathsLoaded(ArrayList<String> list) {

    }
    GalleryGridAdapter adapter;
    private ImageButton cameraButton;

    /**
     * Set to 2 only when a camera shot is returned straight to a back-pip caller. Because the
     * field is static, it can still be read after this activity finishes. It is never reset here.
     */
    public static int backpipMode = 0;
    /**
     * Assigned in onCreate. The file sits on external storage when that is mounted and in
     * app-private storage otherwise.
     */
    public static File tempPhotoFile;
    private File sourceFile;

    // Request codes: 44 camera capture, 11/18 crop, 32/90 folder image selection
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results fall through, and this screen stays open.
        if (resultCode == AppCompatActivity.RESULT_OK) {
            switch (requestCode) {

                case 32:
                    // The selection screen has already handled the image, so only OK is passed
                    // back.
                    setResult(RESULT_OK);
                    finish();
                    break;
                case 11:
                    // Code 11 is the default crop route started after a camera shot.
                    ImageSelectionFromGalleryActivity.croppedBitmap = CropImageActivity.croppedBitmap;
                    setResult(RESULT_OK);
                    finish();
                    break;

                // This branch neither sets a result nor finishes, so a PIP screen opens on top of
                // this one. A source other than "fromCrop" or "fromShape" opens nothing.
                case 18:
                    ImageSelectionFromGalleryActivity.croppedBitmap = CropImageActivity.croppedBitmap;
                    if (source.trim().equals("fromCrop")) {
                        System.out.println("AAAA 1111");
                        Intent changeBackPath = new Intent(RecentGalleryActivity.this, PIPwithFramesActivity.class);
                        changeBackPath.putExtra("clickedPosition", clickedPosition);
                        startActivity(changeBackPath);
                    } else if (source.trim().equals("fromShape")) {
                        System.out.println("AAAA 2222");
                        Intent changeBackPath = new Intent(RecentGalleryActivity.this, PIPWithShapesActivity.class);
                        changeBackPath.putExtra("clickedPosition", clickedPosition);
                        startActivity(changeBackPath);
                    }

                    break;

                case 44:

                    // The trailing slash has no effect; File normalises the path, so it names the
                    // directory itself.
                    sourceFile = new File(Environment.getExternalStorageDirectory().toString() + "/" + EditorResourceIds.appName + "/.source file/");
                    File[] list = sourceFile.listFiles();
                    // Without the camera's file, or with a folder that can't be listed, the result
                    // is ignored like a failed one.
                    for (File file : list != null ? list : new File[0]) {
                        if (file.getName().equals("temp_funny_face.jpg")) {
                            sourceFile = file;
                            break;
                        }
                    }
                    // If no match was found, sourceFile is still the directory, so isFile is false
                    // and the result is dropped.
                    if (!sourceFile.isFile()) {
                        break;
                    }

                    Intent photoIntents = new Intent(this, CropImageActivity.class);
                    photoIntents.putExtra("urifromBackgal", sourceFile.getAbsolutePath());
                    // "fromCrop" and "fromShape" go to cropping with code 18. "fromBackpip"
                    // returns the raw photo path under "cam_back" without cropping. Every other
                    // source crops with code 11.
                    if (source.trim().equals("fromCrop") || source.trim().equals("fromShape")) {
                        startActivityForResult(photoIntents, 18);
                    } else if (source.trim().equals("fromBackpip")) {
                        backpipMode = 2;
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("cam_back", sourceFile.getAbsolutePath());
                        setResult(RESULT_OK, returnIntent);
                        finish();
                    } else {
                        startActivityForResult(photoIntents, 11);
                    }
                    break;
                case 90:
                    // The selection screen's "back" extra is returned to the caller under the key
                    // "backres". A result without extras would throw here.
                    String backPath = data.getExtras().getString("back");
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("backres", backPath);
                    setResult(RESULT_OK, returnIntent);
                    finish();
                    break;
                default:
                    break;
            }
        }
    }
}
