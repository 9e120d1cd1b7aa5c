/*
 * Runs the app as a user would and writes screenshots into target rather than asserting anything.
 * It always saves the start screen. When the photo system property names a file, it also plays the
 * gallery's answer and saves the editor opened on that file. The network is not forced off, so
 * awaitEditor waits through the editor's online path before drawing.
 */
package com.soldevel.funnypiceditt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * Starts the app under Robolectric: `mvn -q test -Dtest=StartApp [-Dphoto=FILE]`. Saves the start
 * screen, and with a photo plays the gallery's part and saves the editor's screen too.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		MainActivity start = Robolectric.setupActivity(MainActivity.class);
		save(start, "start.png");
		String photo = System.getProperty("photo");
		if (photo == null) {
			return;
		}
		ShadowActivity shadow = shadowOf(start);
		start.findViewById(R.id.gallery).performClick();
		// Taking the pick intent off the queue leaves the editor intent as the next started
		// activity.
		Intent pick = shadow.getNextStartedActivityForResult().intent;
		shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(photo))));
		image_edit editor = Robolectric.buildActivity(image_edit.class, shadow.getNextStartedActivity()).setup().get();
		Editor.awaitEditor(editor);
		save(editor, "editor.png");
	}

	private static void save(Activity activity, String name) throws Exception {
		// The path is relative to the working directory; the target folder must already exist or
		// FileOutputStream fails.
		File file = new File("target", name).getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(file)) {
			Editor.draw(activity.getWindow().getDecorView()).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen saved: " + file);
	}
}
