/*
 * Draws a rounded bubble holding the localized loading-position text above a geographic anchor,
 * with its arrow tip on the anchor's lifted screen pixel. Text size and lift are fixed once, in
 * the constructor, from DeviceInfo.screenWidth.
 */
package com.jalrolix.mtracking.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.jalrolix.maps.MapView;
import com.jalrolix.maps.Projection;
import com.jalrolix.mtracking.data.DeviceInfo;
import com.jalrolix.mtracking.data.Encoder;
import com.jalrolix.ttgpgt.smartmotor.R;
import com.jalrolix.maps.geo.GeoBoundary;
import com.jalrolix.maps.geo.GeoPoint;
import com.jalrolix.maps.overlay2.MapOverlay;

public class LoadingBubbleOverlay extends MapOverlay {

	private int width;
	private int height;

	/**
	 * Changed only by setType; the constructor's type argument affects bubbleOffset alone, so this
	 * stays 1 until then.
	 */
	private int type = 1;
	/** Anchor */
	private GeoPoint position;
	/** Bounds */
	private RectF bounds;
	// Bubble y offset in pixels
	private int bubbleOffset = 92;
	private float textSize;

	private TextPaint textPaint;
	private Paint paint;

	public LoadingBubbleOverlay(GeoPoint position, int type) {
		this.position = position;
		
		// Every screen width falls in one of these four ranges, so the 92 initializer is always
		// replaced: a 720 px screen gets 24f text and a 65 px lift, a 1080 px one 40f and 125.
		if (DeviceInfo.screenWidth <= 480) {
			textSize = 21f;
			bubbleOffset = 50;
		} else if (480 < DeviceInfo.screenWidth && DeviceInfo.screenWidth <= 720) {
			bubbleOffset = 65;
			textSize = 24f;
		} else if (720 < DeviceInfo.screenWidth
				&& DeviceInfo.screenWidth <= 1024) {
			bubbleOffset = 75;
			textSize = 28f;
		} else if (DeviceInfo.screenWidth > 1024) {
			textSize = 40f;
			bubbleOffset = 125;
		}
		
		// Type 0 draws the bubble without offset
		if (type == 0) {
			bubbleOffset = 0;
		}
	}

	/**
	 * @return the type
	 */
	public int getType() {
		return type;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(int type) {
		this.type = type;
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

	@Override
	public void draw2(Canvas canvas, MapView mapView, Projection projection,
			GeoBoundary mapBoundary) {
		Point point = projection.geoToPixel(position);
		point.set(point.x, point.y - bubbleOffset);
		Rect bdr = new Rect();
		String content = Encoder.getString(R.string.LOADING_POSITION_DATA);
		TextPaint textPaint = createTextPaint();
		textPaint.getTextBounds(content, 0, content.length(), bdr);
		int textWidth = bdr.width();
		int textHeight = bdr.height();
		int radius = 10;
		int paddingX = 10;
		int paddingY = 10;
		int arrowHeight = 40;
		int arrowWidth = 50;
		int gap = 5;
		int offset = 4;
		// Size
		width = textWidth + 2 * paddingX;
		// Example: text bounds of 100 by 20 give width 120 and height 20 + 20 + 40 + 5 = 85, the
		// bottom 40 of which is the arrow.
		height = textHeight + 2 * paddingY + arrowHeight + gap;
		int w2 = width + offset;
		int h2 = height - arrowHeight + offset;

		// Need to make 2 rect: 1 for border and 1 for content
		RectF rect1 = new RectF(0, 0, width, height - arrowHeight);// content
		// The box spans point.y - height to point.y - arrowHeight, so it sits right on the arrow
		// base; with the numbers above it is 120 by 45, centred on point.x.
		rect1.offset(point.x - width / 2, point.y - height);
		RectF rect2 = new RectF(0, 0, w2, h2); // border
		// Being offset px larger and shifted offset / 2 left and up, the border box leaves a 2 px
		// gray rim on each side of the white box.
		rect2.offset(point.x - (w2) / 2, point.y - height - offset / 2);

		// Gray and white are one shared Paint recoloured by each factory call, so it is fetched
		// right before each draw.
		canvas.drawRoundRect(rect2, offset / 2 + radius, offset / 2 + radius,
				createGrayPaint());
		canvas.save();
		canvas.drawRoundRect(rect1, radius, radius, createWhitePaint());
		canvas.save();
		// create the arrow
		Path arrow = new Path();
		// Both arrows run from the tip up and right to a base from point.x + 25 to point.x + 50;
		// the gray one, drawn first, is offset / 2 wider at each base end and forms the arrow's
		// rim.
		arrow.moveTo(point.x, point.y);
		arrow.lineTo(point.x + arrowWidth / 2, point.y - arrowHeight);
		arrow.lineTo(point.x + arrowWidth, point.y - arrowHeight);
		arrow.close();

		Path arrow2 = new Path();
		arrow2.moveTo(point.x, point.y);
		arrow2.lineTo(point.x + arrowWidth / 2 - offset / 2, point.y
				- arrowHeight);
		arrow2.lineTo(point.x + arrowWidth + offset / 2, point.y - arrowHeight);
		arrow2.close();
		// draw the arrow
		canvas.drawPath(arrow2, createGrayPaint());
		canvas.restore();
		canvas.drawPath(arrow, createWhitePaint());
		canvas.restore();

		float left = rect1.left + paddingX;
		float top = rect1.top + paddingY + textHeight;
		// draw the text
		canvas.drawText(Encoder.getString(R.string.LOADING_POSITION_DATA),
				left, top, createTextPaint());
	}

	/** Bounds */
	public RectF getBounds() {
		return bounds;
	}

	@Override
	public boolean onTap(Point point, GeoPoint geoPoint) {
		return false;
	}

	/**
	 * Creates text paint
	 */
	private TextPaint createTextPaint() {
		// Reapplies every setting on each call, so the reused TextPaint always comes back bold,
		// dark gray and at textSize.
		if (textPaint == null) {
			textPaint = new TextPaint();
		}
		textPaint.setColor(0xFF3C3C3B);
		textPaint.setAntiAlias(true);
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		textPaint.setTextSize(textSize);
		return textPaint;
	}

	/**
	 * Creates paint for bubble background
	 */
	private Paint createWhitePaint() {
		if (paint == null) {
			paint = new Paint();
		}
		paint.setColor(0xFFFFFFFF);
		paint.setAntiAlias(true);
		return paint;
	}

	/**
	 * Creates paint for bubble border
	 */
	private Paint createGrayPaint() {
		if (paint == null) {
			paint = new Paint();
		}
		paint.setColor(0xFF3C3C3B);
		paint.setAntiAlias(true);
		return paint;
	}

}
