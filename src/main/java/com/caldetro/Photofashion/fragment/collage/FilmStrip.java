/*
 * Puts the photos of Collage_MainActivity.ImageList in a black square as wide as the screen, each
 * decoded off the UI thread into a center-cropped view. The strip starts as a row; the two button
 * methods lay the same views again as a row or a column, and save renders the square to the finish
 * screen.
 */
package com.caldetro.Photofashion.fragment.collage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.caldetro.Photofashion.Collage_MainActivity;

import java.util.ArrayList;

/**
 * Shows the picked photos in one strip, as a row or as a column.
 */
public class FilmStrip extends BaseFragment {

	LinearLayout baseLayout;
	/**
	 * Kept so layStrip can give each photo new layout params when the orientation changes.
	 */
	ArrayList<ImageView> imageViews = new ArrayList<ImageView>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		int displayWidth = getActivity().getResources().getDisplayMetrics().widthPixels;
		baseLayout = new LinearLayout(getActivity());
		baseLayout.setBackgroundColor(0xff000000);
		baseLayout.setPadding(6, 6, 6, 6);
		baseLayout.setLayoutParams(new ViewGroup.LayoutParams(displayWidth, displayWidth));

		for (int i = 0; i < Collage_MainActivity.ImageList.size(); i++) {
			ImageView imageView = new ImageView(getActivity());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageViews.add(imageView);
			baseLayout.addView(imageView);
			// Views are added before their bitmaps exist; each task fills its own view when
			// decoding ends.
			new ImageViewLoadTask(imageView)
					.execute(Collage_MainActivity.ImageList.get(i).url_link);
		}
		button_HorizontalClicked();
		return baseLayout;
	}

	public void button_HorizontalClicked() {
		layStrip(LinearLayout.HORIZONTAL);
	}

	public void button_verticalClicked() {
		layStrip(LinearLayout.VERTICAL);
	}

	/**
	 * Shares the strip's length equally among the photos, with a dark gap between them.
	 */
	private void layStrip(int orientation) {
		baseLayout.setOrientation(orientation);
		for (ImageView imageView : imageViews) {
			// Weight 1 with zero length along the strip gives every photo an equal share: three
			// photos in a row each get a third of the width left after padding and margins.
			LinearLayout.LayoutParams layoutParams = orientation == LinearLayout.HORIZONTAL
					? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1)
					: new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
			layoutParams.setMargins(4, 4, 4, 4);
			imageView.setLayoutParams(layoutParams);
		}
	}

	public void save() {
		new SaveImage1(baseLayout).execute();
	}
}
