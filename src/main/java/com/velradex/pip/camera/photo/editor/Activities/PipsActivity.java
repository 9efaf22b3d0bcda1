/*
 * Shows a two-column grid of picture-in-picture frame icons and, when NativeAdManager supplies an
 * ad holder or the device is online, mixes in six full-width native ad rows at fixed list
 * positions. The activity and its inner adapter share one list: frame entries taken from
 * EditorResourceIds.pipIconIds, null for an ad slot still waiting, and a UnifiedNativeAd once one
 * is placed. onCreate fills the list, inserts the slots, seeds them from the held ad and starts a
 * fresh load for each slot, and every ad that arrives replaces its slot and refreshes that row.
 * Tapping a frame plays a bounce, asks for storage permission and then opens RecentGalleryActivity
 * with the frame's index, counted with the ad slots skipped.
 */
package com.velradex.pip.camera.photo.editor.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.velradex.pip.camera.photo.editor.R;
import com.velradex.pip.camera.photo.editor.ads.NativeAdManager;
import com.velradex.pip.camera.photo.editor.ads2.ConnectionUtils;
import com.velradex.pip.camera.photo.editor.nativead.NativeAdHolder;
import com.velradex.pip.camera.photo.editor.permission.StoragePermissionHelper;
import com.velradex.pip.camera.photo.editor.resources.EditorResourceIds;

import java.util.ArrayList;

public class PipsActivity extends AppCompatActivity {

    /**
     * Ad holder from NativeAdManager. When it is non-null, getItemViewType treats the six slot
     * indices as ad rows without checking the connection.
     */
    private NativeAdHolder pipSource;
    private NativeAdManager pipManager;
    private PipsAdapter adapter;

    /**
     * Backing list for the adapter. The slot indices below are positions in this list after all
     * insertions, so frames after a slot sit one position further on for each slot before them.
     */
    private ArrayList<Object> items = new ArrayList<>();
    /**
     * Number of frames. getItemCount() == pipCount is the test used for "no ad slots inserted
     * yet".
     */
    int pipCount;
    /**
     * One counter for all slots. The listener retries only while its old value is below 6, so the
     * whole screen gets six retries at most, however they fall among the slots.
     */
    private int failedAdLoads;
    /**
     * Slots are seven apart, so each slot is followed by six frames (three grid rows). They must
     * be inserted in ascending order: after a slot goes in at 6, frames 6..11 sit at 7..12 and the
     * next slot lands at 13. The last insert at 41 needs at least 41 entries already in the list,
     * that is at least 36 frames; with fewer, ArrayList.add throws and the catch in onCreate skips
     * the rest of the setup.
     */
    int firstAdIndex = 6;
    int secondAdIndex = 13;
    int thirdAdIndex = 20;
    int fourthAdIndex = 27;
    int fifthAdIndex = 34;
    int sixthAdIndex = 41;

    /**
     * Scales by densityDpi / 160, the baseline density, and truncates to int; for example 250 dp
     * at 480 dpi gives 250 × 3 = 750 px.
     */
    private int dpToPx(float f, Context context) {
        return (int) (f * (((float) context.getResources().getDisplayMetrics().densityDpi) / 160.0f));
    }

    /**
     * Registers each asset view on the ad view first, then fills each optional asset or hides it
     * when the ad lacks it, and calls setNativeAd last, after every asset view is in place. Any
     * exception, for example a layout missing one of these ids, is printed and the row stays as
     * inflated.
     */
    private void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {

        try {
            // Set the media view.
            MediaView mediaView = adView.findViewById(R.id.ad_media);
            adView.setMediaView(mediaView);

            // Set other ad assets.
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_app_icon));
            adView.setStarRatingView(adView.findViewById(R.id.ad_stars));

            // Update the UI to reflect the ad's content.
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

