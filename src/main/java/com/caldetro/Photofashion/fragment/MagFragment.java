/*
 * Shows the photo named by the hosting activity's "tempPath" extra as a zoomable background and
 * lays a selectable overlay over it; when compressImage returns null, a bundled square image is
 * shown instead. A horizontal list backed by MAGAdapter picks the overlay: the tapped position
 * indexes MAG_ID, and that raw resource is set on frontImage. save hands baseLayout to SaveImage1
 * and runs it.
 */
package com.caldetro.Photofashion.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldetro.Photofashion.R;
import com.caldetro.Photofashion.adapter.MAGAdapter;
import com.caldetro.Photofashion.fragment.collage.BaseFragment;
import com.caldetro.Photofashion.view.HorizontalView;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

public class MagFragment extends BaseFragment {

	private View baseLayout;
	View view;
	private ImageViewTouch collageBgView;
	protected static int COLOR = Color.WHITE;
	HorizontalView listView;
	ImageView frontImage;
	/**
	 * Overlay resources in list order. Tapped position pos selects MAG_ID[pos], so the list must
	 * offer no more than these 21 entries.
	 */
	public static int[] MAG_ID = { R.raw.mag1, R.raw.mag2, R.raw.mag3,
			R.raw.mag4, R.raw.mag5, R.raw.mag6, R.raw.mag7, R.raw.mag8,
			R.raw.mag9, R.raw.mag10, R.raw.mag11, R.raw.mag12, R.raw.mag13,
			R.raw.mag14, R.raw.mag15, R.raw.mag16, R.raw.mag17, R.raw.mag18,
			R.raw.mag19, R.raw.mag20, R.raw.mag21
	};
	TextView viewTxt;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_mag, container, false);
		collageBgView = (ImageViewTouch) view.findViewById(R.id.collageBgView);
		baseLayout = view.findViewById(R.id.baseLayout);
		frontImage = (ImageView) view.findViewById(R.id.frontImage);
		listView = (HorizontalView) view.findViewById(R.id.listView);

		listView.setAdapter(new MAGAdapter(getActivity(), 70));
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {

				// E.g. tapping the third item (pos 2) shows mag3.
				frontImage.setImageResource(MAG_ID[pos]);
			}
		});

		String pathName = getActivity().getIntent().getStringExtra("tempPath");

		Bitmap bitmap = compressImage(pathName);
		if (bitmap == null)
			collageBgView.setImageBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.bgsquare));
		else
			collageBgView.setImageBitmap(bitmap);
		// Fit-to-screen scales the whole background into the view before the user starts zooming.
		collageBgView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);

		return view;

	}

	public void save() {
		new SaveImage1(baseLayout).execute();
	}

}
