/*
 * Offers four image sources for the current collage: Facebook, the gallery, Instagram and Flickr.
 * Facebook and Flickr start separate activities for a result, while the gallery and Instagram
 * replace the fragment in slide_base and toggle the host's sliding menu. When a result comes back,
 * only its request code is forwarded to the SlidingBase_Fragment in content_frame, and the menu is
 * toggled again. The fragment depends on its host being Collage_MainActivity with a
 * SlidingBase_Fragment in content_frame.
 */
package com.caldetro.Photofashion.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.caldetro.Photofashion.Collage_MainActivity;
import com.caldetro.Photofashion.Constant;
import com.caldetro.Photofashion.R;
import com.caldetro.Photofashion.fragment.collage.SlidingBase_Fragment;
import com.caldetro.Photofashion.util.UserObject;
import com.torletor.facebook.FacebookActivity;
import com.torletor.flickr.FlickrjAndroidSampleActivity;
import com.torletor.instagram.InstaGramFragment;

public class Social_Fragment extends Fragment implements View.OnClickListener {

	FrameLayout frameLayout_gallery, frameLayout_facebook,
			frameLayout_instagram, frameLayout_flicker;
	Collage_MainActivity collage_MainActivity;
	UserObject _userDetail;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The cast needs the host to be a Collage_MainActivity. Any other activity throws
		// ClassCastException here, before the instanceof check in onClick is reached.
		collage_MainActivity = (Collage_MainActivity) getActivity();
		View view = inflater.inflate(R.layout.collage_social_fragment,
				container, false);

		frameLayout_facebook = (FrameLayout) view
				.findViewById(R.id.frame_facebook);
		frameLayout_gallery = (FrameLayout) view
				.findViewById(R.id.frame_gallery);
		frameLayout_instagram = (FrameLayout) view
				.findViewById(R.id.frame_instagram);
		frameLayout_flicker = (FrameLayout) view
				.findViewById(R.id.frame_flicker);
		frameLayout_facebook.setOnClickListener(this);
		frameLayout_gallery.setOnClickListener(this);
		frameLayout_instagram.setOnClickListener(this);
		frameLayout_flicker.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.frame_facebook:
			Intent intent = new Intent(getActivity(), FacebookActivity.class);

			Bundle mB = new Bundle();
			// The Facebook activity receives the selected collage id together with "insert" and
			// "facebook" markers in one bundle.
			mB.putInt("id", Collage_MainActivity.SELECTED_COLLAGE);
			mB.putString("do", "insert");
			mB.putString("from", "facebook");
			intent.putExtras(mB);
			intent.putExtra("activity", false);
			// REQUESTED_CODE_FACEBOOK and REQUESTED_CODE_FLICKER reach onActivityResult, which passes
			// them on to SlidingBase_Fragment.setMedium unchanged.
			startActivityForResult(intent, Constant.REQUESTED_CODE_FACEBOOK);
			break;
		case R.id.frame_gallery:
			if (getActivity() instanceof Collage_MainActivity) {
				// This assumes content_frame currently holds a SlidingBase_Fragment. Any other
				// fragment there makes the cast throw.
				SlidingBase_Fragment slidingBaseFragment = (SlidingBase_Fragment) collage_MainActivity
						.getSupportFragmentManager().findFragmentById(
								R.id.content_frame);
				slidingBaseFragment.text.setText("Gallery");
				// MultiImagePickerFragment is an inner class, so it needs an instance of the
				// enclosing SlidingBase_Fragment to be created.
				SlidingBase_Fragment.MultiImagePickerFragment multiImagePickerFragment = slidingBaseFragment.new MultiImagePickerFragment();
				Bundle bundle = new Bundle();
				// The gallery and Instagram pickers both receive "Number" set to 1.
				bundle.putInt("Number", 1);
				multiImagePickerFragment.setArguments(bundle);
				getActivity().getSupportFragmentManager().beginTransaction()
						.replace(R.id.slide_base, multiImagePickerFragment)
						.commit();
				// The sliding menu is toggled after the replace is committed.
				collage_MainActivity.toggle();
			}

			break;
		case R.id.frame_instagram:
			InstaGramFragment instaGramFragment = new InstaGramFragment();
			Bundle bundle2 = new Bundle();
			bundle2.putInt("Number", 1);
			instaGramFragment.setArguments(bundle2);
			getActivity().getSupportFragmentManager().beginTransaction()
					.replace(R.id.slide_base, instaGramFragment).commit();
			collage_MainActivity.toggle();
			break;
		case R.id.frame_flicker:

			Intent intent_flickr = new Intent(getActivity(),
					FlickrjAndroidSampleActivity.class);

			intent_flickr.putExtra("activity", false);
			startActivityForResult(intent_flickr, Constant.REQUESTED_CODE_FLICKER);

			break;
		default:
			break;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		SlidingBase_Fragment slidingBaseFragment = (SlidingBase_Fragment) getActivity()
				.getSupportFragmentManager()
				.findFragmentById(R.id.content_frame);
		// resultCode and data are not examined here, so a cancelled Facebook or Flickr activity
		// still calls setMedium and toggles the menu.
		slidingBaseFragment.setMedium(requestCode);
		collage_MainActivity.toggle();
	}

}