            // Missing optional assets are set to GONE so they take no space; the headline is set
            // without a null check.
            if (nativeAd.getBody() == null) {
                adView.getBodyView().setVisibility(View.GONE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            }

            if (nativeAd.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.GONE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }

            if (nativeAd.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(
                        nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.GONE);
            } else {
                ((RatingBar) adView.getStarRatingView())
                        .setRating(nativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }

            // When the media view adds an image child, adjustViewBounds lets that image keep its
            // aspect ratio inside the media area.
            mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                @Override
                public void onChildViewAdded(View parent, View child) {
                    if (child instanceof ImageView) {
                        ImageView imageView = ((ImageView) child);
                        imageView.setAdjustViewBounds(true);
                    }
                }

                @Override
                public void onChildViewRemoved(View parent, View child) {

                }
            });
            adView.setNativeAd(nativeAd);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Seeds a slot with the held ad so the row can show something before the fresh load finishes.
     * When pipSource is null, as in the online branch of onCreate, the call throws a
     * NullPointerException that is caught here, and the slot stays null.
     */
    private void setPipItem(int adsPosition) {
        try {
            items.set(adsPosition, pipSource.getNativeAd());
            adapter.notifyItemChanged(adsPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests one native ad for a fixed list position. The load is asynchronous, and both
     * listeners capture the index, so it must still be that slot's position when they fire; it is
     * not shifted if items are later inserted before it. Video in the ad starts muted.
     */
    private void loadNativeAd(final int index) {

        try {
            AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.native_ad_pip));
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                    // Overwrites whatever the slot holds, including an ad seeded from pipSource,
                    // then rebinds only that row.
                    items.set(index, nativeAd);
                    adapter.notifyItemChanged(index);

                }
            });


            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(true)
                    .build();

            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .build();


