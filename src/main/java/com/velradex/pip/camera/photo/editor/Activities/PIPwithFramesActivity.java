/*
 * onCreate takes the cropped photo from ImageSelectionFromGalleryActivity, shows a blurred copy as
 * the background, and then calls showItems and selectItem for the position clicked before.
 * Subclasses override showItems, selectItem and adSlot; showPicture is the common step that cuts
 * the photo by a mask and sets the frame. A background tap either blurs a bundled image at once,
 * or opens the gallery with request 521 and blurs CropImageActivity.croppedBitmap when the result
 * arrives. Save captures pictureLayout and hands it to saveAndShare with this screen's ad slot.
 */
package com.velradex.pip.camera.photo.editor.Activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velradex.pip.camera.photo.editor.R;
import com.velradex.pip.camera.photo.editor.adapters.BackgroundAdapter;
import com.velradex.pip.camera.photo.editor.adapters.EffectsAdapter;
import com.velradex.pip.camera.photo.editor.resources.EditorResourceIds;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The PIP editor: the cropped photo, cut by the chosen frame's mask, inside that frame, over a
 * background that is the photo itself blurred, or a chosen background. PIPWithShapesActivity is
 * the same screen with shapes instead of frames.
 */
public class PIPwithFramesActivity extends EditorActivity implements EffectsAdapter.EffectSelectListener, BackgroundAdapter.OnBackgroundSelectedListener {

    /**
     * 1 once a background has been chosen, which lets BackgroundAdapter highlight it.
     */
    public static int effectMode;
    public static int framePipMode;
    /**
     * Set once in onCreate and reused by every showPicture call, so each mask is applied to the
     * same original photo.
     */
    private Bitmap photo;
    protected RecyclerView itemsRecycler;
    private RelativeLayout pictureLayout;
    private ImageView backgroundView, photoView, frameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pip_editor_activity_layout);
        pictureLayout = (RelativeLayout) findViewById(R.id.editor_picture);
        // The layout params are changed before the first layout pass, so no extra layout request
        // is needed.
        pictureLayout.getLayoutParams().height = getResources().getDisplayMetrics().widthPixels;
        backgroundView = (ImageView) findViewById(R.id.editor_background);
        photoView = (ImageView) findViewById(R.id.editor_photo);
        frameView = (ImageView) findViewById(R.id.editor_frame);
        itemsRecycler = (RecyclerView) findViewById(R.id.editor_items);
        itemsRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // A static hand-off from the previous screen; it must be non-null, or stackBlur fails on
        // it below.
        photo = ImageSelectionFromGalleryActivity.croppedBitmap;
        // Reset so that no background is highlighted when the screen opens.
        effectMode = 0;
        // The default background is the photo itself, downscaled to 30% and blurred with radius 3.
        backgroundView.setImageBitmap(stackBlur(photo, 0.3f, 3));
        int position = getIntent().getIntExtra("clickedPosition", 0);
        // Both calls dispatch to the subclass, so a PIPWithShapesActivity lists and selects shapes
        // here. showItems runs first so that the list exists before the first selection.
        showItems(position);
        selectItem(position);

        findViewById(R.id.editor_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // adSlot() is resolved on the running class: 0 for frames, 1 for shapes.
                saveAndShare(pictureLayout, adSlot());
            }
        });
    }

    /**
     * Lists the frames, and the backgrounds: position 0 picks a photo from the gallery.
     */
    protected void showItems(int position) {
        EffectsAdapter framesAdapter = new EffectsAdapter(this, new ArrayList<>(Arrays.asList(EditorResourceIds.pipIconIds)), position);
        framesAdapter.setListener(this);
        itemsRecycler.setAdapter(framesAdapter);

        ArrayList<Integer> backgroundIcons = new ArrayList<>();
        for (int icon : EditorResourceIds.backgroundIconIds) {
            backgroundIcons.add(icon);
        }
        BackgroundAdapter backgroundAdapter = new BackgroundAdapter(this, backgroundIcons, 1);
        backgroundAdapter.setListener(this);
        RecyclerView backgroundRecycler = (RecyclerView) findViewById(R.id.editor_backgrounds);
        backgroundRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        backgroundRecycler.setAdapter(backgroundAdapter);
        // Only the frame screen reaches this; PIPWithShapesActivity overrides showItems without
        // it.
        backgroundRecycler.setVisibility(View.VISIBLE);
    }

    protected void selectItem(int position) {
        // pipMaskIds and pipIds are parallel arrays, and the same position picks a mask and its
        // matching frame.
        showPicture(EditorResourceIds.pipMaskIds[position], EditorResourceIds.pipIds[position]);
    }

    /**
     * Cuts the photo, scaled to the mask, by the mask, and lays the frame (0 for none) over it.
     */
    protected void showPicture(int maskId, int frameId) {
        Bitmap mask = BitmapFactory.decodeResource(getResources(), maskId);
        Matrix toMask = new Matrix();
        // The scale is set per axis, so the photo is stretched to the mask exactly. For a 1000 x
        // 1000 photo and a 500 x 400 mask it is 0.5 by 0.4.
        toMask.setScale((float) mask.getWidth() / photo.getWidth(), (float) mask.getHeight() / photo.getHeight());
        TextMaskingActivity.applyMask(photoView, mask, toMask, photo, false, null);
        frameView.setImageResource(frameId);
    }

    /**
     * The interstitial slot shown before the share screen: 0 for frames.
     */
    protected int adSlot() {
        return 0;
    }

    @Override
    public void onEffectSelected(int selectedPosition) {
        selectItem(selectedPosition);
    }

    @Override
    public void onBackgroundSelected(int position, int gridSize, RelativeLayout relativeLayout, int pos, int preSelectedPos) {
        // Entry 0 is the gallery entry, so entry i shows backgroundIds[i - 1]; position 3 picks
        // backgroundIds[2].
        if (position == 0) {
            // effectMode stays 0 while the gallery is open and becomes 1 only if a picture comes
            // back.
            effectMode = 0;
            Intent intent = new Intent(getApplicationContext(), RecentGalleryActivity.class);
            intent.putExtra("frome_btn", "fromBackgal");
            startActivityForResult(intent, 521);
        } else {
            effectMode = 1;
            Bitmap background = BitmapFactory.decodeResource(getResources(), EditorResourceIds.backgroundIds[position - 1]);
            // A bundled background is blurred the same way as the photo.
            backgroundView.setImageBitmap(stackBlur(background, 0.3f, 3));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the previous background and effectMode 0.
        if (requestCode == 521 && resultCode == RESULT_OK) {
            effectMode = 1;
            backgroundView.setImageBitmap(stackBlur(CropImageActivity.croppedBitmap, 0.3f, 3));
        }
    }
}
