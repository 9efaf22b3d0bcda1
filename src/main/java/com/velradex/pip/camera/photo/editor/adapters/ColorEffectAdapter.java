/*
 * Shows a strip of effect preview bitmaps and reports the tapped one after its card bounces.
 * Binding sets the bitmap, a description by position and a click handler. A tap records
 * selectedPosition when the animation starts. Its end hands the thumbnail view and position to the
 * OnEffectSelectedListener, then rebinds every row to move the selection border.
 */
package com.velradex.pip.camera.photo.editor.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velradex.pip.camera.photo.editor.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ColorEffectAdapter extends RecyclerView.Adapter {


    private LayoutInflater inflater;
    /**
     * The empty default is replaced by the constructor's list, kept as given rather than copied.
     */
    private List<Bitmap> bitmaps = Collections.emptyList();
    Context context;
    /**
     * Shared by all rows; each click replaces its listener.
     */
    private Animation bounceAnimation;
    /**
     * Position 0 is selected before any tap, so the first bitmap starts with the border.
     */
    int selectedPosition = 0;

    public ColorEffectAdapter(Context context, ArrayList<Bitmap> bitmaps) {
        inflater = LayoutInflater.from(context);
        this.bitmaps = bitmaps;
        this.context = context;
        bounceAnimation = AnimationUtils.loadAnimation(context, R.anim.bounce);
    }

    @Override
    public int getItemCount() {
        return bitmaps.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return inflateViewHolder(viewGroup, viewType);
    }

    /**
     * Positions 0 to 20 map to fixed filter descriptions, so the bitmap list must follow the same
     * order; other positions get no description set here.
     */
    public void applyContentDescription(int position, ImageView iv) {
        switch (position) {

            case 0:
                iv.setContentDescription(context.getResources().getString(R.string.Original_Filter));
                break;
            case 1:
                iv.setContentDescription(context.getResources().getString(R.string.Grey_Scale_Filter));
                break;
            case 2:
                iv.setContentDescription(context.getResources().getString(R.string.Reddish_Filter));
                break;
            case 3:
                iv.setContentDescription(context.getResources().getString(R.string.Light_Yellow_Filter));
                break;
            case 4:
                iv.setContentDescription(context.getResources().getString(R.string.Sharpen_Filter));
                break;
            case 5:
                iv.setContentDescription(context.getResources().getString(R.string.Edge_Filter));
                break;
            case 6:
                iv.setContentDescription(context.getResources().getString(R.string.Blue_Filter));
                break;
            case 7:
                iv.setContentDescription(context.getResources().getString(R.string.Pink_Filter));
                break;
            case 8:
                iv.setContentDescription(context.getResources().getString(R.string.Light_Green_Filter));
                break;
            case 9:
                iv.setContentDescription(context.getResources().getString(R.string.Negative_Filter));
                break;
            case 10:
                iv.setContentDescription(context.getResources().getString(R.string.Sepian_Filter));
                break;
            case 11:
                iv.setContentDescription(context.getResources().getString(R.string.Cartoon_Filter));
                break;
            case 12:
                iv.setContentDescription(context.getResources().getString(R.string.Sketch_Filter));
                break;
            case 13:
                iv.setContentDescription(context.getResources().getString(R.string.Beauty_Filter));
                break;
            case 14:
                iv.setContentDescription(context.getResources().getString(R.string.Mud_Filter));
                break;
            case 15:
                iv.setContentDescription(context.getResources().getString(R.string.Brighten_Filter));
                break;
            case 16:
                iv.setContentDescription(context.getResources().getString(R.string.Oil_Filter_1));
                break;
            case 17:
                iv.setContentDescription(context.getResources().getString(R.string.Oil_Filter_2));
                break;
            case 18:
                iv.setContentDescription(context.getResources().getString(R.string.Cartoon_Oil_Filter));
                break;
            case 19:
                iv.setContentDescription(context.getResources().getString(R.string.Blur_Filter));
                break;
            case 20:
                iv.setContentDescription(context.getResources().getString(R.string.Comics_Effect));
                break;

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ColorEffectViewHolder holder = (ColorEffectViewHolder) viewHolder;
        bindItem(holder, i);
    }

    // Interface variables and methods
    private OnEffectSelectedListener listener;

    /**
     * Receives the tapped row's thumbnail view and its position once the bounce ends.
     */
    public interface OnEffectSelectedListener {
        public abstract void onEffectSelected(ImageView imageView, int position);
    }

    /**
     * Needed before the first tap; the animation end calls it without a check.
     */
    public void setListener(OnEffectSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Runs again for every row after each selection because of notifyDataSetChanged, so the border
     * follows selectedPosition.
     */
    public void bindItem(final ColorEffectViewHolder holder, final int position) {
        Bitmap bitmap = bitmaps.get(position);
        holder.thumbnail.setImageBitmap(bitmap);
        applyContentDescription(position, holder.thumbnail);
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.cardView.startAnimation(bounceAnimation);
                bounceAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Selection is stored as the animation starts, while the listener waits
                        // for the end, so any rebind in between already shows the new border.
                        selectedPosition = position;
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Example: tapping position 4 sets selectedPosition 4 at start, then at
                        // the end passes that row's ImageView and 4 to the listener.
                        listener.onEffectSelected(holder.thumbnail, position);
                        // Rebinds all rows so the previous selection loses its border.
                        notifyDataSetChanged();

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });


            }
        });

        // Unlike the backgrounds list, the highlight here does not depend on an effect mode.
        if (selectedPosition == position) {
            holder.effectLayout.setBackgroundResource(R.drawable.selected_item_border);
        } else {
            holder.effectLayout.setBackgroundResource(R.color.white);
        }

    }

    /**
     * viewType is unused; all rows share one layout, inflated without attaching to the parent.
     */
    public ColorEffectViewHolder inflateViewHolder(ViewGroup viewGroup, int i) {
        View v = inflater.inflate(R.layout.coloreffect_recyclerview_item_layout, viewGroup, false);
        return new ColorEffectViewHolder(v);
    }

    /**
     * Holds the thumbnail, the layout that shows the border and the card that bounces.
     */
    public class ColorEffectViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        RelativeLayout effectLayout;
        CardView cardView;

        public ColorEffectViewHolder(final View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.iv);
            effectLayout = (RelativeLayout) itemView.findViewById(R.id.layout);
            cardView = (CardView) itemView.findViewById(R.id.cvv_2);
        }


    }
}
