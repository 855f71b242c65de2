/*
 * Builds a text-sticker picker: the view inflates its own layout, lets the user type text, choose
 * one of 26 asset fonts and pick a colour, and mirrors every choice in a preview TextView. The
 * constructor must finish setFont before TextPickerTask is called, because TextPickerTask reads
 * the text and typeface from that preview. TextPickerTask renders the preview text into a
 * transparent bitmap with the chosen typeface and the static COLOR, then hands it to
 * CollageViewMaker.loadStickerText and shows the delete button when the sticker ends up selected.
 * Font and colour choices are also written to static fields (Collage_MainActivity.typeface and
 * COLOR), so they are shared beyond this instance and outlive it.
 */
package com.caldetro.Photofashion.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldetro.Photofashion.Collage_MainActivity;
import com.caldetro.Photofashion.R;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Frame layout whose children all come from R.layout.text_picker_layout; it does no drawing of its
 * own and keeps the picker's state in its child views and in the static fields below.
 */
public class TextLayout extends FrameLayout {
	
	/**
	 * Each typefaceN is loaded from the asset fonts/fontN and paired by number with fontOptionN,
	 * which both shows the font and applies it when tapped.
	 */
	Typeface typeface1,typeface2,typeface3,typeface4,typeface5,typeface6,typeface7,typeface8,typeface9,typeface10,
	typeface11,typeface12,typeface13,typeface14,typeface15,typeface16,typeface17,typeface18,typeface19,typeface20,
	typeface21,typeface22,typeface23,typeface24,typeface25,typeface26;

	/**
	 * Font sample TextViews txt_font1 to txt_font26 from the inflated layout; each is drawn in its
	 * own typeface so the list shows what the font looks like.
	 */
	TextView fontOption1,fontOption2,fontOption3,fontOption4,fontOption5,fontOption6,fontOption7,fontOption8,fontOption9,fontOption10,
	fontOption11,fontOption12,fontOption13,fontOption14,fontOption15,fontOption16,fontOption17,fontOption18,fontOption19,fontOption20,
	fontOption21,fontOption22,fontOption23,fontOption24,fontOption25,fontOption26;
	
	EditText editText;
	LinearLayout text_picker_layout;
	TextView txt_show_text;
	TextView txt_color;
	TextView txt_ok;
	TextView txt_cancel;
	Animation anim_slide_in_bottom;
	Animation anim_slide_out_bottom;
	/**
	 * Colour for both the preview and the rendered sticker. Being static, it is shared by every
	 * TextLayout and kept between pickers; it starts as white, and in this class only the colour
	 * dialog's onOk changes it.
	 */
	public static int COLOR = Color.WHITE;

