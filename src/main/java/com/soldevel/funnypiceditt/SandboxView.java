/*
 * Holds one bitmap with an offset from the view's centre, a scale and an angle. onTouchEvent
 * changes these, and onDraw applies them in the order translate, rotate, scale, so the bitmap
 * turns and scales about its own centre. contains runs the same steps backwards to test whether a
 * touch falls on the bitmap. selectedCategory is only stored and returned.
 */
package com.soldevel.funnypiceditt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * One layer of the editor: a bitmap drawn centred, which one finger drags and two fingers scale
 * and turn. A touch that starts outside the bitmap's current bounds is left to the layer beneath.
 */
public class SandboxView extends View {

	private final Bitmap bitmap;
	private final int selectedCategory;
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

	private float offsetX, offsetY, scale = 1, angle;
	private float lastX, lastY;
	private float startDistance, startAngle, startScale, startRotation;

	public SandboxView(Context context, Bitmap bitmap, int selectedCategory) {
		super(context);
		this.bitmap = bitmap;
		this.selectedCategory = selectedCategory;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public int getSelectedCategory() {
		return selectedCategory;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		canvas.translate(getWidth() / 2f + offsetX, getHeight() / 2f + offsetY);
		canvas.rotate(angle);
		canvas.scale(scale, scale);
		canvas.drawBitmap(bitmap, -bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f, paint);
		canvas.restore();
	}

	/** Whether (x, y) falls on the bitmap as it is now placed, turned and scaled. */
	private boolean contains(float x, float y) {
		// Undoes onDraw in reverse: subtract the centre and offset, turn back by the angle, then
		// divide by the scale. At angle 90 with a 40x20 bitmap, a touch 15 pixels below the centre
		// gives u 15 and v 0, so it lands on the bitmap; unturned it would miss, since 15 exceeds
		// the half-height of 10.
		double dx = x - getWidth() / 2f - offsetX, dy = y - getHeight() / 2f - offsetY;
		double turn = Math.toRadians(-angle);
		double u = (dx * Math.cos(turn) - dy * Math.sin(turn)) / scale;
		double v = (dx * Math.sin(turn) + dy * Math.cos(turn)) / scale;
		return Math.abs(u) <= bitmap.getWidth() / 2f && Math.abs(v) <= bitmap.getHeight() / 2f;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Returning false on a missed down leaves the whole gesture to the next view beneath
			// in the parent.
			if (!contains(event.getX(), event.getY())) {
				return false;
			}
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			startDistance = distance(event);
			startAngle = fingerAngle(event);
			startScale = scale;
			startRotation = angle;
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() > 1) {
				// When the fingers move from (100,50),(200,50) to (175,50),(125,50), the distance
				// goes from 100 to 50 and the finger angle from 0 to 180. So the scale halves and
				// the bitmap turns 180 degrees.
				scale = startScale * distance(event) / startDistance;
				angle = startRotation + fingerAngle(event) - startAngle;
			} else {
				offsetX += event.getX() - lastX;
				offsetY += event.getY() - lastY;
				lastX = event.getX();
				lastY = event.getY();
			}
			invalidate();
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// The finger that stays goes on dragging from where it is.
			int stays = event.getActionIndex() == 0 ? 1 : 0;
			// lastX and lastY stay frozen during a pinch, so without this the next one-finger move
			// would jump.
			lastX = event.getX(stays);
			lastY = event.getY(stays);
			break;
		}
		return true;
	}

	private static float distance(MotionEvent event) {
		return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
	}

	private static float fingerAngle(MotionEvent event) {
		return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
	}
}
