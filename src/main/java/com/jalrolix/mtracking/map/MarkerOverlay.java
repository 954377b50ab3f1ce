package com.jalrolix.mtracking.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.jalrolix.maps.MapView;
import com.jalrolix.maps.q;

/**
 * Draws one bitmap icon at a map position. Both icon and position must be set before drawing.
 */
public class MarkerOverlay extends com.jalrolix.maps.e.f {

	// Anchor
	private com.jalrolix.maps.b.a_2 position;

	private Bitmap icon;

	// Bounds
	private Rect bounds;

	// Offset y
	private int offsetY;

	private TextPaint textPaint;

	/**
	 * @return the offsetY
	 */
	public int getOffsetY() {
		return offsetY;
	}

	/**
	 * @return the position
	 */
	public com.jalrolix.maps.b.a_2 getPosition() {
		return position;
	}

	/**
	 * @param position
	 *            the position to set
	 */
	public void setPosition(com.jalrolix.maps.b.a_2 position) {
		this.position = position;
	}

	/**
	 * @param offsetY
	 *            the offsetY to set
	 */
	public void setOffsetY(int offsetY) {
		this.offsetY = offsetY;
	}

	/**
	 * @return the icon
	 */
	public Bitmap getIcon() {
		return icon;
	}

	/**
	 * @param icon
	 *            the icon to set
	 */
	public void setIcon(Bitmap icon) {
		this.icon = icon;
	}

	@Override
	public void a(Canvas canvas, MapView mapView, q projection,
			com.jalrolix.maps.b.b mapBoundary) {
		Point point = projection.a(position);
		canvas.save();
		// The icon is centred on the anchor with its bottom edge there, then shifted down by
		// offsetY. A 40 by 60 icon at (100, 200) with offset 0 draws from (80, 140).
		canvas.drawBitmap(icon, point.x - (icon.getWidth()/2), point.y - icon.getHeight() + offsetY, new Paint());
		canvas.restore();
	}

	@Override
	public boolean a(Point point, com.jalrolix.maps.b.a_2 geoPoint) {
		return true;
	}

	/** Bounds */
	public Rect getBounds() {
		return bounds;
	}

	/**
	 * Creates text paint
	 */
	private TextPaint createLabelPaint() {
		if (textPaint == null) {
			textPaint = new TextPaint();
		}
		textPaint.setColor(0xFFFFFFFF);
		textPaint.setAntiAlias(true);
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		textPaint.setTextSize(21f);
		return textPaint;
	}

}
