/*
 * Static helpers shared by the Robolectric tests: a media-store provider, generated pictures and
 * photos, ways to open image_edit offline or online, and small steps that click, type, settle the
 * looper and draw views. Most tests open an editor, act through click and type, and read results
 * through jay, base and draw. Each action that posts work is followed by settle so its effects are
 * visible.
 */
package com.soldevel.funnypiceditt;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Test helpers: the host's media store, a photo, and image_edit opened on it. */
class Editor {

	/**
	 * The host's media store: a query gives one row whose DATA column names the file; a scan, as
	 * Android runs on a camera's file Uri, gives a content Uri; an insert is kept.
	 */
	public static class MediaStoreProvider extends ContentProvider {
		/**
		 * Whatever is here goes into the single DATA row of every query. It is static, so the
		 * provider instance Robolectric makes and the tests share it.
		 */
		static String path;
		/**
		 * Only the latest insert is kept, so after two saves this holds the second file's values.
		 */
		static ContentValues inserted;

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { path });
			return cursor;
		}

		/**
		 * Answers every method the same way, with a fixed content Uri under EXTRA_STREAM.
		 */
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
			return out;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			inserted = values;
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** A picture, left half red and right half blue. */
	static Bitmap picture(int width, int height) {
		Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		c.drawColor(Color.RED);
		Paint blue = new Paint();
		blue.setColor(Color.BLUE);
		// Integer division puts the edge at width/2: for 300 pixels, x 0 to 149 is red and x 150
		// to 299 is blue.
		c.drawRect(width / 2, 0, width, height, blue);
		return b;
	}

	/** A 40x20 JPEG of picture() with the given EXIF orientation. */
	static File photo(String name, int orientation) throws Exception {
		Bitmap b = picture(40, 20);
		File f = new File(Environment.getExternalStorageDirectory(), name);
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.JPEG, 100, out);
		}
		// The tag is set on the written file, since the orientation lives in the JPEG's EXIF data
		// rather than in the bitmap.
		ExifInterface exif = new ExifInterface(f.getPath());
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
		exif.saveAttributes();
		return f;
	}

	static Intent cameraIntent(File photo) {
		return new Intent(RuntimeEnvironment.getApplication(), image_edit.class).setData(Uri.fromFile(photo))
				.putExtra("camera", true);
	}

	/** Opens the editor offline, so that it is built at once. */
	static image_edit open(Intent intent) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes ConnectionDetector report no connection.
		shadowOf(cm).setActiveNetworkInfo(null);
		// setup runs the activity through create, start and resume and makes it visible, so its
		// views exist on return.
		return Robolectric.buildActivity(image_edit.class, intent).setup().get();
	}

	/** Opens the editor on a 300x100 picture() given as the "bitmap" extra. */
	static image_edit open() {
		return open(new Intent(RuntimeEnvironment.getApplication(), image_edit.class).putExtra("bitmap",
				picture(300, 100)));
	}

	static RelativeLayout jay(image_edit editor) {
		return editor.findViewById(R.id.jay);
	}

	/** The base photo of the editor, child 0 of jay. */
	static Bitmap base(image_edit editor) {
		return ((SandboxView) jay(editor).getChildAt(0)).getBitmap();
	}

	/** Runs the main looper, its frames (layout) included. */
	static void settle() {
		// idleFor advances the paused main looper's clock by 100 ms and runs everything due by
		// then.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** Online, waits up to 15 s while the editor's ad gate polls. */
	static void awaitEditor(image_edit editor) throws InterruptedException {
		// Real sleeps between idles give work outside the main looper time to post back. After 15
		// s the method returns even if jay is still null.
		long end = System.currentTimeMillis() + 15000;
		while (jay(editor) == null && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static void click(image_edit editor, int id) {
		editor.findViewById(id).performClick();
		settle();
	}

	/** Types the text into the latest text dialog and presses the button. */
	static void type(String text, int button) {
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(alert).getView()).setText(text);
		alert.getButton(button).performClick();
		settle();
	}

	/** What the view shows, drawn into a bitmap. */
	static Bitmap draw(View v) {
		// The view must already be laid out, since a zero width or height makes createBitmap
		// throw.
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		return b;
	}
}
