/*
 * A panel that offers collage backgrounds in two ways: a horizontal list of color swatches and a
 * grid of tiled image patterns. The constructor inflates the layout, attaches adapters, sizes the
 * grid to the screen width, then installs click handlers. Each click finds the CollageFragment in
 * the host activity's content_frame and passes it either a repeating bitmap drawable or a parsed
 * color. The context given to the constructor must be a Collage_MainActivity, because both
 * handlers cast it to that type.
 */
package com.caldetro.Photofashion.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Shader.TileMode;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.caldetro.Photofashion.Collage_MainActivity;
import com.caldetro.Photofashion.R;
import com.caldetro.Photofashion.adapter.BGAdapter;
import com.caldetro.Photofashion.adapter.ColorAdapter;
import com.caldetro.Photofashion.fragment.CollageFragment;

public class BG_Layout extends FrameLayout {

	FrameLayout btn_Hide;
	HorizontalView colorListView;
	GridView bgGridView;
	
	
	/**
	 * Gap in dp between cells and around the grid edges, converted to pixels in
	 * InitializeGridLayout.
	 */
	private static final float GRID_PADDING = 3; 
	private int columnWidth;
	private static final int NUM_OF_COLUMNS = 5;

	public BG_Layout(final Context context,AttributeSet attrs) {
		super(context, attrs); 
		LayoutInflater.from(context).inflate(R.layout.bg_layout, this);
		
		colorListView = (HorizontalView) findViewById(R.id.colorListView);
		bgGridView = (GridView) findViewById(R.id.bgGridView);


		colorListView.setAdapter(new ColorAdapter(context));
		
		// Must run after bgGridView has been looked up, since it configures that view.
		InitializeGridLayout();

		bgGridView.setAdapter(new BGAdapter(context,60));
		
		bgGridView.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
					

				// The grid position is used directly as an index into BGAdapter.rawImageIds.
				Bitmap bmp = BitmapFactory.decodeResource(getResources(), BGAdapter.rawImageIds[position]);
			    BitmapDrawable bitmapDrawable = new BitmapDrawable(bmp);
			    // Repeating on both axes tiles the pattern across the whole background instead of
			    // stretching one copy.
			    bitmapDrawable.setTileModeXY(TileMode.REPEAT, TileMode.REPEAT);

			    Collage_MainActivity activity = (Collage_MainActivity) context;
	            // The content frame must hold a CollageFragment when an item is clicked.
	            CollageFragment collageFragment = (CollageFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);

	                collageFragment.setBackground(bitmapDrawable);
			 
			}
			
		});
		
		colorListView.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				Collage_MainActivity activity = (Collage_MainActivity) context;
				CollageFragment collageFragment = (CollageFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
			
				// Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
				// every COLOR_CODE entry must be a valid color such as "#FF0000".
				int color = Color.parseColor(ColorAdapter.COLOR_CODE[position]);
				collageFragment.setBackgroundColor(color);

			 
			}
			
		});

	}
	
	private void InitializeGridLayout() {
		
		  Resources r = getResources();
	        float padding = TypedValue.applyDimension(
	                TypedValue.COMPLEX_UNIT_DIP, GRID_PADDING,
	                r.getDisplayMetrics());

	        // Five columns need six gaps, counting both edges; for a 1080 px screen at density 3,
	        // padding is 9 px, so (1080 - 54) / 5 = 205.2, truncated to 205.
	        columnWidth = (int) ((getScreenWidth() - ((NUM_OF_COLUMNS + 1) * padding)) / NUM_OF_COLUMNS);
		
	        
	        bgGridView.setNumColumns(NUM_OF_COLUMNS);
	        bgGridView.setColumnWidth(columnWidth);
	        // NO_STRETCH keeps the computed width, leaving any truncated fraction of a pixel
	        // unused.
	        bgGridView.setStretchMode(GridView.NO_STRETCH);
	        bgGridView.setPadding((int) padding, (int) padding,
	                (int) padding, (int) padding);
	        bgGridView.setHorizontalSpacing((int) padding);
	        bgGridView.setVerticalSpacing((int) padding);
		
	}
	
	@SuppressLint("NewApi")
	public int getScreenWidth() {
	    WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
	    Display display = wm.getDefaultDisplay();

	    final Point point = new Point();
	    try {
	        display.getSize(point);
	    } catch (NoSuchMethodError ignore) {
	        point.x = display.getWidth();
	        point.y = display.getHeight();
	    }
	    return point.x;
	    }
	
	
	
}
