/*
 * Shows one saved picture and offers to share it, delete it or go home. The static
 * CreationDisplayActivity.shareFlag decides which intent extra holds the path. Sharing wraps the
 * file in a FileProvider content URI and grants read access to the receiving app. Delete asks for
 * confirmation first. Only when the file is actually removed does it also drop index "pos" from
 * CreationDisplayActivity.creations; it then closes the screen.
 */
package com.velradex.pip.camera.photo.editor.Activities;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.velradex.pip.camera.photo.editor.R;
import com.velradex.pip.camera.photo.editor.e.DialogListener;
import com.velradex.pip.camera.photo.editor.e.InfoDialog;

import java.io.File;

/**
 * Shows a saved picture to share. CreationDisplayActivity.shareFlag tells the callers apart: 0 for
 * an editor's save ("imagePath"), 1 for My creations ("share_path" and "pos"), which may also
 * delete it.
 */
public class ShareActivity extends AppCompatActivity {

    private File picture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_activity_layout);
        // shareFlag is global state; saveAndShare sets it to 0 before an editor opens this screen.
        final boolean fromCreations = CreationDisplayActivity.shareFlag == 1;
        // A null path, which saveAndShare passes when saving failed, makes the File constructor
        // throw.
        picture = new File(getIntent().getStringExtra(fromCreations ? "share_path" : "imagePath"));
        ((ImageView) findViewById(R.id.share_image)).setImageBitmap(BitmapFactory.decodeFile(picture.getPath()));

        findViewById(R.id.share_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("image/*");
                // getUriForFile needs a FileProvider declared with the authority in
                // R.string.provider whose paths include this file.
                send.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(ShareActivity.this, getString(R.string.provider), picture));
                // Without this grant the receiving app could not open the content URI.
                send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(send, getString(R.string.share_label)));
            }
        });

        View deleteButton = findViewById(R.id.delete_button);
        // Editor saves hide the button; only pictures opened from the creations list can be
        // deleted here.
        deleteButton.setVisibility(fromCreations ? View.VISIBLE : View.GONE);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new InfoDialog(ShareActivity.this)
                        .setPositiveText(getString(R.string.delete_label))
                        .setNegativeText(getString(R.string.cancel_label))
                        .setOnYesClickListener(new DialogListener() {
                            @Override
                            public void onClick() {
                                // The list entry is removed only when the file delete succeeds;
                                // the screen closes either way.
                                if (picture.delete()) {
                                    CreationDisplayActivity.creations.remove(getIntent().getIntExtra("pos", 0));
                                }
                                finish();
                            }
                        })
                        .setOnNoClickListener(null)
                        .show();
            }
        });

        findViewById(R.id.home_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent home = new Intent(ShareActivity.this, MainActivity.class);
                // With CLEAR_TOP, an existing MainActivity in the task is brought forward and the
                // screens above it are finished.
                home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(home);
                finish();
            }
        });
    }
}
