package com.jeremyfeinstein.slidingmenu.lib;
public class SlidingMenu {
	public static final int TOUCHMODE_NONE = 2;
	public void setShadowWidthRes(int id) {}
	public void setShadowDrawable(int id) {}
	public void setBehindOffsetRes(int id) {}
	public void setFadeDegree(float f) {}
	public void setTouchModeAbove(int i) {}
}
