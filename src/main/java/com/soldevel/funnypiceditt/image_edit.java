/*
 * An Android photo editor screen that loads one picture and lets the user stack text, brush
 * strokes and stickers over it before saving or sharing the result. The picture comes from the
 * launching intent, either as a Bitmap extra used as is or as a Uri that convertBitmap decodes,
 * fits to the display and turns upright from its EXIF orientation. The picture becomes child 0 of
 * the container jay, and every overlay is appended after it and also kept in draggableviews, so
 * the two lists stay one index apart. Undo, redo, delete and flatten all edit both lists together,
 * and save and share render jay through its drawing cache. When a network connection is reported,
 * the editor layout is only built after an interstitial ad is shown and closed, or after about
 * five seconds of polling for it.
 */
package com.soldevel.funnypiceditt;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.soldevel.funnypiceditt.ColorPicker.OnColorChangedListener;
import com.soldevel.funnypiceditt.ads.ConnectionDetector;
import com.soldevel.funnypiceditt.ads.SavePreference;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class image_edit extends Activity {

	/**
	 * Holds the photo as its first child and every overlay after it, in the order they were added;
	 * its drawing cache is what save, share and flatten write out.
	 */
	private RelativeLayout jay;
	private LinearLayout linear1;

	/**
	 * Static, so the last file chosen by saveImageToSDCard stays on the class rather than on one
	 * activity instance.
	 */
	private static File imageFile;
	private Uri imageUri;
	private Bitmap main;
	private Bitmap text;

	/**
	 * Category passed to overlays created later, such as text overlays; undo and redo reset it
	 * from the view they move.
	 */
	private int selectionId;

	private Bitmap funItem;

	/**
	 * Category given to every sticker added from the showcat picker, unlike the base photo, which
	 * gets 100.
	 */
	public final int CATEGORY_ID = 0x00;

	private int selectedCategory = 0;
	private ColorPicker colorPickerDialog;

	private boolean isInitialized = false;

	private int viewCount;

	private Context mContext;

	private RelativeLayout rootedit;

	private boolean fromCamera = false;

	/**
	 * Overlays only, never the base photo, so overlay i here is child i + 1 of jay; the undo,
	 * delete and grid dialogs all rely on this offset.
	 */
	private ArrayList<View> draggableviews = new ArrayList<View>();

	/**
	 * Stack of undone overlays: undo pushes onto the end and redo pops from the end, so the newest
	 * undo is redone first.
	 */
	private ArrayList<View> unDoneViews = new ArrayList<View>();

	/**
	 * Last colour chosen in a picker, passed back in as the picker's starting colour next time.
	 */
	private int selectedColor = Color.BLACK;
	private AdView mAdView;
	/**
	 * Counts the one-second polls made by startTimer's task; reset to 0 each time the timer
	 * starts.
	 */
	int timerTicks = 0;
	ProgressBar pbar;
	InterstitialAd mInterstitialAd;
	Timer timer;

	Handler handler;
	ConnectionDetector detect_connection;
	SavePreference mSavePreference;
	Dialog raterequest;
	
	 ProgressDialog dialog;
	/**
	 * Picks one of two start paths: online, a blocking progress dialog and an ad poll run first
	 * and the editor is built later from an ad callback or the poll; offline, the editor is built
	 * at once.
	 */
	@Override
	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext=this;		
		mSavePreference =new SavePreference(this);
		detect_connection=new ConnectionDetector(this);
		if(detect_connection.isConnectingToInternet())
		{
		startTimer();
		
		/* this is to get a new Ad  */
		
		mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
			
			@Override
			public void onAdOpened() {
			}
			// The ad took the user out of the app; the wait dialog is dismissed and the editor
			// built so it is ready on return.
			@Override
			public void onAdLeftApplication() {
				dialog.dismiss();
				setContentView(R.layout.image_edit);
				IntializingWidgets();
			}
			@Override
			public void onAdFailedToLoad(int errorCode) {
				// Only while the wait runs, which is stopped so that its sixth poll builds no
				// second editor.
				if (timer != null) {
					timer.cancel();
					timer = null;
					dialog.dismiss();
					setContentView(R.layout.image_edit);
					IntializingWidgets();
				}
			}
			
			@Override
			public void onAdLoaded() {
			}
			
			// Reached after the user dismisses an interstitial that the poll in startTimer showed;
			// only then is the editor layout inflated and filled.
			@Override
			public void onAdClosed() {
				setContentView(R.layout.image_edit);
				IntializingWidgets();
			}
		});
		}
		else
		{
			// No connection: no ad is requested and mAdView is still found in the layout, so its
			// banner request is made from IntializingWidgets.
			setContentView(R.layout.image_edit);
   			IntializingWidgets();
		}
	}
	
	/**
	 * Shows a non-cancelable progress dialog and polls every 1000 ms, starting at once, for the
	 * interstitial to finish loading; the first run is tick 1 at 0 s, so tick 6 falls at about 5
	 * s.
	 */
	private void startTimer() {
		dialog=ProgressDialog.show(this, null, "please wait...",false, false);
		timer=new Timer();
		timerTicks=0;
		handler=new Handler();
		timer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				// TimerTask.run executes on the Timer's own thread, so each poll is posted to a
				// Handler made on the main thread, where showing the ad and setting the content
				// view are allowed.
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						timerTicks++;
						// Once the ad is loaded it is shown and the timer cancelled, so no further
						// poll runs; the editor is then built from onAdClosed instead.
						if(mInterstitialAd.isLoaded())
						{
							mInterstitialAd.show();
							
							if (timer != null) {

								timer.cancel();
								timer = null;
							
								dialog.dismiss();
								
							}

						}
						// Timeout: with no loaded ad by the sixth poll, the wait ends and the
						// editor is built without the interstitial.
						if (timerTicks > 5) {
							if (timer != null) {

								timer.cancel();
							}
							timer = null;
							dialog.dismiss();
							
						setContentView(R.layout.image_edit);
						IntializingWidgets();
						}
					}
				});
		
	
			}
		}
		, 0, 1000);
	}

	/**
	 * Finds the widgets and loads the image to edit.
	 */
	protected void IntializingWidgets() {
		// Runs after setContentView, so findViewById returns the views of the freshly inflated
		// image_edit layout.
		mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		jay = (RelativeLayout) findViewById(R.id.jay);

		// The Bitmap extra takes precedence over the "image" Uri; when both are missing, the
		// intent's data Uri is used and isOutSide tells convertBitmap to open it as a file URI.
		imageUri = getIntent().getParcelableExtra("image");
		final Bitmap extraBitmap = getIntent().getParcelableExtra("bitmap");
		fromCamera = getIntent().getBooleanExtra("camera", false);
		if (imageUri == null && extraBitmap == null) {
			imageUri = getIntent().getData();
			isOutSide = true;
		}

		try {

			// A Bitmap extra is used at its own size, with no display fitting or EXIF rotation;
			// only a Uri goes through convertBitmap.
			if (extraBitmap == null) {
				main = convertBitmap(imageUri);
			} else {
				main = extraBitmap;
			}
			// The base photo is tagged 100 and becomes child 0 of jay; it is not added to
			// draggableviews.
			SandboxView sandboxView = new SandboxView(this, main, 100);

			jay.addView(sandboxView);
			// jay is sized exactly to the bitmap and centred, so a drawing cache taken later has
			// the photo's width and height.
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(main.getWidth(), main.getHeight());
			lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			jay.setLayoutParams(lp);
			drawcontrols();
			drawCategories();
		} catch (Exception e) {
			Intent main = new Intent(this, MainActivity.class);
			startActivity(main);
			Toast.makeText(this, "Problem with the selected image please select another image.", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Routes a selection id: 11 asks for text and adds it as a black overlay, 10 opens the colour
	 * picker and adds a brush view tagged 10, and any other id goes to the Activity's managed
	 * showDialog.
	 */
	@SuppressLint("NewApi")
	public void showAlertDailog(int idx) {

		if (idx == 11) {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);

			alert.setTitle("Title");
			alert.setMessage("Enter text");

			// Set an EditText view to get user input
			final EditText input = new EditText(this);
			alert.setView(input);
			alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					Bitmap bmp = textAsBitmap(input.getText().toString(), 100, Color.BLACK);
					SandboxView sandboxView = new SandboxView(image_edit.this, bmp, selectionId);
					jay.addView(sandboxView);
					draggableviews.add(sandboxView);
					viewCount++;
					dialog.dismiss();
				}
			});

			alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();
				}
			});

			alert.show();
		} else if (idx == 10) {
			colorPickerDialog = new ColorPicker(this, new OnColorChangedListener() {

				@Override
				public void colorChanged(int color) {
					selectedColor = color;
					SignatureView signatureView = new SignatureView(image_edit.this, color, idx);

					jay.addView(signatureView);
					draggableviews.add(signatureView);
					viewCount++;
					colorPickerDialog.dismiss();
				}

			}, selectedColor);
			colorPickerDialog.show();
		} else {
			showDialog(idx);
		}

		// Set after the dialogs are shown but before the user answers them, so the Ok listener for
		// id 11, which reads selectionId on click, tags the new text overlay 11.
		selectionId = idx;

	}

	/**
	 * Renders one line of text into a bitmap just large enough to hold it. With an ascent of -92.8
	 * and a descent of 24.4, the baseline is 93 and the height 117. An empty string measures 0
	 * wide and gets a bitmap 1 pixel wide, since Bitmap.createBitmap takes no zero width.
	 */
	public Bitmap textAsBitmap(String text, float textSize, int textColor) {
		Paint paint = new Paint();
		paint.setTextSize(textSize);
		paint.setColor(textColor);
		paint.setTextAlign(Align.LEFT);
		int width = (int) (paint.measureText(text) + 0.5f); // round
		float baseline = (int) (-paint.ascent() + 0.5f); // ascent() is negative
		int height = (int) (baseline + paint.descent() + 0.5f);
		Bitmap image = Bitmap.createBitmap(Math.max(width, 1), height, Config.ARGB_8888);
		Canvas canvas = new Canvas(image);
		canvas.drawText(text, 0, baseline, paint);
		return image;
	}

	/**
	 * Wires the five toolbar buttons: sticker picker, text entry, brush, flatten dialog and
	 * delete.
	 */
	public void drawCategories() {

		ImageButton movebtn = (ImageButton) findViewById(R.id.cursor);
		ImageButton textbtn = (ImageButton) findViewById(R.id.text1);
		ImageButton brushbtn = (ImageButton) findViewById(R.id.brush);
		ImageButton catbtn = (ImageButton) findViewById(R.id.cat);
		ImageButton deletebtn = (ImageButton) findViewById(R.id.delete);

		catbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showcat();
			}
		});

		// Same flow as id 11 in showAlertDailog but draws the text in blue and tags it with
		// whatever selectionId was last set.
		textbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AlertDialog.Builder alert = new AlertDialog.Builder(image_edit.this);

				alert.setTitle("Title");
				alert.setMessage("Enter text");

				// Set an EditText view to get user input
				final EditText input = new EditText(image_edit.this);
				alert.setView(input);
				alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						Bitmap bmp = textAsBitmap(input.getText().toString(), 100, Color.BLUE);
						SandboxView sandboxView = new SandboxView(image_edit.this, bmp, selectionId);
						jay.addView(sandboxView);
						draggableviews.add(sandboxView);
						viewCount++;
						dialog.dismiss();
					}
				});

				alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				});

				alert.show();

			}
		});

		// Each colour chosen creates a new brush view tagged 10 on top of the overlays; earlier
		// strokes stay as separate views.
		brushbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				colorPickerDialog = new ColorPicker(image_edit.this, new OnColorChangedListener() {

					@Override
					public void colorChanged(int color) {
						selectedColor = color;
						SignatureView signatureView = new SignatureView(image_edit.this, color, 10);

						jay.addView(signatureView);
						draggableviews.add(signatureView);
						viewCount++;
						colorPickerDialog.dismiss();
					}

				}, selectedColor);
				colorPickerDialog.show();
			}
		});

		movebtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Dialog d = moveThumsDialog();
				d.show();
			}
		});

		// More than two children means at least two overlays, so the user picks one in a grid;
		// exactly two means a single overlay, which is child 1 and draggableviews entry 0, and it
		// is removed directly; with only the photo nothing happens.
		deletebtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (jay.getChildCount() > 2) {
					Dialog d = createDeleteThumsDialog();
					d.show();
				} 
				else if (jay.getChildCount() > 1) {
					draggableviews.remove(0);
					jay.removeViewAt(jay.getChildCount() - 1);
					jay.invalidate();
				}

			}
		});

	}

	/**
	 * Grid of overlays drawn from draggableviews; brush views get no image because only
	 * SandboxView bitmaps are shown. Choosing any cell, whatever its position, merges everything
	 * into one picture.
	 */
	private Dialog moveThumsDialog() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		final View layout = inflater.inflate(R.layout.movecat, (ViewGroup) findViewById(R.id.layout_root));

		final Dialog builder = new Dialog(image_edit.this, R.style.TransparentProgressDialog);

		builder.setContentView(layout);

		GridView gridview = (GridView) layout.findViewById(R.id.gridview);
		gridview.setAdapter(new BaseAdapter() {

			public int getCount() {
				return draggableviews.size();
			}

			public Object getItem(int position) {
				return null;
			}

			public long getItemId(int position) {
				return 0;
			}

			// create a new ImageView for each item referenced by the Adapter
			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView imageView;
				if (convertView == null) { // if it's not recycled, initialize
											// some attributes
					imageView = new ImageView(image_edit.this);
					imageView.setLayoutParams(new GridView.LayoutParams(100, 100));
					imageView.setPadding(5, 5, 5, 5);
				} else {
					imageView = (ImageView) convertView;
				}
				View v = draggableviews.get(position);
				if (v instanceof SandboxView) {
					SandboxView sand = (SandboxView) v;
					Bitmap bitmap = sand.getBitmap();
					imageView.setImageBitmap(bitmap);
				}

				return imageView;
			}
		});

		// Flattens: jay is rendered to its drawing cache, copied, and that copy replaces all
		// children as the new base photo tagged 100.
		gridview.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
				builder.dismiss();

				jay.setDrawingCacheEnabled(true);
				Bitmap save = jay.getDrawingCache();
				// Scaling to the same size yields a bitmap separate from the drawing cache; the
				// equals check recycles the cache bitmap only when a distinct copy came back.
				Bitmap thumbnail = Bitmap.createScaledBitmap(save, save.getWidth(), save.getHeight(), true);
				if (!thumbnail.equals(save)) {
					if (!save.isRecycled()) {
						save.recycle();
					}
				}
				SandboxView sandboxView = new SandboxView(image_edit.this, thumbnail, 100);
				jay.setDrawingCacheEnabled(false);
				// All overlays disappear as separate views; unDoneViews is left as it is.
				jay.removeAllViews();
				jay.addView(sandboxView);
				// The merged picture is the new base photo, which draggableviews never holds.
				draggableviews.clear();
				viewCount++;
				funItem = thumbnail;

			}
		});

		ImageView close = (ImageView) layout.findViewById(R.id.close);

		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				builder.dismiss();
			}
		});

		return builder;
	}

	/**
	 * Looks up the file path stored in the media store's DATA column for a content Uri; when the
	 * resolver returns no cursor, the Uri's own path is used, as for a plain file Uri.
	 */
	private String getRealPathFromURI(Uri contentURI) {
		String result;
		// Build query
		String[] proj = { MediaStore.Images.Media.DATA };

		Cursor cursor = getContentResolver().query(contentURI, proj, null, null, null);
		if (cursor == null) {
			// Save url returned from gallery
			result = contentURI.getPath();
		} else {
			cursor.moveToFirst();
			int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
			result = cursor.getString(idx);
			cursor.close();
		}
		return result;
	}

	/**
	 * Converts radians to degrees, for example 1.5708 gives about 90.0.
	 */
	private static float getDegreesFromRadians(float angle) {
		return (float) (angle * 180 / Math.PI);
	}

	/**
	 * Wires undo, redo, save and share; all four work on jay's children and its drawing cache.
	 */
	private void drawcontrols() {
		ImageView savebtn = (ImageView) findViewById(R.id.save);
		ImageView sharebtn = (ImageView) findViewById(R.id.share);
		ImageView undobtn = (ImageView) findViewById(R.id.undo);
		ImageView redobtn = (ImageView) findViewById(R.id.redo);
		// More than one child means at least one overlay, so the base photo at child 0 can never
		// be undone.
		undobtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (jay.getChildCount() > 1) {
					View sb = jay.getChildAt(jay.getChildCount() - 1);
					if (sb instanceof SignatureView) {
						SignatureView signatureView = (SignatureView) sb;
						selectionId = signatureView.getSelectedCategory();
					}
					if (sb instanceof SandboxView) {
						SandboxView sandboxView = (SandboxView) sb;
						selectionId = sandboxView.getSelectedCategory();
					}
					unDoneViews.add(sb);
					jay.removeViewAt(jay.getChildCount() - 1);
					// After the removal, childCount - 1 is the removed overlay's index in
					// draggableviews: children [photo, a, b] drop b, the count becomes 2, and
					// entry 1 of [a, b] is removed.
					draggableviews.remove(jay.getChildCount() - 1);
					jay.invalidate();
					viewCount--;
				}
			}
		});

		// Re-appends the most recently undone view at the top of jay and the end of
		// draggableviews, restoring the one-index offset between the two lists.
		redobtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (unDoneViews.size() > 0) {
					View sb = unDoneViews.get(unDoneViews.size() - 1);
					if (sb instanceof SignatureView) {
						SignatureView signatureView = (SignatureView) sb;
						selectionId = signatureView.getSelectedCategory();
					}
					if (sb instanceof SandboxView) {
						SandboxView sandboxView = (SandboxView) sb;
						selectionId = sandboxView.getSelectedCategory();
					}
					jay.addView(sb);
					draggableviews.add(sb);
					unDoneViews.remove(unDoneViews.size() - 1);
					viewCount++;
					jay.invalidate();
				}
			}
		});

		// The drawing cache is enabled only while the bitmap is taken and saved, then turned off
		// again.
		savebtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				jay.setDrawingCacheEnabled(true);
				Bitmap save = jay.getDrawingCache();
				boolean success = saveImageToSDCard(save);
				if (success)
					Toast.makeText(image_edit.this, "Saved successfully",
							Toast.LENGTH_SHORT).show();
				jay.setDrawingCacheEnabled(false);
			}
		});

		// Writes the rendered picture as a PNG and hands its file Uri to an ACTION_SEND chooser;
		// if external storage cannot be written, nothing is shared and no message is shown.
		sharebtn.setOnClickListener(new View.OnClickListener() {
			private File imageFile;

			public void onClick(View v) {
				jay.setDrawingCacheEnabled(true);
				Bitmap save = jay.getDrawingCache();
				File sdCardFile = Environment.getExternalStorageDirectory();
				if (sdCardFile.canWrite()) {
					File viewerFile = new File(sdCardFile, "Funny Pic Edit");
					viewerFile.mkdirs();
					// One fixed file name, deleted first, so each share overwrites the previous
					// shared image.
					imageFile = new File(viewerFile, "Funny Pic Edit" + ".png");
					if (imageFile.exists()) {
						imageFile.delete();
					}

					try {
						imageFile.createNewFile();

						FileOutputStream fileStream = new FileOutputStream(imageFile);
						save.compress(Bitmap.CompressFormat.PNG, 100, fileStream);
						fileStream.close();

						Intent i = new Intent(Intent.ACTION_SEND);
						i.setType("image/*");
						i.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
						startActivity(i);
					} catch (IOException e) {
						e.printStackTrace();
					}

				}
				jay.setDrawingCacheEnabled(false);
			}
		});

	}

	/**
	 * Writes to the first free name, "Funny Pic Edit0.jpg", "Funny Pic Edit1.jpg" and so on, in
	 * its folder, registers the file with the media store and writes the bitmap. Returns false for
	 * a null bitmap, for storage that can't be written or after an exception; after an exception
	 * the bitmap is inserted through MediaStore.Images.Media.insertImage instead.
	 */
	public boolean saveImageToSDCard(Bitmap b) {
		if (b != null) {
			try {
				File sdCardFile = Environment.getExternalStorageDirectory();
				if (sdCardFile.canWrite()) {
					File viewerFile = new File(sdCardFile, "Funny Pic Edit Effects");
					viewerFile.mkdirs();
					int j = 0;
					// Probes names in order until one is missing: with Funny Pic Edit0.jpg and
					// Funny Pic Edit1.jpg present, j stops at 2.
					while (j < Integer.MAX_VALUE) {
						imageFile = new File(viewerFile, "Funny Pic Edit" + j + ".jpg");

						if (imageFile.exists()) {
							j++;
						} else {
							break;
						}
					}
					imageFile.createNewFile();
					// adding file in gallery

					ContentValues values = new ContentValues();

					values.put(Images.Media.DATA, imageFile.getAbsolutePath());
					values.put(Images.Media.MIME_TYPE, "image/jpeg");

					// The media store entry points at the new path before any bytes are written;
					// the JPEG is written just after.
					getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
					FileOutputStream fileStream = new FileOutputStream(imageFile);
					// JPEG at quality 70, so saved files are lossy, unlike the PNG written for
					// sharing.
					b.compress(CompressFormat.JPEG, 70, fileStream);
					fileStream.close();
					return true;
				} else {
					Log.e("", "IOUtility - Cannot write to SD Card");
					return false;
				}
			} catch (Exception e) {
				Log.e("", "IOUtility - Error - " + e);
				e.printStackTrace();
				// this is to save in device gallery folder instead of sdcard
				MediaStore.Images.Media.insertImage(getContentResolver(), b, "Funny Pic Edit", "edited by Funny Pic Edit");
			}

		}
		return false;
	}

	/**
	 * Set by IntializingWidgets when the picture came from the intent's data Uri; convertBitmap
	 * reads it once and clears it.
	 */
	public boolean isOutSide = false;

	/**
	 * Decodes the file behind uri at full size, fits it to the display with getResizedBitmap, then
	 * rotates it by the EXIF orientation; any exception here reaches the catch in
	 * IntializingWidgets.
	 */
	public Bitmap convertBitmap(Uri uri) throws URISyntaxException {
		Bitmap bitmap = null;
		BitmapFactory.Options bfOptions = new BitmapFactory.Options();
		bfOptions.inSampleSize = 1;
		bfOptions.inDither = false; // Disable Dithering mode
		bfOptions.inPurgeable = true; // Tell to gc that whether it needs free
										// memory, the Bitmap can be cleared
		bfOptions.inInputShareable = true; // Which kind of reference will be
											// used to recover the Bitmap data
											// after being clear, when it will
											// be used in the future
		bfOptions.inTempStorage = new byte[1024 * 64];

		File file = null;
        // A data Uri is treated as a file URI string and opened directly; this path also clears
        // fromCamera along with isOutSide.
        if(isOutSide){
        	
        	try {
				file = new File(new URI(uri.toString()));
				
			} catch (URISyntaxException e1) {
				e1.printStackTrace();
			}
        	isOutSide = false;
        	fromCamera = false;
        }else{
		// Other Uris are resolved to a file path through the media store first.
		file = new File(getRealPathFromURI(uri));
        }
		FileInputStream fs = null;
		try {
			fs = new FileInputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		// Decoding runs from the stream's file descriptor; if the file could not be opened, bitmap
		// stays null.
		try {
			if (fs != null)
				bitmap = BitmapFactory.decodeFileDescriptor(fs.getFD(), null, bfOptions);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fs != null) {
				try {
					fs.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		ExifInterface exif = null;
		try {
			exif = new ExifInterface(file.getCanonicalPath());
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Only the three pure rotation values turn the picture; any other orientation, including
		// mirrored ones, leaves rotate at 0.
		int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
				ExifInterface.ORIENTATION_NORMAL);

		int rotate = 0;

		switch (exifOrientation) {
		case ExifInterface.ORIENTATION_ROTATE_90:
			rotate = 90;
			break;
		case ExifInterface.ORIENTATION_ROTATE_180:
			rotate = 180;
			break;
		case ExifInterface.ORIENTATION_ROTATE_270:
			rotate = 270;
			break;
		}
		// Scaling happens before rotation, so for 90 and 270 the returned bitmap has its width and
		// height swapped relative to the scaled size, and the display's height is the new width.
		Display display = getWindowManager().getDefaultDisplay();
		boolean turned = rotate == 90 || rotate == 270;
		// On a 1080x1920 portrait display, a 4000x3000 photo tagged 90 gets newHeight 1080 and
		// newWidth 1920, so it scales to 1920x1440 and after rotation is 1440x1920.
		bitmap = getResizedBitmap(bitmap, turned ? display.getWidth() : display.getHeight(),
				turned ? display.getHeight() : display.getWidth());

		if (rotate != 0) {
			// Getting width & height of the given image.
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();
			// Setting pre rotate
			Matrix mtx = new Matrix();
			mtx.preRotate(rotate);
			// Rotating Bitmap
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, false);

			// The rotated result is copied into a mutable ARGB_8888 bitmap; an unrotated picture
			// is returned as createScaledBitmap produced it.
			bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		}

		return bitmap;
	}

	/**
	 * Same overlay grid as moveThumsDialog, but a tap removes just the chosen overlay.
	 */
	@SuppressLint("NewApi")
	public Dialog createDeleteThumsDialog() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		final View layout = inflater.inflate(R.layout.deletecat,

		(ViewGroup) findViewById(R.id.layout_root));

		final Dialog builder = new Dialog(image_edit.this, R.style.TransparentProgressDialog);

		builder.setContentView(layout);

		GridView gridview = (GridView) layout.findViewById(R.id.gridview);
		gridview.setAdapter(new BaseAdapter() {

			public int getCount() {
				return draggableviews.size();
			}

			public Object getItem(int position) {
				return null;
			}

			public long getItemId(int position) {
				return 0;
			}

			// create a new ImageView for each item referenced by the Adapter
			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView imageView;
				if (convertView == null) { // if it's not recycled, initialize
											// some attributes
					imageView = new ImageView(image_edit.this);
					imageView.setLayoutParams(new GridView.LayoutParams(100, 100));
					imageView.setPadding(5, 5, 5, 5);
				} else {
					imageView = (ImageView) convertView;
				}

				View v = draggableviews.get(position);
				if (v instanceof SandboxView) {
					SandboxView sand = (SandboxView) v;
					Bitmap bitmap = sand.getBitmap();
					imageView.setImageBitmap(bitmap);
				}

				return imageView;
			}
		});

		gridview.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
				builder.dismiss();

				draggableviews.remove(position);
				// Grid position p is draggableviews entry p, which sits at child p + 1 because
				// child 0 is the photo.
				jay.removeViewAt(position + 1);
				jay.invalidate();

			}
		});

		ImageView close = (ImageView) layout.findViewById(R.id.close);

		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				builder.dismiss();
			}
		});

		return builder;
	}

	/**
	 * Grid of small resource images; a tap adds the matching full-size image as an overlay tagged
	 * selectId. smallarray and bigarray are read at the same position, so bigarray must be at
	 * least as long as smallarray.
	 */
	@SuppressLint("NewApi")
	public Dialog createThumsDialog(final Integer[] smallarray, final Integer[] bigarray, final int selectId) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		final View layout = inflater.inflate(R.layout.category,

		(ViewGroup) findViewById(R.id.layout_root));

		final Dialog builder = new Dialog(image_edit.this, R.style.TransparentProgressDialog);

		builder.setContentView(layout);

		GridView gridview = (GridView) layout.findViewById(R.id.gridview);
		gridview.setAdapter(new BaseAdapter() {

			public int getCount() {
				return smallarray.length;
			}

			public Object getItem(int position) {
				return null;
			}

			public long getItemId(int position) {
				return 0;
			}

			// create a new ImageView for each item referenced by the Adapter
			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView imageView;
				if (convertView == null) { // if it's not recycled, initialize
											// some attributes
					imageView = new ImageView(image_edit.this);
					imageView.setLayoutParams(new GridView.LayoutParams(100, 100));
					imageView.setPadding(5, 5, 5, 5);
				} else {
					imageView = (ImageView) convertView;
				}

				imageView.setImageResource(smallarray[position]);
				return imageView;
			}
		});

		gridview.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
				// The large resource is decoded only when picked, so the grid only ever loads the
				// small images.
				Bitmap bic = BitmapFactory.decodeResource(getResources(), bigarray[position]);
				SandboxView sandboxView = new SandboxView(image_edit.this, bic, selectId);
				jay.addView(sandboxView);
				draggableviews.add(sandboxView);
				viewCount++;
				funItem = bic;
				builder.dismiss();
			}
		});

		ImageView close = (ImageView) layout.findViewById(R.id.close);

		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				builder.dismiss();
			}
		});

		return builder;
	}

	/**
	 * Scales bm keeping its aspect ratio, fitting one side to whichever target is larger. The call
	 * in convertBitmap passes the display height as newHeight and the display width as newWidth,
	 * the other way round for a photo it turns 90 or 270 degrees afterwards.
	 * On a 1080x1920 portrait display, a 3000x4000 photo becomes 1440x1920. Integer division
	 * truncates, and a bitmap with zero width or height divides by zero.
	 */
	public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
		int width = bm.getWidth();
		int height = bm.getHeight();

		Bitmap resizedBitmap;
		// The larger target side decides which side is fitted: on a 1920x1080 landscape display
		// newWidth 1920 wins, and a 3000x4000 photo becomes 1920x2560.
		if (newWidth > newHeight) {
			int scaleWidth = newWidth;
			int scaleHeight = (height * scaleWidth) / width;
			resizedBitmap = Bitmap.createScaledBitmap(bm, scaleWidth, scaleHeight, true);
		} else {
			int scaleHeight = newHeight;
			int scaleWidth = (width * scaleHeight) / height;
			resizedBitmap = Bitmap.createScaledBitmap(bm, scaleWidth, scaleHeight, true);
		}

		return resizedBitmap;

	}

	/**
	 * Rotates about the bitmap's centre; with 0 degrees or a null bitmap the input is returned
	 * unchanged. When a new bitmap is produced, the input is recycled, so callers must use only
	 * the returned one.
	 */
	public Bitmap rotate(Bitmap inBitmap, final int inDegrees) {
		if ((0 != inDegrees) && (null != inBitmap)) {

			final Matrix matrix = new Matrix();

			matrix.setRotate(inDegrees, (float) inBitmap.getWidth() / 2, (float) inBitmap.getHeight() / 2);

			try {

				Bitmap tempBitmap = Bitmap.createBitmap(inBitmap, 0, 0, inBitmap.getWidth(), inBitmap.getHeight(), matrix, true);

				// createBitmap can return its source unchanged, and recycling it then would
				// destroy the result.
				if (inBitmap != tempBitmap) {
					inBitmap.recycle();
					inBitmap = tempBitmap;
				}

			} catch (final OutOfMemoryError ex) {
				throw ex;
			}
		}

		return inBitmap;

	}

	/**
	 * With any overlay present, asks whether to save, and leaves either way after the answer; with
	 * only the photo, it leaves at once.
	 */
	@Override
	public void onBackPressed() {
		if (jay.getChildCount() > 1) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			alertDialogBuilder.setTitle("Funny Pic Edit");
			alertDialogBuilder.setMessage("Save changes?").setCancelable(false)
					.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

							jay.setDrawingCacheEnabled(true);
							Bitmap save = jay.getDrawingCache();
							boolean success = saveImageToSDCard(save);
							if (success)
								Toast.makeText(image_edit.this, "Saved successfully",
										Toast.LENGTH_SHORT).show();
							jay.setDrawingCacheEnabled(false);
							image_edit.super.onBackPressed();
							finish();
						}
					}).setNegativeButton("No", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							image_edit.super.onBackPressed();
							finish();

						}
					});

			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		} else {
			super.onBackPressed();
			finish();

		}
	}

	/**
	 * Two-pass decode of an image at a URL string: bounds first, then a subsampled decode; any
	 * exception from either pass yields null.
	 */
	private Bitmap getDownsampledBitmap(Context ctx, String uri, int targetWidth, int targetHeight) {
		Bitmap bitmap = null;

		try {
			BitmapFactory.Options outDimens = getBitmapDimensions(uri);

			int sampleSize = calculateSampleSize(outDimens.outWidth, outDimens.outHeight, targetWidth, targetHeight);
			bitmap = downsampleBitmap(uri, sampleSize);
		} catch (Exception e) {
		}

		return bitmap;
	}

	/**
	 * With inJustDecodeBounds set, only outWidth and outHeight are filled. The stream is closed
	 * here because downsampleBitmap opens a second one for the real decode.
	 */
	private BitmapFactory.Options getBitmapDimensions(String uri) throws FileNotFoundException, IOException {
		BitmapFactory.Options outDimens = new BitmapFactory.Options();
		outDimens.inJustDecodeBounds = true; // the decoder will return null
												// (no bitmap)

		// obtain the size of the image, without loading it in memory

		InputStream is = (InputStream) new URL(uri).getContent();
		BitmapFactory.decodeStream(is, null, outDimens);
		is.close();

		return outDimens;
	}

	/**
	 * Takes the smaller rounded ratio, so one side stays near the target: 4000x3000 towards
	 * 1080x1920 gives round(1.5625) = 2 and round(3.70) = 4, hence 2. An image already within both
	 * targets gets 1.
	 */
	private int calculateSampleSize(int width, int height, int targetWidth, int targetHeight) {
		int inSampleSize = 1;
		if (height > targetHeight || width > targetWidth) {

			// calculate ratios of height and width to requested height and
			// width
			final int heightRatio = Math.round((float) height / (float) targetHeight);
			final int widthRatio = Math.round((float) width / (float) targetWidth);

			// choose the smallest ratio as inSampleSize value
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		return inSampleSize;
	}

	/**
	 * Decodes the full image reduced by sampleSize in each dimension, for example 4000x3000 at 2
	 * gives 2000x1500, and logs the resulting size.
	 */
	private Bitmap downsampleBitmap(String uri, int sampleSize) throws FileNotFoundException, IOException {
		Bitmap resizedBitmap;
		BitmapFactory.Options outBitmap = new BitmapFactory.Options();
		outBitmap.inJustDecodeBounds = false;
		// the decoder will try to
		// decode the entire image
		// into memory
		outBitmap.inSampleSize = sampleSize; // set sample size

		InputStream is = (InputStream) new URL(uri).getContent();
		resizedBitmap = BitmapFactory.decodeStream(is, null, outBitmap);
		is.close();

		Log.i("size", resizedBitmap.getWidth() + "  Width and Height " + resizedBitmap.getHeight());

		return resizedBitmap;
	}

	/**
	 * Opens the sticker picker. Each grid's count is hard-coded and must not exceed the length of
	 * its UtilMy array, or getView and the click handler index past the end. A pick decodes the
	 * full resource and adds it as a new overlay tagged CATEGORY_ID.
	 */
	private void showcat() {
		// The picker is a separate Dialog, so its grids and close button are looked up through d,
		// not through the activity.
		final Dialog d = new Dialog(mContext,R.style.TransparentProgressDialog);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d.setContentView(R.layout.selectcat);
		ScrollView	scrollView= (ScrollView) findViewById(R.id.scrollView1);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		
		int dialogWidth = (int)(displayMetrics.widthPixels * 0.9f);
	    int dialogHeight = (int)(displayMetrics.heightPixels * 0.9f);
		d.show();
		 Window window = d.getWindow();
		 // After show the window exists, and its default background is replaced with a transparent
		 // one so only the layout's own content draws.
		 window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		ImageView catcancle=(ImageView) d.findViewById(R.id.catclose);
		catcancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				d.dismiss();
			}
		});
		
		// First of eleven grids, one per UtilMy array; every grid adds its pick the same way and
		// closes the whole picker after one pick.
		GridViewScrollable gridview = (GridViewScrollable) d.findViewById(R.id.gridview1);
		gridview.setAdapter(new BaseAdapter() {

			public int getCount() {
				return 10;
			}

			public Object getItem(int position) {
				return null;
			}

			public long getItemId(int position) {
				return 0;
			}

			// create a new ImageView for each item referenced by the Adapter
			public View getView(int position, View convertView, ViewGroup parent) {
				SquareImageView imageView;
				if (convertView == null) { // if it's not recycled, initialize
											// some attributes
					imageView = new SquareImageView(d.getContext());
					// Only this first grid sets CENTER_INSIDE; the other ten keep the ImageView
					// default scale type.
					imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					imageView.setLayoutParams(new GridView.LayoutParams(100, 100));
					imageView.setPadding(5, 5, 5, 5);
				} else {
					imageView = (SquareImageView) convertView;
				}

				imageView.setImageResource(UtilMy.beard[position]);
				return imageView;
			}
		});

		gridview.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
				Bitmap bic = BitmapFactory.decodeResource(getResources(), UtilMy.beard[position]);
				SandboxView sandboxView = new SandboxView(image_edit.this, bic, CATEGORY_ID);
				jay.addView(sandboxView);
				draggableviews.add(sandboxView);
				viewCount++;
				funItem = bic;
				d.dismiss();
			}
		});
		GridViewScrollable gridview2 = (GridViewScrollable) d.findViewById(R.id.gridview2);
		gridview2.setAdapter(new BaseAdapter() {

			public int getCount() {
				return 6;
			}

			public Object getItem(int position) {
				return null;
			}

			public long getItemId(int position) {
				return 0;
			}

			// create a new ImageView for each item referenced by the Adapter
			public View getView(int position, View convertView, ViewGroup parent) {
				SquareImageView imageView;
				if (convertView == null) { // if it's not recycled, initialize
											// some attributes
					imageView = new SquareImageView(d.getContext());
					imageView.setLayoutParams(new GridView.LayoutParams(100, 100));
					imageView.setPadding(5, 5, 5, 5);
				} else {
					imageView = (SquareImageView) convertView;
				}

				imageView.setImageResource(UtilMy.ears[position]);
				return imageView;

			}
		});

		gridview2.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
				Bitmap bic = BitmapFactory.decodeResource(getResources(), UtilMy.ears[position]);
				SandboxView sandboxView = new SandboxView(image_edit.this, bic, CATEGORY_ID);
				jay.addView(sandboxView);
				draggableviews.add(sandboxView);
				viewCount++;
				funItem = bic;
				d.dismiss();
			}
		});

		GridViewScrollable gridview3 = (GridViewScrollable) d.findViewById(R.id.gridview3);
		gridview3.setAdapter(new BaseAdapter() {

			public int getCount() {
				return 8;
			}

			public Object getItem(int position) {
				return null;
			}

			public long getItemId(int position) {
				return 0;
			}

			// create a new ImageView for each item referenced by the Adapter
			public View getView(int position, View convertView, ViewGroup parent) {
				SquareImageView imageView;
				if (convertView == null) { // if it's not recycled, initialize
											// some attributes
					imageView = new SquareImageView(d.getContext());
					imageView.setLayoutParams(new GridView.LayoutParams(100, 100));
					imageView.setPadding(5, 5, 5, 5);
				} else {
					imageView = (SquareImageView) convertView;
				}

				imageView.setImageResource(UtilMy.eyes[position]);
				return imageView;

			}
		});

		gridview3.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
				Bitmap bic = BitmapFactory.decodeResource(getResources(), UtilMy.eyes[position]);
				SandboxView sandboxView = new SandboxView(image_edit.this, bic, CATEGORY_ID);
				jay.addView(sandboxView);
				draggableviews.add(sandboxView);
				viewCount++;
				funItem = bic;
				d.dismiss();
			}
		});

		GridViewScrollable gridview4 = (GridViewScrollable) d.findViewById(R.id.gridview4);
		gridview4.setAdapter(new BaseAdapter() {

			public int getCount() {
				return 11;
			}

			public Object getItem(int position) {
				return null;
			}

			public long getItemId(int position) {
				return 0;
			}

			// create a new ImageView for each item referenced by the Adapter
			public View getView(int position, View convertView, ViewGroup parent) {
				SquareImageView imageView;
				if (convertView == null) { // if it's not recycled, initialize
											// some attributes
					imageView = new SquareImageView(d.getContext());
					imageView.setLayoutParams(new GridView.LayoutParams(100, 100));
					imageView.setPadding(5, 5, 5, 5);
				} else {
					imageView = (SquareImageView) convertView;
				}
				imageView.setImageResource(UtilMy.goggle[position]);
				return imageView;

			}
		});

		gridview4.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
				Bitmap bic = BitmapFactory.decodeResource(getResources(), UtilMy.goggle[position]);
				SandboxView sandboxView = new SandboxView(image_edit.this, bic, CATEGORY_ID);
				jay.addView(sandboxView);
				draggableviews.add(sandboxView);
				viewCount++;
				funItem = bic;
				d.dismiss();
			}
		});
		
		GridViewScrollable gridview5 = (GridViewScrollable) d.findViewById(R.id.gridview5);
		gridview5.setAdapter(new BaseAdapter() {

			public int getCount() {
				return 14;
			}

			public Object getItem(int position) {
				return null;
			}

			public long getItemId(int position) {
				return 0;
			}

			// create a new ImageView for each item referenced by the Adapter
			public View getView(int position, View convertView, ViewGroup parent) {
				SquareImageView imageView;
				if (convertView == null) { // if it's not recycled, initialize
											// some attributes
					imageView = new SquareImageView(d.getContext());
					imageView.setLayoutParams(new GridView.LayoutParams(100, 100));
					imageView.setPadding(5, 5, 5, 5);
				} else {
					imageView = (SquareImageView) convertView;
				}
				imageView.setImageResource(UtilMy.hair[position]);
				return imageView;

			}
		});

		gridview5.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
				Bitmap bic = BitmapFactory.decodeResource(getResources(), UtilMy.hair[position]);
				SandboxView sandboxView = new SandboxView(image_edit.this, bic, CATEGORY_ID);
				jay.addView(sandboxView);
				draggableviews.add(sandboxView);
				viewCount++;
				funItem = bic;
				d.dismiss();
			}
		});
		
		GridViewScrollable gridview6 = (GridViewScrollable) d.findViewById(R.id.gridview6);
		gridview6.setAdapter(new BaseAdapter() {

			public int getCount() {
				return 13;
			}

			public Object getItem(int position) {
				return null;
			}

			public long getItemId(int position) {
				return 0;
			}

			// create a new ImageView for each item referenced by the Adapter
			public View getView(int position, View convertView, ViewGroup parent) {
				SquareImageView imageView;
				if (convertView == null) { // if it's not recycled, initialize
											// some attributes
					imageView = new SquareImageView(d.getContext());
					imageView.setLayoutParams(new GridView.LayoutParams(100, 100));
					imageView.setPadding(5, 5, 5, 5);
				} else {
					imageView = (SquareImageView) convertView;
				}
				imageView.setImageResource(UtilMy.cap[position]);
				return imageView;

			}
		});
		
		gridview6.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
				Bitmap bic = BitmapFactory.decodeResource(getResources(), UtilMy.cap[position]);
				SandboxView sandboxView = new SandboxView(image_edit.this, bic, CATEGORY_ID);
				jay.addView(sandboxView);
				draggableviews.add(sandboxView);
				viewCount++;
				funItem = bic;
				d.dismiss();
			}
		});
		GridViewScrollable gridview7 = (GridViewScrollable) d.findViewById(R.id.gridview7);
		gridview7.setAdapter(new BaseAdapter() {

			public int getCount() {
				return 16;
			}

			public Object getItem(int position) {
				return null;
			}

			public long getItemId(int position) {
				return 0;
			}

			// create a new ImageView for each item referenced by the Adapter
			public View getView(int position, View convertView, ViewGroup parent) {
				SquareImageView imageView;
				if (convertView == null) { // if it's not recycled, initialize
											// some attributes
					imageView = new SquareImageView(d.getContext());
					imageView.setLayoutParams(new GridView.LayoutParams(100, 100));
					imageView.setPadding(5, 5, 5, 5);
				} else {
					imageView = (SquareImageView) convertView;
				}
				imageView.setImageResource(UtilMy.mask[position]);
				return imageView;

			}
		});
		
		gridview7.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
				Bitmap bic = BitmapFactory.decodeResource(getResources(), UtilMy.mask[position]);
				SandboxView sandboxView = new SandboxView(image_edit.this, bic, CATEGORY_ID);
				jay.addView(sandboxView);
				draggableviews.add(sandboxView);
				viewCount++;
				funItem = bic;
				d.dismiss();
			}
		});
		
		GridViewScrollable gridview8 = (GridViewScrollable) d.findViewById(R.id.gridview8);
		gridview8.setAdapter(new BaseAdapter() {

			public int getCount() {
				return 9;
			}

			public Object getItem(int position) {
				return null;
			}

			public long getItemId(int position) {
				return 0;
			}

			// create a new ImageView for each item referenced by the Adapter
			public View getView(int position, View convertView, ViewGroup parent) {
				SquareImageView imageView;
				if (convertView == null) { // if it's not recycled, initialize
											// some attributes
					imageView = new SquareImageView(d.getContext());
					imageView.setLayoutParams(new GridView.LayoutParams(100, 100));
					imageView.setPadding(5, 5, 5, 5);
				} else {
					imageView = (SquareImageView) convertView;
				}
				imageView.setImageResource(UtilMy.mouth[position]);
				return imageView;

			}
		});
		
		gridview8.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
				Bitmap bic = BitmapFactory.decodeResource(getResources(), UtilMy.mouth[position]);
				SandboxView sandboxView = new SandboxView(image_edit.this, bic, CATEGORY_ID);
				jay.addView(sandboxView);
				draggableviews.add(sandboxView);
				viewCount++;
				funItem = bic;
				d.dismiss();
			}
		});
		
		GridViewScrollable gridview9 = (GridViewScrollable) d.findViewById(R.id.gridview9);
		gridview9.setAdapter(new BaseAdapter() {

			public int getCount() {
				return 13;
			}

			public Object getItem(int position) {
				return null;
			}

			public long getItemId(int position) {
				return 0;
			}

			// create a new ImageView for each item referenced by the Adapter
			public View getView(int position, View convertView, ViewGroup parent) {
				SquareImageView imageView;
				if (convertView == null) { // if it's not recycled, initialize
											// some attributes
					imageView = new SquareImageView(d.getContext());
					imageView.setLayoutParams(new GridView.LayoutParams(100, 100));
					imageView.setPadding(5, 5, 5, 5);
				} else {
					imageView = (SquareImageView) convertView;
				}
				imageView.setImageResource(UtilMy.mustaches[position]);
				return imageView;

			}
		});
		
		gridview9.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
				Bitmap bic = BitmapFactory.decodeResource(getResources(), UtilMy.mustaches[position]);
				SandboxView sandboxView = new SandboxView(image_edit.this, bic, CATEGORY_ID);
				jay.addView(sandboxView);
				draggableviews.add(sandboxView);
				viewCount++;
				funItem = bic;
				d.dismiss();
			}
		});
		
		GridViewScrollable gridview10 = (GridViewScrollable) d.findViewById(R.id.gridview10);
		gridview10.setAdapter(new BaseAdapter() {

			public int getCount() {
				return 5;
			}

			public Object getItem(int position) {
				return null;
			}

			public long getItemId(int position) {
				return 0;
			}

			// create a new ImageView for each item referenced by the Adapter
			public View getView(int position, View convertView, ViewGroup parent) {
				SquareImageView imageView;
				if (convertView == null) { // if it's not recycled, initialize
											// some attributes
					imageView = new SquareImageView(d.getContext());
					imageView.setLayoutParams(new GridView.LayoutParams(100, 100));
					imageView.setPadding(5, 5, 5, 5);
				} else {
					imageView = (SquareImageView) convertView;
				}
				imageView.setImageResource(UtilMy.nose[position]);
				return imageView;

			}
		});
		
		gridview10.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
				Bitmap bic = BitmapFactory.decodeResource(getResources(), UtilMy.nose[position]);
				SandboxView sandboxView = new SandboxView(image_edit.this, bic, CATEGORY_ID);
				jay.addView(sandboxView);
				draggableviews.add(sandboxView);
				viewCount++;
				funItem = bic;
				d.dismiss();
			}
		});
		
		GridViewScrollable gridview11 = (GridViewScrollable) d.findViewById(R.id.gridview11);
		gridview11.setAdapter(new BaseAdapter() {

			public int getCount() {
				return 3;
			}

			public Object getItem(int position) {
				return null;
			}

			public long getItemId(int position) {
				return 0;
			}

			// create a new ImageView for each item referenced by the Adapter
			public View getView(int position, View convertView, ViewGroup parent) {
				SquareImageView imageView;
				if (convertView == null) { // if it's not recycled, initialize
											// some attributes
					imageView = new SquareImageView(d.getContext());
					imageView.setLayoutParams(new GridView.LayoutParams(100, 100));
					imageView.setPadding(5, 5, 5, 5);
				} else {
					imageView = (SquareImageView) convertView;
				}
				imageView.setImageResource(UtilMy.stickers[position]);
				return imageView;

			}
		});
		
		gridview11.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
				Bitmap bic = BitmapFactory.decodeResource(getResources(), UtilMy.stickers[position]);
				SandboxView sandboxView = new SandboxView(image_edit.this, bic, CATEGORY_ID);
				jay.addView(sandboxView);
				draggableviews.add(sandboxView);
				viewCount++;
				funItem = bic;
				d.dismiss();
			}
		});
	}

	/**
	 * mAdView is assigned only in IntializingWidgets, so while the interstitial wait is still
	 * running it is null and the ad calls are skipped.
	 */
	@Override
	protected void onPause() {
		if (mAdView != null)
			mAdView.pause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		if (mAdView != null)
			mAdView.resume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		if (mAdView != null)
			mAdView.destroy();
		super.onDestroy();
	}

}
