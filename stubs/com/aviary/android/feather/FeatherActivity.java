// Stands in for the Aviary photo editor SDK, which no registry serves: a plain editor that edits nothing.
package com.aviary.android.feather;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stands in for the Aviary photo editor's FeatherActivity: it edits nothing. It shows the image
 * named by the intent's data (a file path or file:// Uri); Done (android.R.id.button1) writes it to
 * the "output" Uri in "output-format" at "output-quality" and returns RESULT_OK; back leaves the
 * default RESULT_CANCELED.
 */
public class FeatherActivity extends Activity {
	private Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bitmap = BitmapFactory.decodeFile(getIntent().getData().getPath());
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		Button done = new Button(this);
		done.setId(android.R.id.button1);
		done.setText("Done");
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
		layout.addView(done);
		ImageView imageView = new ImageView(this);
		imageView.setImageBitmap(bitmap);
		layout.addView(imageView);
		setContentView(layout);
	}

	private void save() {
		Intent intent = getIntent();
		Uri output = intent.getParcelableExtra("output");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(output.getPath());
			bitmap.compress(Bitmap.CompressFormat.valueOf(intent.getStringExtra("output-format")),
					intent.getIntExtra("output-quality", 90), out);
			out.close();
		} catch (IOException e) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		Intent result = new Intent();
		result.setData(output);
		result.putExtra("bitmap-changed", false);
		setResult(RESULT_OK, result);
		finish();
	}
}
