/*
 * Shows captured images in a full-screen gallery. onCreate reads the image paths and the starting
 * index from the Intent extras "pathArray" and "select", hands the activity to a
 * GalleryImageAdapter and moves the IGallery to that index. Pause and resume are reported to
 * MobclickAgent.
 */
package com.pritevo.def;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.anycam.techahd.R;
import com.gooclinet.adapter.IGallery;
import com.umeng.analytics.MobclickAgent;

import unnamed.GalleryImageAdapter;

public class CaptureGalleryActivity extends Activity implements
		OnItemClickListener {
	public String[] imagePaths;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature is requested before setContentView, as Android requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);		
		setContentView(R.layout.capturelist);

		imagePaths = getIntent().getExtras().getStringArray("pathArray");
		// The index defaults to 0 when the extra is absent.
		int select = getIntent().getExtras().getInt("select", 0);

		// Without a path array the layout is shown with no adapter attached.
		if (imagePaths == null)
			return;

		IGallery gallery = (IGallery) findViewById(R.id.gallery);
		gallery.setAdapter(new unnamed.GalleryImageAdapter(this, this));
		gallery.setSelection(select);
		gallery.setOnItemClickListener(this);
	}

	/**
	 * Tapping an image does nothing; the listener is registered but empty.
	 */
	@Override
	public void onItemClick(AdapterView gallery, View imageView, int index,
			long id) {
	}

	/*
	 * 友盟統計
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
