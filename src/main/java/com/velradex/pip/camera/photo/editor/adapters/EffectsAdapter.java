/*
 * Shows a list of image resource ids as tappable cards and highlights one selected row with a
 * bordered background. A tap only stops any animation still on the tapped row and starts the
 * shared bounce. When that bounce ends, three things happen in order: the selected position
 * changes, a full rebind moves the border, and the EffectSelectListener is called. Content
 * descriptions come from a fixed table keyed by position, with 40 entries. setListener has to be
 * called before a bounce can finish.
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
 * All rows share one Animation and one selectedPosition held here, so the highlight is driven by
 * adapter state rather than by the holders.
 */
public class EffectsAdapter extends RecyclerView.Adapter<EffectsAdapter.EffectViewHolder> {

    private LayoutInflater inflater;
    /**
     * Object list so elements go to Glide's load unchanged; it is filled with a copy of the
     * caller's Integer ids.
     */
    private ArrayList<Object> effects = new ArrayList<>();
    Context context;
    private EffectSelectListener listener;
    private Animation bounceAnimation;
    /**
     * Highlighted row index, set from the constructor; it keeps its old value until a bounce ends,
     * so during the animation the border stays on the previous row.
     */
    int selectedPosition = 0;

    public EffectsAdapter(Context context, ArrayList<Integer> listEffects , int selectedPosition) {
        inflater = LayoutInflater.from(context);
        effects.clear();
        // Copies the elements into this adapter's own list, so later edits to listEffects do not
        // show here.
        effects.addAll(listEffects);
        this.context = context;
        bounceAnimation = AnimationUtils.loadAnimation(context, R.anim.bounce);
        this.selectedPosition = selectedPosition;
    }

    public int getItemCount() {
        return effects.size();
    }

