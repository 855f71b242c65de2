package com.caldetro.Photofashion.adapter;
// SKELETON: to be written
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import java.util.List;
public class HorizontalFrameAdapter extends BaseAdapter {
	public HorizontalFrameAdapter(Context c, List<Drawable> d) {}
	public int getCount() { return 0; }
	public Object getItem(int i) { return null; }
	public long getItemId(int i) { return i; }
	public View getView(int i, View v, ViewGroup g) { return v; }
}
