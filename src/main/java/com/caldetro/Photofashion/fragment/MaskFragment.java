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
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;

import com.caldetro.Photofashion.R;
import com.caldetro.Photofashion.fragment.collage.BaseFragment;
import com.caldetro.Photofashion.view.HorizontalView;
import com.caldetro.Photofashion.view.MultiMaskImageView;

/**
 * Shows the photo through a mask under the mask's front image; the list below changes the mask.
 */
public class MaskFragment extends BaseFragment {

	/**
	 * MultiMaskImageView keeps the photo where a mask is opaque and the layout's background shows
	 * where it is clear, so each mask is opaque in its shape.
	 */
	public static int[] MASK_ID = { R.raw.mask1, R.raw.mask2, R.raw.mask3 };
	/**
	 * FRONT_ID[i] goes with MASK_ID[i], and setMask indexes both with the same position, so the
	 * two arrays must keep the same length and order.
	 */
	public static int[] FRONT_ID = { R.raw.mask_front1, R.raw.mask_front2, R.raw.mask_front3 };
	FrameLayout maskLayout;
	HorizontalView listView;
	Bitmap bitmap;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mask, container, false);
		maskLayout = (FrameLayout) view.findViewById(R.id.maskLayout);
		listView = (HorizontalView) view.findViewById(R.id.listView);

		// As in MagFragment, a photo that can't be decoded gives way to the bundled square.
		bitmap = compressImage(getActivity().getIntent().getStringExtra("tempPath"));
		if (bitmap == null)
			bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bgsquare);

		listView.setAdapter(new BaseAdapter() {

			@Override
			public int getCount() {
				return MASK_ID.length;
			}

			@Override
			public Object getItem(int position) {
				return MASK_ID[position];
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A new view is built on every call; each mask is drawn 70 by 70 pixels.
				ImageView imageView = new ImageView(getActivity());
				imageView.setLayoutParams(new Gallery.LayoutParams(70, 70));
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				// White behind the mask shows its opaque shape in the list.
				imageView.setBackgroundColor(Color.WHITE);
				imageView.setImageResource(MASK_ID[position]);
				return imageView;
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				setMask(pos);
			}
		});
		// Starts on the first mask, so the photo shows before any pick.
		setMask(0);
		return view;
	}

	/**
	 * Builds the masked view again with this mask and its front.
	 */
	private void setMask(int pos) {
		// Clearing first keeps exactly one masked view in the layout. Each pick decodes the mask
		// and its front again.
		maskLayout.removeAllViews();
		maskLayout.addView(new MultiMaskImageView(getActivity(),
				BitmapFactory.decodeResource(getResources(), MASK_ID[pos]),
				BitmapFactory.decodeResource(getResources(), FRONT_ID[pos]), bitmap));
	}

	public void save() {
		// The layout's background is what shows around the photo, so it is rendered with it.
		new SaveImage1(maskLayout).execute();
	}
}
