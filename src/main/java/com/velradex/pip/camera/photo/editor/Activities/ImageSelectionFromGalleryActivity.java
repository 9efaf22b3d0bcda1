/*
 * Shows the photos of one gallery folder, chosen by the folderLocation index, as a grid, and hands
 * the tapped image on according to RecentGalleryActivity.source. For some sources the path is
 * returned directly in the "back" extra. Otherwise CropImageActivity is opened; on success the
 * crop is copied from its static field, and this activity either finishes with RESULT_OK or
 * launches a PIP editor screen. onCreate reads galleryFolder straight after starting FolderLoader,
 * so it needs onFoldersLoaded to have run by then.
 */
package com.velradex.pip.camera.photo.editor.Activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velradex.pip.camera.photo.editor.R;
import com.velradex.pip.camera.photo.editor.customgridgallery.FolderLoader;
import com.velradex.pip.camera.photo.editor.customgridgallery.FolderLoader.FolderLoadListener;
import com.velradex.pip.camera.photo.editor.customgridgallery.ImageFolder;

import java.io.File;
import java.util.ArrayList;

public class ImageSelectionFromGalleryActivity extends AppCompatActivity implements FolderLoadListener
{
	/**
	 * The two request codes tell onActivityResult which follow-up to run after the crop.
	 */
	private final static int UCROP_ID = 33;
	private final static int CROP_ID = 44;
	private static ProgressDialog loadingDialog;
	private String selectedPath;
	private int imageCount;
	private String[] imagePaths;
	private int folderLocation;
	private ImageFolder galleryFolder;
	public File tempPhotoFile;
	private int clickedPosition;
	public static Bitmap croppedBitmap;

	/**
	 * "fromBackpip", "fromBack" and "fromtextpip" return the raw path without cropping; every
	 * other source goes through CropImageActivity.
	 */
	private void openSelectedImage() {
		if (!(RecentGalleryActivity.source.trim().equals("fromBackpip")
				|| RecentGalleryActivity.source.trim().equals("fromBack")
				|| RecentGalleryActivity.source.trim().equals("fromtextpip"))) {
			Intent intent = new Intent(this, CropImageActivity.class);
			intent.putExtra("urifromBackgal", selectedPath);
			// "fromCrop" and "fromShape" use UCROP_ID, which launches an editor afterwards; any
			// other source uses CROP_ID, which only finishes.
			startActivityForResult(intent,
					(RecentGalleryActivity.source.trim().equals("fromCrop") || RecentGalleryActivity.source.trim().equals("fromShape"))
							? UCROP_ID
							: CROP_ID);
			return;
		}
		Intent resultIntent = new Intent();
		resultIntent.putExtra("back", selectedPath);
		setResult(RESULT_OK, resultIntent);
		finish();
	}

	@Override
	public void onFoldersLoaded(ArrayList<ImageFolder> folderList) {
		// folderLocation is a list index, so a value outside the loaded folder list throws here.
		galleryFolder = folderList.get(folderLocation);
	}

	@Override
	public void onPathsLoaded(ArrayList<String> paths) {
	}

