/*
 * A TextView whose two-argument constructor, the one used during XML inflation, adds 8-pixel
 * padding on every side. Drawing is left entirely to TextView.
 */
package com.caldetro.Photofashion.mag;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class CollageViewText extends TextView {

	private Paint mBorderPaint;
	 private static final float STROKE_WIDTH = 8.0f;
	 private static final int PADDING = 8;

	    public CollageViewText(Context context) {
	        // Routes through the two-argument constructor, so views built in code get the same
	        // padding.
	        this(context, null);
	
	    }

	    public CollageViewText(Context context, AttributeSet attrs) {
	        this(context, attrs, 0);
	        setPadding(PADDING, PADDING, PADDING, PADDING);

	    }

	    /**
	     * Calling this constructor directly skips the padding set in the two-argument one.
	     */
	    public CollageViewText(Context context, AttributeSet attrs, int defStyle) {
	        super(context, attrs, defStyle);
	      
	    }
	   
	   

	    @Override
	    protected void onDraw(Canvas canvas) {
	        super.onDraw(canvas);
	        
	    }

}
