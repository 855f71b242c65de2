package com.caldetro.Photofashion.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.caldetro.Photofashion.R;

/**
 * Inflates the finish screen's bottom bar (text and sticker buttons) into itself when created
 * from XML.
 */
public class FrameLayout_Bottom extends FrameLayout {
	public FrameLayout_Bottom(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With attachToRoot true the bar's views are added under this frame, so it can find its
		// buttons right after construction.
		inflater.inflate(R.layout.save_bottom_bar, this, true);
	}

}
