/*
 * Shows saved image files as square grid cells loaded with Glide, each described by its file name
 * without extension. A tap bounces the card and, when the animation ends, tells the hosting
 * context which position was chosen, so that context must implement OnCreationClickListener.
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

import com.bumptech.glide.Glide;
import com.velradex.pip.camera.photo.editor.R;

import java.io.File;
import java.util.ArrayList;

public class CreationsAdapter extends RecyclerView.Adapter {
    private final ArrayList<File> files;
    /**
     * Scratch field reused by every bind; only the description set from it matters.
     */
    private String fileName;

    private Context context;
    private int itemSize;
    private Animation bounceAnimation;

    private int itemLayoutRes;
    private LayoutInflater inflater;

    public CreationsAdapter(Context context, ArrayList<File> images) {
        initialize(context);
        this.files = images;
        bounceAnimation = AnimationUtils.loadAnimation(context, R.anim.bounce);
    }

    private void initialize(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        // Half the screen width in pixels, used for both sides of each cell: a 1080 px wide
        // display gives 540 by 540 cells.
        itemSize = context.getResources().getDisplayMetrics().widthPixels / 2;
        itemLayoutRes = R.layout.creations_recyclerview_item_layout;
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return inflateViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        CreationViewHolder holder = (CreationViewHolder) viewHolder;
        bindItem(holder, i);
    }

    // Interface variables and methods
    public interface OnCreationClickListener {
        public abstract void onCreationClicked(int position);
    }

    public void bindItem(final CreationViewHolder holder, final int position) {

        // Glide loads the file off the main thread and replaces any earlier request on the same
        // view.
        Glide.with(context)
                .load(files.get(position))
                .into(holder.thumbnail);

        // Strips folder and extension: /pics/IMG_12.jpg becomes IMG_12.jpg, then .jpg is taken
        // from the last dot and removed, leaving IMG_12.
        fileName = files.get(position).getAbsolutePath();
        fileName = fileName.substring(files.get(position).getAbsolutePath().lastIndexOf("/") + 1);
        int extensionIndex = fileName.lastIndexOf(".");
        int length = fileName.length();
        String extension = fileName.substring(extensionIndex, length);
        fileName = fileName.replace(extension, "");
        holder.thumbnail.setContentDescription(fileName);
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.cardView.startAnimation(bounceAnimation);
                bounceAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    // The cast needs the context given to the constructor to implement
                    // OnCreationClickListener.
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ((OnCreationClickListener) context).onCreationClicked(position);

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });


            }
        });

    }

    public CreationViewHolder inflateViewHolder(ViewGroup viewGroup, int i) {
        View v = inflater.inflate(itemLayoutRes, viewGroup, false);
        // Fixed layout params override the inflated size so every cell is the same square.
        v.setLayoutParams(new ViewGroup.LayoutParams(itemSize, itemSize));
        return new CreationViewHolder(v);
    }

    /**
     * Holds the image and the card that bounces on tap.
     */
    class CreationViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        CardView cardView;

        CreationViewHolder(final View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.fancy_item_iv);
            cardView = (CardView)itemView.findViewById(R.id.cvv_cr);
        }
    }
}
