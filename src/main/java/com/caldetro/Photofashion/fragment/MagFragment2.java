/*
 * Builds a page with two zoomable backgrounds and four views that can be moved by touch. Both
 * backgrounds start from the bundled square image fitted to the screen, and each movable view gets
 * its own MultiTouchListener. No picture from the activity is loaded and nothing is saved here.
 */
package com.caldetro.Photofashion.fragment;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.caldetro.Photofashion.R;
import com.caldetro.Photofashion.touch.MultiTouchListener;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

public class MagFragment2 extends Fragment {

	
	Button btnOk;
	private ImageViewTouch collageBgView,collageBgView1;
	TextView textView1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_mag2, container, false);
		collageBgView = (ImageViewTouch) view.findViewById(R.id.collageBgView);
		collageBgView1 = (ImageViewTouch) view.findViewById(R.id.collageBgView1);
		
		textView1 = (TextView) view.findViewById(R.id.collageView1);

		
		// Each of the four views receives a separate listener instance rather than a shared one;
		// only the first is kept in a field, and the others are reached by id.
		textView1.setOnTouchListener(new MultiTouchListener());
		view.findViewById(R.id.collageView2).setOnTouchListener(
				new MultiTouchListener());
		view.findViewById(R.id.collageView3).setOnTouchListener(
				new MultiTouchListener());
		view.findViewById(R.id.collageView4).setOnTouchListener(
				new MultiTouchListener());
	
		// Both backgrounds decode the same drawable separately, so each holds its own bitmap.
		collageBgView.setImageBitmap(BitmapFactory.decodeResource(
				getResources(), R.drawable.bgsquare));
		collageBgView
				.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
		
		collageBgView1.setImageBitmap(BitmapFactory.decodeResource(
				getResources(), R.drawable.bgsquare));
		collageBgView1
				.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
		
		return view;

	}

}
