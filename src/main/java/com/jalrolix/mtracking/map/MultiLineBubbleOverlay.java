/*
 * Draws a bubble of text rows above a map anchor, each row a bold title on the left and a wrapped
 * subtitle in a column to its right. setItems measures the rows against the map width and must run
 * before draw2, which reads items and every size it sets.
 */
package com.jalrolix.mtracking.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.jalrolix.maps.MapView;
import com.jalrolix.maps.Projection;
import com.jalrolix.mtracking.data.DeviceInfo;
import com.jalrolix.mtracking.model.TextLayoutItem;

import java.util.ArrayList;
import java.util.Iterator;
import com.jalrolix.maps.geo.GeoBoundary;
import com.jalrolix.maps.geo.GeoPoint;
import com.jalrolix.maps.overlay2.MapOverlay;

public class MultiLineBubbleOverlay extends
		MapOverlay {

	// Bubble mode
	private int mode;

	private ArrayList items;

	/**
	 * Bubble size in px, set by setItems: width is two thirds of the map width, height the rows
	 * plus padding, gap and arrow.
	 */
	int width;
	int height;

	/** Anchor */
	private GeoPoint position;

	/** Bounds */
	private RectF bounds;

	// Bubble y offset in pixels
	private int offsetY;
	int paddingX = 10;
	int paddingY = 10;
	int arrowHeight = 40;
	int arrowWidth = 50;
	int gap = 5;
	int borderWidth = 2;
	private float smallTextSize;
	private float largeTextSize;
	/**
	 * One TextPaint shared by bold and regular styles; each stored title layout holds this same
	 * object, so its style is reset before drawing.
	 */
	private TextPaint textPaint;
	private Paint paint;

	private int totalHeight;
	/**
	 * Smallest title/subtitle height difference among rows; draw2 lowers each subtitle by it.
	 */
	private int minGap;
	private int maxTextWidth;
	private int spare;

	/**
	 * @param position
	 * @param mode
	 *            {@code 0} draws the bubble without y offset
	 */
	public MultiLineBubbleOverlay(GeoPoint position, int mode) {
		this.position = position;
		this.mode = mode;
		initSizes();
	}

	
	public GeoPoint getPosition() {
		return position;
	}


	public void setPosition(GeoPoint position) {
		this.position = position;
	}


	/**
	 * @return the {@link ArrayList}
	 */
	public ArrayList getItems() {
		return items;
	}

	/**
	 * @param items
	 *            the {@link ArrayList} to set
	 */
	public void setItems(ArrayList items, MapView mapView) {
		// A null list leaves the previous items and sizes untouched.
		if (items == null) {
			return;
		}
		this.items = items;
		totalHeight = 0;
		maxTextWidth = 0;
		minGap = 0;
		// Example: a 900 px wide map gives width 600; if the widest title layout is 150 px,
		// subtitles wrap at 600 - 4 - 20 - 150 = 426 px.
		width = mapView.getWidth() * 2 / 3;
		Iterator iter = items.iterator();
		while (iter.hasNext()) {
			TextLayoutItem item = (TextLayoutItem) iter.next();
			String content = item.getTitle();
			Rect bdr = new Rect();
			TextPaint textPaint = createBoldTextPaint();
			textPaint.getTextBounds(content, 0, content.length(), bdr);
			int textWidth = bdr.width();
			// Each title layout is 10 px wider than its measured text, so it normally fits on one
			// line; the widest sets maxTextWidth.
			StaticLayout titleLayout = new StaticLayout(content, createBoldTextPaint(), textWidth + paddingX,
					Layout.Alignment.ALIGN_NORMAL, 0.8f, 10, false);
			if(maxTextWidth < titleLayout.getWidth()){
				maxTextWidth = titleLayout.getWidth();
			}
			item.setTitleLayout(titleLayout);
		}
		
		iter = items.iterator();
		while (iter.hasNext()) {
			TextLayoutItem item = (TextLayoutItem) iter.next();
			StaticLayout subTitleLayout = new StaticLayout(item.getSubtitle(), createTextPaint(),
					width - 2 * borderWidth - 2 * paddingX - maxTextWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f,
					10, false);
			item.setSubtitleLayout(subTitleLayout);
			item.setTitleHeight(Math.max(item.getTitleLayout().getHeight(), subTitleLayout.getHeight()));
			// totalHeight, maxTextWidth and minGap are reset to zero per call and are added to here.
			totalHeight += item.getTitleHeight();
			// A zero difference resets minGap and the next row's difference then replaces it:
			// differences 5, 0, 3 leave minGap at 5, then 0, then 3.
			int lineSpacing = Math.abs(item.getTitleLayout().getHeight()-subTitleLayout.getHeight());
			if(minGap == 0){
				minGap = lineSpacing;
			} else if(minGap > lineSpacing){
				minGap = lineSpacing;
			}
		}

		// draw2 subtracts arrowHeight again to get the white box's height.
		height = totalHeight + gap + 2 * paddingY + arrowHeight;
	}

	@Override
	public void draw2(Canvas canvas, MapView mapView, Projection projection,
			GeoBoundary mapBoundary) {
		Point point = new Point();
		projection.geoToPixel(position, point);
		// Example: on a 720 px screen offsetY is 65, so an anchor at y 40 lifts to -25, above the
		// screen, and the bubble is anchored at half the screen height instead.
		int y = point.y - offsetY;
		if (y < 0) {
			y = DeviceInfo.screenHeight / 2;
		}
		point.set(point.x, y);
		// Need to make 2 rect: 1 for border and 1 for content
		RectF rect1 = new RectF(0, 0, width, height - arrowHeight);// content
		rect1.offset(point.x - width / 2, point.y - height);
		// Tap bounds are the white box only, without rim or arrow, and move with every draw.
		bounds = rect1;
		RectF rect2 = new RectF(0, 0, width + 2 * borderWidth, height - arrowHeight + 2 * borderWidth); // border
		rect2.offset(point.x - (width + 2 * borderWidth) / 2, point.y - height - borderWidth);

		canvas.drawRoundRect(rect2, borderWidth + 10, borderWidth + 10,
				createGrayPaint());
		canvas.save();
		canvas.drawRoundRect(rect1, 10, 10, createWhitePaint());
		canvas.save();
		// create the arrow
		Path arrow = new Path();
		// Same arrow as the loading bubble: tip on the anchor, base from point.x + 25 to point.x +
		// 50, with a gray copy borderWidth wider at each end drawn first.
		arrow.moveTo(point.x, point.y);
		arrow.lineTo(point.x + arrowWidth / 2, point.y - arrowHeight);
		arrow.lineTo(point.x + arrowWidth, point.y - arrowHeight);
		arrow.close();

		Path arrow2 = new Path();
		arrow2.moveTo(point.x, point.y);
		arrow2.lineTo(point.x + arrowWidth / 2 - borderWidth, point.y
				- arrowHeight);
		arrow2.lineTo(point.x + arrowWidth + borderWidth, point.y - arrowHeight);
		arrow2.close();
		// draw the arrow
		canvas.drawPath(arrow2, createGrayPaint());
		canvas.restore();
		canvas.drawPath(arrow, createWhitePaint());
		canvas.restore();
		canvas.save();
		canvas.translate(paddingX + rect1.left, paddingY + rect1.top);
		canvas.restore();
		canvas.save();
		float left = rect1.left + paddingX;
		float top = rect1.top + paddingY;
		// Each row restores to the untranslated canvas before translating, so left and top are
		// absolute; the subtitle sits maxTextWidth right of its title, and top then advances by
		// the row's titleHeight.
		Iterator iter = items.iterator();
		while (iter.hasNext()) {
			TextLayoutItem item = (TextLayoutItem) iter.next();
			// Resets the shared paint to bold and large, which the stored title layout holding it
			// draws with.
			createBoldTextPaint();
			canvas.translate(left, top);
			item.getTitleLayout().draw(canvas);
			canvas.restore();
			canvas.save();
			canvas.translate(left + maxTextWidth, top + minGap);
			createTextPaint();
			// Rebuilt with the same width and paint settings as in setItems.
			StaticLayout subTitleLayout = new StaticLayout(item.getSubtitle(), createTextPaint(),
					width - 2*borderWidth - 2*paddingX - maxTextWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f,
					10, false);
			subTitleLayout.draw(canvas);
			canvas.restore();
			canvas.save();
			top += item.getTitleHeight();
		}

	}

	@Override
	public boolean onTap(Point point, GeoPoint geoPoint) {
		return false;
	}

	private void initSizes() {
		// Sizes by screen width
		if (DeviceInfo.screenWidth <= 480) {
			offsetY = 100;
			smallTextSize = 18f;
			largeTextSize = 21f;
		} else if (480 < DeviceInfo.screenWidth
				&& DeviceInfo.screenWidth <= 720) {
			smallTextSize = 21f;
			largeTextSize = 24f;
			offsetY = 130;
		} else if (720 < DeviceInfo.screenWidth
				&& DeviceInfo.screenWidth <= 1024) {
			offsetY = 150;
			smallTextSize = 25f;
			largeTextSize = 28f;
		} else if (DeviceInfo.screenWidth > 1024) {
			offsetY = 250;
			smallTextSize = 44f;
			largeTextSize = 50f;
		}

		if (mode == 0) {
			offsetY = 0;
		}

		// Halved after the mode check: a 1080 px screen lifts the bubble 125 px, and mode 0 keeps
		// 0.
		offsetY = offsetY / 2;
	}
	
	/**
	 * Creates bold text paint
	 */
	private TextPaint createBoldTextPaint() {
		if (textPaint == null) {
			textPaint = new TextPaint();
		}
		textPaint.setColor(0xFF3C3C3B);
		textPaint.setAntiAlias(true);
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		textPaint.setTextSize(largeTextSize);
		return textPaint;
	}
	
	/**
	 * Creates text paint
	 */
	private TextPaint createTextPaint() {
		if (textPaint == null) {
			textPaint = new TextPaint();
		}
		textPaint.setColor(0xFF3C3C3B);
		textPaint.setAntiAlias(true);
		textPaint.setTypeface(Typeface.DEFAULT);
		textPaint.setTextSize(smallTextSize);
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
	
	private float maxLineWidth(StaticLayout textLayout){
		float max = 0;
		int lineCount = textLayout.getLineCount();
		for(int i = 0; i< lineCount; i++){
			if(textLayout.getLineWidth(i) > max){
				max = textLayout.getLineWidth(i);
			}
		}
		return max;
	}

	/** Overlay bounds */
	public RectF getBounds() {
		return bounds;
	}

	public int getMode() {
		return mode;
	}

	/**
	 * Only stores the mode; offsetY was fixed in the constructor and ignores later changes.
	 */
	public void setMode(int mode) {
		this.mode = mode;
	}

}
