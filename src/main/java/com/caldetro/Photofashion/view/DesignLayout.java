package com.caldetro.Photofashion.view;
// SKELETON: to be written
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
public class DesignLayout extends FrameLayout {
	public DesignLayout(Context c, AttributeSet a) { super(c, a); }
}
