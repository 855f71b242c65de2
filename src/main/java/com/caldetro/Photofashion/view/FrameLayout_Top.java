/*
 * Inflates the collage top bar layout into itself; the constructor takes AttributeSet so the view
 * can be declared in XML layouts.
 */
package com.caldetro.Photofashion.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.caldetro.Photofashion.R;

public class FrameLayout_Top extends FrameLayout {
	public FrameLayout_Top(Context context,AttributeSet attrs){
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.collage_top_bar_layout, this, true);
		
	}

}
