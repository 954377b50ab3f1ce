/*
 * Draws a bitmap icon centred horizontally on a geographic anchor, its bottom edge offsetY px
 * below the anchor's screen pixel, and records the drawn rectangle so taps can be hit-tested
 * against it.
 */
package com.jalrolix.mtracking.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.jalrolix.maps.MapView;
import com.jalrolix.maps.Projection;
import com.jalrolix.maps.geo.GeoBoundary;
import com.jalrolix.maps.geo.GeoPoint;
import com.jalrolix.maps.overlay2.MapOverlay;

public class MarkerOverlay extends MapOverlay {

	// Anchor
	private GeoPoint position;

	/**
	 * Must be set before the first draw2, which reads its width and height.
	 */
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
	public GeoPoint getPosition() {
		return position;
	}

	/**
	 * @param position
	 *            the position to set
	 */
	public void setPosition(GeoPoint position) {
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
	public void draw2(Canvas canvas, MapView mapView, Projection projection,
			GeoBoundary mapBoundary) {
		// Example: a 40 by 60 icon at pixel (100, 200) with offsetY 0 is drawn at (80, 140) and
		// bounds become (80, 140, 120, 200); bounds stay null until the first draw and then follow
		// the latest one.
		Point point = projection.geoToPixel(position);
		canvas.save();
		canvas.drawBitmap(icon, point.x - (icon.getWidth()/2), point.y - icon.getHeight() + offsetY, new Paint());
		bounds = new Rect(point.x - (icon.getWidth()/2), point.y - icon.getHeight() + offsetY, point.x - (icon.getWidth()/2) + icon.getWidth(), point.y + offsetY);
		canvas.restore();
	}

	@Override
	public boolean onTap(Point point, GeoPoint geoPoint) {
		// Always reports the tap as handled; matching taps to bounds is done by MarkerTapOverlay.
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
