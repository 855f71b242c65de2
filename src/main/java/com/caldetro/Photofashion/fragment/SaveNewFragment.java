/*
 * Shows the image decoded from the "path" argument as the background of addframeLayout, and lets
 * the user place text and stickers on the CollageViewMaker overlay above it. In collage, magazine
 * and picture-in-picture modes, the base, image and overlay layers are all sized to that bitmap.
 * Text is added through the TextLayout bar, and stickers through a StickerPickerFragment pushed on
 * top, which leaves ids in Collage_MainActivity.StickerList for addSticker to drain. The overlay,
 * the delete button's visibility and the isText_layout_visible flag are shared by the click
 * handlers, addSticker and onBackPress. save renders baseLayout in SaveImage1, writes a JPEG and
 * asks for a media scan, then offers sharing and pops the back stack after either answer.
 */
package com.caldetro.Photofashion.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.caldetro.Photofashion.Collage_MainActivity;
import com.caldetro.Photofashion.R;
import com.caldetro.Photofashion.fragment.collage.BaseFragment;
import com.caldetro.Photofashion.fragment.collage.StickerPickerFragment;
import com.caldetro.Photofashion.util.ImageLoadingUtils;
import com.caldetro.Photofashion.util.ShareUtils;
import com.caldetro.Photofashion.view.BitmapCollection;
import com.caldetro.Photofashion.view.CollageViewMaker;
import com.caldetro.Photofashion.view.CustomFrameLayout;
import com.caldetro.Photofashion.view.FrameLayout_Bottom;
import com.caldetro.Photofashion.view.HorizontalView;
import com.caldetro.Photofashion.view.TextLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class SaveNewFragment extends Fragment implements View.OnClickListener {
	DisplayMetrics displayMetrics;
	private int displayWidth;
	int size;
	private int displayHeight;
	LinearLayout img_btn_delete, img_btn_sticker, img_btn_text;
	private ImageLoadingUtils utils;
	ImageButton mDelete;
	TextLayout textLayout;
	FrameLayout_Bottom frameLayout_bottom;
	/**
	 * onBackPress reads these flags to decide which panel a back press closes.
	 */
	private boolean isText_layout_visible, isBG_layout_visible,
			isFrameList_visible, isDesignVisible;
	protected static final int IMAGE_CAPTURE = 0;
	private HorizontalView bg_listView;
	private HorizontalView frame_listView;
	private View txt_show_text;
	CollageViewMaker sticker_text_Layout;
	ArrayList<BitmapCollection> arrayList_bitmap = new ArrayList<BitmapCollection>();
	ArrayList<HashMap<String, String>> mframeList;
	ArrayList<ArrayList<HashMap<String, String>>> mframes;
	ViewGroup.LayoutParams layoutParams;
	ArrayList<CustomFrameLayout> customFrameLayouts;
	RelativeLayout baseLayout;
	ImageView imageView;
	int which = 1;
	/**
	 * onActivityResult reloads only the CustomFrameLayout whose frame id equals this value.
	 */
	int selected_frame_id = -1;
	protected static String mCurrentPhotoPath;

	public RelativeLayout addframeLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_save, container,
				false);
		displayMetrics = getActivity().getResources().getDisplayMetrics();
		displayWidth = displayMetrics.widthPixels;
		displayHeight = displayMetrics.heightPixels;
		utils = new ImageLoadingUtils(getActivity());

		baseLayout = (RelativeLayout) view.findViewById(R.id.base_layout);
		addframeLayout = (RelativeLayout) view.findViewById(R.id.addview);
		sticker_text_Layout = (CollageViewMaker) view
				.findViewById(R.id.m_collage);
		Bundle bundle = getArguments();
		String path = bundle.getString("path");
		// If the file cannot be decoded, mBitmap is null. The sizing calls in the switch then
		// throw, the catch below absorbs it, and the layers keep their layout sizes.
		Bitmap mBitmap = BitmapFactory.decodeFile(path);
		BitmapDrawable bDrawable = new BitmapDrawable(mBitmap);
		try {
			// Mode codes come from the host activity's intent, and COLLAGE is the default when the
			// extra is absent. Mode EDIT only changes the background and keeps the
			// layout's own sizes.
			int doit = getActivity().getIntent().getIntExtra("doit", Collage_MainActivity.COLLAGE);

			switch (doit) {
			case Collage_MainActivity.COLLAGE:
				view.setBackgroundResource(R.color.collage_bg);

				// All three stacked layers get the bitmap's pixel size, so a 1200x900 image yields
				// three 1200x900 layers that line up exactly.
				baseLayout.setLayoutParams(new RelativeLayout.LayoutParams(
						mBitmap.getWidth(), mBitmap.getHeight()));
				addframeLayout.setLayoutParams(new RelativeLayout.LayoutParams(
						mBitmap.getWidth(), mBitmap.getHeight()));
				sticker_text_Layout
						.setLayoutParams(new RelativeLayout.LayoutParams(
								mBitmap.getWidth(), mBitmap.getHeight()));

				break;
			case Collage_MainActivity.EDIT:
				view.setBackgroundResource(R.color.edit_bg);
				break;
			case Collage_MainActivity.MAG:
				view.setBackgroundResource(R.color.mag_bg);
				baseLayout.setLayoutParams(new RelativeLayout.LayoutParams(
						mBitmap.getWidth(), mBitmap.getHeight()));
				addframeLayout.setLayoutParams(new RelativeLayout.LayoutParams(
						mBitmap.getWidth(), mBitmap.getHeight()));
				sticker_text_Layout
						.setLayoutParams(new RelativeLayout.LayoutParams(
								mBitmap.getWidth(), mBitmap.getHeight()));
				break;
			case Collage_MainActivity.PIP:
				view.setBackgroundResource(R.color.pip_bg);
				baseLayout.setLayoutParams(new RelativeLayout.LayoutParams(
						mBitmap.getWidth(), mBitmap.getHeight()));
				addframeLayout.setLayoutParams(new RelativeLayout.LayoutParams(
						mBitmap.getWidth(), mBitmap.getHeight()));
				sticker_text_Layout
						.setLayoutParams(new RelativeLayout.LayoutParams(
								mBitmap.getWidth(), mBitmap.getHeight()));
				break;

			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		textLayout = (TextLayout) view.findViewById(R.id.text_bar);

		frameLayout_bottom = (FrameLayout_Bottom) view
				.findViewById(R.id.bottom_layout_bar);

		img_btn_text = (LinearLayout) frameLayout_bottom
				.findViewById(R.id.imgbtn_text);
		img_btn_sticker = (LinearLayout) frameLayout_bottom
				.findViewById(R.id.imgbtn_sticker);
		img_btn_text.setOnClickListener(this);
		img_btn_sticker.setOnClickListener(this);

		// textSettings looks up its buttons inside textLayout, so it has to run after textLayout
		// is assigned above.
		textSettings(view);
		addframeLayout.setBackgroundDrawable(bDrawable);

		return view;
	}

	/**
	 * Wires the delete button and the OK and Cancel buttons of the text bar. All of them work on
	 * the shared overlay and the delete button.
	 */
	private void textSettings(View view) {
		mDelete = (ImageButton) view.findViewById(R.id.mDelete);
		mDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// deleteSelectedImage returns the number of items left. Once none remain, both the
				// delete button and the empty overlay are hidden.
				int size = sticker_text_Layout.deleteSelectedImage();
				if (size <= 0) {
					mDelete.setVisibility(View.GONE);
					sticker_text_Layout.setVisibility(View.GONE);
				}
			}
		});

		TextView txt_ok = (TextView) textLayout.findViewById(R.id.txt_ok);
		txt_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text bar builds the text item into the overlay and is given the delete
				// button as well. The button is shown here only if the overlay now holds at least
				// one item.
				textLayout.TextPickerTask(sticker_text_Layout, mDelete);
				if (sticker_text_Layout.getSize() > 0) {
					mDelete.setVisibility(View.VISIBLE);
				}
				textLayout.setVisibility(View.GONE);
				isText_layout_visible = false;

			}
		});

		TextView txt_cancel = (TextView) textLayout
				.findViewById(R.id.txt_cancel);
		txt_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				textLayout.setVisibility(View.GONE);
				isText_layout_visible = false;
			}
		});
		txt_show_text = (TextView) textLayout.findViewById(R.id.txt_showText);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_text:
			// The overlay is made visible first, because deleting the last item hides it and new
			// text or stickers would otherwise not appear.
			sticker_text_Layout.setVisibility(View.VISIBLE);
			if (isText_layout_visible) {
				isText_layout_visible = false;
				textLayout.setVisibility(View.GONE);
			} else {
				isText_layout_visible = true;
				textLayout.setVisibility(View.VISIBLE);
			}
			break;

		case R.id.imgbtn_sticker:
			sticker_text_Layout.setVisibility(View.VISIBLE);

			openStickerPickerLayout();

			break;
		default:
			break;
		}

	}

	private void openStickerPickerLayout() {

		StickerPickerFragment stickerPickerFragment = new StickerPickerFragment();
		Bundle bundle = new Bundle();
		// The sticker picker is told which grid button opened it. It is added on top of the
		// current content rather than replacing it, so this fragment stays alive to receive
		// addSticker.
		bundle.putInt("id", R.id.btn_grid);
		stickerPickerFragment.setArguments(bundle);
		getActivity().getSupportFragmentManager().beginTransaction()
				.add(R.id.content_frame, stickerPickerFragment)
				.addToBackStack("tag").commit();

	}

	/**
	 * Closes the text bar first so it does not cover the new stickers. Each resource id in the
	 * static list is decoded and loaded into the overlay in order. The list is then cleared so
	 * that the next call does not add the same stickers again.
	 */
	public void addSticker() {
		if (isText_layout_visible) {
			isText_layout_visible = false;
			textLayout.setVisibility(View.GONE);
		}
		Bitmap bitmap;
		for (int i = 0; i < Collage_MainActivity.StickerList.size(); i++) {
			bitmap = BitmapFactory.decodeResource(getResources(),
					Collage_MainActivity.StickerList.get(i));
			sticker_text_Layout.loadStickerText(bitmap);

		}
		if (sticker_text_Layout.getSize() > 0) {
			mDelete.setVisibility(View.VISIBLE);
		}
		Collage_MainActivity.StickerList.clear();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Runs for every request and result code. Only the frame matching selected_frame_id
		// reloads its bitmap.
		for (CustomFrameLayout mCustomFrameLayout : customFrameLayouts) {
			if (mCustomFrameLayout.getFrame_id() == selected_frame_id) {
				mCustomFrameLayout.setBitmapFromAviaryPath();

			}
		}

	}

	/**
	 * Each back press clears one open panel flag, checked in the order text, background, design,
	 * frame list. It returns true only when none was open, which means the caller may handle back
	 * itself. A closed text bar is hidden too.
	 */
	public boolean onBackPress() {
		if (isText_layout_visible) {
			isText_layout_visible = false;
			textLayout.setVisibility(View.GONE);
		} else if (isBG_layout_visible) {
			isBG_layout_visible = false;
		} else if (isDesignVisible) {
			isDesignVisible = false;
		} else if (isFrameList_visible) {
			isFrameList_visible = false;
		} else {
			return true;
		}
		return false;
	}

	/**
	 * The background goes on baseLayout, the view that save renders, so it appears in the saved
	 * picture.
	 */
	public void setBackground(BitmapDrawable bitmap) {
		baseLayout.setBackgroundDrawable(bitmap);
	}

	public void setBackgroundColor(int color) {
		baseLayout.setBackgroundColor(color);
	}

	/**
	 * The one-argument constructor leaves SAVEWITHTEXT false, so doInBackground builds a
	 * timestamped file name.
	 */
	public void save() {
		new SaveImage1(baseLayout).execute();

	}

	/**
	 * The progress dialog is shown from the constructors, so the task must be created on the UI
	 * thread. The field bmp carries the captured picture from onPreExecute to the later steps.
	 */
	public class SaveImage1 extends AsyncTask<Void, Void, Void> {
		private ProgressDialog dialog;
		private String fileName;
		Bitmap bmp = null;
		private View mView;
		boolean SAVEWITHTEXT = false;

		/**
		 * With saveWithText true, the given path is used unchanged as the target file instead of a
		 * generated name.
		 */
		public SaveImage1(RelativeLayout baseLayout, String path,
				boolean saveWithText) {
			dialog = ProgressDialog.show(getActivity(),
					getString(R.string.saving_title),
					getString(R.string.saving_to_sd), true);

			SAVEWITHTEXT = saveWithText;
			fileName = path;
		}

		public SaveImage1(View baseLayout) {
			dialog = ProgressDialog.show(getActivity(),
					getString(R.string.saving_title),
					getString(R.string.saving_to_sd), true);

			mView = baseLayout;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
			// The view is rendered here rather than in doInBackground, because Android views may
			// only be drawn on the UI thread.
			bmp = BaseFragment.renderView(mView);

		}

		@Override
		protected Void doInBackground(Void... params) {
			// Nothing was captured, so nothing is written.
			if (bmp == null) {
				return null;
			}

			// For example, a save at 14:05:09 writes
			// Pictures/PhotoFashion/aviary_<date>_14_05_09.jpg on external storage. Two saves
			// within the same second produce the same name.
			if (!SAVEWITHTEXT) {
				File file = new File(Environment.getExternalStorageDirectory()
						.toString() + "/Pictures/" + "PhotoFashion");
				if (!file.exists()) {
					file.mkdirs();/* create the folder */
				}

				try {
					SimpleDateFormat formatter = new SimpleDateFormat(
							"yyyy_MM_dd_HH_mm_ss");
					Date now = new Date();
					fileName = file.getAbsolutePath() + "/aviary_"
							+ formatter.format(now) + ".jpg";
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			BaseFragment.writeJpeg(bmp, fileName);
			try {
				// The scan is requested even if the write failed. Throwables from the scan are
				// swallowed.
				updateMedia(fileName);
			} catch (Throwable ignore) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			dialog.dismiss();
			// bmp is null only when rendering produced nothing. The user then gets a toast instead
			// of the share question.
			if (bmp == null) {
				Toast.makeText(getActivity(), "Unable to save the picture", Toast.LENGTH_SHORT).show();
				return;
			}
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(
					getActivity());

			// Setting Dialog Title
			alertDialog.setTitle("Pic has been saved.");

			// Setting Dialog Message
			alertDialog.setMessage("Do you want to share pic!");

			// Setting Positive "Yes" Button
			alertDialog.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							// The file is handed to the share helper before the fragment is
							// popped. Both answers leave this screen through popBackStack.
							ShareUtils.ShareImage(getActivity(), fileName);
							FragmentManager fm = getActivity()
									.getSupportFragmentManager();
							fm.popBackStack();

						}

					});

			// Setting Negative "NO" Button
			alertDialog.setNegativeButton("No",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							FragmentManager fm = getActivity()
									.getSupportFragmentManager();
							fm.popBackStack();
						}
					});

			// Showing Alert Message
			alertDialog.show();

		}
	}

	/**
	 * No MIME types and no callback are passed, so the scan runs asynchronously and its outcome is
	 * not reported back.
	 */
	void updateMedia(String filepath) {

		MediaScannerConnection.scanFile(getActivity(),
				new String[] { filepath }, null, null);

	}
}
