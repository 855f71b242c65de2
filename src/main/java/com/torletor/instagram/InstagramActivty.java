package com.torletor.instagram;
// SKELETON: to be written
import android.app.Activity;
public class InstagramActivty extends Activity {}
