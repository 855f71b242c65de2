package com.google.analytics.tracking.android;
import android.app.Activity;
import android.content.Context;
public class EasyTracker {
	public static EasyTracker getInstance(Context c) { return new EasyTracker(); }
	public void activityStart(Activity a) {}
	public void activityStop(Activity a) {}
}
