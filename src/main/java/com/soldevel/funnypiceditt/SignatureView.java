/*
 * Collects every touch into one Path: a down starts a new subpath with moveTo, and every other
 * event extends it with lineTo. onDraw strokes the whole path with the 8-pixel round-capped paint.
 * The path is never reset, so earlier strokes stay drawn.
 */
package com.soldevel.funnypiceditt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

/**
 * A brush layer: a finger's moves draw strokes in one colour, and every stroke stays drawn.
 */
public class SignatureView extends View {

	private final Path path = new Path();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int selectedCategory;

	public SignatureView(Context context, int color, int selectedCategory) {
		super(context);
		this.selectedCategory = selectedCategory;
		paint.setColor(color);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(8);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);
	}

	public int getSelectedCategory() {
		return selectedCategory;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawPath(path, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			path.moveTo(event.getX(), event.getY());
		} else {
			// This branch also takes the up event, whose point ends the stroke where the finger
			// left.
			path.lineTo(event.getX(), event.getY());
		}
		invalidate();
		return true;
	}
}
