/*
 * Checks saving, sharing and the back press of image_edit over a 300x100 picture that is red on
 * the left and blue on the right. Each test gets a fresh editor, opened after the media provider
 * is registered. Files are judged by decoding them and sampling one pixel in the middle and one on
 * the left.
 */
package com.soldevel.funnypiceditt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveShareBackTest {

	private final image_edit editor = open();

	/** Opens the editor over the host's media store, which takes the DATA column as legacy apps give it. */
	private static image_edit open() {
		// The provider is registered before the editor is built, so it is in place from the
		// editor's first call.
		Robolectric.setupContentProvider(Editor.MediaStoreProvider.class, "media");
		return Editor.open();
	}
	private final File saved = new File(Environment.getExternalStorageDirectory(), "Funny Pic Edit Effects");

	/** Adds a black text overlay in the middle of the 300x100 red and blue picture. */
	private void addText() {
		editor.showAlertDailog(11);
		Editor.type("I", AlertDialog.BUTTON_POSITIVE);
	}

	/** Whether the file holds the picture with the black overlay in its middle. */
	private static boolean showsTheOverlay(File file) throws Exception {
		byte[] bytes = java.nio.file.Files.readAllBytes(file.toPath());
		Bitmap b = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		// Pixel (150,50) lies under the centred text and (20,50) on bare red. The loose 60 and 200
		// thresholds absorb JPEG error, and the width check rejects a scaled-down picture.
		int middle = b.getPixel(150, 50), left = b.getPixel(20, 50);
		return b.getWidth() == 300 && Color.red(middle) < 60 && Color.blue(middle) < 60 && Color.red(left) > 200;
	}

	@Test
	public void eachSaveWritesTheNextNumberedFileWithTheOverlays() throws Exception {
		addText();
		Editor.click(editor, R.id.save);
		// Two saves are needed to see the numbering advance from 0 to 1.
		Editor.click(editor, R.id.save);
		assertEquals("Saved successfully", ShadowToast.getTextOfLatestToast());
		String[] names = saved.list();
		java.util.Arrays.sort(names);
		assertArrayEquals(new String[] { "Funny Pic Edit0.jpg", "Funny Pic Edit1.jpg" }, names);
		for (String name : names) {
			assertTrue(name, showsTheOverlay(new File(saved, name)));
		}
		// The provider keeps only the latest insert, which here is the second save.
		assertEquals(new File(saved, names[1]).getAbsolutePath(),
				Editor.MediaStoreProvider.inserted.get(MediaStore.Images.Media.DATA));
	}

	@Test
	public void shareSendsTheOnePngOfTheEdit() throws Exception {
		addText();
		Editor.click(editor, R.id.share);
		// Sharing twice must still leave one file, so the share name is reused rather than
		// numbered.
		Editor.click(editor, R.id.share);
		File folder = new File(Environment.getExternalStorageDirectory(), "Funny Pic Edit");
		assertEquals(1, folder.list().length);
		File png = new File(folder, "Funny Pic Edit.png");
		assertTrue(showsTheOverlay(png));
		Intent send = shadowOf(editor).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(png), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void saveClaimsNothingWhenStorageCannotBeWritten() {
		// Points external storage into a folder that does not exist, so writing the save fails and
		// no toast may appear.
		ShadowEnvironment.setExternalStorageDirectory(new File(saved, "missing").toPath());
		addText();
		Editor.click(editor, R.id.save);
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backAsksToSaveOnlyWhenThereAreOverlays() {
		editor.onBackPressed();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(editor.isFinishing());

		// The negative answer runs first; otherwise the file saved by the positive round would
		// make the negative round's check count one file.
		for (int answer : new int[] { AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE }) {
			image_edit edited = open();
			edited.showAlertDailog(11);
			Editor.type("I", AlertDialog.BUTTON_POSITIVE);
			edited.onBackPressed();
			AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Save changes?", shadowOf(ask).getMessage());
			ask.getButton(answer).performClick();
			Editor.settle();
			assertTrue(edited.isFinishing());
			assertEquals(answer == AlertDialog.BUTTON_POSITIVE, saved.exists() && saved.list().length == 1);
		}
	}
}
