/*
 * Builds each spinner row from a layout resource given at construction, filling an icon and a
 * label from the NamedInt at that position, and uses the same kind of row for the drop-down list.
 * Rows inflated under a parent with no id also get a fixed background, and the caller's background
 * resource goes on the inner view.
 */
package com.velradex.pip.camera.photo.editor.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velradex.pip.camera.photo.editor.R;
import com.velradex.pip.camera.photo.editor.d.NamedInt;

import java.util.ArrayList;

/**
 * Spinner adapter for NamedInt entries. Each row shows the getIconId() drawable
 * and getName() as its label.
 */
public class StyleSpinnerAdapter extends ArrayAdapter<NamedInt> {
    private final int backgroundColor;
    private ArrayList<NamedInt> styles;
    private LayoutInflater inflater;
    private int layoutResource;

    public StyleSpinnerAdapter(Activity context, int spinnerRowLayoutResourceID, int viewId, ArrayList<NamedInt> objects, int backgroundColor) {
        // Both view methods are overridden, so the viewId passed here is not used to build rows.
        super(context, viewId, objects);
        styles = objects;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutResource = spinnerRowLayoutResourceID;
        this.backgroundColor = backgroundColor;
    }


    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        return getView(position, convertView, parent);
    }

    public View getView(int position, View view, ViewGroup parent) {

        // A new row is inflated on every call; the recycled view passed in is never reused.
        View row = inflater.inflate(layoutResource, parent, false);
        View v = row.findViewById(R.id.view);
        if (parent.getId() == View.NO_ID) {
            row.setBackgroundResource(R.drawable.bg_key);
        	// backgroundColor is passed to setBackgroundResource, so it must be a color or
        	// drawable resource id, not a color value.
        	v.setBackgroundResource(backgroundColor);
        }
        ((ImageView) row.findViewById(R.id.img)).setImageResource(styles.get(position).getIconId());
        TextView txtPos = (TextView) row.findViewById(R.id.txt);
        txtPos.setText(styles.get(position).getName());
        return row;
    }
}
