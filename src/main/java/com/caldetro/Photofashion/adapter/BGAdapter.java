/*
 * Feeds a grid with square, center-cropped previews of the bundled background images, one cell per
 * entry of rawImageIds, reusing recycled cells.
 */
package com.caldetro.Photofashion.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.caldetro.Photofashion.R;

/**
 * Grid of background tiles; BG_Layout decodes rawImageIds[position] and tiles it behind the collage.
 */
public class BGAdapter extends BaseAdapter {

	/**
	 * A cell's position is its index here, so reordering this array changes which background each
	 * cell picks.
	 */
	public static int[] rawImageIds = { R.raw.bg1, R.raw.bg2, R.raw.bg3, R.raw.bg4, R.raw.bg5, R.raw.bg6 };
	Context context;
	int size;

	public BGAdapter(Context context, int size) {
		this.context = context;
		this.size = size;
	}

	@Override
	public int getCount() {
		return rawImageIds.length;
	}

	@Override
	public Object getItem(int position) {
		return rawImageIds[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		// A recycled cell already has its size and scale type, so only its image is swapped below.
		if (convertView == null) {
			imageView = new ImageView(context);
			// size is the cell's side in pixels
			imageView.setLayoutParams(new GridView.LayoutParams(size, size));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		} else {
			imageView = (ImageView) convertView;
		}
		imageView.setImageResource(rawImageIds[position]);
		return imageView;
	}
}
