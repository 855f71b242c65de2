package com.caldetro.Photofashion;
// SKELETON: to be written
import android.app.Activity;
public class NewActivityEffect extends Activity {}
