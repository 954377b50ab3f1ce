package com.jalrolix.maps.clusterAlgorithm;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout that draws its content turned by a multiple of 90 degrees, swapping its measured
 * width and height for a quarter turn.
 */
public class RotationLayout extends FrameLayout {
	// 0 = none, 1 = 90, 2 = 180, 3 = 270 degrees clockwise
	private int rotation;

	public RotationLayout(Context context) {
		super(context);
	}

	public RotationLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (rotation == 1 || rotation == 3) {
			super.onMeasure(heightMeasureSpec, widthMeasureSpec);
			setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/**
	 * Any angle is taken to the quarter turn below it, e.g. -90 gives 270.
	 */
	public void setAngle(int degrees) {
		rotation = ((degrees + 360) % 360) / 90;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (rotation == 0) {
			super.dispatchDraw(canvas);
			return;
		}
		canvas.save();
		if (rotation == 1) {
			canvas.translate(getWidth(), 0);
			canvas.rotate(90);
		} else if (rotation == 2) {
			canvas.rotate(180, getWidth() / 2, getHeight() / 2);
		} else {
			canvas.translate(0, getHeight());
			canvas.rotate(270);
		}
		super.dispatchDraw(canvas);
		canvas.restore();
	}
}
