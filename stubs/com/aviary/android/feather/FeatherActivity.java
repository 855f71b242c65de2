package com.aviary.android.feather;
import android.app.Activity;
public class FeatherActivity extends Activity {}