    @Override
    public EffectViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }

    /**
     * Positions 0 to 39 pick the string resource set as the image's content description. Any other
     * position returns without touching the view, so a recycled image keeps its earlier
     * description. The text follows the position, not the element, so this table must keep the
     * list's order.
     */
    public void applyContentDescription(int i, ImageView imageView) {
        String contentDescription;

        switch (i) {
            case 0:
                contentDescription = this.context.getResources().getString(R.string.hanging_plank_pip);
                break;
            case 1:
                contentDescription = this.context.getResources().getString(R.string.hand_with_bulb_pip);
                break;
            case 2:
                contentDescription = this.context.getResources().getString(R.string.cup_with_saucer_pip);
                break;
            case 3:
                contentDescription = this.context.getResources().getString(R.string.maroon_color_glass_flower_vase_pip);
                break;

            case 4:
                contentDescription = this.context.getResources().getString(R.string.glass_tube_with_wooden_bottom_pip);
                break;
            case 5:
                contentDescription = this.context.getResources().getString(R.string.circle_loket_pip);
                break;
            case 6:
                contentDescription = this.context.getResources().getString(R.string.love_symbol_loket_pip);
                break;
            case 7:
                contentDescription = this.context.getResources().getString(R.string.s_shape_decanter_pip);
                break;
            case 8:
                contentDescription = this.context.getResources().getString(R.string.glass_cup_pip);
                break;
            case 9:
                contentDescription = this.context.getResources().getString(R.string.glass_container_jar_with_locking_lid_pip);
                break;
            case 10:
                contentDescription = this.context.getResources().getString(R.string.camera_pip);
                break;
            case 11:
                contentDescription = this.context.getResources().getString(R.string.brandy_snifter_glass_pip);
                break;
            case 12:
                contentDescription = this.context.getResources().getString(R.string.stop_watch_with_chain_pip);
                break;
            case 13:
                contentDescription = this.context.getResources().getString(R.string.glass_jar_pip);
                break;
            case 14:
                contentDescription = this.context.getResources().getString(R.string.bulb_pip);
                break;
            case 15:
                contentDescription = this.context.getResources().getString(R.string.glass_cube_pip);
                break;
            case 16:
                contentDescription = this.context.getResources().getString(R.string.star_loket_pip);
                break;
            case 17:
                contentDescription = this.context.getResources().getString(R.string.schott_zwiesel_tritan_crystal_glass_pip);
                break;
            case 18:
                contentDescription = this.context.getResources().getString(R.string.magnifying_glass_pip);
                break;
            case 19:
                contentDescription = this.context.getResources().getString(R.string.lens_with_hand_pip);
                break;
            case 20:
                contentDescription = this.context.getResources().getString(R.string.glass_sphere_pip);
                break;
            case 21:
                contentDescription = this.context.getResources().getString(R.string.photo_frame_in_window_pip);
                break;
            case 22:
                contentDescription = this.context.getResources().getString(R.string.stop_watch_pip);
                break;
            case 23:
                contentDescription = this.context.getResources().getString(R.string.glass_bottle_pip);
                break;
            case 24:
                contentDescription = this.context.getResources().getString(R.string.alarm_with_green_plants_pip);
                break;
            case 25:
                contentDescription = this.context.getResources().getString(R.string.glass_bottle_with_jellyfish_pip);
                break;
            case 26:
                contentDescription = this.context.getResources().getString(R.string.photo_frame_with_tea_and_flower_vase_pip);
                break;
            case 27:
                contentDescription = this.context.getResources().getString(R.string.glass_dome_pip);
                break;
            case 28:
                contentDescription = this.context.getResources().getString(R.string.photo_with_sparrows_pip);
                break;
            case 29:
                contentDescription = this.context.getResources().getString(R.string.boat_in_sea_pip);
                break;
            case 30:
                contentDescription = this.context.getResources().getString(R.string.dark_night_with_moon_at_ocean_and_hills_pip);
                break;
            case 31:
                contentDescription = this.context.getResources().getString(R.string.glass_pot_with_plant_pip);
                break;
            case 32:
                contentDescription = this.context.getResources().getString(R.string.love_card_pip);
                break;
            case 33:
                contentDescription = this.context.getResources().getString(R.string.mini_glass_bottle_with_cork_pip);
                break;
            case 34:
                contentDescription = this.context.getResources().getString(R.string.candle_with_square_frame_pip);
                break;
            case 35:
                contentDescription = this.context.getResources().getString(R.string.makeup_mirror_pip);
                break;
            case 36:
                contentDescription = this.context.getResources().getString(R.string.hanging_circle_pip);
                break;
            case 37:
                contentDescription = this.context.getResources().getString(R.string.snifter_on_table_pip);
                break;
            case 38:
                contentDescription = this.context.getResources().getString(R.string.love_symbol_mirror_with_pen_stand_pip);
                break;
            case 39:
                contentDescription = this.context.getResources().getString(R.string.hanging_lamp_pip);
                break;
            default:
                return;
        }

        imageView.setContentDescription(contentDescription);
    }

    public void onBindViewHolder(EffectViewHolder viewHolder, int i) {

        bindItem(viewHolder, i);
    }

    /**
     * Replaces any earlier listener; it is read only inside onAnimationEnd, where a null listener
     * throws a NullPointerException after the rebind has already been requested.
     */
    public void setListener(EffectSelectListener listener) {

        this.listener = listener;

    }

    /**
     * Loads the element, sets its description and background, and installs a click handler that
     * captures this bind's position. The rebind requested when a bounce ends runs this again for
     * every visible row, which refreshes those captured positions.
     */
    public void bindItem(final EffectViewHolder holder, final int position) {

        Glide.with(this.context).load(effects.get(position)).into(holder.imageView);
        applyContentDescription(position,holder.imageView);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Stops any animation still attached to this row's card or image before the bounce
                // is started again.
                holder.cardView.clearAnimation();
                holder.imageView.clearAnimation();
                holder.cardView.startAnimation(bounceAnimation);
                // Attached to the shared Animation, so it replaces the listener from any earlier
                // tap, and the next end callback reports this tap's position.
                bounceAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        // The selection changes only once the bounce ends, and the rebind moves
                        // the border to it.
                        selectedPosition = position;
                        notifyDataSetChanged();
                        // Called after selectedPosition changes and the rebind is requested, so
                        // when the caller hears of the selection the adapter already treats this
                        // row as selected.
                        listener.onEffectSelected(position);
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
        // Both branches set a background because holders are recycled. With selectedPosition 2,
        // only row 2 gets selected_item_border and every other row is reset to white.
        if (selectedPosition != position) {
            holder.itemLayout.setBackgroundResource(R.color.white);

        } else {
            holder.itemLayout.setBackgroundResource(R.drawable.selected_item_border);
        }
    }

    public EffectViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        final View root = inflater.inflate(R.layout.pips_recyclerview_item_layout_in_pip_with_frames_activity, parent, false);
        return new EffectViewHolder(root);
    }

    /**
     * Holds the image that shows the item and takes taps, the layout whose background marks
     * selection, and the card that bounces.
     */
    public class EffectViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        RelativeLayout itemLayout;
        CardView cardView;

        public EffectViewHolder(View view) {

            super(view);
            imageView = (ImageView) view.findViewById(R.id.im1);
            itemLayout = (RelativeLayout) view.findViewById(R.id.lay_rel);
            cardView = (CardView) view.findViewById(R.id.cvv1);
        }
    }


    /**
     * Receives the tapped position after its bounce ends; the index is into the list given to the
     * constructor.
     */
    public interface EffectSelectListener {

        public void onEffectSelected(int selectedPosition);

    }
}
