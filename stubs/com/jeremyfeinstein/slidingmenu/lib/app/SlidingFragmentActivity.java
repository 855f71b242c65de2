// Stands in for jfeinstein's SlidingMenu library (SlidingFragmentActivity): the view given to
// setBehindContentView and the content view share one FrameLayout, the menu behind and hidden
// until toggle() opens it.
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends FragmentActivity {
	private SlidingMenu mSlidingMenu = new SlidingMenu(this);
	private View mBehind;

	public void setBehindContentView(int layoutResID) {
		mBehind = getLayoutInflater().inflate(layoutResID, null);
		mBehind.setVisibility(View.GONE);
		mSlidingMenu.setMenu(mBehind);
	}

	@Override
	public void setContentView(int layoutResID) {
		setContentView(getLayoutInflater().inflate(layoutResID, null));
	}

	@Override
	public void setContentView(View view) {
		FrameLayout root = new FrameLayout(this);
		// A behind view set after this call is never shown; the library accepts either order.
		if (mBehind != null) {
			root.addView(mBehind, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		root.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mSlidingMenu.setContent(view);
		super.setContentView(root);
	}

	public SlidingMenu getSlidingMenu() {
		return mSlidingMenu;
	}

	public void toggle() {
		mSlidingMenu.toggle();
	}
}
