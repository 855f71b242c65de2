package com.caldetro.Photofashion.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.caldetro.Photofashion.R;

/**
 * The design panel of the grid collage: outer border, inner border and round seek bars.
 */
public class DesignLayout extends FrameLayout {
	public DesignLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The inflated views become children of this frame, so findViewById reaches them as soon
		// as the constructor returns.
		inflater.inflate(R.layout.design_layout, this, true);
	}
}
