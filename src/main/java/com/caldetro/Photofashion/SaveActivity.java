package com.caldetro.Photofashion;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.caldetro.Photofashion.fragment.SaveNewFragment;

/**
 * The finish screen: SaveNewFragment on the rendered composition named by the "path" extra, with
 * back and save in the header.
 */
public class SaveActivity extends FragmentActivity {
	FrameLayout fl_back, fl_save;
	SaveNewFragment saveNewFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature must come before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_save);

		fl_back = (FrameLayout) findViewById(R.id.fl_back);
		fl_save = (FrameLayout) findViewById(R.id.fl_save);

		fl_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		fl_save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// saveNewFragment is assigned further down in onCreate, before any click can
				// arrive.
				saveNewFragment.save();
			}
		});

		saveNewFragment = new SaveNewFragment();
		Bundle bundle = new Bundle();
		// The path is handed on as a fragment argument, so the fragment reads it from its
		// arguments, not from this intent.
		bundle.putString("path", getIntent().getStringExtra("path"));
		saveNewFragment.setArguments(bundle);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, saveNewFragment).commit();
	}

	/**
	 * Called by the sticker picker's done: closes the picker and places the picked stickers.
	 */
	public void addStickerToSaveFragment() {
		// Closes the picker, the top back stack entry, before the stickers are placed.
		getSupportFragmentManager().popBackStack();
		saveNewFragment.addSticker();
	}
}
