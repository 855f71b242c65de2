package com.caldetro.Photofashion.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.caldetro.Photofashion.R;

/**
 * Draws a mask, a background and a front image, all cut to squares as wide as the screen and
 * centered in the view.
 */
public class MultiMaskImageView extends View {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPaint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Bitmap mIcon;

	private Bitmap mIconMask;
	private Bitmap mIconGlossy;

	Bitmap blurImage;
	public DisplayMetrics display = getResources().getDisplayMetrics();
	Bitmap bm;
	int animal_index = 0;
	boolean maskFlag = false;
	private Bitmap bitmap_anim_face;
	private Bitmap bitmap_mask;
	Bitmap front_Image_png;
	Bitmap bgImages;
	@SuppressLint("NewApi")
	public MultiMaskImageView(Context context, Bitmap bitmap,Bitmap front_CustomImage,Bitmap bm) {
		super(context);
		bitmap_mask=bitmap;
		front_Image_png=front_CustomImage;
		this.bm=bm;
		init();
	}

	private void init() {
		// DST_IN keeps what is already drawn only where the mask is opaque. DST_ATOP then draws
		// the next bitmap behind that kept area.
		mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		mPaint1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
		
		// Every layer is a square of display.widthPixels so all layers line up at the same origin.
		blurImage = scaleCenterCrop(
				BitmapFactory.decodeResource(getResources(), R.drawable.header),
				display.widthPixels, display.widthPixels);

		mIconMask = scaleCenterCrop(bitmap_mask, display.widthPixels,
				display.widthPixels);
		mIconGlossy = scaleCenterCrop(bm, display.widthPixels, display.widthPixels);
		
		front_Image_png=scaleCenterCrop(front_Image_png, display.widthPixels, display.widthPixels);
		 
		bgImages = Bitmap.createScaledBitmap(mIconMask, display.widthPixels,
				display.widthPixels, false);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (maskFlag) {
			drawMask1(canvas);
		} else {
			drawMask2(canvas);
		}

	}

	private void drawMask1(Canvas canvas) {
		canvas.save();

		// The shift binds looser than the subtraction, so this halves the free space and centers
		// the icon.
		canvas.translate(getWidth() - mIcon.getWidth() >> 1, getHeight()
				- mIcon.getHeight() >> 1);

		canvas.drawBitmap(mIcon, 0, 0, null);
		canvas.drawBitmap(mIconMask, 0, 0, mPaint);
		canvas.drawBitmap(mIconGlossy, 0, 0, mPaint1);
		canvas.restore();
	}

	private void drawMask2(Canvas canvas) {
		// A layer of its own, so that DST_IN cuts only the photo and not what lies behind the view.
		canvas.saveLayer(null, null);
		Log.i("gggkk", getHeight() + "," + display.widthPixels);
		// Centers the screen-wide square vertically. On a 1080x1500 view this translates by (0,
		// 210).
		canvas.translate(getWidth() - display.widthPixels >> 1, getHeight()
				- display.widthPixels >> 1);
		canvas.drawBitmap(mIconGlossy, 0, 0, null);
		canvas.drawBitmap(mIconMask, 0, 0, mPaint);
		canvas.drawBitmap(front_Image_png, 0, 0, null);
		canvas.restore();
	}

	/**
	 * Note the argument order is height, then width. The result covers the target and crops the
	 * overflow evenly. For example, a 200x100 source into 400x400 scales by 4 to 800x400, with
	 * left = -200.
	 */
	public Bitmap scaleCenterCrop(Bitmap source, int newHeight, int newWidth) {
		int sourceWidth = source.getWidth();
		int sourceHeight = source.getHeight();

		// Compute the scaling factors to fit the new height and width,
		// respectively.
		// To cover the final image, the final scaling will be the bigger
		// of these two.
		float xScale = (float) newWidth / sourceWidth;
		float yScale = (float) newHeight / sourceHeight;
		float scale = Math.max(xScale, yScale);

		// Now get the size of the source bitmap when scaled
		float scaledWidth = scale * sourceWidth;
		float scaledHeight = scale * sourceHeight;

		// Let's find out the upper left coordinates if the scaled bitmap
		// should be centered in the new size give by the parameters
		float left = (newWidth - scaledWidth) / 2;
		float top = (newHeight - scaledHeight) / 2;

		// The target rectangle for the new, scaled version of the source bitmap
		// will now
		// be
		RectF targetRect = new RectF(left, top, left + scaledWidth, top
				+ scaledHeight);

		// Finally, we create a new bitmap of the specified size and draw our
		// new,
		// scaled bitmap onto it.
		Bitmap dest = Bitmap.createBitmap(newWidth, newHeight,
				source.getConfig());
		Canvas canvas = new Canvas(dest);

		canvas.drawBitmap(source, null, targetRect, null);

		return dest;
	}

	/**
	 * Replaces only the background layer; the mask and front image stay the same.
	 */
	public void changeBgImage(Bitmap bitmap) {
		mIconGlossy = scaleCenterCrop(bitmap, display.widthPixels,
				display.widthPixels);
		invalidate();
	}

}
