package com.caldetro.Photofashion.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.caldetro.Photofashion.touch.MultiTouchListener;

/**
 * The layer of text and sticker bitmaps over a composition. Each one can be moved, and the last
 * one added or touched is the selected one that delete removes.
 */
public class CollageViewMaker extends FrameLayout {
	/**
	 * What loadStickerText returns: the new sticker is the selected one, so delete can act on it.
	 */
	public static final int STICKER_SELECTED = 2;
	private View selectedView;

	public CollageViewMaker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Adds the bitmap centred in this layer as a movable view and selects it.
	 */
	public int loadStickerText(Bitmap bitmap) {
		ImageView imageView = new ImageView(getContext());
		imageView.setImageBitmap(bitmap);
		// Each sticker needs its own listener, since the listener holds that sticker's last touch
		// points.
		final MultiTouchListener multiTouchListener = new MultiTouchListener();
		imageView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only the first finger selects the sticker; a second finger or a move doesn't
				// change the selection.
				if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
					selectedView = v;
				}
				return multiTouchListener.onTouch(v, event);
			}
		});
		addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		// The new sticker is selected before it is ever touched.
		selectedView = imageView;
		return STICKER_SELECTED;
	}

	/**
	 * Removes the selected sticker, leaving none selected, and returns how many remain.
	 */
	public int deleteSelectedImage() {
		if (selectedView != null) {
			removeView(selectedView);
			// Clearing the selection makes a second delete remove nothing.
			selectedView = null;
		}
		// Every child of this layout counts, not only the stickers.
		return getChildCount();
	}

	public int getSize() {
		return getChildCount();
	}
}
