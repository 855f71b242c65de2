// Stands in for jfeinstein's SlidingMenu library: the menu view lies behind the content, hidden;
// toggle() shows it and slides the content aside, leaving the behind offset of it in view. The
// menu opens only through toggle() (no swipe), and no shadow or fade is drawn.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu {
	public static final int TOUCHMODE_NONE = 2;

	private Context context;
	private View menu, content;
	private int behindOffset;

	public SlidingMenu(Context context) {
		this.context = context;
	}

	public void setMenu(View menu) {
		this.menu = menu;
	}

	public void setContent(View content) {
		this.content = content;
	}

	public void setShadowWidthRes(int resId) {
	}

	public void setShadowDrawable(int resId) {
	}

	public void setBehindOffsetRes(int resId) {
		behindOffset = context.getResources().getDimensionPixelSize(resId);
	}

	public void setFadeDegree(float degree) {
	}

	public void setTouchModeAbove(int mode) {
	}

	public void toggle() {
		if (menu.getVisibility() == View.VISIBLE) {
			menu.setVisibility(View.GONE);
			content.setTranslationX(0);
		} else {
			((FrameLayout.LayoutParams) menu.getLayoutParams()).rightMargin = behindOffset;
			menu.setVisibility(View.VISIBLE);
			// The content jumps aside at once, where the library animates the slide.
			content.setTranslationX(content.getWidth() - behindOffset);
		}
	}
}
