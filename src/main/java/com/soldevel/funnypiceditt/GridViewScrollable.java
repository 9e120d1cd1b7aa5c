/*
 * Measures the grid with a near-unbounded AT_MOST height, so it takes the full height of all its
 * rows.
 */
package com.soldevel.funnypiceditt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that measures tall enough for all its rows, so that the ScrollView around it
 * scrolls them instead of the grid.
 */
public class GridViewScrollable extends GridView {

	public GridViewScrollable(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The value is shifted right by two because a measure spec keeps its mode in the top two
		// bits, so the size must fit in the remaining 30.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