	/**
	 * Only this two-argument constructor exists, the form used when the view is inflated from XML.
	 */
	public TextLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater layoutInflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With attachToRoot true the layout's views become children of this FrameLayout, so
		// findViewById in setFont can find them; setFont must therefore run after this line.
		layoutInflater.inflate(R.layout.text_picker_layout, this, true);
		setFont(context);
	}

	/**
	 * Looks up the child views, loads the fonts and installs every listener; besides fonts it also
	 * wires the text field and the colour picker. It runs once, from the constructor, and all
	 * later behaviour comes from the listeners it registers.
	 */
	@SuppressWarnings({ "deprecation", "unused" })
	private void setFont(Context context) {
		
		txt_show_text = (TextView) findViewById(R.id.txt_showText);
		txt_show_text.setTextColor(Color.WHITE);
		editText = (EditText)findViewById(R.id.txt_editText);
		// Asks the soft keyboard to show a Done action for this field.
		editText.setImeOptions(EditorInfo.IME_ACTION_DONE);

		txt_cancel = (TextView) findViewById(R.id.txt_cancel);
		txt_color = (TextView) findViewById(R.id.txt_text_color);
		txt_ok = (TextView) findViewById(R.id.txt_ok);
		
		fontOption1 = (TextView) findViewById(R.id.txt_font1);
		fontOption2 = (TextView) findViewById(R.id.txt_font2);
		fontOption3 = (TextView) findViewById(R.id.txt_font3);
		fontOption4 = (TextView) findViewById(R.id.txt_font4);
		fontOption5 = (TextView) findViewById(R.id.txt_font5);
		fontOption6 = (TextView) findViewById(R.id.txt_font6);
		fontOption7 = (TextView) findViewById(R.id.txt_font7);
		fontOption8 = (TextView) findViewById(R.id.txt_font8);
		fontOption9 = (TextView) findViewById(R.id.txt_font9);
		fontOption10 = (TextView) findViewById(R.id.txt_font10);
		fontOption11 = (TextView) findViewById(R.id.txt_font11);
		fontOption12 = (TextView) findViewById(R.id.txt_font12);
		fontOption13 = (TextView) findViewById(R.id.txt_font13);
		fontOption14 = (TextView) findViewById(R.id.txt_font14);
		fontOption15 = (TextView) findViewById(R.id.txt_font15);
		fontOption16 = (TextView) findViewById(R.id.txt_font16);
		fontOption17 = (TextView) findViewById(R.id.txt_font17);
		fontOption18 = (TextView) findViewById(R.id.txt_font18);
		fontOption19 = (TextView) findViewById(R.id.txt_font19);
		fontOption20 = (TextView) findViewById(R.id.txt_font20);
		fontOption21 = (TextView) findViewById(R.id.txt_font21);
		fontOption22 = (TextView) findViewById(R.id.txt_font22);
		fontOption23 = (TextView) findViewById(R.id.txt_font23);
		fontOption24 = (TextView) findViewById(R.id.txt_font24);
		fontOption25 = (TextView) findViewById(R.id.txt_font25);
		fontOption26 = (TextView) findViewById(R.id.txt_font26);
		
		
		// Asset paths are case-sensitive and the extensions differ (.otf for fonts 2 and 6,
		// upper-case .TTF for font 11), so renaming a file must keep these strings in step. If a
		// file is missing, createFromAsset throws and the view cannot be constructed.
		typeface1 = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/font1.ttf");
		typeface2 = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/font2.otf");
		typeface3 = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/font3.ttf");
		typeface4 = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/font4.ttf");
		typeface5 = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/font5.ttf");
		typeface6 = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/font6.otf");
		typeface7 = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/font7.ttf");
		typeface8 = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/font8.ttf");
		typeface9 = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/font9.ttf");
		typeface10 = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/font10.ttf");
		typeface11 = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/font11.TTF");
		typeface12 = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/font12.ttf");
		typeface13 = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/font13.ttf");
		typeface14 = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/font14.ttf");
		typeface15 = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/font15.ttf");
		typeface16 = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/font16.ttf");
		typeface17 = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/font17.ttf");
		typeface18 = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/font18.ttf");
		typeface19 = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/font19.ttf");
		typeface20 = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/font20.ttf");
		typeface21 = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/font21.ttf");
		typeface22 = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/font22.ttf");
		typeface23 = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/font23.ttf");
		typeface24 = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/font24.ttf");
		typeface25 = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/font25.ttf");
		typeface26 = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/font26.ttf");
		
		// Each sample is rendered in the font it selects.
		fontOption1.setTypeface(typeface1);
		fontOption2.setTypeface(typeface2);
		fontOption3.setTypeface(typeface3);
		fontOption4.setTypeface(typeface4);
		fontOption5.setTypeface(typeface5);
		fontOption6.setTypeface(typeface6);
		fontOption7.setTypeface(typeface7);
		fontOption8.setTypeface(typeface8);
		fontOption9.setTypeface(typeface9);
		fontOption10.setTypeface(typeface10);
		fontOption11.setTypeface(typeface11);
		fontOption12.setTypeface(typeface12);
		fontOption13.setTypeface(typeface13);
		fontOption14.setTypeface(typeface14);
		fontOption15.setTypeface(typeface15);
		fontOption16.setTypeface(typeface16);
		fontOption17.setTypeface(typeface17);
		fontOption18.setTypeface(typeface18);
		fontOption19.setTypeface(typeface19);
		fontOption20.setTypeface(typeface20);
		fontOption21.setTypeface(typeface21);
		fontOption22.setTypeface(typeface22);
		fontOption23.setTypeface(typeface23);
		fontOption24.setTypeface(typeface24);
		fontOption25.setTypeface(typeface25);
		fontOption26.setTypeface(typeface26);
		
		// Each of the 26 listeners does the same two things for its own font: it restyles the
		// preview, which TextPickerTask later reads, and stores the font in the static
		// Collage_MainActivity.typeface for code outside this class. The last tapped option wins;
		// nothing marks which option is selected.
		fontOption1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				txt_show_text.setTypeface(typeface1);
				Collage_MainActivity.typeface = typeface1;
			}
		});
		
		fontOption2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				txt_show_text.setTypeface(typeface2);
				Collage_MainActivity.typeface = typeface2;
			}
		});
		
		fontOption3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				txt_show_text.setTypeface(typeface3);
				Collage_MainActivity.typeface = typeface3;
			}
		});
		
		fontOption4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				txt_show_text.setTypeface(typeface4);
				Collage_MainActivity.typeface = typeface4;
			}
		});
		
		fontOption5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				txt_show_text.setTypeface(typeface5);
				Collage_MainActivity.typeface = typeface5;
			}
		});
		
		fontOption6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				txt_show_text.setTypeface(typeface6);
				Collage_MainActivity.typeface = typeface6;
			}
		});
		
		fontOption7.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				txt_show_text.setTypeface(typeface7);
				Collage_MainActivity.typeface = typeface7;
			}
		});
		
		fontOption8.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				txt_show_text.setTypeface(typeface8);
				Collage_MainActivity.typeface = typeface8;
			}
		});
		
		fontOption9.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				txt_show_text.setTypeface(typeface9);
				Collage_MainActivity.typeface = typeface9;
			}
		});
		
		fontOption10.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				txt_show_text.setTypeface(typeface10);
				Collage_MainActivity.typeface = typeface10;
			}
		});
		
		fontOption11.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				txt_show_text.setTypeface(typeface11);
				Collage_MainActivity.typeface = typeface11;
			}
		});
		
		fontOption12.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				txt_show_text.setTypeface(typeface12);
				Collage_MainActivity.typeface = typeface12;
			}
		});
		
		fontOption13.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				txt_show_text.setTypeface(typeface13);
				Collage_MainActivity.typeface = typeface13;
			}
		});
		
		fontOption14.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				txt_show_text.setTypeface(typeface14);
				Collage_MainActivity.typeface = typeface14;
			}
		});
		
		fontOption15.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				txt_show_text.setTypeface(typeface15);
				Collage_MainActivity.typeface = typeface15;
			}
		});
		
		fontOption16.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				txt_show_text.setTypeface(typeface16);
				Collage_MainActivity.typeface = typeface16;
			}
		});
		
		fontOption17.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				txt_show_text.setTypeface(typeface17);
				Collage_MainActivity.typeface = typeface17;
			}
		});
		
		fontOption18.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				txt_show_text.setTypeface(typeface18);
				Collage_MainActivity.typeface = typeface18;
			}
		});
		
		fontOption19.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				txt_show_text.setTypeface(typeface19);
				Collage_MainActivity.typeface = typeface19;
			}
		});
		
		fontOption20.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				txt_show_text.setTypeface(typeface20);
				Collage_MainActivity.typeface = typeface20;
			}
		});
		
		fontOption21.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				txt_show_text.setTypeface(typeface21);
				Collage_MainActivity.typeface = typeface21;
			}
		});
		
		fontOption22.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				txt_show_text.setTypeface(typeface22);
				Collage_MainActivity.typeface = typeface22;
			}
		});
		
		fontOption23.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				txt_show_text.setTypeface(typeface23);
				Collage_MainActivity.typeface = typeface23;
			}
		});
		
		fontOption24.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				txt_show_text.setTypeface(typeface24);
				Collage_MainActivity.typeface = typeface24;
			}
		});
		
		fontOption25.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				txt_show_text.setTypeface(typeface25);
				Collage_MainActivity.typeface = typeface25;
			}
		});
		
		fontOption26.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				txt_show_text.setTypeface(typeface26);
				Collage_MainActivity.typeface = typeface26;
			}
		});
		
		
		
		// Opens a colour chooser; only a confirmed choice changes COLOR, so cancelling leaves both
		// COLOR and the preview as they were.
		txt_color.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// The dialog always opens on black, not on the current COLOR.
				AmbilWarnaDialog dialog = new AmbilWarnaDialog(getContext(),
						Color.BLACK, new AmbilWarnaDialog.OnAmbilWarnaListener() {
							@Override
							public void onOk(AmbilWarnaDialog dialog, int color) {
								// Updating the static first means the next TextPickerTask call and
								// any picker built later use this colour; the preview is then
								// recoloured to match.
								COLOR = color;
								txt_show_text.setTextColor(COLOR);	
							}

							@Override
							public void onCancel(AmbilWarnaDialog dialog) {
							}
						});
				dialog.show();
			}
		});
		
		// Only afterTextChanged does work; the other two callbacks are required by TextWatcher and
		// left empty.
		editText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				// Copies the whole field on every edit, so the preview always equals the input;
				// clearing the field empties the preview, which makes TextPickerTask return
				// without a sticker.
				txt_show_text.setText(editText.getText().toString());
			}
		});

		// Reapplies the shared COLOR over the white set above, so a picker built after an earlier
		// colour choice starts with that colour.
		txt_show_text.setTextColor(COLOR);
	}

	/**
	 * Turns the preview into a sticker for collageViewMaker. Text, typeface and colour are read at
	 * call time from the preview and COLOR, so the call must come after setFont and reflects the
	 * user's latest choices.
	 */
	public void TextPickerTask(CollageViewMaker collageViewMaker, ImageButton mDelete) {

		
/* 			******************Sticker*****************		*/
		
		Paint watermarkPaint = new Paint();
		float width_paint;
		float height_paint;
		
		// Fixed size of 50 pixels, independent of the preview's own text size and of screen
		// density, so the sticker's size depends only on the text and the font.
		watermarkPaint.setTextSize(50);
		watermarkPaint.setColor(COLOR);
		// Reading the typeface from the preview keeps the sticker in the font the user sees, even
		// if Collage_MainActivity.typeface is changed elsewhere.
		watermarkPaint.setTypeface(txt_show_text.getTypeface());
		watermarkPaint.setTextAlign(Paint.Align.LEFT);
		// setFlags replaces the whole flag set, leaving only anti-aliasing for smooth glyph edges.
		watermarkPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

		String text = txt_show_text.getText().toString();
		// An empty text measures 0 wide, and Bitmap.createBitmap throws on a zero width: no sticker.
		if (text.length() == 0) {
			return;
		}
		
		// bitmap sized to the rendered text, baseline placed just below the ascent
		width_paint = (int)(watermarkPaint.measureText(text) + 0.5f);
		// ascent() is negative (it measures upward from the baseline), so negating it gives the
		// room above the baseline; adding 0.5 before the int cast rounds to the nearest pixel. For
		// example, an ascent of -46.4 gives (int)46.9 = 46.
		float baseline = (int)(-watermarkPaint.ascent() + 0.5f);
		// Height is the room above the baseline plus the descent below it; continuing the example,
		// a descent of 12.2 gives (int)(12.2 + 46 + 0.5) = 58 pixels.
		height_paint = (int)(watermarkPaint.descent() + baseline + 0.5f);
		// ARGB_8888 bitmaps start fully transparent, so only the glyphs are visible in the
		// sticker; with a measured width of 120.6 the bitmap is (int)121.1 = 121 by 58 pixels.
		Bitmap image = Bitmap.createBitmap((int)width_paint, (int)height_paint, Bitmap.Config.ARGB_8888);
		  
		Canvas canvas = new Canvas(image);
		// Left alignment at x 0 starts the text at the bitmap's left edge, and drawing on the
		// computed baseline keeps the tallest glyphs inside the top edge.
		canvas.drawText(text, 0, baseline, watermarkPaint);

		// The delete button is only shown when loadStickerText returns STICKER_SELECTED. Any other
		// return value leaves the current visibility of mDelete unchanged.
		if (collageViewMaker.loadStickerText(image) == CollageViewMaker.STICKER_SELECTED) {
			mDelete.setVisibility(VISIBLE);
		}

	}
	
}
