package com.caldetro.Photofashion.adapter;
// SKELETON: to be written
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
public class GalleryStickerAdapter extends BaseAdapter {
	public static int[] rawImageIds = {};
	public GalleryStickerAdapter(Context c, int size) {}
	public int getCount() { return 0; }
	public Object getItem(int i) { return null; }
	public long getItemId(int i) { return i; }
	public View getView(int i, View v, ViewGroup g) { return v; }
}
