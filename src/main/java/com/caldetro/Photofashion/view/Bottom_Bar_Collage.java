/*
 * A frame layout that inflates collage_bottom_bar1 into itself, so it can be placed in XML as a
 * ready-made collage bottom bar.
 */
package com.caldetro.Photofashion.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.caldetro.Photofashion.R;

public class Bottom_Bar_Collage extends FrameLayout {


	public Bottom_Bar_Collage(Context context, AttributeSet attrs) {
		super(context, attrs); 

		LayoutInflater.from(context).inflate(R.layout.collage_bottom_bar1, this);
		
	}
	
	
	
}
