/*
 * Holds the content and styling for one map balloon: a title, an anchor GeoPoint, an optional
 * image and pixel offset, key/value rows, link entries, and a size, color and typeface for each
 * text style. Most setters return the same instance so calls can be chained; the typeface, link
 * style and setLinks setters return nothing. BalloonOverlay reads these values when it lays out
 * its bitmap, so changing an options object directly does not redraw an overlay that already uses
 * it.
 */
package com.jalrolix.maps.overlay2;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;

import com.jalrolix.maps.cache.MapConfig;
import com.jalrolix.maps.geo.GeoPoint;

import java.util.ArrayList;

public class BalloonOptions {
	
	/**
	 * Row entries as MapHolder objects, which BalloonOverlay casts back when laying out; stays
	 * null until a row is added or setRows is called, and the add methods create the list when
	 * first needed.
	 */
	private ArrayList rows;
	
	/**
	 * These public defaults are read only by field initializers, so changing one affects only
	 * instances built afterwards.
	 */
	public static int DEFAULT_BODY_COLOR = Color.BLACK;
	public static int DEFAULT_NOTE_COLOR = Color.BLACK;
	public static int DEFAULT_TITLE_COLOR = Color.BLACK;
	public static int DEFAULT_GRAY = Color.GRAY;
	
	/**
	 * Size defaults are unscaled and pass through MapConfig.scaleToDensity when an instance is
	 * built.
	 */
	public static int DEFAULT_TITLE_SIZE = 13;
	public static int DEFAULT_BODY_SIZE = 11;
	public static int DEFAULT_LINK_SIZE = 14;
	
	public static int DEFAULT_MAX_WIDTH = 230;
	/**
	 * Lower bound that setMaxWidth applies after multiplying it by MapConfig.getScale().
	 */
	public static int MIN_WIDTH = 75;
	
	private int maxWidth = MapConfig.scaleToDensity(DEFAULT_MAX_WIDTH);
	
	private String title;
	private GeoPoint location;
	private Bitmap image;
	/**
	 * Pixel shift added to the projected location when drawing; null means no shift.
	 */
	private Point offset;
	
	private Typeface titleTypeface = Typeface.DEFAULT_BOLD;
	private int titleSize = MapConfig.scaleToDensity(DEFAULT_TITLE_SIZE);
	private int titleColor = DEFAULT_TITLE_COLOR;
	
	private Typeface bodyTypeface = Typeface.DEFAULT;
	private int bodySize = MapConfig.scaleToDensity(DEFAULT_BODY_SIZE);
	private int bodyColor = DEFAULT_BODY_COLOR;
	
	private Typeface noteTypeface = Typeface.DEFAULT;
	/**
	 * The note style takes its text size from bodySize, as it has no size of its own.
	 */
	private int noteColor = DEFAULT_NOTE_COLOR;
	
	/**
	 * Link entries as MapHolder objects; null until the first add or setLinks call.
	 */
	private ArrayList links;
	
	private int linkSize = MapConfig.scaleToDensity(DEFAULT_LINK_SIZE);
	private int linkColor = Color.BLUE;
	private Typeface linkTypeface = Typeface.DEFAULT_BOLD;
	
	/**
	 * Without rows the list stays null, which the overlay treats as having no rows.
	 */
	public BalloonOptions(String title, GeoPoint location) {
		this.title = title;
		this.location = location;
	}
	
	public BalloonOptions(String title, GeoPoint location, ArrayList rows) {
		this.title = title;
		this.location = location;
		this.rows = rows;
	}
	
	public BalloonOptions(String title, GeoPoint location, ArrayList rows, Bitmap image) {
		this.title = title;
		this.location = location;
		this.rows = rows;
		this.image = image;
	}
	
	public BalloonOptions setLocation(GeoPoint location) {
		this.location = location;
		return this;
	}
	
	public GeoPoint getLocation() {
		return location;
	}
	
	public BalloonOptions setTitle(String title) {
		this.title = title;
		return this;
	}
	
	public String getTitle() {
		return title;
	}
	
	// Moi dong cua chuoi thanh mot row chi co key
	public BalloonOptions addTextLines(String textButXuongHangKieuGi) {
		if (rows == null) {
			rows = new ArrayList();
		}
		
		if (textButXuongHangKieuGi != null && textButXuongHangKieuGi.length() > 0) {
			String[] lines = textButXuongHangKieuGi.split("\n");
			if (lines != null && lines.length > 0) {
				for (String str: lines) {
					MapHolder row = new MapHolder(str, null);
					rows.add(row);
				}
			} else {
				return this;
			}
		} else {
			return this;
		}
		
		return this;
	}
	
