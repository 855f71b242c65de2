package com.caldetro.Photofashion.touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger and scales it with two.
 */
public class MultiTouchListener implements View.OnTouchListener {

	/**
	 * NaN means there is no drag anchor: the next one-finger move only records its position.
	 */
	private float mPrevX = Float.NaN, mPrevY;
	private float mPrevSpan;

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mPrevX = event.getRawX();
			mPrevY = event.getRawY();
			break;

		case MotionEvent.ACTION_POINTER_DOWN:
			mPrevSpan = spacing(view, event);
			break;

		case MotionEvent.ACTION_POINTER_UP:
			// The finger left may be the one the drag followed, so the next move starts afresh.
			mPrevX = Float.NaN;
			break;

		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() > 1) {
				float span = spacing(view, event);
				// A zero span would divide by zero or shrink the view to nothing, so such moves
				// leave the scale alone.
				if (mPrevSpan > 0 && span > 0) {
					// Fingers going from 100 to 150 px apart turn scale 1.2 into 1.8.
					float scale = view.getScaleX() * span / mPrevSpan;
					view.setScaleX(scale);
					view.setScaleY(scale);
				}
				mPrevSpan = span;
			} else {
				// Raw coordinates, as the view's own ones move, turn and scale with it.
				if (!Float.isNaN(mPrevX)) {
					view.setTranslationX(view.getTranslationX() + event.getRawX() - mPrevX);
					view.setTranslationY(view.getTranslationY() + event.getRawY() - mPrevY);
				}
				mPrevX = event.getRawX();
				mPrevY = event.getRawY();
			}
			break;

		default:
			break;
		}
		// Returning true keeps the rest of the gesture coming here after ACTION_DOWN.
		return true;
	}

	/**
	 * The distance of the two fingers on screen: the event's coordinates are the view's own,
	 * shrunk by its scale.
	 */
	private float spacing(View view, MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y) * view.getScaleX();
	}
}
