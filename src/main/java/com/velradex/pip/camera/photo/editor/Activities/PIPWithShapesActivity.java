/*
 * Replaces the frame list of PIPwithFramesActivity with shape icons in an EffectAdapter. A shape
 * tap comes back through onShapeSelected and ends in showPicture, with the shape as the mask and
 * frame 0. The background list is never set up here, because this showItems does not call the
 * parent's.
 */
package com.velradex.pip.camera.photo.editor.Activities;

import com.velradex.pip.camera.photo.editor.adapters.EffectAdapter;
import com.velradex.pip.camera.photo.editor.resources.EditorResourceIds;

import java.util.ArrayList;

/**
 * The shape PIP editor: PIPwithFramesActivity's screen with the photo cut by a shape and no frame.
 */
public class PIPWithShapesActivity extends PIPwithFramesActivity implements EffectAdapter.ShapeSelectListener {

    @Override
    protected void showItems(int position) {
        // The int[] of icon ids is boxed one by one into the list the adapter takes.
        ArrayList<Integer> shapeIcons = new ArrayList<>();
        for (int icon : EditorResourceIds.shapeIconIds) {
            shapeIcons.add(icon);
        }
        EffectAdapter shapesAdapter = new EffectAdapter(this, shapeIcons, position);
        shapesAdapter.setListener(this);
        itemsRecycler.setAdapter(shapesAdapter);
    }

    @Override
    protected void selectItem(int position) {
        // Frame id 0 means no frame, so frameView shows nothing over the shaped photo.
        showPicture(EditorResourceIds.shapeIds[position], 0);
    }

    @Override
    protected int adSlot() {
        // Slot 1 tells the shape editor's interstitial apart from the frame editor's slot 0.
        return 1;
    }

    @Override
    public void onShapeSelected(int selectedPosition) {
        selectItem(selectedPosition);
    }
}
