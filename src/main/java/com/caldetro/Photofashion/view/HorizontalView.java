package com.caldetro.Photofashion.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The horizontal list of the style, background and overlay pickers.
 */
@SuppressWarnings("deprecation")
public class HorizontalView extends Gallery {

	/**
	 * There is only this XML constructor, so the view is meant to be declared in a layout.
	 */
	public HorizontalView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
