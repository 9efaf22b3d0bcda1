/*
 * Shows a list of drawable resource ids as tappable cards and highlights one selected row. Each
 * pick is reported together with a category number fixed at construction. A tap starts the shared
 * bounce, and selectedPosition changes as that bounce starts. When the bounce ends, the
 * FrameSelectListener is called first and the full rebind that moves the border follows. Images
 * are set directly with setImageResource, and content descriptions come from a table keyed by
 * position, with 21 entries.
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

import com.velradex.pip.camera.photo.editor.R;

import java.util.ArrayList;

public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder> {

    private LayoutInflater inflater;
    /**
     * After the constructor this field is the caller's own list object, not a copy, so changes the
     * caller makes to it show up here once the adapter rebinds; getItemCount reads its current
     * size.
     */
    private ArrayList<Integer> frames = new ArrayList<>();
    Context context;
    private FrameSelectListener listener;
    private Animation bounceAnimation;
    /**
     * Starts at 0 and is not set by the constructor, so the first row is highlighted until a tap's
     * bounce begins.
     */
    int selectedPosition = 0;
    /**
     * Passed back unchanged alongside the position with every selection.
     */
    int category = 0;

    public FrameAdapter(Context context, ArrayList<Integer> frames , int category) {
        inflater = LayoutInflater.from(context);
        this.frames = frames;
        this.context = context;
        this.category = category;
        bounceAnimation = AnimationUtils.loadAnimation(context, R.anim.bounce);

    }

    @Override
    public int getItemCount() {
        return frames.size();
    }

    @Override
    public FrameViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }

    /**
     * Positions 0 to 20 map to a string resource for the image's content description; other
     * positions return early and leave a recycled view's earlier description in place.
     */
    public void applyContentDescription(int i, ImageView imageView) {
        String contentDescription;

        switch (i) {
            case 0:
                contentDescription = this.context.getResources().getString(R.string.no_frame);
                break;
            case 1:
                contentDescription = this.context.getResources().getString(R.string.blue_sparkles_border);
                break;
            case 2:
                contentDescription = this.context.getResources().getString(R.string.sprinkles_border);
                break;
            case 3:
                contentDescription = this.context.getResources().getString(R.string.multi_color_drawing_border);
                break;

            case 4:
                contentDescription = this.context.getResources().getString(R.string.light_colors_painting_border);
                break;
            case 5:
                contentDescription = this.context.getResources().getString(R.string.blue_color_plain_border);
                break;
            case 6:
                contentDescription = this.context.getResources().getString(R.string.wood_border);
                break;
            case 7:
                contentDescription = this.context.getResources().getString(R.string.graph_border);
                break;
            case 8:
                contentDescription = this.context.getResources().getString(R.string.olive_green_plain_border);
                break;
            case 9:
                contentDescription = this.context.getResources().getString(R.string.rainbow_border);
                break;
            case 10:
                contentDescription = this.context.getResources().getString(R.string.pink_rose_flowers_border);
                break;
            case 11:
                contentDescription = this.context.getResources().getString(R.string.multicolor_half_circles_border);
                break;
            case 12:
                contentDescription = this.context.getResources().getString(R.string.multicolor_cross_lines_border);
                break;
            case 13:
                contentDescription = this.context.getResources().getString(R.string.pink_and_gold_painting_border);
                break;
            case 14:
                contentDescription = this.context.getResources().getString(R.string.blue_design_border);
                break;
            case 15:
                contentDescription = this.context.getResources().getString(R.string.multicolor_painting_border);
                break;
            case 16:
                contentDescription = this.context.getResources().getString(R.string.flame_border);
                break;
            case 17:
                contentDescription = this.context.getResources().getString(R.string.pink_border_with_white_circles);
                break;
            case 18:
                contentDescription = this.context.getResources().getString(R.string.love_symbols_border);
                break;
            case 19:
                contentDescription = this.context.getResources().getString(R.string.designing_border_with_icecreams_and_symbols);
                break;
            case 20:
                contentDescription = this.context.getResources().getString(R.string.blue_circles_border);
                break;
            default:
                return;
        }

        imageView.setContentDescription(contentDescription);
    }

    @Override
    public void onBindViewHolder(FrameViewHolder viewHolder, int i) {
        bindItem(viewHolder, i);
    }

    /**
     * Read in onAnimationEnd; if it is still null when a bounce ends, that call throws a
     * NullPointerException.
     */
    public void setListener(FrameSelectListener listener) {

        this.listener = listener;
    }

    public void bindItem(final FrameViewHolder holder, final int position) {
        // Each element is used directly as a drawable resource id and set synchronously on the
        // image.
        int resId = frames.get(position);
        holder.imageView.setImageResource(resId);
        applyContentDescription(position,holder.imageView);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                holder.cardView.startAnimation(bounceAnimation);
                // The shared Animation keeps only the last listener set, so the next start and end
                // callbacks use this tap's position and the category.
                bounceAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        // The listener runs before notifyDataSetChanged, so it already sees the
                        // new selectedPosition while the border has not yet been redrawn.
                        listener.onFrameSelected(position,category);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationStart(Animation arg0) {
                        // The selection changes as the bounce begins, but the border moves only at
                        // its end, when the rebind is requested.
                        selectedPosition = position;
                    }
                });
            }
        });

        // Both branches set a background because holders are recycled; with selectedPosition 0,
        // only row 0 gets the border and every other row gets white.
        if (selectedPosition == position) {
            holder.itemLayout.setBackgroundResource(R.drawable.selected_item_border);

        } else {
            holder.itemLayout.setBackgroundResource(R.color.white);
        }
    }

    public FrameViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        final View root = inflater.inflate(R.layout.frames_recyclerview_item_layout, parent, false);
        return new FrameViewHolder(root);
    }

    /**
     * Caches the image that shows the frame and takes taps, the layout whose background marks
     * selection, and the card that bounces.
     */
    public class FrameViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        RelativeLayout itemLayout;
        CardView cardView;


        public FrameViewHolder(View view) {
            super(view);
            this.imageView = (ImageView) view.findViewById(R.id.recyclerv_item_imageview);
            this.itemLayout = (RelativeLayout) view.findViewById(R.id.itemParentLinear);
            this.cardView = (CardView) view.findViewById(R.id.cvv_3);
        }
    }

    /**
     * Called after a bounce ends, with the tapped position and the category given to the
     * constructor.
     */
    public interface FrameSelectListener {
        public void onFrameSelected(int selectedPosition ,int category);
    }
}
