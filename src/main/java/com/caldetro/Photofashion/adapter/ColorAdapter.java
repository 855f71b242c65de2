/*
 * Supplies a row of solid color swatches for a Gallery, one per hex string in the static list.
 * Each swatch is a bare layout, reused when the Gallery passes one back, whose background is set
 * from the string at its position. Items and ids carry no data, so callers work only by position.
 */
package com.caldetro.Photofashion.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.RelativeLayout;

public class ColorAdapter extends BaseAdapter {

    Context context;

    public ColorAdapter(Context context1) {
        context = context1;
    }

    /**
     * Each entry must be a string that Color.parseColor accepts, and the array length sets the
     * swatch count. Callers outside the adapter can read it statically to map a clicked position
     * back to a color.
     */
    public static String COLOR_CODE[] = {"#FFFFFF", "#D9D9D9", "#A8A8A8", "#545454", "#262626", "#000000", "#AC1919",
            "#FF422D", "#FF7A33", "#FF9311", "#FBB334", "#FFDE7D", "#FFCF69", "#FFFF00", "#FFFFA3", "#DCFF5A",
            "#8BFF16", "#23D70D", "#1AA437", "#248325", "#06583C", "#6BD6A1", "#7CE0FF", "#27CCFF", "#3BA4FF",
            "#1673FF", "#0244CC", "#0D2D94", "#5B1EE5", "#5727A2", "#BC54F0", "#CB78FF", "#BE00E7", "#D430B3",
            "#F571DA", "#FF4E89", "#FF7FA0", "#FFA1C5", "#796947", "#683300", "#381B00"};


    @Override
    public int getCount() {
        return COLOR_CODE.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        RelativeLayout imageView;
        if (convertView == null) {

            imageView = new RelativeLayout(context);
            // A new swatch is 30 by 80 pixels; a recycled view keeps the size it already has.
            imageView.setLayoutParams(new Gallery.LayoutParams(30, 80));

        } else {
            imageView = (RelativeLayout) convertView;
        }


        // The color is reapplied on every call, because a recycled view still shows the color of
        // its previous position.
        imageView.setBackgroundColor(Color.parseColor(COLOR_CODE[i]));
        return imageView;

    }
}
