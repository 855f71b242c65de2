/*
 * Shows a horizontal strip of collage frame choices that matches how many photos are loaded. The
 * constructor inflates the layout and passes the size of Collage_MainActivity.ImageList to
 * setupUI. setupUI picks one of four arrays of raw resource ids for two to five photos.
 * getDrawablesList turns each id into a Drawable and hands the list to a new
 * HorizontalFrameAdapter on the strip. Any other count leaves the strip without an adapter.
 */
package com.caldetro.Photofashion.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.caldetro.Photofashion.Collage_MainActivity;
import com.caldetro.Photofashion.R;
import com.caldetro.Photofashion.adapter.HorizontalFrameAdapter;

import java.util.ArrayList;
import java.util.List;

public class StyleLayout extends FrameLayout{
	private List<Drawable> drawables;
	private HorizontalFrameAdapter imageAdapter;
	/**
	 * setupUI picks these arrays for 2, 3, 4 and 5 photos respectively; each array's order is the
	 * order in which its drawables are passed to the adapter.
	 */
	int frame2[]=new int[]{R.raw.g2_1,R.raw.g2_2,R.raw.g2_2l,R.raw.g2_2lx,R.raw.g2_3,R.raw.g2_4,R.raw.g2_5,R.raw.g2_6};
	int frame3[]=new int[]{R.raw.g3_4,R.raw.g3_4x,R.raw.g3_2l,R.raw.g3_3l,R.raw.g3_3lx,R.raw.g3_4y,R.raw.g3_4z,R.raw.g3_5,R.raw.g3_5x,R.raw.g3_5y,R.raw.g3_6,R.raw.g3_6x,R.raw.g3_6y,R.raw.g3_6z,R.raw.g3_1,R.raw.g3_2,R.raw.g3_3,R.raw.g3_3x,R.raw.g3_3y,R.raw.g3_3z};
	int frame4[]=new int[]{R.raw.g4_1,R.raw.g4_2,R.raw.g4_2l,R.raw.g4_2lx,R.raw.g4_3l,R.raw.g4_3lx,R.raw.g4_2x,R.raw.g4_2y,R.raw.g4_2z,R.raw.g4_3,R.raw.g4_3x,R.raw.g4_4,R.raw.g4_4x,R.raw.g4_4y,R.raw.g4_5,R.raw.g4_6,R.raw.g4_7,R.raw.g4_7x,R.raw.g4_8,R.raw.g4_9,R.raw.g4_10};
	int frame5[]=new int[]{R.raw.g5_2,R.raw.g5_2x,R.raw.g5_2l,R.raw.g5_2lx,R.raw.g5_3,R.raw.g5_4,R.raw.g5_5,R.raw.g5_6,R.raw.g5_7,R.raw.g5_7x,R.raw.g5_8,R.raw.g5_9,R.raw.g5_9x,R.raw.g5_10,R.raw.g5_10x,R.raw.g5_11,R.raw.g5_11x,R.raw.g5_12,R.raw.g5_13};

	private HorizontalView listView;

	public StyleLayout(Context context,AttributeSet attrs){
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.style_layout, this, true);
		listView = (HorizontalView)findViewById(R.id.styleListView);
		// ImageList must already hold the photos when this view is inflated, since its size is
		// read only here.
		setupUI(Collage_MainActivity.ImageList.size());
	}

	public void setupUI(int frameSize){
		switch (frameSize) {
		case 2:
			getDrawablesList(frame2);
			break;
		case 3:
			getDrawablesList(frame3);
			break;
		case 4:
			getDrawablesList(frame4);
			break;
		case 5:
			getDrawablesList(frame5);
			break;
		default:
			break;
		}
	}

	/**
	 * A new list and adapter are built on every call, so calling setupUI again replaces the
	 * strip's contents instead of adding to them.
	 */
	private void getDrawablesList(int icons[]) {
		drawables = new ArrayList<Drawable>();
		for (int i = 0; i < icons.length; i++) {
			drawables.add(getResources().getDrawable(
					icons[i]));
		}
		imageAdapter = new HorizontalFrameAdapter(getContext(), drawables);
		listView.setAdapter(imageAdapter);
	}
}
