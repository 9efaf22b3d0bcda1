/*
 * Shows the app's saved images in a two-column grid and, when one is tapped, opens the share
 * screen for it once an interstitial ad has finished. onCreate binds the adapter to the static
 * creations list before loadCreations fills that list from the app-named folder in external
 * storage. The adapter and the click handler therefore read the same list, and a click passes the
 * tapped entry's index and absolute path to ShareActivity. The static shareFlag is reset to 0 when
 * the activity is created and set to 1 just before the share screen starts.
 */
package com.velradex.pip.camera.photo.editor.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.velradex.pip.camera.photo.editor.R;
import com.velradex.pip.camera.photo.editor.adapters.CreationsAdapter;
import com.velradex.pip.camera.photo.editor.resources.EditorResourceIds;
import com.velradex.pip.camera.photo.editor.ads2.InterstitialAdManager;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;

public class CreationDisplayActivity extends Activity implements CreationsAdapter.OnCreationClickListener
{

    ImageButton noImageButton;
    private CreationsAdapter creationsAdapter;
    /**
     * Static, so the list outlives any single instance of this activity; the adapter is given this
     * same list object, and loadCreations clears and refills it in place.
     */
    public static ArrayList<File> creations = new ArrayList<>();
    private AdView adView;
    public static int shareFlag = 0;
    private AdRequest adRequest;

    private void loadCreations() {
        try {
            // The list is static, so clearing first keeps entries left by an earlier instance from
            // being listed twice.
            creations.clear();
            File filesPath = new File(Environment.getExternalStorageDirectory().toString() + "/" + EditorResourceIds.appName);
            File[] files = filesPath.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File directory, String fileName) {
                    // The suffix test is case-sensitive, so a file named "photo.JPG" is not
                    // listed.
                    return fileName.endsWith(".jpg") || fileName.endsWith(".jpeg") || fileName.endsWith(".png");
                }
            });

            // listFiles gives null when the folder does not exist or is not a directory; nothing
            // is then shown, neither the toast nor the empty-state button.
            if (files != null) {
                if (files.length == 0) {
                    noImageButton.setVisibility(View.VISIBLE);
                    Toast.makeText(getApplicationContext(), "You have not saved any Images to show", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        noImageButton.setVisibility(View.GONE);
                        Collections.addAll(creations, files);
                        // File's natural ordering compares paths, so sorting and then reversing
                        // gives descending path order; for example img_10.jpg and img_2.jpg end up
                        // as img_2.jpg first, then img_10.jpg.
                        Collections.sort(creations);
                        Collections.reverse(creations);
                        // The adapter holds the same list object, so it must be told after the
                        // list changes in place.
                        creationsAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreationClicked(final int position)
    {
        try {
            // ShareActivity is only started from the callback after the ad finishes, and creations
            // is read at that moment using the captured position.
            InterstitialAdManager.showAd(this, new InterstitialAdManager.Callback()
            {
                @Override
                public void onFinished() {
                    try {
                        shareFlag = 1;
                        Intent i = new Intent(getApplicationContext(), ShareActivity.class);
                        i.putExtra("isFromCreations", true);
                        i.putExtra("pos", position);
                        i.putExtra("share_path", creations.get(position).getAbsolutePath());
                        startActivity(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.creation_display_activity_layout);
        try {
            adView = (AdView) findViewById(R.id.ad_view);
            adRequest = new AdRequest.Builder().addTestDevice(getResources().getString(R.string.test_device)).build();
            adView.loadAd(adRequest);
            shareFlag = 0;
            noImageButton = (ImageButton) findViewById(R.id.noImage);
            RecyclerView creationsView = (RecyclerView) findViewById(R.id.creations_view);
            creationsView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
            // The adapter and noImageButton must exist before loadCreations runs, because it
            // updates both.
            creationsAdapter = new CreationsAdapter(this, creations);
            creationsView.setAdapter(creationsAdapter);
            loadCreations();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume()
    {
        try {
            super.onResume();
            // creationsAdapter is null if onCreate threw before it was assigned.
            if (creationsAdapter != null) {
                creationsAdapter.notifyDataSetChanged();
                // onResume does not rescan the folder, and it only ever shows the empty-state
                // button, never hides it.
                if (creationsAdapter.getItemCount() == 0) {
                    noImageButton.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

}
