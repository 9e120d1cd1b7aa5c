/*
 * Drives image_edit's tools on the 300x100 red-and-blue picture and checks the layers in jay.
 * Child 0 is the base SandboxView, and each added text, sticker or brush goes on top as the last
 * child. Helpers open dialogs and pick from their grids, build raw multi-pointer MotionEvents, and
 * draw views into bitmaps so tests can sample pixels. Every test starts with a fresh editor from
 * the field initialisers.
 */
package com.soldevel.funnypiceditt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolsTest {

	private final image_edit editor = Editor.open();
	private final RelativeLayout jay = Editor.jay(editor);

	private View last() {
		return jay.getChildAt(jay.getChildCount() - 1);
	}

	private Bitmap picture(Integer id) {
		return BitmapFactory.decodeResource(editor.getResources(), id);
	}

	/** Picks a sticker through the cat button's dialog. */
	private View sticker(int grid, int position) {
		// Clicks the item by position without an item view, then settles so the new layer is
		// attached.
		Editor.click(editor, R.id.cat);
		Dialog d = ShadowDialog.getLatestDialog();
		((GridView) d.findViewById(grid)).performItemClick(null, position, 0);
		Editor.settle();
		return last();
	}

	/** The swatch row of the colour picker on screen. */
	private static ViewGroup swatches() {
		ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
		// Child 0 of the dialog's content frame is the LinearLayout that ColorPicker sets as its
		// content.
		return (ViewGroup) content.getChildAt(0);
	}

	/** Taps a toolbar button and gives the grid of the dialog that it shows. */
	private GridView listed(int button) {
		Editor.click(editor, button);
		return ShadowDialog.getLatestDialog().findViewById(R.id.gridview);
	}

	private void touch(View v, int action, float... xy) {
		// Each x,y pair becomes one pointer whose id equals its index. The action is passed as
		// given, so a caller must encode the pointer index itself, as the pinch test does for
		// ACTION_POINTER_DOWN.
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[xy.length / 2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
		for (int i = 0; i < props.length; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		long now = SystemClock.uptimeMillis();
		// The event goes to jay rather than to a layer, so the layout routes it to its children
		// top first, as a real touch would be.
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, props.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	private void drag(float fromX, float fromY, float toX, float toY) {
		// One move is enough, because SandboxView adds the whole difference from the down point at
		// once.
		touch(jay, MotionEvent.ACTION_DOWN, fromX, fromY);
		touch(jay, MotionEvent.ACTION_MOVE, toX, toY);
		touch(jay, MotionEvent.ACTION_UP, toX, toY);
	}

	/** The colour of the first opaque pixel of a picture. */
	private static int ink(Bitmap b) {
		for (int y = 0; y < b.getHeight(); y++) {
			for (int x = 0; x < b.getWidth(); x++) {
				if (Color.alpha(b.getPixel(x, y)) == 255) {
					return b.getPixel(x, y);
				}
			}
		}
		return 0;
	}

	@Test
	public void textButtonAddsBlueTextAndDialog11AddsBlack() {
		Editor.click(editor, R.id.text1);
		// The negative button adds nothing, so only the base remains.
		Editor.type("Hi", AlertDialog.BUTTON_NEGATIVE);
		assertEquals(1, jay.getChildCount());
		Editor.click(editor, R.id.text1);
		Editor.type("Hi", AlertDialog.BUTTON_POSITIVE);
		assertEquals(Color.BLUE, ink(((SandboxView) last()).getBitmap()));
		editor.showAlertDailog(11);
		Editor.type("Hi", AlertDialog.BUTTON_POSITIVE);
		assertEquals(Color.BLACK, ink(((SandboxView) last()).getBitmap()));
		assertEquals(3, jay.getChildCount());
		// Ok on no text adds an empty overlay.
		Editor.click(editor, R.id.text1);
		Editor.type("", AlertDialog.BUTTON_POSITIVE);
		assertEquals(4, jay.getChildCount());
	}

	@Test
	public void brushPicksAColourAndAFingerDrawsInIt() {
		Editor.click(editor, R.id.brush);
		ViewGroup swatches = swatches();
		// The starting colour, black, is the one framed thick.
		assertEquals(Color.GRAY, Editor.draw(swatches.getChildAt(0)).getPixel(6, 40));
		// Pixel (6,40) lies inside a 10-pixel frame but outside a 2-pixel one. So black's swatch
		// shows grey there, and blue's swatch shows its fill.
		assertEquals(Color.BLUE, Editor.draw(swatches.getChildAt(4)).getPixel(6, 40));
		swatches.getChildAt(4).performClick();
		Editor.settle();
		SignatureView brush = (SignatureView) last();
		assertEquals(10, brush.getSelectedCategory());
		// These are two separate strokes, and both must stay drawn after the second.
		drag(20, 50, 120, 50);
		drag(20, 80, 120, 80);
		Bitmap drawn = Editor.draw(brush);
		assertEquals(Color.BLUE, drawn.getPixel(70, 50));
		assertEquals(Color.BLUE, drawn.getPixel(70, 80));
		// showAlertDailog(10) opens the picker again, at the last picked colour.
		editor.showAlertDailog(10);
		Editor.settle();
		assertEquals(Color.GRAY, Editor.draw(swatches().getChildAt(4)).getPixel(6, 40));
	}

	@Test
	public void stickerPickerShowsEveryGridAndAddsThePick() {
		Editor.click(editor, R.id.cat);
		Dialog d = ShadowDialog.getLatestDialog();
		GridView mask = d.findViewById(R.id.gridview7);
		assertEquals(UtilMy.mask.length, mask.getAdapter().getCount());
		// The child count equals the item count only when every row is laid out, not just the rows
		// that fit a screen.
		assertEquals(UtilMy.mask.length, mask.getChildCount());
		d.findViewById(R.id.catclose).performClick();
		assertFalse(d.isShowing());
		SandboxView eyes = (SandboxView) sticker(R.id.gridview3, 2);
		// Cell 2 of gridview3 adds the decoded eyes[2] picture, and the pick closes the dialog.
		assertTrue(eyes.getBitmap().sameAs(picture(UtilMy.eyes[2])));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void thumbsDialogAddsTheBigPictureTagged() {
		// The grid lists nose thumbnails, yet the click at position 3 adds mask[3], tagged with
		// category 7.
		Dialog d = editor.createThumsDialog(UtilMy.nose, UtilMy.mask, 7);
		d.show();
		GridView grid = d.findViewById(R.id.gridview);
		assertEquals(UtilMy.nose.length, grid.getAdapter().getCount());
		grid.performItemClick(null, 3, 0);
		SandboxView added = (SandboxView) last();
		assertTrue(added.getBitmap().sameAs(picture(UtilMy.mask[3])));
		assertEquals(7, added.getSelectedCategory());
	}

	@Test
	public void dragMovesOnlyTheTouchedOverlay() {
		View eyes = sticker(R.id.gridview3, 0);
		View mask = sticker(R.id.gridview7, 0);
		int eyesInk = picture(UtilMy.eyes[0]).getPixel(40, 40), maskInk = picture(UtilMy.mask[0]).getPixel(40, 40);
		// Both stickers start with zero offset, so they are centred. This drag from the centre
		// moves only the top one, the mask, 100 pixels right.
		drag(150, 50, 250, 50);
		// The mask has gone: a touch at the centre now falls to the eyes beneath it.
		drag(150, 50, 50, 50);
		Bitmap shown = Editor.draw(jay);
		assertEquals(maskInk, shown.getPixel(250, 50));
		assertEquals(eyesInk, shown.getPixel(50, 50));
		// With both stickers moved away, the centre shows the base's blue half again.
		assertEquals(Color.BLUE, shown.getPixel(150, 50));
		assertSame(mask, last());
		// Dragging leaves the stacking order as it was.
		assertSame(eyes, jay.getChildAt(1));
	}

	@Test
	public void twoFingersScaleAndTurnThePicture() {
		// The first finger lands on the base picture, the only layer.
		touch(jay, MotionEvent.ACTION_DOWN, 100, 50);
		// Pointer index 1, shifted into the action, marks the second finger going down at
		// (200,50).
		touch(jay, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 50, 200, 50);
		// Half as far apart and the other way round: half the size, turned 180 degrees.
		touch(jay, MotionEvent.ACTION_MOVE, 175, 50, 125, 50);
		// Halved and turned 180 degrees about its centre, the picture now shows its blue half left
		// of the centre and its red half right of it. x 20 lies outside the picture.
		Bitmap shown = Editor.draw(jay);
		assertEquals(0, Color.alpha(shown.getPixel(20, 50)));
		assertEquals(Color.BLUE, shown.getPixel(100, 50));
		assertEquals(Color.RED, shown.getPixel(200, 50));
	}

	@Test
	public void moveMergesEveryLayerIntoTheNewBase() {
		sticker(R.id.gridview3, 0);
		sticker(R.id.gridview7, 0);
		drag(150, 50, 250, 50);
		GridView listed = listed(R.id.cursor);
		// The cursor list shows one entry per overlay, two here, and none for the base.
		assertEquals(2, listed.getAdapter().getCount());
		listed.performItemClick(null, 1, 0);
		// After the pick, only one layer remains: the merged base.
		assertEquals(1, jay.getChildCount());
		Bitmap merged = Editor.base(editor);
		// The merged base keeps each sticker where it was dragged to, the mask at x 250 and the
		// eyes at the centre, over the original red.
		assertEquals(picture(UtilMy.mask[0]).getPixel(40, 40), merged.getPixel(250, 50));
		assertEquals(picture(UtilMy.eyes[0]).getPixel(40, 40), merged.getPixel(150, 50));
		assertEquals(Color.RED, merged.getPixel(20, 50));
		// Stickers added after the merge are undone and deleted as usual, the merged base kept.
		sticker(R.id.gridview3, 0);
		Editor.click(editor, R.id.undo);
		assertEquals(1, jay.getChildCount());
		sticker(R.id.gridview3, 0);
		View kept = sticker(R.id.gridview7, 0);
		listed = listed(R.id.delete);
		assertEquals(2, listed.getAdapter().getCount());
		// Entry 0 is the lower overlay. Deleting it leaves the later sticker on top and the merged
		// base untouched.
		listed.performItemClick(null, 0, 0);
		assertEquals(2, jay.getChildCount());
		assertSame(merged, Editor.base(editor));
		assertSame(kept, last());
	}

	@Test
	public void deleteTakesTheOnlyOverlayAtOnceOrThePickedOne() {
		sticker(R.id.gridview3, 0);
		// With a single overlay, delete removes it without showing a list.
		Editor.click(editor, R.id.delete);
		assertEquals(1, jay.getChildCount());
		sticker(R.id.gridview3, 0);
		View second = sticker(R.id.gridview7, 0);
		GridView listed = listed(R.id.delete);
		assertEquals(2, listed.getAdapter().getCount());
		listed.performItemClick(null, 0, 0);
		assertEquals(2, jay.getChildCount());
		assertSame(second, last());
	}

	@Test
	public void undoTakesLayersOffLastFirstAndRedoPutsThemBack() {
		View first = sticker(R.id.gridview3, 0);
		View second = sticker(R.id.gridview7, 0);
		View base = jay.getChildAt(0);
		for (int i = 0; i < 3; i++) {
			// There are three undos for two overlays, so the third finds only the base and leaves
			// it in place.
			Editor.click(editor, R.id.undo);
		}
		assertEquals(1, jay.getChildCount());
		assertSame(base, jay.getChildAt(0));
		// Redo puts back the last one taken off first.
		Editor.click(editor, R.id.redo);
		assertSame(first, last());
		Editor.click(editor, R.id.redo);
		assertSame(second, last());
	}
}
