/*
 * Shows a grid of background thumbnails from drawable resource ids and reports a choice once the
 * tapped card finishes its bounce. Each bound row gets its image, a spoken description by position
 * and a click handler. On animation end the adapter records the new and previous selection, passes
 * them to the OnBackgroundSelectedListener and rebinds every row so the selection border moves.
 * The border is drawn only while PIPwithFramesActivity.effectMode is 1.
 */
package com.velradex.pip.camera.photo.editor.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velradex.pip.camera.photo.editor.Activities.PIPwithFramesActivity;
import com.velradex.pip.camera.photo.editor.R;

import java.util.ArrayList;

public class BackgroundAdapter extends RecyclerView.Adapter {


    private LayoutInflater inflater;
    /**
     * Replaced by the caller's list in the constructor; the adapter keeps that list itself rather
     * than a copy, so later changes to it show after a notify.
     */
    private ArrayList<Integer> imageResIds = new ArrayList<Integer>();
    /**
     * Position 0 starts selected, and previousPosition is -1 until the first tap.
     */
    int selectedPosition = 0;
    int previousPosition = -1;
    Context context;
    /**
     * One animation object for every row, so each click replaces its listener and the handler set
     * by the latest click reports the choice.
     */
    private final Animation bounceAnimation;
    /**
     * Passed unchanged to the listener on each selection.
     */
    int gridSize;

    public BackgroundAdapter(Context context, ArrayList<Integer> imageResIds, int gridSize) {
        inflater = LayoutInflater.from(context);
        this.imageResIds = imageResIds;
        this.context = context;
        this.gridSize = gridSize;
        bounceAnimation = AnimationUtils.loadAnimation(context, R.anim.bounce);
    }

    @Override
    public int getItemCount() {
        return imageResIds.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return inflateViewHolder(viewGroup, viewType);
    }

    /**
     * Position 0 describes picking from the gallery and 1 to 20 one background each, so the
     * resource list must follow this order; any other position gets no description set here.
     */
    public void applyContentDescription(int position, ImageView iv) {
        switch (position) {

            case 0:
                iv.setContentDescription(context.getResources().getString(R.string.select_bg_from_gallery));
                break;
            case 1:
                iv.setContentDescription(context.getResources().getString(R.string.blue_lighting_bg));
                break;
            case 2:
                iv.setContentDescription(context.getResources().getString(R.string.man_with_blue_bg));
                break;
            case 3:
                iv.setContentDescription(context.getResources().getString(R.string.yellow_sparkles_bg));
                break;
            case 4:
                iv.setContentDescription(context.getResources().getString(R.string.gold_color_grass_bg));
                break;
            case 5:
                iv.setContentDescription(context.getResources().getString(R.string.white_spots_with_black_bg));
                break;
            case 6:
                iv.setContentDescription(context.getResources().getString(R.string.pink_and_blue_sparkles_bg));
                break;
            case 7:
                iv.setContentDescription(context.getResources().getString(R.string.wood_bg));
                break;
            case 8:
                iv.setContentDescription(context.getResources().getString(R.string.green_leaves_bg));
                break;
            case 9:
                iv.setContentDescription(context.getResources().getString(R.string.river_bank_bg));
                break;
            case 10:
                iv.setContentDescription(context.getResources().getString(R.string.rever_and_hills_bg));
                break;
            case 11:
                iv.setContentDescription(context.getResources().getString(R.string.dark_night_with_lights_bg));
                break;
            case 12:
                iv.setContentDescription(context.getResources().getString(R.string.sun_rising_bg));
                break;
            case 13:
                iv.setContentDescription(context.getResources().getString(R.string.rever_with_boat_bg));
                break;
            case 14:
                iv.setContentDescription(context.getResources().getString(R.string.blue_ocean_bg));
                break;
            case 15:
                iv.setContentDescription(context.getResources().getString(R.string.green_grass_with_red_mushroom_bg));
                break;
            case 16:
                iv.setContentDescription(context.getResources().getString(R.string.green_and_yellow_background_with_light_sparkles));
                break;
            case 17:
                iv.setContentDescription(context.getResources().getString(R.string.pink_cosmos_flower_bg));
                break;
            case 18:
                iv.setContentDescription(context.getResources().getString(R.string.desert_with_rising_sun_bg));
                break;
            case 19:
                iv.setContentDescription(context.getResources().getString(R.string.black_and_red_clouds_bg));
                break;
            case 20:
                iv.setContentDescription(context.getResources().getString(R.string.bench_with_hills_bg));
                break;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        BackgroundViewHolder holder = (BackgroundViewHolder) viewHolder;
        bindItem(holder, i);
    }

    // Interface variables and methods
    private OnBackgroundSelectedListener listener;

    /**
     * Arguments in order: tapped position, the constructor's grid size, the tapped row's layout,
     * the new selected position (same as the first) and the previous one.
     */
    public interface OnBackgroundSelectedListener {
        public abstract void onBackgroundSelected(int position, int gridSize, RelativeLayout relativeLayout, int pos, int preSelectedPos);
    }

    /**
     * Must be called before any item is tapped, since the animation end calls the listener without
     * a check.
     */
    public void setListener(OnBackgroundSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Runs again for each row on every notifyDataSetChanged, so the click handler and border
     * reflect the current selectedPosition.
     */
    public void bindItem(final BackgroundViewHolder holder, final int position) {

        int imageResId = imageResIds.get(position);
        holder.thumbnail.setImageResource(imageResId);
        applyContentDescription(position, holder.thumbnail);
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.cardView.startAnimation(bounceAnimation);
                bounceAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Example: with 3 selected, tapping 7 sets previousPosition 3 and
                        // selectedPosition 7 and calls the listener with (7, gridSize, layout, 7,
                        // 3).
                        previousPosition = selectedPosition;
                        selectedPosition = position;
                        listener.onBackgroundSelected(position, gridSize, holder.backgroundLayout, selectedPosition, previousPosition);
                        // Rebinding all rows clears the old border and draws the new one.
                        notifyDataSetChanged();

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });


            }
        });

        // Outside effectMode 1 every row gets the plain white background, even the selected one.
        if (selectedPosition == position && PIPwithFramesActivity.effectMode==1) {
            holder.backgroundLayout.setBackgroundResource(R.drawable.selected_item_border);
        } else {
            holder.backgroundLayout.setBackgroundResource(R.color.white);
        }

    }

    /**
     * viewType is ignored; every row uses the same layout, inflated without attaching so the
     * RecyclerView adds it.
     */
    public BackgroundViewHolder inflateViewHolder(ViewGroup viewGroup, int i) {
        View v = inflater.inflate(R.layout.backgrounds_recyclerview_item_layout, viewGroup, false);
        return new BackgroundViewHolder(v);
    }

    /**
     * Caches the thumbnail, the layout that carries the selection border and the card that
     * bounces.
     */
    public class BackgroundViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        RelativeLayout backgroundLayout;
        CardView cardView;

        public BackgroundViewHolder(final View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.bg_iv);
            backgroundLayout = (RelativeLayout) itemView.findViewById(R.id.bg_ly);
            cardView = (CardView)itemView.findViewById(R.id.cvv_1);
        }


    }
}
