/*
 * Places the picked photos on a white square as wide as the screen, using the template whose frame
 * count equals the photo count. Photo i goes into frame i, with the frame's size, offset and angle
 * scaled to the screen, is decoded off the UI thread, and gets its own MultiTouchListener. The
 * background setters restyle the square, and save renders it, background included, to the finish
 * screen.
 */
package com.caldetro.Photofashion.fragment.collage;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.caldetro.Photofashion.Collage_MainActivity;
import com.caldetro.Photofashion.touch.MultiTouchListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lays the picked photos freely, each tilted by the template of free_frame.json for their count,
 * and lets each be moved and scaled.
 */
public class FreeCollage extends BaseFragment {

	RelativeLayout baseLayout;
	ArrayList<HashMap<String, String>> mframeList;
	private int displayWidth;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		displayWidth = getActivity().getResources().getDisplayMetrics().widthPixels;
		baseLayout = new RelativeLayout(getActivity());
		baseLayout.setBackgroundColor(0xffffffff);
		// A square of the screen width, like the grid collage.
		baseLayout.setLayoutParams(new ViewGroup.LayoutParams(displayWidth, displayWidth));

		Collage_MainActivity collage_MainActivity = (Collage_MainActivity) getActivity();
		int size = Collage_MainActivity.ImageList.size();
		// The first template with exactly as many frames as photos is used; addPhotos needs such a
		// match, since with none mframeList stays null.
		for (int i = 0; i < collage_MainActivity.freeFrameList.size(); i++) {
			if (collage_MainActivity.freeFrameList.get(i).size() == size) {
				mframeList = collage_MainActivity.freeFrameList.get(i);
				break;
			}
		}
		addPhotos();
		return baseLayout;
	}

	private void addPhotos() {
		// Template coordinates are given on a 700-unit square.
		float scale = ((float) displayWidth) / 700;
		for (int i = 0; i < mframeList.size(); i++) {
			HashMap<String, String> frame = mframeList.get(i);
			ImageView imageView = new ImageView(getActivity());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					(int) (Integer.parseInt(frame.get("width")) * scale),
					(int) (Integer.parseInt(frame.get("height")) * scale));
			// Offsets become left and top margins, so frames are placed from the square's top-left
			// corner; the angle then turns each view about its own center.
			layoutParams.setMargins((int) (Integer.parseInt(frame.get("posX")) * scale),
					(int) (Integer.parseInt(frame.get("posY")) * scale), 0, 0);
			imageView.setLayoutParams(layoutParams);
			imageView.setRotation(Float.parseFloat(frame.get("angle")));
			imageView.setOnTouchListener(new MultiTouchListener());
			baseLayout.addView(imageView);
			// Photo i fills frame i, so the template's frame order decides where each pick lands.
			new ImageViewLoadTask(imageView)
					.execute(Collage_MainActivity.ImageList.get(i).url_link);
		}
	}

	public void setBackground(BitmapDrawable drawable) {
		baseLayout.setBackgroundDrawable(drawable);
	}

	public void setBackgroundColor(int color) {
		baseLayout.setBackgroundColor(color);
	}

	public void save() {
		new SaveImage1(baseLayout).execute();
	}
}
