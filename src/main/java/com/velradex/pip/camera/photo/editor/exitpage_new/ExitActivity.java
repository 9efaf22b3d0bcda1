/*
 * Exit screen with rate and exit buttons and six app slots, each an animated image with a title.
 * onCreate reads a JSON ad file from external storage and binds its entries to the slots, falling
 * back to six built-in names and links when the file is missing or empty. It then polls every two
 * seconds until MainActivity.isExitAdShown returns true, rereads the file after a further 500 ms
 * and rebinds, reusing the same ads list. onDestroy drops all pending polls.
 */
package com.velradex.pip.camera.photo.editor.exitpage_new;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velradex.pip.camera.photo.editor.Activities.MainActivity;
import com.velradex.pip.camera.photo.editor.R;
import com.velradex.pip.camera.photo.editor.exitpage_new.model.ExitPageData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExitActivity extends AppCompatActivity {
    /**
     * Shared by the first bind and the delayed reload, which refills this same list in place, so
     * click listeners created earlier read the new entries.
     */
    private ArrayList<ExitPageData> ads;
    /**
     * JSON keys of each entry in the exit_ads array; parseAds stores their values in ExitPageData
     * fields whose names differ from their content.
     */
    String appNameKey = "app_name";
    String playStoreLinkKey = "app_play_store_link";
    String iconLinkKey = "app_icon_link";
    String versionKey = "version_number";
    String localIconPathKey = "local_path_for_app_icon";
    String adJsonText, adFilePath = Environment.getExternalStorageDirectory() + "/.Brightfield/scripts/bf_exitAds.txt";

    Handler handler = new Handler();

    private class AdViewHolder {
        ImageView image;
        TextView title;
    }

    /**
     * Parallel arrays: slot i pairs imageIds[i] with titleIds[i], so both must list the same
     * number of views.
     */
    int[] imageIds = {R.id.app_image_1, R.id.app_image_2, R.id.app_image_3, R.id.app_image_4, R.id.app_image_5, R.id.app_image_6};
    int[] titleIds = {R.id.app_title_1, R.id.app_title_2, R.id.app_title_3, R.id.app_title_4, R.id.app_title_5, R.id.app_title_6};

    ArrayList<AdViewHolder> viewHolders = new ArrayList<>();


    /**
     * Maps each entry as title = app name, message = icon link, tag = local icon path, buttonText
     * = store link and position = version number. A missing required key throws JSONException,
     * which ends parsing and returns only the entries read before it. A missing local icon path is
     * caught per entry, so that entry is still added without a tag. Invalid JSON or a missing
     * exit_ads array gives an empty list.
     */
    private ArrayList<ExitPageData> parseAds(String jsonData) {
        ArrayList<ExitPageData> ads = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            if (jsonObject != JSONObject.NULL) {
                JSONArray array = jsonObject.getJSONArray("exit_ads");
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject adObj = array.getJSONObject(i);

                        if (adObj != JSONObject.NULL) {
                            ExitPageData exitPageData = new ExitPageData();
                            exitPageData.setTitle(adObj.getString(appNameKey));
                            exitPageData.setMessage(adObj.getString(iconLinkKey));
                            try {
                                String iconPathLocal = adObj.getString(localIconPathKey);
                                if (iconPathLocal != null)
                                    exitPageData.setTag(iconPathLocal);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            exitPageData.setButtonText(adObj.getString(playStoreLinkKey));
                            exitPageData.setPosition(adObj.getInt(versionKey));
                            ads.add(exitPageData);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return ads;
    }

    private void bindAds(final ArrayList<ExitPageData> ads) {
        // Binds at most one entry per slot; when there are fewer entries than slots, the extra
        // slots keep whatever they showed before, and extra entries are ignored.
        for (int i = 0; i < viewHolders.size(); i++) {
            AdViewHolder holder = viewHolders.get(i);
            if (i < ads.size()) {
                holder.title.setText(ads.get(i).getTitle());
                try {
                    // An entry without a tag makes new File throw, which the catch below absorbs,
                    // so the slot keeps its title but gets no image; the same happens for the
                    // fallback entries.
                    File imgFile = new File(ads.get(i).getTag());
                    if (imgFile.exists()) {
                        Uri imgUri;
                        // Above API 22 the image goes through the FileProvider whose authority is
                        // the provider string resource; older releases use a plain file URI.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                            imgUri = FileProvider.getUriForFile(ExitActivity.this, getString(R.string.provider), imgFile);
                        } else {
                            imgUri = Uri.fromFile(imgFile);
                        }
                        holder.image.setImageURI(imgUri);
                    }
                } catch (Exception error) {
                    error.printStackTrace();
                }

                // Copied to a final local so the click listener can use it; the listener looks up
                // the entry in ads at click time.
                final int index = i;
                holder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // buttonText holds the store link from app_play_store_link, opened
                            // with ACTION_VIEW; a failure to start an activity is only logged.
                            Uri uri = Uri.parse(ads.get(index).getButtonText());
                            Intent in = new Intent(Intent.ACTION_VIEW);
                            in.setData(uri);
                            startActivity(in);
                        } catch (Exception error) {
                            error.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * Joins all lines with no separators between them, which is enough for JSON. A missing file
     * gives an empty string, and an IOException discards anything read so far, so callers get
     * either the whole file or nothing.
     */
    public String readAdFile() {
        StringBuilder stringBuilder = new StringBuilder();
        File file = new File(adFilePath);
        if (file.exists()) {
            BufferedReader bufferedReader = null;
            try {
                bufferedReader = new BufferedReader(new FileReader(file));
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuilder.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (stringBuilder.length() > 0) {
                    stringBuilder.delete(0, stringBuilder.length());
                }
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }
        return stringBuilder.toString();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_exit_net);
        Animation zinkAnim = AnimationUtils.loadAnimation(this, R.anim.exit_anim);
        // Overrides the animation's duration to 1700 ms; the same Animation instance is started on
        // all six images below.
        zinkAnim.setDuration(1700);
        Window window = ExitActivity.this.getWindow();

        // Status bar coloring needs API 21; older releases keep the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(ExitActivity.this, R.color.statuscolor));
        }

        Button btnRate = (Button) findViewById(R.id.rateus);
        Button btnExit = (Button) findViewById(R.id.exit);

        btnRate.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                try {
                    Uri uri = Uri.parse(getString(R.string.app_url));
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(uri);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

        btnExit.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                ExitActivity.this.finish();
            }
        });


        for (int i = 0; i < imageIds.length; i++) {
            AdViewHolder holder = new AdViewHolder();
            holder.image = (ImageView) findViewById(imageIds[i]);
            holder.title = (TextView) findViewById(titleIds[i]);
            holder.image.startAnimation(zinkAnim);
            viewHolders.add(holder);
        }
        ads = new ArrayList<>();

        try {
            adJsonText = readAdFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // adJsonText stays null if readAdFile throws. In that case, or for an empty file, six
        // fallback entries with only a title and a link are used, so ExitAdLoader.appLinks and
        // appNames need at least six items each.
        if (adJsonText != null && adJsonText.length() > 0) {
            ads = parseAds(adJsonText);
        } else {
            for (int i = 0; i < 6; i++) {
                ExitPageData exitPageData = new ExitPageData();
                exitPageData.setButtonText(ExitAdLoader.appLinks[i]);
                exitPageData.setTitle(ExitAdLoader.appNames[i]);
                ads.add(exitPageData);
            }
        }
        bindAds(ads);
        // Polls until the ad file is ready, then reloads the ads from it
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // The check runs at once and then every 2 s until isExitAdShown is true; after
                    // that the file is reread once, 500 ms later, and polling stops.
                    if (MainActivity.isExitAdShown()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        String jsonAdResponse = null;
                                        try {
                                            jsonAdResponse = readAdFile();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        if (jsonAdResponse != null && jsonAdResponse.length() > 0) {
                                            ArrayList<ExitPageData> adDataList = parseAds(jsonAdResponse);
                                            // Old entries are dropped only when the file yields at
                                            // least one ad, so a parse that finds nothing keeps
                                            // what is already on screen.
                                            if (adDataList.size() > 0) {
                                                ads.clear();
                                            }
                                            ads.addAll(adDataList);
                                            bindAds(ads);
                                        }
                                    }
                                }, 500);
                            }
                        });
                    } else {
                        // this is the outer Runnable, which reposts itself for the next check.
                        handler.postDelayed(this, 2 * 1000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 0);
    }

    @Override

    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removing every pending callback stops the polling and the delayed reload once the
            // activity is gone, so they never touch its views afterwards.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
