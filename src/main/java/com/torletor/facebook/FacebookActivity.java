package com.torletor.facebook;
// SKELETON: to be written
import android.app.Activity;
public class FacebookActivity extends Activity {}
