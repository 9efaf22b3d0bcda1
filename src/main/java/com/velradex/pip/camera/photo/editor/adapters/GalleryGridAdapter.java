/*
 * Fills a grid with one cell per ImageFolder, each showing the folder's first photo, its name and
 * its photo count. getView reuses cells through a view holder stored under a keyed tag. It sizes
 * the thumbnail and its container to half of itemSize. Every folder must hold at least one photo,
 * since the thumbnail path is read from index 0.
 */
package com.velradex.pip.camera.photo.editor.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velradex.pip.camera.photo.editor.R;
import com.velradex.pip.camera.photo.editor.customgridgallery.ImageFolder;

import java.util.ArrayList;

public class GalleryGridAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<ImageFolder> folders;
    private int itemSize;

    public GalleryGridAdapter(Activity activity, ArrayList<ImageFolder> folders, int itemSize) {

        this.folders = folders;
        this.activity = activity;
        this.itemSize = itemSize;

    }

    @Override
    public int getCount() {

        return folders.size();

    }

    @Override
    public Object getItem(int position) {

        return null;

    }

    @Override
    public long getItemId(int position) {

        return 0;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GalleryViewHolder v;
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(
                    R.layout.cell_gallery_list, null);
            v = new GalleryViewHolder(convertView);
        } else {
            // A recycled cell carries its holder under the Tag_View key, which leaves the plain
            // tag free for the position.
            v = (GalleryViewHolder) convertView.getTag(R.string.Tag_View);
        }
        convertView.setTag(R.string.Tag_View, v);
        // The cell and folderLayout both get the current position as their tag, set again on every
        // call because cells are recycled.
        convertView.setTag(position);
        ImageLoader.getInstance().displayImage("file://"
                + folders.get(position).getPhotos().get(0).getPath(), v.photoView);
        // The thumbnail and its container each get half of itemSize on both sides; an itemSize of
        // 300 gives 150 by 150.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                itemSize / 2, itemSize / 2);
        v.photoView.setLayoutParams(params);
        LinearLayout.LayoutParams layParam = new LinearLayout.LayoutParams(itemSize / 2, itemSize / 2);
        v.relativeLayout.setLayoutParams(layParam);
        v.nameView.setText(folders.get(position).getFolderName());
        // For example, a folder with 12 photos shows "12 PHOTOS".
        v.imageCountView.setText(folders.get(position).getPhotos().size()
                + " PHOTOS");
        v.folderLayout.setTag(position);
        return convertView;
    }

    class GalleryViewHolder {
        LinearLayout folderLayout;
        RelativeLayout relativeLayout;

        ImageView photoView;

        TextView nameView, imageCountView;

        public GalleryViewHolder(View base) {
            folderLayout = (LinearLayout) base.findViewById(R.id.layImageFolder);
            relativeLayout = (RelativeLayout) base.findViewById(R.id.relative);
            photoView = (ImageView) base
                    .findViewById(R.id.imgGalleryFolderPhoto);
            imageCountView = (TextView) base
                    .findViewById(R.id.txtFolderImages);
            nameView = (TextView) base.findViewById(R.id.txtFolderName);
        }
    }


}
