/*
 * Pairs a bitmap with an integer frame id, plus a public address string set directly; the
 * no-argument constructor leaves bitmap null and frame_id 0.
 */
package com.caldetro.Photofashion.view;

import android.graphics.Bitmap;

public class BitmapCollection {
	Bitmap bitmap;
	int frame_id;
	public String address;

	public BitmapCollection(Bitmap bitmap, int frame_id) {
		super();
		this.bitmap = bitmap;
		this.frame_id = frame_id;
	}

	public BitmapCollection() {
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public int getFrame_id() {
		return frame_id;
	}

	public void setFrame_id(int frame_id) {
		this.frame_id = frame_id;
	}

}
