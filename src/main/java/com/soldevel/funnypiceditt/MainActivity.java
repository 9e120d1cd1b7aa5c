/*
 * Starts either the gallery picker or a camera capture for a result, and on a successful result
 * opens image_edit. A picked image goes as the "image" extra. A camera shot goes as the intent
 * data, together with a true "camera" extra. The request code tells the two results apart, and
 * photoUri carries the camera's output file from the click to the result.
 */
package com.soldevel.funnypiceditt;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

/**
 * The start: takes a photo from the gallery or the camera and opens it in image_edit.
 */
public class MainActivity extends Activity {

	private static final int PICK_IMAGE = 1;
	private static final int TAKE_PHOTO = 2;

	private Uri photoUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		findViewById(R.id.gallery).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
						PICK_IMAGE);
			}
		});

		findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The camera writes to this file because of EXTRA_OUTPUT, so the result branch
				// uses photoUri rather than the returned intent.
				photoUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "camera.jpg"));
				Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				capture.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
				startActivityForResult(capture, TAKE_PHOTO);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK) {
			return;
		}
		Intent edit = new Intent(this, image_edit.class);
		if (requestCode == PICK_IMAGE) {
			edit.putExtra("image", data.getData());
		} else {
			// The returned intent is not read on this branch, so it may be null.
			edit.setData(photoUri);
			edit.putExtra("camera", true);
		}
		startActivity(edit);
	}
}