	@Override
	public void onBackPressed() {
		this.setResult(RESULT_CANCELED);
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == CROP_ID) {
				// The crop travels through CropImageActivity's static field, and this activity
				// republishes it in its own static croppedBitmap for its caller.
				croppedBitmap = CropImageActivity.croppedBitmap;
				setResult(RESULT_OK);
				finish();
			} else if (requestCode == UCROP_ID) {
				croppedBitmap = CropImageActivity.croppedBitmap;
				// This activity stays open underneath the launched editor; any other source
				// returns without launching anything.
				if (RecentGalleryActivity.source.trim().equals("fromCrop")) {
					Intent bckpip = new Intent(this, PIPwithFramesActivity.class);
					bckpip.putExtra("clickedPosition", clickedPosition);
					startActivity(bckpip);
				} else if (RecentGalleryActivity.source.trim().equals("fromShape")) {
					Intent bckpip = new Intent(this, PIPWithShapesActivity.class);
					bckpip.putExtra("clickedPosition", clickedPosition);
					startActivity(bckpip);
				} else {
					return;
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);setContentView(R.layout.image_selection_from_gallery_activity_layout);
		int position;
		GridView imagegrid = (GridView) findViewById(R.id.grdImages1);
		RecentGalleryActivity.backpipMode = 0;
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		folderLocation = getIntent().getIntExtra("folderLocation", 0);
		clickedPosition = getIntent().getIntExtra("clickedPosition", 0);
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setIndeterminate(true);
		loadingDialog.setMessage("Plese wait...");
		// This activity is passed as the listener, so the folder list arrives through
		// onFoldersLoaded.
		new FolderLoader().load(this, this);
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inSampleSize = 8;
		imageCount = galleryFolder.getPhotos().size();
		imagePaths = new String[imageCount];
		// Copies the paths into an array so the adapter can index them directly by grid position.
		for (position = 0; position < imageCount; position++) {
			imagePaths[position] = galleryFolder.getPhotos().get(position).getPath();
		}
		imagegrid.setAdapter(new GalleryAdapter());
        tempPhotoFile = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())?
                new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg"):
                new File(getFilesDir(), "temp_photo.jpg");
	}

	private class GalleryAdapter extends BaseAdapter
	{
		private LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		private String currentName;

		@Override
		public int getCount() {
			return imageCount;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {

			// Derives a display name by dropping the directory and the last extension:
			// "/DCIM/a.b.jpg" gives "a.b.jpg", then ".jpg", then "a.b".
			this.currentName = imagePaths[position].substring(imagePaths[position].lastIndexOf("/") + 1);
			int startIndex = currentName.lastIndexOf(".");
			int stopIndex = currentName.length();
			String currentExtension = startIndex < 0 ? "" : currentName.substring(startIndex, stopIndex);
			currentName = currentName.replace(currentExtension, "");
			ViewHolder viewHolder = new ViewHolder();
			// A new item view is inflated on every call; the view passed in for reuse is ignored.
			View vi = inflater.inflate(R.layout.custom_gallery_item_layout, null);
			viewHolder.thumbnail = (ImageView) vi.findViewById(R.id.imgThumb1);
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			// Each thumbnail is a square with a side of half the screen width.
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(metrics.widthPixels / 2, metrics.widthPixels / 2);
			viewHolder.thumbnail.setLayoutParams(layoutParams);
			vi.setTag(viewHolder);
			// The thumbnail's view id is set to its grid position.
			viewHolder.thumbnail.setId(position);
			viewHolder.thumbnail.setContentDescription(currentName);
			viewHolder.thumbnail.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v) {
					try {
						// The loading dialog shows in onPreExecute, selection and opening run in
						// doInBackground, and the dialog is dismissed in onPostExecute.
						AsyncTask<String, Void, String> task = new AsyncTask<String, Void, String>()
						{
							private String selectAndOpen(String... params) {
								selectedPath = imagePaths[position];
								openSelectedImage();
								return null;
							}

							private void dismissLoading(String result) {
								loadingDialog.dismiss();
							}

							@Override
							protected String doInBackground(String... params) {
								return selectAndOpen(params);
							}

							@Override
							protected void onPostExecute(String result) {
								dismissLoading(result);
							}

							@SuppressLint("InflateParams")
							@Override
							protected void onPreExecute() {
								loadingDialog.show();
							}

						};
						task.execute();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			try {
				ImageLoader.getInstance().displayImage("file://" + imagePaths[position], viewHolder.thumbnail);
			} catch (Throwable e) {
				e.printStackTrace();
			}

			viewHolder.position = position;
			return vi;
		}
	}

	class ViewHolder
	{
		ImageView thumbnail;
		int position;
	}
}
