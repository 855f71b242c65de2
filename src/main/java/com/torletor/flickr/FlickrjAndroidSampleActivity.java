package com.torletor.flickr;
// SKELETON: to be written
import android.app.Activity;
public class FlickrjAndroidSampleActivity extends Activity {}