            builder.withNativeAdOptions(adOptions);
            // On failure this requests again for the same slot while the screen is open, with one
            // retry for each of the six slots in all.
            AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // The isFinishing check keeps a closing screen from starting new requests; the
                    // post-increment compares the old count.
                    if (!isFinishing() && failedAdLoads++ < 6) {
                        loadNativeAd(index);
                    }
                }
            }).build();

            // The request is marked with the test device id read from resources.
            adLoader.loadAd(new AdRequest.Builder().addTestDevice(getString(R.string.test_device)).build());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Receives the frame index, not the list position, and passes it as "clickedPosition" along
     * with a fixed "frome_btn" value; the extra keys must match what RecentGalleryActivity reads,
     * spelled as they are here.
     */
    public void openRecentGallery(int clickedPosition) {
        try {
            Intent recentGallery = new Intent(getApplicationContext(), RecentGalleryActivity.class);
            recentGallery.putExtra("clickedPosition", clickedPosition);
            recentGallery.putExtra("frome_btn", "fromCrop");
            startActivity(recentGallery);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters: the adapter is created before any slot is seeded or loaded, because
     * setPipItem and the load listeners call adapter.notifyItemChanged, and the list is complete
     * before the adapter is attached. Any exception is printed and leaves the screen partly set
     * up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pips_activity_layout);
        try {
            Window window = getWindow();
            // The translucent flag is cleared and the system bar background flag added so that the
            // status bar colour set on API 21 and up takes effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.statuscolor));
            }

            pipManager = NativeAdManager.getInstance();
            pipSource = pipManager.getPipAd();
            pipCount = EditorResourceIds.pipIconIds.length;

            items.clear();
            for (int i = 0; i < EditorResourceIds.pipIconIds.length; i++) {
                items.add(EditorResourceIds.pipIconIds[i]);
            }




            RecyclerView rv = findViewById(R.id.rv);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
            rv.setHasFixedSize(true);
            // Must exist before the slot inserts below, since the seeding and load callbacks
            // notify it.
            adapter = new PipsAdapter(this);

            // Both branches insert the same slots. They differ in getItemViewType: with an ad
            // holder the six indices are always ad rows, while without one the row types depend on
            // the list size and the connection. With no holder and no connection, only frames are
            // listed, and getItemViewType may insert the slots later once a connection appears.
            if (pipSource != null) {
                items.add(firstAdIndex, null);
                items.add(secondAdIndex, null);
                items.add(thirdAdIndex, null);
                items.add(fourthAdIndex, null);
                items.add(fifthAdIndex, null);
                items.add(sixthAdIndex, null);

                setPipItem(firstAdIndex);
                setPipItem(secondAdIndex);
                setPipItem(thirdAdIndex);
                setPipItem(fourthAdIndex);
                setPipItem(fifthAdIndex);
                setPipItem(sixthAdIndex);
                // Loads start after seeding, so a successful load replaces the seeded ad in its
                // slot.
                loadNativeAd(firstAdIndex);
                loadNativeAd(secondAdIndex);
                loadNativeAd(thirdAdIndex);
                loadNativeAd(fourthAdIndex);
                loadNativeAd(fifthAdIndex);
                loadNativeAd(sixthAdIndex);

            } else if (ConnectionUtils.isConnected(this)) {

                items.add(firstAdIndex, null);
                items.add(secondAdIndex, null);
                items.add(thirdAdIndex, null);
                items.add(fourthAdIndex, null);
                items.add(fifthAdIndex, null);
                items.add(sixthAdIndex, null);
                setPipItem(firstAdIndex);
                setPipItem(secondAdIndex);
                setPipItem(thirdAdIndex);
                setPipItem(fourthAdIndex);
                setPipItem(fifthAdIndex);
                setPipItem(sixthAdIndex);
                loadNativeAd(firstAdIndex);
                loadNativeAd(secondAdIndex);
                loadNativeAd(thirdAdIndex);
                loadNativeAd(fourthAdIndex);
                loadNativeAd(fifthAdIndex);
                loadNativeAd(sixthAdIndex);
            }

            // Frames take one of the two columns and ad rows take both. getItemViewType only
            // returns 0 or 1, so the default case is not taken.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // This call can itself insert the ad slots, through the no-holder online
                    // branch of getItemViewType, while the grid is laying out.
                    switch (adapter.getItemViewType(position)) {
                        case 0:
                            return 1; // pip item takes one column
                        case 1:
                            return 2; // ad spans both columns
                        default:
                            return -1;
                    }
                }
            });

            rv.setLayoutManager(gridLayoutManager);


            rv.setAdapter(adapter);
            PIPwithFramesActivity.effectMode = 0;

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Renders the shared list as two view types, 0 for frames and 1 for ads, reading the
     * activity's list, slot indices and pipCount directly, so it is only meaningful once onCreate
     * has filled the list.
     */
    public class PipsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final int itemWidth;
        Context context;
        Animation bounceAnimation;

        public PipsAdapter(Context context) {
            this.context = context;
            // Screen width in pixels, read once. PipCardHolder makes each image half of it, which
            // matches the two grid columns.
            itemWidth = context.getResources().getDisplayMetrics().widthPixels;
            // One Animation instance is shared by every row, and each click replaces its listener,
            // so at animation end the listener from the most recent click is the one that runs.
            bounceAnimation = AnimationUtils.loadAnimation(context, R.anim.bounce);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            if (viewType == 1) {
                // Inflated with no parent, so the root's XML layout params are not applied;
                // onBindViewHolder later gives the ad container an explicit height.
                View view = LayoutInflater.from(PipsActivity.this).inflate(R.layout.native_ad_layout, null);
                holder = new AdPlaceholderHolder(view);
            } else {
                View view = LayoutInflater.from(context).inflate(R.layout.pips_recyclerview_item_layout_in_pips_activity, parent, false);
                holder = new PipCardHolder(view);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            int type = getItemViewType(position);
            try {

                // For frames, Glide loads the list entry at this position, while the description
                // and the click use the frame index from pipIndex, not the list position.
                if (type != 1) {
                    final PipCardHolder cardHolder = ((PipCardHolder) holder);
                    Glide.with(context)
                            .load(items.get(position))
                            .into(cardHolder.imageView);
                    setItemDescription(pipIndex(position), cardHolder.imageView);
                    cardHolder.imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            cardHolder.cardView.clearAnimation();
                            cardHolder.imageView.clearAnimation();
                            // The listener is attached right after the start; the animation runs
                            // over later frames, so its end callback still reaches this listener.
                            cardHolder.cardView.startAnimation(bounceAnimation);
                            bounceAnimation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    try {

                                        // The gallery opens only from onProceed, once the
                                        // permission helper calls it.
                                        StoragePermissionHelper.requestStoragePermission(PipsActivity.this, new StoragePermissionHelper.StorageCallback() {
                                            @Override
                                            public void onProceed() {
                                                try {
                                                    // Uses the position captured at bind time, converted
                                                    // to a frame index.
                                                    openRecentGallery(pipIndex(position));
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                        }
                    });

                } else {

                    // Ad rows get a full-width container 250 dp high, converted to pixels with the
                    // density above.
                    RelativeLayout.LayoutParams rel_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dpToPx(250, getApplicationContext()));
                    final AdPlaceholderHolder holder1 = (AdPlaceholderHolder) holder;
                    try {
                        UnifiedNativeAd nativeAd = (UnifiedNativeAd) items.get(position);

                        // An empty slot leaves the holder as it is; when the load listener stores
                        // an ad, notifyItemChanged binds this position again.
                        if (nativeAd == null) {
                            return;
                        }

                        LayoutInflater inflater = getLayoutInflater();
                        // A new ad layout is inflated on every bind, and removeAllViews drops the
                        // previous one, so the container holds exactly one ad view.
                        View adLayout = inflater.inflate(R.layout.ad_unified, null);
                        UnifiedNativeAdView adView = (UnifiedNativeAdView) adLayout.findViewById(R.id.ad);
                        populateAdView(nativeAd, adView);
                        holder1.adContainer.removeAllViews();
                        holder1.adContainer.addView(adLayout);
                        holder1.adContainer.setLayoutParams(rel_params);
                        holder1.adContainer.invalidate();


                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Map the adapter position back to the pip index by skipping the ad slots before it
        private int pipIndex(int position) {
            int positionToPass = position;
            if (getItemCount() == pipCount) {
                positionToPass = position;
            } else {
                if (position >= firstAdIndex) {
                    if (position < secondAdIndex) {
                        positionToPass = position - 1;
                    } else if (position < thirdAdIndex) {
                        positionToPass = position - 2;
                    } else if (position < fourthAdIndex) {
                        positionToPass = position - 3;
                    } else if (position < fifthAdIndex) {
                        positionToPass = position - 4;
                    } else if (position < sixthAdIndex) {
                        positionToPass = position - 5;
                    } else {
                        positionToPass = position - 6;
                    }
                }
            }
            return positionToPass;
        }

        /**
         * Switches on the pip index (see pipIndex). Values outside 0..39 return without
         * setting a content description.
         */
        public void setItemDescription(int clickedPosition, ImageView imageView) {
            try {
                String clickedEffect = null;
                switch (clickedPosition) {
                    case 0:
                        clickedEffect = context.getResources().getString(R.string.hanging_plank_pip);
                        break;
                    case 1:
                        clickedEffect = context.getResources().getString(R.string.hand_with_bulb_pip);
                        break;
                    case 2:
                        clickedEffect = context.getResources().getString(R.string.cup_with_saucer_pip);
                        break;
                    case 3:
                        clickedEffect = context.getResources().getString(R.string.maroon_color_glass_flower_vase_pip);
                        break;
                    case 4:
                        clickedEffect = context.getResources().getString(R.string.glass_tube_with_wooden_bottom_pip);
                        break;
                    case 5:
                        clickedEffect = context.getResources().getString(R.string.circle_loket_pip);
                        break;
                    case 6:
                        clickedEffect = context.getResources().getString(R.string.love_symbol_loket_pip);
                        break;
                    case 7:
                        clickedEffect = context.getResources().getString(R.string.s_shape_decanter_pip);
                        break;
                    case 8:
                        clickedEffect = context.getResources().getString(R.string.glass_cup_pip);
                        break;
                    case 9:
                        clickedEffect = context.getResources().getString(R.string.glass_container_jar_with_locking_lid_pip);
                        break;
                    case 10:
                        clickedEffect = context.getResources().getString(R.string.camera_pip);
                        break;
                    case 11:
                        clickedEffect = context.getResources().getString(R.string.brandy_snifter_glass_pip);
                        break;
                    case 12:
                        clickedEffect = context.getResources().getString(R.string.stop_watch_with_chain_pip);
                        break;
                    case 13:
                        clickedEffect = context.getResources().getString(R.string.glass_jar_pip);
                        break;
                    case 14:
                        clickedEffect = context.getResources().getString(R.string.bulb_pip);
                        break;
                    case 15:
                        clickedEffect = context.getResources().getString(R.string.glass_cube_pip);
                        break;
                    case 16:
                        clickedEffect = context.getResources().getString(R.string.star_loket_pip);
                        break;
                    case 17:
                        clickedEffect = context.getResources().getString(R.string.schott_zwiesel_tritan_crystal_glass_pip);
                        break;
                    case 18:
                        clickedEffect = context.getResources().getString(R.string.magnifying_glass_pip);
                        break;
                    case 19:
                        clickedEffect = context.getResources().getString(R.string.lens_with_hand_pip);
                        break;
                    case 20:
                        clickedEffect = context.getResources().getString(R.string.glass_sphere_pip);
                        break;
                    case 21:
                        clickedEffect = context.getResources().getString(R.string.photo_frame_in_window_pip);
                        break;
                    case 22:
                        clickedEffect = context.getResources().getString(R.string.stop_watch_pip);
                        break;
                    case 23:
                        clickedEffect = context.getResources().getString(R.string.glass_bottle_pip);
                        break;
                    case 24:
                        clickedEffect = context.getResources().getString(R.string.alarm_with_green_plants_pip);
                        break;
                    case 25:
                        clickedEffect = context.getResources().getString(R.string.glass_bottle_with_jellyfish_pip);
                        break;
                    case 26:
                        clickedEffect = context.getResources().getString(R.string.photo_frame_with_tea_and_flower_vase_pip);
                        break;
                    case 27:
                        clickedEffect = context.getResources().getString(R.string.glass_dome_pip);
                        break;
                    case 28:
                        clickedEffect = context.getResources().getString(R.string.photo_with_sparrows_pip);
                        break;
                    case 29:
                        clickedEffect = context.getResources().getString(R.string.boat_in_sea_pip);
                        break;
                    case 30:
                        clickedEffect = context.getResources().getString(R.string.dark_night_with_moon_at_ocean_and_hills_pip);
                        break;
                    case 31:
                        clickedEffect = context.getResources().getString(R.string.glass_pot_with_plant_pip);
                        break;
                    case 32:
                        clickedEffect = context.getResources().getString(R.string.love_card_pip);
                        break;
                    case 33:
                        clickedEffect = context.getResources().getString(R.string.mini_glass_bottle_with_cork_pip);
                        break;
                    case 34:
                        clickedEffect = context.getResources().getString(R.string.candle_with_square_frame_pip);
                        break;
                    case 35:
                        clickedEffect = context.getResources().getString(R.string.makeup_mirror_pip);
                        break;
                    case 36:
                        clickedEffect = context.getResources().getString(R.string.hanging_circle_pip);
                        break;
                    case 37:
                        clickedEffect = context.getResources().getString(R.string.snifter_on_table_pip);
                        break;
                    case 38:
                        clickedEffect = context.getResources().getString(R.string.love_symbol_mirror_with_pen_stand_pip);
                        break;
                    case 39:
                        clickedEffect = context.getResources().getString(R.string.hanging_lamp_pip);
                        break;
                    // Returning here leaves any description set by an earlier bind on a reused
                    // image view in place.
                    default:
                        return;
                }

                imageView.setContentDescription(clickedEffect);
            } catch (Resources.NotFoundException exp) {
                // A missing string resource is printed, and the image keeps whatever description
                // it had before.
                exp.printStackTrace();
            }

        }

        @Override
        public int getItemViewType(int position) {
            if (pipSource != null) {
                if ((position == firstAdIndex) || (position == secondAdIndex) || (position == thirdAdIndex) || (position == fourthAdIndex) || (position == fifthAdIndex) || (position == sixthAdIndex)) {
                    return 1;
                } else {
                    return 0;
                }
            } else {
                // This branch can change items during layout. The first call that finds a
                // connection while the list still holds only the pips inserts the slots, starts
                // their loads and tells the grid once the layout is over. The
                // getItemCount() == pipCount check keeps the slots from being inserted twice.
                if (pipSource == null && ConnectionUtils.isConnected(getApplicationContext())) {
                    // Ad slots were not inserted yet; add them now that a connection is available
                    if (getItemCount() == pipCount) {
                        items.add(firstAdIndex, null);
                        items.add(secondAdIndex, null);
                        items.add(thirdAdIndex, null);
                        items.add(fourthAdIndex, null);
                        items.add(fifthAdIndex, null);
                        items.add(sixthAdIndex, null);
                        loadNativeAd(firstAdIndex);
                        loadNativeAd(secondAdIndex);
                        loadNativeAd(thirdAdIndex);
                        loadNativeAd(fourthAdIndex);
                        loadNativeAd(fifthAdIndex);
                        loadNativeAd(sixthAdIndex);
                        // new Handler() takes the current thread's looper, which is the main
                        // thread because layout runs there. The deferred notifyDataSetChanged
                        // makes the grid count the six inserted entries.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                notifyDataSetChanged();
                            }
                        });

                        // The position check now applies to the list after insertion, so the six
                        // indices are ad rows from this call onwards.
                        if ((position == firstAdIndex) || (position == secondAdIndex) || (position == thirdAdIndex) || (position == fourthAdIndex) || (position == fifthAdIndex) || (position == sixthAdIndex)) {
                            return 1;
                        } else {
                            return 0;
                        }
                    } else {
                        if ((position == firstAdIndex) || (position == secondAdIndex) || (position == thirdAdIndex) || (position == fourthAdIndex) || (position == fifthAdIndex) || (position == sixthAdIndex)) {
                            return 1;
                        } else {
                            return 0;
                        }

                    }
                } else if (pipSource == null && !ConnectionUtils.isConnected(getApplicationContext())) {
                    // Slots inserted while online stay ad rows after the connection drops.
                    if (getItemCount() != pipCount && ((position == firstAdIndex) || (position == secondAdIndex) || (position == thirdAdIndex) || (position == fourthAdIndex) || (position == fifthAdIndex) || (position == sixthAdIndex))) {
                        return 1;
                    }
                    // With no slots inserted and no connection, every position is a frame.
                    return 0;
                }
            }
            return 0;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Makes the image a square half the screen wide, centred in its parent. The new params
         * replace those from XML, so the image's parent must be a RelativeLayout.
         */
        public class PipCardHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;
            RelativeLayout contentLayout;
            CardView cardView;

            public PipCardHolder(View view) {
                super(view);
                imageView = (ImageView) view.findViewById(R.id.im1);
                contentLayout = (RelativeLayout) view.findViewById(R.id.lay_rel);
                cardView = (CardView) view.findViewById(R.id.cvv1);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth / 2, itemWidth / 2);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                imageView.setLayoutParams(params);

            }
        }

    }

    /**
     * Wraps the FrameLayout that onBindViewHolder fills with an inflated ad view. It is declared
     * on the activity rather than on the adapter.
     */
    public class AdPlaceholderHolder extends RecyclerView.ViewHolder {

        private FrameLayout adContainer;

        public AdPlaceholderHolder(View view) {
            super(view);
            // The container must exist in native_ad_layout; if it does not, binding an ad row
            // throws, and the exception is caught and printed in onBindViewHolder.
            adContainer = (FrameLayout) view.findViewById(R.id.popup_adplaceholder);
        }
    }
}
