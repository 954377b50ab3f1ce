/*
 * Records one piece of balloon text, or a separator rule when text is null, with its paint and
 * top-left position, for BalloonOverlay's layout and drawing.
 */
package com.jalrolix.maps.overlay2;

import android.graphics.Paint;
import android.graphics.Rect;

class TextLine {
	
	final BalloonOverlay owner;
	
	public String text;
	
	public int x;
	
	public int y;
	
	public Paint paint;
	
	TextLine(BalloonOverlay owner) {
		this.owner = owner;
	}
	
	/**
	 * Width from the paint's text bounds; text must be non-null.
	 */
	public int getTextWidth() {
		
		Rect bounds = new Rect();
		paint.getTextBounds(text, 0, text.length(), bounds);
		return bounds.width();
	}
	
	@Override
	public String toString() {
		String results = "TextDrawInfo[";
		
		results += "text='" + (text == null ? "null" : text);
		results += ", x=" + x;
		results += ", y=" + y;
		
		results += "]";
		return results;
	}
	
}
