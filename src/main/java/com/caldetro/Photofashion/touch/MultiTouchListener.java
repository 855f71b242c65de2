package com.caldetro.Photofashion.touch;
// SKELETON: to be written
import android.view.MotionEvent;
import android.view.View;
public class MultiTouchListener implements View.OnTouchListener {
	public boolean onTouch(View v, MotionEvent e) { return false; }
}
