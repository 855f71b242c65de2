/*
 * Feeds a grid with one square cell per bundled sticker, each image fitted inside its cell without
 * cropping, reusing recycled cells.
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
 * Square cells of the sticker grid, one per sticker in res/raw.
 */
public class GalleryStickerAdapter extends BaseAdapter {
	public static int[] rawImageIds = { R.raw.sticker1, R.raw.sticker2,
			R.raw.sticker3, R.raw.sticker4, R.raw.sticker5, R.raw.sticker6 };
	private Context mContext;
	private int imageWidth;

	/**
	 * columnWidth sets both sides of every cell in pixels, so cells are square whatever the
	 * sticker's shape.
	 */
	public GalleryStickerAdapter(Context context, int columnWidth) {
		mContext = context;
		imageWidth = columnWidth;
	}

	public int getCount() {
		return rawImageIds.length;
	}

	public Object getItem(int position) {
		return rawImageIds[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) {
			imageView = new ImageView(mContext);
			imageView.setLayoutParams(new GridView.LayoutParams(imageWidth,
					imageWidth));
			// CENTER_INSIDE only scales down, so a sticker larger than the cell shrinks to fit
			// while a smaller one keeps its size, centered.
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		} else {
			imageView = (ImageView) convertView;
		}
		imageView.setImageResource(rawImageIds[position]);
		return imageView;
	}
}
