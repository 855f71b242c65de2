package com.jeremyfeinstein.slidingmenu.lib.app;
import android.support.v4.app.FragmentActivity;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
public class SlidingFragmentActivity extends FragmentActivity {
	public void setBehindContentView(int layout) {}
	public void toggle() {}
	public SlidingMenu getSlidingMenu() { return new SlidingMenu(); }
}
