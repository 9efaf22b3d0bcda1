/*
 * Shows a two-column grid of shape thumbnails with native ads mixed in, and opens the gallery
 * screen for the shape the user taps. onCreate fills the shared items list with the shape drawable
 * ids. When an ad holder exists or the network is up, it inserts empty ad slots at fixed
 * positions, fills them from the holder and asks the ad SDK for a fresh ad for each slot.
 * ShapesAdapter reads the same list. A slot position counts as an ad row only once the slots
 * exist, and a shape row's adapter position is turned back into a shape index by skipping the
 * slots before it. If the network comes up later, getItemViewType can add the slots.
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
import com.velradex.pip.camera.photo.editor.resources.EditorResourceIds;

import java.util.ArrayList;

public class ShapesActivity extends AppCompatActivity {
    /**
     * Number of shapes. The adapter compares the list size with it to tell whether the ad slots
     * have been inserted yet: equal means no slots.
     */
    int shapeCount;
    /**
     * Holds an Integer drawable id for each shape row, and a UnifiedNativeAd or null for each ad
     * slot. The adapter reads this list by position and the ad callbacks write into it.
     */
    private ArrayList<Object> items = new ArrayList<>();
    private ShapesAdapter shapesAdapter;
    /**
     * Ad holder taken from the NativeAdManager singleton in onCreate. Whether it is null picks
     * which branch of onCreate and getItemViewType runs.
     */
    private NativeAdHolder shapeSource;
    private NativeAdManager shapeManager;
    /**
     * Failure count shared by all slots. It only goes up, so the retry limit covers the whole
     * screen, not each slot on its own.
     */
    private int failedAdLoads;
    /**
     * Ad positions in the final list, 7 apart, so each ad follows a block of six shapes. For
     * example, shapes 0 to 5 sit at positions 0 to 5, the first ad at 6, and shapes 6 to 11 at
     * positions 7 to 12.
     */
    int adSlot1 = 6;
    int adSlot2 = 13;
    int adSlot3 = 20;
    int adSlot4 = 27;
    int adSlot5 = 34;
    int adSlot6 = 41;
    int adSlot7 = 48;
    int adSlot8 = 55;

    /**
     * Turns dp into pixels by scaling with densityDpi / 160 and cutting off the fraction. For
     * example, 250 dp at 480 dpi gives 250 * 3 = 750 px.
     */
    private int dpToPx(float dp, Context context) {
        Resources r  = context.getResources();
        int px = (int) (dp * (r.getDisplayMetrics().densityDpi / 160.0F));
        return  px;
    }
    /**
     * Registers each asset view of the ad layout with the UnifiedNativeAdView, then fills them
     * from the ad. Any failure, such as a missing view id or a wrong cast, is printed and the view
     * stays part-filled.
     */
    private void populateNativeAdView(UnifiedNativeAd ad, UnifiedNativeAdView adView) {
        try {
            MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
            adView.setMediaView(mediaView);
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_app_icon));
            adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
            ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
            // Body, call to action, icon and rating are each optional on the ad. A missing one is
            // hidden so the row does not show an empty field.
            if (ad.getBody() == null) {
                adView.getBodyView().setVisibility(View.GONE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(ad.getBody());
            }
            if (ad.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.GONE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) adView.getCallToActionView()).setText(ad.getCallToAction());
            }
            if (ad.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(ad.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }
            if (ad.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.GONE);
            } else {
                ((RatingBar) adView.getStarRatingView()).setRating(ad.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }
            // Lets image children that the SDK adds to the media view keep their aspect ratio.
            mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                public void onChildViewAdded(View parent, View child) {
                    if (child instanceof ImageView) {
                        ((ImageView) child).setAdjustViewBounds(true);
                    }
                }

                public void onChildViewRemoved(View parent, View child) {
                }
            });
            // Called last, after every asset view is registered and filled, so the ad is bound to
            // the finished view.
            adView.setNativeAd(ad);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the holder's ad into slot i. Needs i < items.size(). In the branch where shapeSource is
     * null the call throws and is caught, so the slot stays null.
     */
    private void refreshItem(int i) {
        try {
        items.set(i, shapeSource.getNativeAd());
        shapesAdapter.notifyItemChanged(i);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts an asynchronous request for one native ad meant for list position i. Both success and
     * failure come back through callbacks, so the method returns before any result arrives.
     */
    private void loadNativeAd(final int i) {
        try {
        // The ad unit id comes from the native_ad_shape string resource.
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.native_ad_shape));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                // Swaps whatever sits at slot i, null or an older ad, for the new ad and redraws
                // just that row. It needs i to still be an ad slot in items.
                items.set(i, ad);
                shapesAdapter.notifyItemChanged(i);
            }
        });
            // Video ads start muted.
            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(true)
                    .build();

            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .build();

            builder.withNativeAdOptions(adOptions);
        builder.withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int reason) {
                        // Retries the same slot at once while the screen is open, with one retry
                        // for each of the eight slots in all.
                        if (!isFinishing() && failedAdLoads++ < 8) {
                            loadNativeAd(i);
                        }
                    }
                }).build().loadAd(
                        new AdRequest.Builder()
                                .addTestDevice(getString(R.string.test_device))
                                .build());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the item list, inserts the ad slots when ads can be shown, and only then attaches the
     * layout manager and adapter. Any exception is printed, and everything after the failing step
     * is skipped.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shapes_activity_layout);
        try {
            Window window = getWindow();
        // From Lollipop on, the window draws the status bar background itself, so it can be given
        // the app's status color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.statuscolor));
        }
        shapeManager = NativeAdManager.getInstance();
        // A non-null holder means ads can be shown at once, without waiting for the new requests.
        shapeSource = shapeManager.getShapeAd();
        shapeCount = EditorResourceIds.shapeIconIds.length;
        items.clear();
        // Fills the list with the shape ids in their resource order, so position equals shape
        // index until the slots are inserted.
        for (int i = 0; i < EditorResourceIds.shapeIconIds.length; i++) {
            items.add(EditorResourceIds.shapeIconIds[i]);
        }
        RecyclerView shapesrecyclerview = (RecyclerView) findViewById(R.id.rv1);
        GridLayoutManager recyclerViewLayoutManager = new GridLayoutManager(this, 2);
        shapesrecyclerview.setHasFixedSize(true);
        shapesAdapter = new ShapesAdapter(this);
        // Slots are inserted here only when an ad holder exists or the network is up. Otherwise
        // the list holds only shapes, and getItemViewType may insert the slots later.
        if (shapeSource != null) {
            // Each add shifts the items after it, so the slots end up exactly at 6, 13, ..., 55.
            // The last add at 55 needs at least 55 items in the list by then, that is at least 48
            // shapes.
            items.add(adSlot1, null);
            items.add(adSlot2, null);
            items.add(adSlot3, null);
            items.add(adSlot4, null);
            items.add(adSlot5, null);
            items.add(adSlot6, null);
            items.add(adSlot7, null);
            items.add(adSlot8, null);

            // Shows the holder's ad in every slot right away, so the rows are not empty while the
            // requests below are pending.
            refreshItem(adSlot1);
            refreshItem(adSlot2);
            refreshItem(adSlot3);
            refreshItem(adSlot4);
            refreshItem(adSlot5);
            refreshItem(adSlot6);
            refreshItem(adSlot7);
            refreshItem(adSlot8);

            // Asks for a separate fresh ad for each slot. Each one replaces the holder's ad in its
            // slot when it loads.
            loadNativeAd(adSlot1);
            loadNativeAd(adSlot2);
            loadNativeAd(adSlot3);
            loadNativeAd(adSlot4);
            loadNativeAd(adSlot5);
            loadNativeAd(adSlot6);
            loadNativeAd(adSlot7);
            loadNativeAd(adSlot8);
        } else if (ConnectionUtils.isNetworkAvailable(this)) {
            items.add(adSlot1, null);
            items.add(adSlot2, null);
            items.add(adSlot3, null);
            items.add(adSlot4, null);
            items.add(adSlot5, null);
            items.add(adSlot6, null);
            items.add(adSlot7, null);
            items.add(adSlot8, null);

            // shapeSource is null here, so each call throws inside refreshItem and the slots stay
            // null.
            refreshItem(adSlot1);
            refreshItem(adSlot2);
            refreshItem(adSlot3);
            refreshItem(adSlot4);
            refreshItem(adSlot5);
            refreshItem(adSlot6);
            refreshItem(adSlot7);
            refreshItem(adSlot8);

            loadNativeAd(adSlot1);
            loadNativeAd(adSlot2);
            loadNativeAd(adSlot3);
            loadNativeAd(adSlot4);
            loadNativeAd(adSlot5);
            loadNativeAd(adSlot6);
            loadNativeAd(adSlot7);
            loadNativeAd(adSlot8);
        }
        // The grid has 2 spans. A shape takes 1 span, so two shapes share a row, and an ad takes
        // both spans and fills a whole row.
        recyclerViewLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
            switch (shapesAdapter.getItemViewType(position)) {
                case 0:
                    return 1;
                case 1:
                    return 2;
                default:
                    return -1;
            }
        }
    });
        shapesrecyclerview.setLayoutManager(recyclerViewLayoutManager);
    shapesrecyclerview.setAdapter(shapesAdapter);
    }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * View holder for an ad row. Its FrameLayout is emptied and refilled with the inflated ad view
     * each time the row is bound.
     */
    public class PopupAdHolder extends RecyclerView.ViewHolder {
        private FrameLayout popupAdPlaceholder;

        public PopupAdHolder(View itemView) {
            super(itemView);
            this.popupAdPlaceholder = (FrameLayout) itemView.findViewById(R.id.popup_adplaceholder);
        }
    }

    /**
     * Adapter over the activity's items list. It picks row types from the slot positions and the
     * current list state, and binds either a Glide-loaded shape or a native ad view.
     */
    public class ShapesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        Context context;
        Animation bounceAnimation;
        private int screenWidth;

        public class ShapeViewHolder extends RecyclerView.ViewHolder {
            CardView cardView;
            public ImageView shapeImage;
            RelativeLayout shapeContainer;
            public ShapeViewHolder(View view) {
                super(view);
                this.shapeImage = (ImageView) view.findViewById(R.id.imm1);
                this.cardView = (CardView) view.findViewById(R.id.cvv_4);
                shapeContainer = (RelativeLayout) view.findViewById(R.id.ll1);
                // Makes each thumbnail a centered square half the screen width wide, matching the
                // two-column grid. It uses the adapter's screenWidth, which the constructor sets
                // before any holder is made.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth/2, screenWidth/2);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                shapeImage.setLayoutParams(layoutParams);

            }
        }

        public ShapesAdapter(Context context) {
            this.context = context;
            this.screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;
            // A single animation object shared by every shape row.
            this.bounceAnimation = AnimationUtils.loadAnimation(context, R.anim.bounce);
        }

        @Override
        public int getItemCount() {
            // The count includes the ad slots once they have been inserted.
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // With a holder, onCreate has already inserted the slots, so the fixed positions are
            // always ad rows.
            if(shapeSource != null) {
                if (position == adSlot1 || position == adSlot2 || position == adSlot3 || position == adSlot4 || position == adSlot5 || position == adSlot6 || position == adSlot7 || position == adSlot8) {
                    return 1;
                }
                return 0;
            }

            // Without a holder but with a network, the slots may still be missing if onCreate ran
            // offline. The size check finds this case, and the slots are inserted and loaded here,
            // during the first type lookup.
            if (shapeSource == null && ConnectionUtils.isNetworkAvailable(getApplicationContext())) {
                // for initializing first time
                if(getItemCount() == shapeCount) { // its condition true only for first attempt
                    items.add(adSlot1, null);
                    items.add(adSlot2, null);
                    items.add(adSlot3, null);
                    items.add(adSlot4, null);
                    items.add(adSlot5, null);
                    items.add(adSlot6, null);
                    items.add(adSlot7, null);
                    items.add(adSlot8, null);

                    loadNativeAd(adSlot1);
                    loadNativeAd(adSlot2);
                    loadNativeAd(adSlot3);
                    loadNativeAd(adSlot4);
                    loadNativeAd(adSlot5);
                    loadNativeAd(adSlot6);
                    loadNativeAd(adSlot7);
                    loadNativeAd(adSlot8);
                    // The slots come in during a layout, so the grid is told once it is over.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            notifyDataSetChanged();
                        }
                    });
                }
                // Reached whether the slots were inserted just now or earlier.
                if (position == adSlot1 || position == adSlot2 || position == adSlot3 || position == adSlot4 || position == adSlot5 || position == adSlot6 || position == adSlot7 || position == adSlot8) {
                    return 1;
                }
                return 0;
            }

            // With no holder and no network, slots inserted earlier stay ads and the rest are shapes.
            if (shapeSource == null && !ConnectionUtils.isNetworkAvailable(getApplicationContext())) {
                // A size unequal to shapeCount means the slots are in the list, so their positions
                // must still be ad rows to match the items there.
                if (getItemCount() != shapeCount && (position == adSlot1 || position == adSlot2 || position == adSlot3 || position == adSlot4 || position == adSlot5 || position == adSlot6 || position == adSlot7 || position == adSlot8)) {
                    return 1;
                }
                return 0;
            }
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
             // Type 1 is an ad row and every other type is a shape row.
             if (viewType == 1) {
                // Inflated without a parent, so no layout params come from the RecyclerView. The
                // ad's height is set later in onBindViewHolder.
                View itemView = LayoutInflater.from(ShapesActivity.this).inflate(R.layout.native_ad_layout, null);
                return new PopupAdHolder(itemView);
            } else {

                 // Inflated against the parent so the item gets the grid's layout params, but it
                 // is not attached. The RecyclerView attaches it itself.
                 View itemView = LayoutInflater.from(context).inflate(R.layout.shapes_recyclerview_item_layout_in_shapes_activity, parent, false);
                return new ShapeViewHolder(itemView);
            }
            }

        // map the adapter position back to the shape index by skipping the ad slots before it
        private int shapeIndex(int position) {
            int clickedPosition = position;
            // The list holds only shapes, so position and index are the same.
            if (getItemCount() == shapeCount) {
                clickedPosition = position;
            } else if (position >= adSlot1) {
                // Subtracts the number of slots before the position. For example, position 15 is
                // at least 13 and below 20, so 15 - 2 = 13. Positions before 6 are returned
                // unchanged.
                clickedPosition = position < adSlot2 ? position - 1 : position < adSlot3 ? position - 2 : position < adSlot4 ? position - 3 : position<adSlot5? position-4:position<adSlot6 ? position-5:position <adSlot7?position-6:position<adSlot8? position-7:position-8;
            }
            return clickedPosition;
        }

        /**
         * Sets the accessibility label for the given shape index. Indexes above 49 get none, and a
         * missing string resource is printed and ignored.
         */
        public void setShapeDescription(int index, ImageView imageView) {
            try {
                switch (index) {
                    case 0:
                        imageView.setContentDescription(context.getResources().getString(R.string.square_shape));
                        break;
                    case 1:
                        imageView.setContentDescription(context.getResources().getString(R.string.circle_shape));
                        break;
                    case 2:
                        imageView.setContentDescription(context.getResources().getString(R.string.love_shape));
                        break;
                    case 3:
                        imageView.setContentDescription(context.getResources().getString(R.string.star_shape));
                        break;
                    case 4:
                        imageView.setContentDescription(context.getResources().getString(R.string.square_with_rounded_corners_shape));
                        break;
                    case 5:
                        imageView.setContentDescription(context.getResources().getString(R.string.trinagle_shape));
                        break;
                    case 6:
                        imageView.setContentDescription(context.getResources().getString(R.string.flower_shape));
                        break;
                    case 7:
                        imageView.setContentDescription(context.getResources().getString(R.string.shield_shape));
                        break;
                    case 8:
                        imageView.setContentDescription(context.getResources().getString(R.string.flower_design_shape));
                        break;
                    case 9:
                        imageView.setContentDescription(context.getResources().getString(R.string.star_with_dots_shape));
                        break;
                    case 10:
                        imageView.setContentDescription(context.getResources().getString(R.string.butterfly_shape));
                        break;
                    case 11:
                        imageView.setContentDescription(context.getResources().getString(R.string.foot_shape));
                        break;
                    case 12:
                        imageView.setContentDescription(context.getResources().getString(R.string.icecream_shape));
                        break;
                    case 13:
                        imageView.setContentDescription(context.getResources().getString(R.string.tea_cup_with_soucer_shape));
                        break;
                    case 14:
                        imageView.setContentDescription(context.getResources().getString(R.string.tea_jar_shape));
                        break;
                    case 15:
                        imageView.setContentDescription(context.getResources().getString(R.string.lamp_shape));
                        break;
                    case 16:
                        imageView.setContentDescription(context.getResources().getString(R.string.bulb_shape));
                        break;
                    case 17:
                        imageView.setContentDescription(context.getResources().getString(R.string.egg_shape));
                        break;
                    case 18:
                        imageView.setContentDescription(context.getResources().getString(R.string.jar_shape));
                        break;
                    case 19:
                        imageView.setContentDescription(context.getResources().getString(R.string.chef_hat_shape));
                        break;
                    case 20:
                        imageView.setContentDescription(context.getResources().getString(R.string.cockerel_shape));
                        break;
                    case 21:
                        imageView.setContentDescription(context.getResources().getString(R.string.bed_lamp_shape));
                        break;
                    case 22:
                        imageView.setContentDescription(context.getResources().getString(R.string.design_shape));
                        break;
                    case 23:
                        imageView.setContentDescription(context.getResources().getString(R.string.spider_shape));
                        break;
                    case 24:
                        imageView.setContentDescription(context.getResources().getString(R.string.leaf_shape));
                        break;
                    case 25:
                        imageView.setContentDescription(context.getResources().getString(R.string.burger_shape));
                        break;
                    case 26:
                        imageView.setContentDescription(context.getResources().getString(R.string.puzzel_cards_shape));
                        break;
                    case 27:
                        imageView.setContentDescription(context.getResources().getString(R.string.dropped_water_shape));
                        break;
                    case 28:
                        imageView.setContentDescription(context.getResources().getString(R.string.old_filmmaking_camera_shape));
                        break;
                    case 29:
                        imageView.setContentDescription(context.getResources().getString(R.string.fish_shape));
                        break;
                    case 30:
                        imageView.setContentDescription(context.getResources().getString(R.string.glass_container_jar_with_locking_lid_shape));
                        break;
                    case 31:
                        imageView.setContentDescription(context.getResources().getString(R.string.ghost_shape));
                        break;
                    case 32:
                        imageView.setContentDescription(context.getResources().getString(R.string.mini_glass_bottle_with_cork_shape));
                        break;
                    case 33:
                        imageView.setContentDescription(context.getResources().getString(R.string.gift_box_shape));
                        break;
                    case 34:
                        imageView.setContentDescription(context.getResources().getString(R.string.bell_shape));
                        break;
                    case 35:
                        imageView.setContentDescription(context.getResources().getString(R.string.flying_bat_shape));
                        break;
                    case 36:
                        imageView.setContentDescription(context.getResources().getString(R.string.teddy_bear_shape));
                        break;
                    case 37:
                        imageView.setContentDescription(context.getResources().getString(R.string.shoe_socks_shape));
                        break;
                    case 38:
                        imageView.setContentDescription(context.getResources().getString(R.string.design_with_leaves_shape));
                        break;
                    case 39:
                        imageView.setContentDescription(context.getResources().getString(R.string.design_mango_shape));
                        break;
                    case 40:
                        imageView.setContentDescription(context.getResources().getString(R.string.lord_ganesha_shape));
                        break;
                    case 41:
                        imageView.setContentDescription(context.getResources().getString(R.string.cartoon_whale_shape));
                        break;
                    case 42:
                        imageView.setContentDescription(context.getResources().getString(R.string.skull_shape));
                        break;
                    case 43:
                        imageView.setContentDescription(context.getResources().getString(R.string.pac_man_shape));
                        break;
                    case 44:
                        imageView.setContentDescription(context.getResources().getString(R.string.rat_shape));
                        break;
                    case 45:
                        imageView.setContentDescription(context.getResources().getString(R.string.fire_shape));
                        break;
                    case 46:
                        imageView.setContentDescription(context.getResources().getString(R.string.apple_shape));
                        break;
                    case 47:
                        imageView.setContentDescription(context.getResources().getString(R.string.mango_shape));
                        break;
                    case 48:
                        imageView.setContentDescription(context.getResources().getString(R.string.roket_shape));
                        break;
                    case 49:
                        imageView.setContentDescription(context.getResources().getString(R.string.arrow_mark_shape));
                        break;
                }
            }catch (Resources.NotFoundException e){
                e.printStackTrace();
            }
        }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // The type is worked out again here, so this row must be bound the same way its holder
            // was created.
            if (getItemViewType(position) == 1) {
                try {
                    // The ad container is set to full width and 250 dp high.
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            ShapesActivity.this.dpToPx(250.0f, getApplicationContext()));
                    PopupAdHolder pHolder = (PopupAdHolder) holder;
                    try {
                        // A slot whose ad has not loaded yet holds null and is left as it is. Its
                        // row fills when the load callback calls notifyItemChanged.
                        UnifiedNativeAd nativeAd = (UnifiedNativeAd) items.get(position);
                        if (nativeAd != null) {
                            View inflate = ShapesActivity.this.getLayoutInflater().inflate(R.layout.ad_unified, null);
                            UnifiedNativeAdView adView = (UnifiedNativeAdView) inflate.findViewById(R.id.ad);
                            ShapesActivity.this.populateNativeAdView(nativeAd, adView);
                            // Old content is removed first, because a recycled holder may still
                            // show another slot's ad.
                            pHolder.popupAdPlaceholder.removeAllViews();
                            pHolder.popupAdPlaceholder.addView(inflate);
                            pHolder.popupAdPlaceholder.setLayoutParams(lp);
                            pHolder.popupAdPlaceholder.invalidate();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    final ShapeViewHolder shapeHolder = (ShapeViewHolder) holder;
                    // The item at a shape position is a drawable resource id, which Glide loads
                    // into the thumbnail.
                    Glide.with(context).load(items.get(position)).into(shapeHolder.shapeImage);
                    // The description uses the shape index, not the adapter position, so ad slots
                    // do not shift the labels.
                    setShapeDescription(shapeIndex(position), shapeHolder.shapeImage);
                    shapeHolder.shapeImage.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            shapeHolder.cardView.startAnimation(bounceAnimation);
                            // The animation object is shared, so each click replaces its listener.
                            // The listener is set just after the animation starts, and the
                            // navigation runs when the bounce ends.
                            bounceAnimation.setAnimationListener(new Animation.AnimationListener() {
                                public void onAnimationRepeat(Animation animation) {
                                }

                                public void onAnimationStart(Animation animation) {
                                }

                                public void onAnimationEnd(Animation animation) {
                                    try {
                                        // Opens the gallery screen, passing the tapped shape's
                                        // index and a tag saying the request comes from the shapes
                                        // screen.
                                        Intent intent = new Intent(getApplicationContext(), RecentGalleryActivity.class);
                                        // The index is worked out when the animation ends, from
                                        // the position this row was bound at, using the slot
                                        // layout at that moment.
                                        intent.putExtra("clickedPosition", shapeIndex(position));
                                        intent.putExtra("frome_btn", "fromShape");
                                        ShapesActivity.this.startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                }
            }
    }
}
