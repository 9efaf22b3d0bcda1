/*
 * Shows a list of image resource ids as tappable cards in a RecyclerView and tracks one selected
 * position. The selected row gets a bordered background and every other row gets a plain white
 * one. A tap in bindItem records the new position at once, asks for a full rebind so the border
 * moves, and starts the shared bounce on the tapped card. Only when that bounce ends does it pass
 * the position to the ShapeSelectListener. Each row also gets a content description chosen by its
 * position in applyContentDescription. setListener has to be called before any bounce can finish,
 * because the end callback uses the listener without a check.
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

import com.bumptech.glide.Glide;
import com.velradex.pip.camera.photo.editor.R;

import java.util.ArrayList;

/**
 * One instance owns a single bounce Animation and one selectedPosition shared by all rows, so
 * adapter state, not the view holders, decides which row is highlighted.
 */
public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.ShapeViewHolder> {

    private LayoutInflater inflater;
    /**
     * Held as Object so each element goes straight to Glide's load; the constructor fills it with
     * the caller's Integer ids, which Glide loads as resource ids.
     */
    private ArrayList<Object> shapes = new ArrayList<>();
    Context context;
    private ShapeSelectListener listener;
    /**
     * Loaded once and reused for every tap; because it is one object, each setAnimationListener
     * call replaces the listener set by the previous tap.
     */
    private Animation bounceAnimation;
    /**
     * Index of the highlighted row, taken from the constructor and not range-checked; a value past
     * the end matches no position, so no row gets the border.
     */
    int selectedPosition = 0;

    public EffectAdapter(Context context, ArrayList<Integer> listShapes , int selectedPosition) {
        inflater = LayoutInflater.from(context);
        shapes.clear();
        // Copies the caller's elements into this adapter's own list, so later additions to or
        // removals from listShapes do not change what is shown.
        shapes.addAll(listShapes);
        this.context = context;
        bounceAnimation = AnimationUtils.loadAnimation(context, R.anim.bounce);
        this.selectedPosition = selectedPosition;
    }

    public int getItemCount() {
        return shapes.size();
    }

    @Override
    public ShapeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }

    /**
     * Maps positions 0 to 49 to a string resource and sets it as the image's content description.
     * Any other position returns early without touching the view, so a recycled view keeps the
     * description from its earlier bind. The text follows the position, not the element stored
     * there, so this table must keep the list's order.
     */
    public void applyContentDescription(int i, ImageView imageView) {
        String contentDescription;

        switch (i) {
            case 0:
                contentDescription = this.context.getResources().getString(R.string.square_shape);
                break;
            case 1:
                contentDescription = this.context.getResources().getString(R.string.circle_shape);
                break;
            case 2:
                contentDescription = this.context.getResources().getString(R.string.love_shape);
                break;
            case 3:
                contentDescription = this.context.getResources().getString(R.string.star_shape);
                break;

            case 4:
                contentDescription = this.context.getResources().getString(R.string.square_with_rounded_corners_shape);
                break;
            case 5:
                contentDescription = this.context.getResources().getString(R.string.trinagle_shape);
                break;
            case 6:
                contentDescription = this.context.getResources().getString(R.string.flower_shape);
                break;
            case 7:
                contentDescription = this.context.getResources().getString(R.string.shield_shape);
                break;
            case 8:
                contentDescription = this.context.getResources().getString(R.string.flower_design_shape);
                break;
            case 9:
                contentDescription = this.context.getResources().getString(R.string.star_with_dots_shape);
                break;
            case 10:
                contentDescription = this.context.getResources().getString(R.string.butterfly_shape);
                break;
            case 11:
                contentDescription = this.context.getResources().getString(R.string.foot_shape);
                break;
            case 12:
                contentDescription = this.context.getResources().getString(R.string.icecream_shape);
                break;
            case 13:
                contentDescription = this.context.getResources().getString(R.string.tea_cup_with_soucer_shape);
                break;
            case 14:
                contentDescription = this.context.getResources().getString(R.string.tea_jar_shape);
                break;
            case 15:
                contentDescription = this.context.getResources().getString(R.string.lamp_shape);
                break;
            case 16:
                contentDescription = this.context.getResources().getString(R.string.bulb_shape);
                break;
            case 17:
                contentDescription = this.context.getResources().getString(R.string.egg_shape);
                break;
            case 18:
                contentDescription = this.context.getResources().getString(R.string.jar_shape);
                break;
            case 19:
                contentDescription = this.context.getResources().getString(R.string.chef_hat_shape);
                break;
            case 20:
                contentDescription = this.context.getResources().getString(R.string.cockerel_shape);
                break;
            case 21:
                contentDescription = this.context.getResources().getString(R.string.bed_lamp_shape);
                break;
            case 22:
                contentDescription = this.context.getResources().getString(R.string.design_shape);
                break;
            case 23:
                contentDescription = this.context.getResources().getString(R.string.spider_shape);
                break;
            case 24:
                contentDescription = this.context.getResources().getString(R.string.leaf_shape);
                break;
            case 25:
                contentDescription = this.context.getResources().getString(R.string.burger_shape);
                break;
            case 26:
                contentDescription = this.context.getResources().getString(R.string.puzzel_cards_shape);
                break;
            case 27:
                contentDescription = this.context.getResources().getString(R.string.dropped_water_shape);
                break;
            case 28:
                contentDescription = this.context.getResources().getString(R.string.old_filmmaking_camera_shape);
                break;
            case 29:
                contentDescription = this.context.getResources().getString(R.string.fish_shape);
                break;
            case 30:
                contentDescription = this.context.getResources().getString(R.string.glass_container_jar_with_locking_lid_shape);
                break;
            case 31:
                contentDescription = this.context.getResources().getString(R.string.ghost_shape);
                break;
            case 32:
                contentDescription = this.context.getResources().getString(R.string.mini_glass_bottle_with_cork_shape);
                break;
            case 33:
                contentDescription = this.context.getResources().getString(R.string.gift_box_shape);
                break;
            case 34:
                contentDescription = this.context.getResources().getString(R.string.bell_shape);
                break;
            case 35:
                contentDescription = this.context.getResources().getString(R.string.flying_bat_shape);
                break;
            case 36:
                contentDescription = this.context.getResources().getString(R.string.teddy_bear_shape);
                break;
            case 37:
                contentDescription = this.context.getResources().getString(R.string.shoe_socks_shape);
                break;
            case 38:
                contentDescription = this.context.getResources().getString(R.string.design_with_leaves_shape);
                break;
            case 39:
                contentDescription = this.context.getResources().getString(R.string.design_mango_shape);
                break;
            case 40:
                contentDescription = this.context.getResources().getString(R.string.lord_ganesha_shape);
                break;
            case 41:
                contentDescription = this.context.getResources().getString(R.string.cartoon_whale_shape);
                break;
            case 42:
                contentDescription = this.context.getResources().getString(R.string.skull_shape);
                break;
            case 43:
                contentDescription = this.context.getResources().getString(R.string.pac_man_shape);
                break;
            case 44:
                contentDescription = this.context.getResources().getString(R.string.rat_shape);
                break;
            case 45:
                contentDescription = this.context.getResources().getString(R.string.fire_shape);
                break;
            case 46:
                contentDescription = this.context.getResources().getString(R.string.apple_shape);
                break;
            case 47:
                contentDescription = this.context.getResources().getString(R.string.mango_shape);
                break;
            case 48:
                contentDescription = this.context.getResources().getString(R.string.roket_shape);
                break;
            case 49:
                contentDescription = this.context.getResources().getString(R.string.arrow_mark_shape);
                break;
            default:
                return;
        }

        imageView.setContentDescription(contentDescription);
    }

    public void onBindViewHolder(ShapeViewHolder viewHolder, int i) {

        bindItem(viewHolder, i);
    }

    /**
     * Replaces any earlier listener; if it is still null when a bounce ends, the call in
     * onAnimationEnd throws a NullPointerException.
     */
    public void setListener(ShapeSelectListener listener) {

        this.listener = listener;

    }

    /**
     * Loads the element, sets its description, installs a click handler that captures this bind's
     * position, and finally paints the background from selectedPosition; a tap's
     * notifyDataSetChanged rebinds every visible row, which refreshes those captured positions.
     */
    public void bindItem(final ShapeViewHolder holder, final int position) {

        // Glide loads asynchronously into the image view and replaces any pending load for that
        // view, so a recycled row does not end up showing an earlier item's image.
        Glide.with(this.context).load(shapes.get(position)).into(holder.imageView);
        applyContentDescription(position,holder.imageView);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The selection is recorded at the tap, before the bounce starts, and the rebind
                // moves the border to it.
                selectedPosition = position;
                notifyDataSetChanged();
                holder.cardView.startAnimation(bounceAnimation);
                // Setting the listener on the shared Animation replaces the one from any earlier
                // tap, so whichever end callback fires next reports this tap's position.
                bounceAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        // Reached only after the bounce finishes, so the caller hears of the
                        // selection a bounce's length after the border has already moved.
                        listener.onShapeSelected(position);
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }
                });

            }
        });
        // Both branches set a background because holders are recycled and a view highlighted for
        // another position must be reset. With selectedPosition 4, row 4 gets the border drawable
        // and every other row gets white.
        if (selectedPosition != position) {
            holder.itemLayout.setBackgroundResource(R.color.white);

        } else {
            holder.itemLayout.setBackgroundResource(R.drawable.selected_item_border);
        }
    }

    public ShapeViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is passed only for layout params.
        final View root = inflater.inflate(R.layout.shapes_recyclerview_item_layout_in_pip_with_shapes_activity, parent, false);
        return new ShapeViewHolder(root);
    }

    /**
     * Caches the three views a bind touches: the image that shows the item and takes taps, the
     * card that bounces, and the layout whose background marks selection.
     */
    public class ShapeViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        RelativeLayout itemLayout;
        CardView cardView;

        public ShapeViewHolder(View view) {

            super(view);
            imageView = (ImageView) view.findViewById(R.id.imm1);
            cardView = (CardView) view.findViewById(R.id.cvv_4);
            itemLayout = (RelativeLayout) view.findViewById(R.id.ll1);
        }
    }


    /**
     * Receives the tapped position once its bounce has ended; the index is into the list given to
     * the constructor.
     */
    public interface ShapeSelectListener {

        public void onShapeSelected(int selectedPosition);

    }
}
