/*
 * Shows the fixed palette as one dialog row of equal swatches, with a 10-pixel grey frame on
 * whichever swatch equals the starting colour and a 2-pixel frame on the rest. The listener and
 * starting colour are fixed at construction and read when onCreate builds the row. A click on a
 * swatch calls colorChanged with that swatch's colour.
 */
package com.soldevel.funnypiceditt;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of colour swatches, the starting colour marked with a thick frame. A tap reports the
 * swatch's colour to the listener.
 */
public class ColorPicker extends Dialog {

	public interface OnColorChangedListener {
		void colorChanged(int color);
	}

	/**
	 * Swatch order follows this array, so child 0 of the row is black and child 4 is blue.
	 */
	private static final int[] COLORS = { Color.BLACK, Color.WHITE, Color.RED, Color.GREEN, Color.BLUE,
			Color.YELLOW, Color.MAGENTA };

	private final OnColorChangedListener listener;
	private final int initialColor;

	public ColorPicker(Context context, OnColorChangedListener listener, int initialColor) {
		super(context);
		this.listener = listener;
		this.initialColor = initialColor;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("Pick a colour");
		LinearLayout row = new LinearLayout(getContext());
		for (final int color : COLORS) {
			View swatch = new View(getContext());
			GradientDrawable shape = new GradientDrawable();
			shape.setColor(color);
			// The colours are compared exactly, so a starting colour not in COLORS gets no thick
			// frame.
			shape.setStroke(color == initialColor ? 10 : 2, Color.GRAY);
			swatch.setBackground(shape);
			swatch.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					listener.colorChanged(color);
				}
			});
			// Width 0 with weight 1 splits the row evenly among the seven swatches, and each
			// swatch is 80 pixels tall.
			row.addView(swatch, new LinearLayout.LayoutParams(0, 80, 1));
		}
		setContentView(row);
	}
}
