package com.caldetro.Photofashion.view;
// SKELETON: to be written
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
public class CollageViewMaker extends FrameLayout {
	public CollageViewMaker(Context c, AttributeSet a) { super(c, a); }
	public int loadStrickerText(Bitmap b) { return 0; }
	public int deleteSelectedImage() { return 0; }
	public int getSize() { return 0; }
}
