/*
 * Builds an interactive photo collage. It picks the frame templates whose slot count matches the
 * number of chosen photos and lays the first one out as scaled frame views in a square container.
 * It then loads each photo on a background task into its slot. The frame list, the loaded bitmaps
 * and the selected frame id are shared fields: the toolbar methods act on whichever frame is
 * selected, and switching templates rebuilds the frames and reattaches the bitmaps already loaded.
 * Clipping drawables on each frame give the inset, rounded or polygon edges.
 */
package com.caldetro.Photofashion.fragment.collage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.caldetro.Photofashion.Collage_MainActivity;
import com.caldetro.Photofashion.R;
import com.caldetro.Photofashion.fragment.CollageFragment;
import com.caldetro.Photofashion.util.ImageLoadingUtils;
import com.caldetro.Photofashion.view.BitmapCollection;
import com.caldetro.Photofashion.view.CollageViewMaker;
import com.caldetro.Photofashion.view.CustomFrameLayout;
import com.caldetro.Photofashion.view.HorizontalView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The fragment is the target for the frame views it creates (each CustomFrameLayout gets `this`),
 * and the host CollageFragment's top bar and rounding pager are shown or hidden from here.
 */
@SuppressLint("NewApi")
public class DynamicCollageFragment extends BaseFragment implements
		View.OnClickListener {

	private boolean isText_layout_visible;
	private boolean isBG_layout_visible;
	private boolean isDesignVisible;
	private boolean isFrameList_visible;
	/**
	 * Every template that has exactly as many slots as there are picked photos; onClickStyle
	 * indexes into it by position.
	 */
	ArrayList<ArrayList<HashMap<String, String>>> mframes;
	int size;
	protected static final int IMAGE_CAPTURE = 0;
	RelativeLayout baseLayout;
	public RelativeLayout addframeLayout;
	CollageViewMaker sticker_text_Layout;
	/**
	 * The template currently laid out. Each entry maps keys such as posX, width and angle to
	 * string values, plus Ax to Dy for polygon slots.
	 */
	ArrayList<HashMap<String, String>> mframeList;
	DisplayMetrics displayMetrics;
	private int displayWidth;
	private int displayHeight;
	ViewGroup.LayoutParams layoutParams;
	int which = 1;
	private HorizontalView frame_listView;
	private HorizontalView bg_listView;
	ImageView imageView;
	private View txt_show_text;

	LinearLayout img_btn_effect, img_btn_frame, img_btn_background, img_btn_sticker, img_btn_flip, img_btn_design,
			img_btn_rotate, img_btn_text, img_btn_shuffle, img_btn_delete, img_btn_save;
	private ImageLoadingUtils utils;
	/**
	 * Frame id the toolbar actions apply to; -1 means no frame is selected, and then flip, rotate
	 * and the effect calls match nothing.
	 */
	int selected_frame_id = -1;
	CollageFragment collageFragment;
	protected static String mCurrentPhotoPath;
	/**
	 * Rebuilt on every layout pass, and the index in this list equals the frame id that frame is
	 * given, so get(frame id) and a search by getFrame_id find the same view.
	 */
	ArrayList<CustomFrameLayout> customFrameLayouts;
	/**
	 * Every bitmap loaded so far, each tagged with a frame id. It outlives template switches, so
	 * addFrameInRelativeLayout can put the photos back into the new frames.
	 */
	ArrayList<BitmapCollection> arrayList_bitmap = new ArrayList<BitmapCollection>();

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.collage_multi_layout, container,
				false);
		collageFragment = (CollageFragment) getActivity()
				.getSupportFragmentManager().findFragmentById(R.id.content_frame);

		displayMetrics = getActivity().getResources().getDisplayMetrics();
		displayWidth = displayMetrics.widthPixels;
		displayHeight = displayMetrics.heightPixels;
		utils = new ImageLoadingUtils(getActivity());

		baseLayout = (RelativeLayout) view.findViewById(R.id.base_layout);
		baseLayout.setBackgroundColor(0xffffffff);
		addframeLayout = (RelativeLayout) view.findViewById(R.id.addview);
		sticker_text_Layout = (CollageViewMaker) view.findViewById(R.id.m_collage);
		// Both containers are forced to a square whose side is the screen width, which is also the
		// width the template coordinates are scaled to.
		baseLayout.setLayoutParams(new RelativeLayout.LayoutParams(displayWidth, displayWidth));
		addframeLayout.setLayoutParams(new RelativeLayout.LayoutParams(displayWidth, displayWidth));
		if (getActivity() instanceof Collage_MainActivity) {
			Collage_MainActivity collage_MainActivity = (Collage_MainActivity) getActivity();
			size = Collage_MainActivity.ImageList.size();

			mframes = new ArrayList<ArrayList<HashMap<String, String>>>();

			// Keep only the frame templates that hold exactly as many photos as were picked
			for (int i = 0; i < collage_MainActivity.pageList.size(); i++) {
				// Example: with three photos picked, only templates whose list has three slot maps
				// are kept. If none match, mframes.get(0) below throws IndexOutOfBoundsException.
				if (collage_MainActivity.pageList.get(i).size() == size) {
					mframes.add(collage_MainActivity.pageList.get(i));
				}
			}

			mframeList = mframes.get(0);
		}
		// Must run before resizeChildren2 and addMultiPhotos, because both walk
		// customFrameLayouts, which is created here.
		addFrameInRelativeLayout();
		// A 0.98 scale shrinks the frame container slightly inside the base layout, so a thin band
		// of its background shows around the collage.
		addframeLayout.setScaleX(0.98f);
		addframeLayout.setScaleY(0.98f);
		// Initial edge style: radius 26 and an inset of 13 pixels on each side of every frame.
		resizeChildren2(26);
		if (getActivity() instanceof Collage_MainActivity) {
			selected_frame_id = 0;
			addMultiPhotos();
		}
		return view;
	}

	@SuppressWarnings({ "deprecation", "null" })
	@SuppressLint("NewApi")
	private void addFrameInRelativeLayout() {
		int posX, posY, width, height;
		float angle;
		addframeLayout.removeAllViews();
		customFrameLayouts = new ArrayList<CustomFrameLayout>();

		// Frame template coordinates are given on a 700-unit wide canvas
		float scale = ((float) displayWidth) / 700;
		// One CustomFrameLayout is made per slot map, in list order, and it is given its slot
		// index as its frame id.
		for (int i = 0; i < mframeList.size(); i++) {
			CustomFrameLayout customFrameLayout = new CustomFrameLayout(
					getActivity(), this);
			posX = Integer.parseInt(mframeList.get(i).get("posX"));
			posY = Integer.parseInt(mframeList.get(i).get("posY"));
			width = Integer.parseInt(mframeList.get(i).get("width"));
			height = Integer.parseInt(mframeList.get(i).get("height"));
			angle = Float.parseFloat(mframeList.get(i).get("angle"));
			Log.i("original", "posX"+posX+", posY"+posY+", width"+width+", height"+height);
			// An angle value of 1 marks a four-corner polygon slot. Its corner points are scaled
			// the same way as the box and kept on the frame for clipping.
			if(angle == 1) {
				float Ax = Float.parseFloat(mframeList.get(i).get("Ax"));
				float Ay = Float.parseFloat(mframeList.get(i).get("Ay"));
				float Bx = Float.parseFloat(mframeList.get(i).get("Bx"));
				float By = Float.parseFloat(mframeList.get(i).get("By"));
				float Cx = Float.parseFloat(mframeList.get(i).get("Cx"));
				float Cy = Float.parseFloat(mframeList.get(i).get("Cy"));
				float Dx = Float.parseFloat(mframeList.get(i).get("Dx"));
				float Dy = Float.parseFloat(mframeList.get(i).get("Dy"));
				customFrameLayout.setPolygonPosition(Ax*scale, Ay*scale, Bx*scale, By*scale, Cx*scale, Cy*scale, Dx*scale, Dy*scale);
			}
			// Example: on a 1080-pixel-wide screen the scale is about 1.543, so posX 350 and width
			// 350 become a 540-pixel offset and a 540-pixel width, after the cast to int
			// truncates.
			customFrameLayout.setLayoutPosition((int) (posX * scale), (int) (posY * scale), (int) (width * scale),
					(int) (height * scale), angle);
			customFrameLayout.setFrame_id(i);
			Log.i("changed", "posX"+posX+", posY"+posY+", width"+width+", height"+height);
			Log.i("display", ""+displayWidth+","+displayHeight);
			Log.i("scale", ""+scale);
			// The position comes from the left and top margins inside the RelativeLayout; the
			// right and bottom margins are zero.
			layoutParams = new RelativeLayout.LayoutParams(
					(int) (width * scale), (int) (height * scale));
			((ViewGroup.MarginLayoutParams) layoutParams).setMargins(
					(int) (posX * scale), (int) (posY * scale), 0,0);
			customFrameLayout.setLayoutParams(layoutParams);
			customFrameLayouts.add(i, customFrameLayout);
		}

		for (int i = 0; i < customFrameLayouts.size(); i++) {
			addframeLayout.addView(customFrameLayouts.get(i));
		}
		// Reattaches bitmaps after a template switch. They are taken from the end of the list
		// backwards, so with three bitmaps frames 0, 1 and 2 receive bitmaps 2, 1 and 0. Frames
		// past the bitmap count stay empty, and bitmaps past the frame count keep their old frame
		// id.
		if(arrayList_bitmap.size() > 0){
			int count = arrayList_bitmap.size();
			for (int i = 0; i < customFrameLayouts.size(); i++) {
				if(count > 0){
					count--;
					CustomFrameLayout selected_frame = customFrameLayouts
							.get(i);
					// The bitmap's frame id is updated to the new slot so later lookups by frame
					// id find it.
					arrayList_bitmap.get(count).setFrame_id(i);
					Log.i("selected_frame",""+selected_frame.getLeft()+","+selected_frame.getTop());
					selected_frame
							.setBitmapInCollageView(arrayList_bitmap.get(count)
									.getBitmap(), selected_frame.getLeft(),
									selected_frame.getTop());
					selected_frame_id = -1;
					selected_frame.invalidate();
				}
			}
		}
	}
	
	public void addMultiPhotos(){
		// Walks frames in order and fills only those without an image, up to the number of picked
		// photos. `count` advances only when a task is launched, so a frame that already holds an
		// image does not use up a photo.
		int max_pos = Collage_MainActivity.ImageList.size();
		int count = 0;
		for (int i = 0; i < customFrameLayouts.size(); i++) {
			if(i < max_pos){
				CustomFrameLayout selected_frame = customFrameLayouts
						.get(i);
				if(!selected_frame.isImageAttach()){
					selected_frame_id = selected_frame.getFrame_id();
					// The frame id is passed to the task because selected_frame_id is a shared
					// field that other calls and later completions overwrite before this task
					// finishes.
					ImageCompressionAsyncTask imageCompressionAsyncTask = new ImageCompressionAsyncTask(selected_frame_id);
					imageCompressionAsyncTask
					.execute(Collage_MainActivity.ImageList.get(count).url_link,
							Collage_MainActivity.ImageList.get(count).url_medium);
					count++;
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}


	private void openStickerPickerLayout() {
		// Opens the sticker picker over content_frame with R.id.btn_grid as its "id" argument. The
		// transaction is added to the back stack, so Back removes the picker.
		StickerPickerFragment stickerPickerFragment = new StickerPickerFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("id", R.id.btn_grid);

		stickerPickerFragment.setArguments(bundle);
		getActivity().getSupportFragmentManager().beginTransaction()
		.add(R.id.content_frame, stickerPickerFragment).addToBackStack("tag").commit();
	}


	/**
	 * Decodes one photo off the UI thread, then, back on the UI thread, records it and places it
	 * in the frame whose id it was given.
	 */
	class ImageCompressionAsyncTask extends AsyncTask<String, Void, Bitmap> {
		private int frame_pos_id;

		public ImageCompressionAsyncTask(int selected_frame_id) {
			frame_pos_id = selected_frame_id;
		}

		@Override
		protected Bitmap doInBackground(String... params) {

			return compressImage(params[0]);
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			BitmapCollection bitmapCollection = new BitmapCollection(result,
					frame_pos_id);
			// Recording the bitmap here is what lets a later template switch carry the photo over
			// to the new frames.
			arrayList_bitmap.add(bitmapCollection);
			CustomFrameLayout selected_frame = customFrameLayouts
					.get(frame_pos_id);
			Log.i("selected_frame",""+selected_frame.getLeft()+","+selected_frame.getTop());
			selected_frame.setBitmapInCollageView(result, selected_frame.getLeft(), selected_frame.getTop());
			// Clears any selection, including the one addMultiPhotos set while launching tasks.
			selected_frame_id = -1;
		}
	}

	/**
	 * Removes only the first bitmap whose frame id matches the selection. Breaking right after
	 * remove stops the for-each loop before its iterator can throw
	 * ConcurrentModificationException.
	 */
	private void removeBitmapFromArrayList() {
		for (BitmapCollection bitmapCollection : arrayList_bitmap) {
			if (bitmapCollection.getFrame_id() == selected_frame_id) {
				arrayList_bitmap.remove(bitmapCollection);
				Log.i("isremoved", "true");
				break;
			}
		}
	}

	public void showTopBar(int frameId) {
		// removeTopBar resets selected_frame_id to -1, so the new id has to be assigned after it,
		// as here.
		removeTopBar();
		collageFragment.frameLayout_top.setVisibility(View.VISIBLE);
		selected_frame_id = frameId;
		Log.i("selected_frame_id", "" + selected_frame_id);
	}

	public void removeTopBar() {
		collageFragment.frameLayout_top.setVisibility(View.GONE);
		selected_frame_id = -1;
		Log.i("array lenght", "" + arrayList_bitmap.size());
	}

	public void flipImage() {
		Log.i("selected_frame_id at flip", "" + selected_frame_id);
		for (CustomFrameLayout customFrameLayout : customFrameLayouts) {
			if (customFrameLayout.getFrame_id() == selected_frame_id) {
				customFrameLayout.flipImage();
			}
		}
	}

	public void rotateImage() {
		Log.i("selected_frame_id at rotate", "" + selected_frame_id);
		for (CustomFrameLayout customFrameLayout : customFrameLayouts) {
			if (customFrameLayout.getFrame_id() == selected_frame_id) {
				customFrameLayout.rotateImage();
			}
		}
	}

	public void ImageEffectAviary() {
		for (CustomFrameLayout customFrameLayout : customFrameLayouts) {
			if (customFrameLayout.getFrame_id() == selected_frame_id) {
				// Stops at the first matching frame and asks it for its bitmap path.
				// onActivityResult later reloads that same selected frame.
				customFrameLayout.getBitmapPath();
				break;
			}
		}
	}

	/**
	 * Draws a black square, with a cyan band over its lower part and a yellow band over its upper
	 * part, then draws the frame container offset by 100 pixels. save and restore keep the
	 * translation from outliving that draw.
	 */
	public void drawForegroundRectangle1() {
		Paint paint = new Paint();
		Canvas canvas = new Canvas();

		paint.setColor(Color.BLACK);
		paint.setStrokeWidth(3);
		canvas.drawRect(30, 30, 80, 80, paint);

		paint.setStrokeWidth(0);
		// main layer
		paint.setColor(Color.CYAN);
		canvas.drawRect(33, 60, 77, 77, paint);

		paint.setColor(Color.YELLOW);
		canvas.drawRect(33, 33, 77, 60, paint);

		canvas.save();
		canvas.translate(100, 100);

		addframeLayout.draw(canvas);
		canvas.restore();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Every request code and result code leads to this reload of the selected frame. If
		// nothing is selected (-1), no frame matches.
		for (CustomFrameLayout customFrameLayout : customFrameLayouts) {
			if (customFrameLayout.getFrame_id() == selected_frame_id) {
				customFrameLayout.setBitmapFromAviaryPath();
			}
		}
	}

	@SuppressLint("NewApi")
	private void resizeTopView1(final int progress) {
		// The drawable paints nothing; its draw only clips the canvas, so content drawn after the
		// background is limited to the inset rectangle. Example: progress 20 gives padding 10, so
		// the clip runs from (10,10) to (w-10,h-10).
		Drawable d = new Drawable() {
			@Override
			public void setColorFilter(ColorFilter cf) {
			}

			@Override
			public void setAlpha(int alpha) {
			}

			@Override
			public int getOpacity() {
				return 0;
			}

			@Override
			public void draw(Canvas canvas) {
				Path path = new Path();
				float padding = progress / 2.0f;
				int w = addframeLayout.getWidth();
				int h = addframeLayout.getHeight();

				path.addRect(padding, padding, w - padding, h - padding,
						Path.Direction.CW);

				canvas.clipPath(path);
			}
		};
		addframeLayout.setBackgroundDrawable(d);
		for (CustomFrameLayout customFrameLayout : customFrameLayouts) {
			Drawable d2 = new Drawable() {
				@Override
				public void setColorFilter(ColorFilter cf) {
				}

				@Override
				public void setAlpha(int alpha) {
				}

				@Override
				public int getOpacity() {
					return 0;
				}

				@Override
				public void draw(Canvas canvas) {
					Path path = new Path();
					float padding = progress / 2.0f;
					int w = customFrameLayout.getWidth();
					int h = customFrameLayout.getHeight();

					RectF rect = new RectF(customFrameLayout.getX() + padding
							+ padding, customFrameLayout.getX() + padding
							+ padding, customFrameLayout.getX() - (w + padding),
							customFrameLayout.getY() - (w + padding));
					path.addRect(rect, Path.Direction.CW);

					canvas.clipPath(path);
				}
			};
			customFrameLayout.setBackgroundDrawable(d2);
		}
	}

	public void resizeChildren2(final int progress) {
		for (CustomFrameLayout customFrameLayout : customFrameLayouts) {
			// Each frame gets its own drawable that captures that frame and the progress value,
			// and the clip is computed at draw time from the frame's current size.
			Drawable d2 = new Drawable() {
				@Override
				public void setColorFilter(ColorFilter cf) {
				}

				@Override
				public void setAlpha(int alpha) {
				}

				@Override
				public int getOpacity() {
					return 0;
				}

				@Override
				public void draw(Canvas canvas) {
					Path path = new Path();
					float radius = progress;
					// progress is an int, so this division truncates: progress 27 gives padding 13
					// while the radius stays 27.
					float padding = progress / 2;
					RectF rect = null;
					// The pager visibility is changed from inside draw, so it follows whichever
					// kind of frame was drawn last.
					if(customFrameLayout.angle == 1) {
						// Polygon frames clip along their four corner points; rounding is not offered for them
						if(collageFragment.inner_round_layout_pager.getVisibility() == View.VISIBLE){
							collageFragment.inner_round_layout_pager.setVisibility(View.GONE);
						}
						// Because the rect has zero size, each arcTo just adds a line to the
						// offset corner point, so the path is a straight-edged quadrilateral. The
						// signs move A right and down, B left and down, C left and up, and D right
						// and up, so the path is inset by `padding` when the corners run clockwise
						// from the top left.
						rect = new RectF(0, 0, 0, 0);
						rect.offsetTo((customFrameLayout.Ax + padding), (customFrameLayout.Ay + padding));
						path.arcTo(rect, 0, 0);
						rect.offsetTo((customFrameLayout.Bx - padding), (customFrameLayout.By + padding));
						path.arcTo(rect, 270f, 90f);
						rect.offsetTo((customFrameLayout.Cx - padding), (customFrameLayout.Cy - padding));
						path.arcTo(rect, 0, 90f);
						rect.offsetTo((customFrameLayout.Dx + padding), (customFrameLayout.Dy - padding));
						path.arcTo(rect, 90f, 180f);
						path.close();
					}else{
						
						if(collageFragment.inner_round_layout_pager.getVisibility() == View.GONE){
							collageFragment.inner_round_layout_pager.setVisibility(View.VISIBLE);
						}
						int w = customFrameLayout.getWidth();
						int h = customFrameLayout.getHeight();
						// Example: a 300x200 frame with progress 26 is clipped to
						// (13,13)-(287,187) with corner radius 26.
						rect = new RectF(padding, padding, w - padding, h - padding);
						path.addRoundRect(rect, radius, radius, Path.Direction.CW);
					}
					canvas.clipPath(path);
				}
			};
			customFrameLayout.setBackgroundDrawable(d2);
		}
	}

	public void seekBar_round3(final int progress) {
		for (CustomFrameLayout customFrameLayout : customFrameLayouts) {
			Drawable d2 = new Drawable() {
				@Override
				public void setColorFilter(ColorFilter cf) {
				}

				@Override
				public void setAlpha(int alpha) {
				}

				@Override
				public int getOpacity() {
					return 0;
				}

				@Override
				public void draw(Canvas canvas) {
					Path path = new Path();
					float radius = progress;
					// Unlike resizeChildren2, this halves a float, so an odd progress keeps its
					// half pixel, and polygon frames get a plain rounded rectangle too.
					float padding = radius / 2;
					int w = customFrameLayout.getWidth();
					int h = customFrameLayout.getHeight();
					RectF rect = new RectF(padding, padding, w - padding, h
							- padding);

					path.addRoundRect(rect, radius, radius, Path.Direction.CW);

					canvas.clipPath(path);
				}
			};
			customFrameLayout.setBackgroundDrawable(d2);
			// Forces each frame to redraw at once with the new clip.
			customFrameLayout.invalidate();
		}
	}

	public boolean onBackPress() {
		// Each call clears only the first visible panel flag, in the order text, background,
		// design, frame list. It returns true only when no flag was set.
		boolean isFinish = true;
		if (isText_layout_visible) {
			isFinish = false;
			isText_layout_visible = false;
		} else if (isBG_layout_visible) {
			isFinish = false;
			isBG_layout_visible = false;
		} else if (isDesignVisible) {
			isFinish = false;
			isDesignVisible = false;
		} else if (isFrameList_visible) {
			isFinish = false;
			isFrameList_visible = false;
		}
		return isFinish;
	}

	public void setBackground(BitmapDrawable drawable) {
		// Changes the square base layout behind the scaled frame container, not the frames
		// themselves.
		baseLayout.setBackgroundDrawable(drawable);
	}

	public void setBackgroundColor(int parseColor) {
		baseLayout.setBackgroundColor(parseColor);
	}

	public void onClickStyle(int position) {

		Toast.makeText(getActivity(), "" + position, 1000).show();
		// Rebuilds the frames for the chosen template. The loaded bitmaps are reattached inside
		// addFrameInRelativeLayout, and resizeChildren2(0) gives square edges with no inset.
		mframeList = mframes.get(position);
		addFrameInRelativeLayout();
		addframeLayout.setScaleX(0.98f);
		addframeLayout.setScaleY(0.98f);
		resizeChildren2(0);

	}

	public void save() {
		Toast.makeText(getActivity(), "Ima", 1000).show();

		// The whole square base layout is handed to SaveImage1, which runs as a task.
		new SaveImage1(baseLayout).execute();
	}
}