	/**
	 * Key and value are stored as given, including null; the overlay skips a row only when both
	 * are null or empty.
	 */
	public BalloonOptions addRow(String title, String content) {
		if (rows == null) {
			rows = new ArrayList();
		}
		MapHolder row = new MapHolder(title, content);
		rows.add(row);
		return this;
	}
	
	public BalloonOptions addRowItem(MapHolder item) {
		if (rows == null) {
			rows = new ArrayList();
		}
		rows.add(item);
		return this;
	}
	
	/**
	 * The list is kept by reference, so later changes the caller makes to it show up at the next
	 * layout.
	 */
	public BalloonOptions setRows(ArrayList rows) {
		this.rows = rows;
		return this;
	}
	
	public ArrayList getRows() {
		return rows;
	}
	
	public BalloonOptions setImage(Bitmap image) {
		this.image = image;
		return this;
	}
	
	public Bitmap getImage() {
		return image;
	}
	
	public BalloonOptions setOffset(Point offset) {
		this.offset = offset;
		return this;
	}
	
	public Point getOffset() {
		return offset;
	}
	
	public int getTitleSize() {
		return titleSize;
	}
	
	public BalloonOptions setTitleSize(int size) {
		this.titleSize = size;
		return this;
	}
	
	public int getBodySize() {
		return bodySize;
	}
	
	public BalloonOptions setBodySize(int size) {
		this.bodySize = size;
		return this;
	}
	
	public int getBodyColor() {
		return bodyColor;
	}
	
	public BalloonOptions setBodyColor(int color) {
		this.bodyColor = color;
		return this;
	}
	
	public int getNoteColor() {
		return noteColor;
	}

	public BalloonOptions setNoteColor(int c) {
		this.noteColor = c;
		return this;
	}

	public int getTitleColor() {
		return titleColor;
	}
	
	public BalloonOptions setTitleColor(int color) {
		this.titleColor = color;
		return this;
	}
	
	public int getMaxWidth() {
		return maxWidth;
	}
	
	/**
	 * Clamps to MIN_WIDTH times MapConfig.getScale(), truncated to int. With a scale of 2.0 the
	 * floor is 150, so a request of 100 is stored as 150. Values above the floor are kept as
	 * passed, including ones wider than the default.
	 */
	public BalloonOptions setMaxWidth(int maxWidth) {
		int realMinWidth = (int) (MIN_WIDTH * MapConfig.getScale());
		if (maxWidth < realMinWidth) {
			maxWidth = realMinWidth;
		}
		this.maxWidth = maxWidth;
		return this;
	}
	
	public ArrayList getLinks() {
		return links;
	}
	
	/**
	 * The title becomes the holder's key and the urls string its value; BalloonOverlay draws the
	 * value and maps its tap area to the key.
	 */
	public BalloonOptions addLink(String title, String urls) {
		if (links == null) {
			links = new ArrayList();
		}
		MapHolder link = new MapHolder(title, urls);
		links.add(link);
		return this;
	}
	
	public BalloonOptions addLinkItem(MapHolder item) {
		if (links == null) {
			links = new ArrayList();
		}
		links.add(item);
		return this;
	}
	
	/**
	 * Replaces the list by reference; unlike most setters it returns nothing, so it cannot be
	 * chained.
	 */
	public void setLinks(ArrayList links) {
		this.links = links;
	}

	public Typeface getTitleTypeface() {
		return titleTypeface;
	}

	public void setTitleTypeface(Typeface titleTypeface) {
		this.titleTypeface = titleTypeface;
	}

	public Typeface getBodyTypeface() {
		return bodyTypeface;
	}

	public void setBodyTypeface(Typeface bodyTypeface) {
		this.bodyTypeface = bodyTypeface;
	}

	public Typeface getNoteTypeface() {
		return noteTypeface;
	}

	public void setNoteTypeface(Typeface noteTypeface) {
		this.noteTypeface = noteTypeface;
	}

	public int getLinkSize() {
		return linkSize;
	}

	public void setLinkSize(int linkSize) {
		this.linkSize = linkSize;
	}

	public int getLinkColor() {
		return linkColor;
	}

	public void setLinkColor(int linkColor) {
		this.linkColor = linkColor;
	}

	public Typeface getLinkTypeface() {
		return linkTypeface;
	}

	public void setLinkTypeface(Typeface linkTypeface) {
		this.linkTypeface = linkTypeface;
	}

}
