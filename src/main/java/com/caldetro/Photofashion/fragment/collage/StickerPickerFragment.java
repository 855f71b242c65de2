/*
 * Shows a five-column grid of stickers sized to the screen width and builds a bottom strip of
 * picked stickers. Tapping a grid cell adds a thumbnail to the strip and records its drawable id,
 * up to ten picks, and tapping a thumbnail removes it. The strip children, tempStickerList and
 * count are changed together so the "n/10" label stays accurate. Reset empties all three. Done
 * publishes the list through Collage_MainActivity.StickerList and asks a SaveActivity host to add
 * the stickers.
 */
package com.caldetro.Photofashion.fragment.collage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.caldetro.Photofashion.Collage_MainActivity;
import com.caldetro.Photofashion.R;
import com.caldetro.Photofashion.SaveActivity;
import com.caldetro.Photofashion.adapter.GalleryStickerAdapter;

import java.util.ArrayList;

public class StickerPickerFragment extends Fragment implements OnClickListener {

	Button button_reset,button_done;
	LinearLayout addMultiPhoto;
	GridView gridView_sticker;
	/**
	 * Number of thumbnails currently in the strip, kept between 0 and MAX_PHOTOS_VALUE by
	 * addToBottomBar.
	 */
	private int count;
	private  TextView textView;
	private static final int NUM_OF_COLUMNS = 5;
	private static final int MAX_PHOTOS_VALUE = 10;
	private int columnWidth;
	private static final float GRID_PADDING = 3.0f;
	/**
	 * Drawable ids of the picked stickers in tap order; the same sticker may appear more than
	 * once.
	 */
	private ArrayList<Integer> tempStickerList=new ArrayList<Integer>();
	@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.collage_sticker_fragment,container,false);
			addMultiPhoto = (LinearLayout) view.findViewById(R.id.addMultiPhoto);
			textView = (TextView) view.findViewById(R.id.textView_indication);
			textView.setText(count + "/" + MAX_PHOTOS_VALUE + " photos selected");
			gridView_sticker=(GridView) view.findViewById(R.id.gridview_sticker);
			button_done=(Button) view.findViewById(R.id.button_done);
			button_reset=(Button) view.findViewById(R.id.button_reset);
			button_done.setOnClickListener(this);
			// Must run before the adapter is built, because it sets columnWidth, which the adapter
			// receives; otherwise the adapter would get 0.
			InitializeGridLayout();
			gridView_sticker.setAdapter(new GalleryStickerAdapter(getActivity(), columnWidth));
			gridView_sticker.setOnItemClickListener(new OnItemClickListener()  
			{
	
				@Override
				public void onItemClick(AdapterView<?> parent, View v,
						int position, long id) {
				
					addToBottomBar(position);
				}
				});
			button_reset.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View view) {
					addMultiPhoto.removeAllViews();
					tempStickerList.clear();
					count = 0;
					textView.setText(count + "/" + MAX_PHOTOS_VALUE + " photos selected");
				}
			});
		return view;
		}
	private void InitializeGridLayout() {
		Resources r = getResources();
		float padding = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, GRID_PADDING, r.getDisplayMetrics());

		// Fits five columns plus six gaps into the screen width. For example, a 1080 px screen at
		// density 3 gives padding 9 px, so (1080 - 6*9) / 5 = 205.2, truncated to 205.
		columnWidth = (int) ((getScreenWidth() - ((NUM_OF_COLUMNS + 1) * padding)) / NUM_OF_COLUMNS);

		gridView_sticker.setNumColumns(NUM_OF_COLUMNS);
		gridView_sticker.setColumnWidth(columnWidth);
		gridView_sticker.setStretchMode(GridView.NO_STRETCH);
		gridView_sticker.setPadding((int) padding, (int) padding, (int) padding,
				(int) padding);
		gridView_sticker.setHorizontalSpacing((int) padding);
		gridView_sticker.setVerticalSpacing((int) padding);
	}
	/**
	 * Returns the display width in pixels, using getSize where it exists and falling back to
	 * getWidth where that method is missing.
	 */
	@SuppressLint("NewApi") public int getScreenWidth() {
	    WindowManager wm = (WindowManager) getActivity()
				.getSystemService(Context.WINDOW_SERVICE);
	    Display display = wm.getDefaultDisplay();
	    final Point point = new Point();
	    try {
	        display.getSize(point);
	    } catch (java.lang.NoSuchMethodError ignore) { // Older device
	        point.x = display.getWidth();
	        point.y = display.getHeight();
	    }
	    return point.x;
	}
	@Override
	public void onClick(View v) {
		
		switch(v.getId())
		{
		case R.id.button_done:
			// With any other host activity, Done does nothing.
			if(getActivity() instanceof SaveActivity)
			{
				// This shares the same list object rather than a copy, so later edits here, such
				// as reset, also show through StickerList.
				Collage_MainActivity.StickerList=tempStickerList;
				SaveActivity saveActivity=(SaveActivity)getActivity();
				saveActivity.addStickerToSaveFragment();
			}
		break;
		default:
			break;
		}
	}
	void addToBottomBar(int position) {

		RelativeLayout view = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.collage_image_delete_list_item, null);

		if (count < MAX_PHOTOS_VALUE) {
		
				// The grid position is used directly as an index into rawImageIds, so that array
				// must be in the same order as the adapter's cells.
				tempStickerList.add(GalleryStickerAdapter.rawImageIds[position]);
				// These sizes are raw pixels, not dp.
				view.setLayoutParams(new LayoutParams(120, 120));
				
				ImageView imageView = (ImageView) view.findViewById(R.id.imageView1);
				imageView.setImageResource(GalleryStickerAdapter.rawImageIds[position]);
				imageView.setScaleType(ScaleType.FIT_XY);
				// The tag stores the drawable id so the remove handler can find the matching entry
				// in tempStickerList.
				view.setTag(GalleryStickerAdapter.rawImageIds[position]);
				addMultiPhoto.addView(view);
				count = count + 1;
				textView.setText(count+"/"+ MAX_PHOTOS_VALUE +" photos selected");
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						addMultiPhoto.removeView(view);
						if(tempStickerList.contains(view.getTag()))
						{
							// The tag is an Object, so remove(Object) is called: it removes the
							// first equal id instead of treating the value as an index, and a
							// duplicate sticker loses only one entry.
							tempStickerList.remove(view.getTag());
						}
						count = count - 1;
						textView.setText(count+"/"+ MAX_PHOTOS_VALUE +" photos selected");
					}
				});
		
		} else {
			Toast.makeText(getActivity(), "Load Only " + MAX_PHOTOS_VALUE + " sticker ", 1000).show();
		}
	}
}
