package com.caldetro.Photofashion.view;
// SKELETON: to be written
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
public class FrameLayout_Bottom extends FrameLayout {
	public FrameLayout_Bottom(Context c, AttributeSet a) { super(c, a); }
}
