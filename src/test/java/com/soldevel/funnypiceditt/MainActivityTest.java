/*
 * Checks MainActivity's two routes into the editor, and the cancel case. Each test taps a button,
 * answers the request it starts with a chosen result, and inspects the intent started next. JUnit
 * makes a fresh instance for each test, so each test has its own set-up MainActivity.
 */
package com.soldevel.funnypiceditt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private final MainActivity start = Robolectric.setupActivity(MainActivity.class);
	private final ShadowActivity shadow = shadowOf(start);
	private Intent request;

	/** Taps the button and answers the request that it starts; gives what starts next, if anything. */
	private Intent answer(int button, int resultCode, Intent result) {
		start.findViewById(button).performClick();
		// getNextStartedActivity removes the intent it returns, so the second call sees only what
		// onActivityResult started, or null.
		request = shadow.getNextStartedActivity();
		shadow.receiveResult(request, resultCode, result);
		return shadow.getNextStartedActivity();
	}

	@Test
	public void galleryPickOpensTheEditorWithTheImageExtra() {
		Uri photo = Uri.parse("content://media/external/images/media/3");
		Intent edit = answer(R.id.gallery, Activity.RESULT_OK, new Intent().setData(photo));
		assertEquals(Intent.ACTION_PICK, request.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, request.getData());
		assertEquals(image_edit.class.getName(), edit.getComponent().getClassName());
		assertEquals(photo, edit.getParcelableExtra("image"));
	}

	@Test
	public void cameraShotOpensTheEditorOnItsFile() {
		// Registers the media provider under the "media" authority, so any media-store call made
		// on this route is answered.
		Robolectric.setupContentProvider(Editor.MediaStoreProvider.class, "media");
		// The result intent can be null here because the camera branch reads photoUri, not the
		// returned data.
		Intent edit = answer(R.id.camera, Activity.RESULT_OK, null);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.getAction());
		assertNotNull(request.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		assertEquals(image_edit.class.getName(), edit.getComponent().getClassName());
		assertEquals("file", edit.getData().getScheme());
		assertTrue(edit.getBooleanExtra("camera", false));
	}

	@Test
	public void cancelledPickOrShotStartsNothing() {
		Robolectric.setupContentProvider(Editor.MediaStoreProvider.class, "media");
		// Each button is tapped and cancelled in turn, and neither may start anything.
		assertNull(answer(R.id.gallery, Activity.RESULT_CANCELED, null));
		assertNull(answer(R.id.camera, Activity.RESULT_CANCELED, null));
	}
}
