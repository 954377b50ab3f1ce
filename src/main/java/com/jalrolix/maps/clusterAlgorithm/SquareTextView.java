package com.jalrolix.maps.clusterAlgorithm;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView with a forced square aspect ratio.
 * 
 * The text view is sized to a square based on its content width for
 * single-line text. Multi-line text wrapping is not supported.
 */
public class SquareTextView extends TextView {

	/**
	 * Linear layout requires that child view's give the correct original
	 * bounds when laying out, so we need to offset the drawing to make the
	 * rest of the layout work our way.
	 */
	private int offsetX = 0;
	private int offsetY = 0;

	public SquareTextView(Context context) {
		super(context);
	}

	public SquareTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measure at current size and pick the biggest dimension as
		// we final size.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Works on single-line text only.
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();

		// The square uses the larger side, e.g. 40x30 becomes 40x40 with offsetY 10.
		int dimension = Math.max(width, height);

		if (width > height) {
			offsetX = 0;
			offsetY = width - height;
		} else {
			offsetX = height - width;
			offsetY = 0;
		}

		setMeasuredDimension(dimension, dimension);
	}

	@Override
	public void draw(Canvas canvas) {
		// Shifts by half the padding to centre the content, e.g. 5 px for an offset of 10. Integer
		// division drops half a pixel when the offset is odd.
		canvas.translate(offsetX / 2, offsetY / 2);
		super.draw(canvas);
	}
}
