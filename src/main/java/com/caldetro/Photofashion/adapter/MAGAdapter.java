package com.caldetro.Photofashion.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.caldetro.Photofashion.fragment.MagFragment;

/**
 * The overlays of MagFragment.MAG_ID as square thumbnails of the given size in pixels.
 */
public class MAGAdapter extends BaseAdapter {

	private Context mContext;
	private int size;

	public MAGAdapter(Context c, int size) {
		mContext = c;
		this.size = size;
	}

	@Override
	public int getCount() {
		// Count and items come straight from MagFragment.MAG_ID, so the thumbnails follow its
		// order.
		return MagFragment.MAG_ID.length;
	}

	@Override
	public Object getItem(int position) {
		return MagFragment.MAG_ID[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view keeps its size, scale type and gray background, so only the image is set
		// again.
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(mContext);
			imageView.setLayoutParams(new Gallery.LayoutParams(size, size));
			// FIT_XY stretches the overlay to fill the square, so its whole outline shows.
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// The overlays are mostly transparent, so a light square shows their shape.
			imageView.setBackgroundColor(Color.LTGRAY);
		}
		imageView.setImageResource(MagFragment.MAG_ID[position]);
		return imageView;
	}
}
