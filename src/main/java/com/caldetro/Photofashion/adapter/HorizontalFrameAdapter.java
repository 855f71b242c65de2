/*
 * Shows each given drawable in a square Gallery cell, fitted to keep its aspect ratio; a position
 * indexes the list directly.
 */
package com.caldetro.Photofashion.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.List;

/**
 * One image per collage style icon.
 */
public class HorizontalFrameAdapter extends BaseAdapter {

	Context context;
	List<Drawable> drawables;

	/**
	 * The list is kept by reference, and its size gives the item count.
	 */
	public HorizontalFrameAdapter(Context context, List<Drawable> drawables) {
		this.context = context;
		this.drawables = drawables;
	}

	@Override
	public int getCount() {
		return drawables.size();
	}

	@Override
	public Object getItem(int position) {
		return drawables.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) {
			imageView = new ImageView(context);
			// These 70s are pixels, not dp, so cells look smaller on denser screens.
			imageView.setLayoutParams(new Gallery.LayoutParams(70, 70));
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		} else {
			imageView = (ImageView) convertView;
		}
		imageView.setImageDrawable(drawables.get(position));
		return imageView;
	}
}
