/*
 * Renders a map balloon to a cached bitmap and draws it anchored above a projected GeoPoint. In
 * options mode, relayout() wraps the title, key/value rows and links into TextLine records with
 * pixel positions, sizes a rounded box with a tail, and paints the image, text and separators onto
 * the bitmap; the change-detecting setters call relayout() again. In view mode, the constructor
 * taking a View sets MODE_ON, relayout() returns at once and the bitmap is a snapshot of that
 * view. draw2 blits whichever bitmap exists and records its screen bounds, while link tap
 * rectangles are kept in hitAreas in bitmap coordinates.
 */
package com.jalrolix.maps.overlay2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.view.View;

import com.jalrolix.maps.MapView;
import com.jalrolix.maps.Projection;
import com.jalrolix.maps.geo.GeoBoundary;
import com.jalrolix.maps.geo.GeoPoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BalloonOverlay extends MapOverlay {

	/**
	 * MODE_ON marks a balloon built from a View snapshot; MODE_OFF marks one laid out from
	 * options.
	 */
	private static int MODE_OFF = 1;
	private static int MODE_ON = 2;
	
	protected static final String idPrefix = "I";
	private BalloonOptions options;
	private int mode = MODE_OFF;
	/**
	 * The rendered balloon; null until a layout or capture succeeds, and draw2 draws nothing while
	 * it is null.
	 */
	private Bitmap cachedBitmap = null;
	private boolean visible = true;
	/**
	 * Screen rectangle of the balloon from the last draw2 call, excluding the bottom 20 px; null
	 * before the first draw and after release.
	 */
	private Rect bounds = null;
	
	
	public static int STYLE_DEFAULT 	= 1;
	public static int STYLE_ALT 		= 2;
	
	/**
	 * Layout constants in pixels, applied without density scaling.
	 */
	private static int imageMargin = 5;
	private static int paddingX = 10;
	private static int paddingY = 10;
	private static int lineSpacing = 3;
	/**
	 * Measured with each paint only to get one line height per text style, so every line of a
	 * style advances by the same amount whatever characters it holds.
	 */
	private static String sampleText = "Ẩgqụ";
	private static int keyValueGap = 5;
	private static int columnGap = 10;
	/**
	 * Gives each balloon an id of the form I0, I1 and so on, in creation order across all
	 * instances.
	 */
	protected static int createdCount = 0; //Dem so Instance được khoi tao

	/**
	 * Maps each link's Rect, in balloon-bitmap coordinates, to that link's key; rebuilt by each
	 * layout and null when there are no links.
	 */
	private Map hitAreas;
	
	public BalloonOverlay(View balloon, GeoPoint location) {
		mode = MODE_ON;
		options = new BalloonOptions("A", location);
		idSequence = idSequence-1;
		id = idPrefix + createdCount;
		createdCount++;
		
		captureView(balloon);
	}
	
	/**
	 * Mode stays MODE_OFF, so relayout renders from the options and captureView does nothing on
	 * this instance.
	 */
	public BalloonOverlay(BalloonOptions options) {
		this.options = options;
		idSequence = idSequence-1;
		id = idPrefix + createdCount;
		createdCount++;
		
		relayout();
	}
	
	/**
	 * Dung bitmap cua view de hien thi
	 * 
	 * @param view
	 */
	public void snapshot(View view) {
		captureView(view);
	}
	
	/**
	 * Measures the view with unspecified specs so it takes its natural size, lays it out at that
	 * size and draws it into an RGB_565 bitmap, which has no alpha channel. Acts only in view
	 * mode.
	 */
	public void captureView(View view) {

		if (mode != MODE_OFF) {
			view.measure(
					View.MeasureSpec.UNSPECIFIED,
					View.MeasureSpec.UNSPECIFIED
			);
			
			cachedBitmap = Bitmap.createBitmap(
					view.getMeasuredWidth(),
					view.getMeasuredHeight(),
					Bitmap.Config.RGB_565
			);
			
			Canvas c = new Canvas(cachedBitmap);
			view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
			view.draw(c);
		}
	}
	
	/**
	 * Recycles the bitmap before dropping it so its pixel memory is freed at once. The getters and
	 * setters read options, so they must not be called after release.
	 */
	@Override
	public void release() {
		
		// clean balloon
		if (cachedBitmap != null) {
			cachedBitmap.recycle();
			cachedBitmap = null;
		}
		options = null;
		bounds = null;
		if (hitAreas != null) {
			hitAreas.clear();
			hitAreas = null;
		}
		super.release();
	}
	
	// Tinh bo cuc va ve lai bitmap cua balloon tu options
	private void relayout() {
		
		// View mode keeps its captured bitmap, which a layout from options would discard.
		if (mode == MODE_ON) {
			return;
		}
		
		if (cachedBitmap != null) {
			cachedBitmap.recycle();
			cachedBitmap = null;
		}
		// Reset here so a balloon without links, or one that returns early below, reports no tap
		// areas.
		hitAreas = null;
		
		String title = options.getTitle();
		// Without a location and a non-empty title no bitmap is built, so draw2 shows nothing.
		if (options.getLocation() == null || title == null || title.length() == 0) {
			return;
		}
		
		// paints
		TextPaint pTitle = createTitlePaint();
		TextPaint pBody = createBodyPaint();
		TextPaint pNote = createNotePaint();
		TextPaint pLink = createLinkPaint();
		Paint pLine = createOutlinePaint();
		
		int maxWidth = options.getMaxWidth();
		
		// text
		int textWidth = 0;
		int textHeight = 0;
		int onerowWidth = maxWidth;
		Rect rect = new Rect();
		
		pTitle.getTextBounds(sampleText, 0, sampleText.length(), rect);
		int titleHeight = rect.height();
		
		pBody.getTextBounds(sampleText, 0, sampleText.length(), rect);
		int bodyHeight = rect.height();
		
		pNote.getTextBounds(sampleText, 0, sampleText.length(), rect);
		// Body and note lines share the taller of the two heights, since one row line can mix both
		// styles.
		bodyHeight = Math.max(bodyHeight,rect.height());
		
		pLink.getTextBounds(sampleText, 0, sampleText.length(), rect);
		int linkHeight = rect.height();
		
		// textWidth is the width of the text column; it and onerowWidth shrink when an image takes
		// the left side.
		textWidth = onerowWidth;
		textHeight += paddingY;
		
		// scale image
		int imageWidth = 0;
		int imageHeight = 0;
		Bitmap image = getImage();
		if (image != null) {
			imageHeight = image.getHeight();
			imageWidth = image.getWidth();
			
			// Caps the image at a third of the usable width and scales its height to keep the
			// aspect ratio. Example: maxWidth 230 gives a cap of (230 - 5) / 3 = 75; a 150x100
			// image becomes 75x50, the text column shrinks to 230 - 80 = 150, and imageWidth
			// becomes 85 after the padding below.
			if (imageWidth > (maxWidth - imageMargin) / 3) {
				imageWidth = (int) Math.round((maxWidth - imageMargin) / 3.0);
				imageHeight = (int) Math.round(image.getHeight() / (image.getWidth() / (double) imageWidth));
				image = Bitmap.createScaledBitmap(image, imageWidth, imageHeight, false);
			}
			onerowWidth -= imageWidth + imageMargin;
			textWidth = onerowWidth;
			textHeight = paddingY;
			
			// From here imageWidth includes paddingX, so each x of the form imageWidth + paddingX
			// lands right of the image with padding on both of its sides.
			imageWidth += paddingX;
		}
		
		ArrayList lines = new ArrayList();
		
		ArrayList cts;
		
		//-- draw title
		cts = wrapText(title, pTitle, onerowWidth);
		for (int i = 0; i < cts.size(); i++) {
			TextLine cd = new TextLine(this);
			cd.text = ((String)cts.get(i)).trim();
			cd.paint = pTitle;
			cd.y = textHeight;
			cd.x = (textWidth - cd.getTextWidth())/2 + imageWidth + paddingX;
			lines.add(cd);
			
			textHeight += lineSpacing + titleHeight;
		}
		
		//-- draw rows
		ArrayList rows = options.getRows();
		if (rows != null && !rows.isEmpty()) {
			
			// A TextLine with null text is a separator; the drawing loop renders it as a
			// horizontal rule from its x to the right padding.
			TextLine cd = new TextLine(this);
			cd.text = null;
			cd.paint = pLine;
			cd.x = imageWidth + paddingX;
			cd.y = textHeight;
			lines.add(cd);
			
			textHeight += lineSpacing;
			
			int rownum = rows.size();
			int posx = imageWidth + paddingX;
			int leftedWidth = onerowWidth;
			
			for (int i = 0; i < rownum; i++) {
				
				String key = ((MapHolder) rows.get(i)).getKey();
				String val = ((MapHolder) rows.get(i)).getValue();
				
				// Rows with neither a key nor a value are skipped and take no height.
				boolean keyVisible = key != null && key.length() > 0;
				boolean valueVisible = val != null && val.length() > 0;
				
				if (!keyVisible && !valueVisible) {
					continue;
				}
				
				// justBreak is true when the cursor sits at the start of a fresh line, false when
				// a key ended mid-line and space may remain there for the value.
				boolean justBreak = true;
				
				if (keyVisible) {
					// The key gets a trailing colon only when a value follows. Every wrapped key
					// line but the last moves down a line; the last moves the cursor right by its
					// width, plus keyValueGap when a value follows.
					cts = wrapText(valueVisible ? key + ":" : key, pBody, onerowWidth);
					justBreak = true;
					for (int j = 0; j < cts.size(); j++) {
						cd = new TextLine(this);
						cd.text = (String) cts.get(j);
						cd.paint = pBody;
						cd.y = textHeight;
						cd.x = posx;
						lines.add(cd);
						if (j == cts.size() - 1) {
							int partWidth = cd.getTextWidth();
							leftedWidth -= partWidth;
							posx += partWidth;
							if (valueVisible) {
								leftedWidth -= keyValueGap;
								posx += keyValueGap;
							}
							if (leftedWidth <= 0) {
								textHeight += lineSpacing + bodyHeight;
								justBreak = true;
								posx = imageWidth + paddingX;
								leftedWidth = onerowWidth;
							} else {
								justBreak = false;
							}
						} else {
							textHeight += lineSpacing + bodyHeight;
							justBreak = true;
							posx = imageWidth + paddingX;
							leftedWidth = onerowWidth;
						}
					}
				}
				
				if (valueVisible) {
					
					String val8 = val;
					
					// phan dau cua gia tri ve tiep tren dong cua key
					if (!justBreak) {
						// Fits as many value characters as the leftover width allows onto the
						// key's line, using the note paint; this cut is by character, not at a
						// space. Example: with 150 px rows and a key "Phone:" 40 px wide plus the
						// 5 px gap, up to 105 px of the value goes on that line.
						int idx = pNote.breakText(val8, true, leftedWidth, null);
						if (idx > 0) {
							String part1 = val8.substring(0, idx);
							val8 = val8.substring(idx);
							
							cd = new TextLine(this);
							cd.text = part1.trim();
							cd.paint = pNote;
							cd.x = posx;
							cd.y = textHeight;
							lines.add(cd);
						}
					}
					
					// Moves down after the key line whether or not part of the value went onto it;
					// the rest of the value wraps at the full row width from the left edge.
					textHeight += lineSpacing + bodyHeight;
					
					if (val8 != null && val8.length() > 0) {
						
						cts = wrapText(val8, pNote, onerowWidth);
						for (int j = 0; j < cts.size(); j++) {
							cd = new TextLine(this);
							cd.text = ((String) cts.get(j)).trim();
							cd.paint = pNote;
							cd.y = textHeight;
							cd.x = imageWidth + paddingX;
							lines.add(cd);
							
							textHeight += lineSpacing + bodyHeight;
						}
					}
					justBreak = true;
					posx = imageWidth + paddingX;
					leftedWidth = onerowWidth;
				}
				
				// A key without a value ended mid-line, so the row still needs its own line
				// height.
				if (!justBreak) {
					textHeight += lineSpacing + bodyHeight;
					posx = imageWidth + paddingX;
					leftedWidth = onerowWidth;
				}
			}
		}
		
		//-- draw links
		ArrayList links = options.getLinks();
		if (links != null && !links.isEmpty()) {

			// draw line
			TextLine cd1 = new TextLine(this);
			cd1.text = null;
			cd1.paint = pLine;
			cd1.x = imageWidth + paddingX;
			cd1.y = textHeight;
			lines.add(cd1);
			
			textHeight += lineSpacing;
			
			int rownum = links.size();
			int posx = imageWidth + paddingX;
			int leftedWidth = onerowWidth;
			boolean justBreak = true;
			this.hitAreas = new HashMap();
			
			Rect bound = new Rect();
			for (int i = 0; i < rownum; i++) {
				
				String key = ((MapHolder) links.get(i)).getKey();
				String val = ((MapHolder) links.get(i)).getValue();
				
				// Every link entry needs a non-null value, since the value is what gets measured
				// and drawn.
				pLink.getTextBounds(val, 0, val.length(), bound);
				if (bound.width() > leftedWidth) {
					// At the start of a line a link that is too wide is placed alone and ends the
					// line, since moving down would not give it more room.
					if (justBreak) {
						cd1 = new TextLine(this);
						cd1.text = val.trim();
						cd1.paint = pLink;
						cd1.y = textHeight;
						cd1.x = posx;
						lines.add(cd1);
						Rect rct = new Rect(posx, textHeight, posx + bound.width(), textHeight + linkHeight);
						hitAreas.put(rct, key);
						
						textHeight += lineSpacing + linkHeight;
						justBreak = true;
						posx = imageWidth + paddingX;
						leftedWidth = onerowWidth;
					} else {
						// Mid-line, the link drops to the next line first; if it fills that whole
						// row the line ends, otherwise the cursor stays after it plus columnGap.
						cd1 = new TextLine(this);
						cd1.text = val.trim();
						cd1.paint = pLink;
						textHeight += lineSpacing + linkHeight;
						cd1.y = textHeight;
						cd1.x = imageWidth + paddingX;
						lines.add(cd1);
						Rect rct = new Rect(
								imageWidth + paddingX,
								textHeight,
								imageWidth + paddingX + bound.width(),
								textHeight + linkHeight
								);
						hitAreas.put(rct, key);
						
						if (bound.width() >= onerowWidth) {
							textHeight += lineSpacing + linkHeight;
							justBreak = true;
							posx = imageWidth + paddingX;
							leftedWidth = onerowWidth;
						} else {
							justBreak = false;
							leftedWidth = onerowWidth - (bound.width() + columnGap);
							posx = imageWidth + paddingX + (bound.width() + columnGap);
						}
					}
				} else {
					cd1 = new TextLine(this);
					cd1.text = val.trim();
					cd1.paint = pLink;
					cd1.y = textHeight;
					cd1.x = posx;
					justBreak = false;
					lines.add(cd1);
					
					Rect rct = new Rect(posx, textHeight, posx + bound.width(), textHeight + linkHeight);
					hitAreas.put(rct, key);
					
					// Remaining width can go negative here; the next link then fails the fit test
					// and moves down.
					leftedWidth -= bound.width() + columnGap;
					posx += bound.width() + columnGap;
				}
			}
			
			if (!justBreak) {
				textHeight += lineSpacing + linkHeight;
			}
		}
		
		// Example: with maxWidth 230 and no image, the box is 230 + 20 = 250 px wide. Height is
		// the larger of the text stack plus bottom padding and the image plus padding above and
		// below.
		int realWidth = imageWidth + textWidth + paddingX * 2;
		int realHeight = Math.max(textHeight + paddingY, imageHeight + paddingY * 2);
		
		// Khung balloon
		RectF rectf = new RectF(0, 0, realWidth, realHeight);
		
		// The bitmap leaves 1 px on each side for the stroke, which is why the box is offset by
		// (1, 1), and extra height at the bottom for the tail.
		cachedBitmap = Bitmap.createBitmap(realWidth + 2, realHeight + 17, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(cachedBitmap);
		rectf.offset(1, 1);
		
		// The outline runs from the tail tip 20 px below the box up to points 10 px left and right
		// of center at the box bottom, then around the box; the CornerPathEffect in both paints
		// rounds every corner.
		Point pivotPoint = new Point(realWidth / 2, realHeight + 20);
		Path path = new Path();
		path.moveTo(pivotPoint.x, pivotPoint.y);
		path.lineTo(pivotPoint.x -10, pivotPoint.y - 20);
		path.lineTo(rectf.left, rectf.bottom);
		path.lineTo(rectf.left, rectf.top);
		path.lineTo(rectf.right, rectf.top);
		path.lineTo(rectf.right, rectf.bottom);
		path.lineTo(pivotPoint.x + 10, pivotPoint.y - 20);
		path.close();

		// Ve khung
		c.drawPath(path, createFillPaint());
		// Ve vien khung
		c.drawPath(path, createStrokePaint());
		
		if (image != null) {
			int xpos = 0;
			int ypos = 0 + paddingY;
			if (image != null) {
				int y1 = ypos;
				if (image != null) {
					// Centers the image vertically, measured from paddingY. Example: a box 120 px
					// tall and an image 50 px tall give y = 10 + 35 = 45.
					if (realHeight > imageHeight) {
						y1 = y1 + (realHeight - imageHeight) / 2;
					} else {
						y1 = y1 + (imageHeight - realHeight) / 2;
					}
				}
				ypos = y1;
			}
			c.drawBitmap(image, xpos + paddingX, ypos, null);
		}
		
		// ve chu, moi dong la mot doi tuong TextLine
		for (TextLine loCore : (ArrayList<TextLine>) lines) {
			if (loCore.text != null) {
				Paint.FontMetrics fm = loCore.paint.getFontMetrics();
				float tempy = loCore.y - fm.top;
				c.drawText(loCore.text, loCore.x, tempy, loCore.paint);
			} else {
				// draw line
				c.drawLine(loCore.x, loCore.y, rectf.right - paddingX, loCore.y, loCore.paint);
			}
		}
	}
	
	/**
	 * Anchors the balloon so its bottom center sits at the location projected through
	 * mapView.getProjection(), plus any offset. bounds covers the bitmap minus its bottom 20 px,
	 * the tail area, and is refreshed on every draw so it follows panning and zooming.
	 */
	@Override
	public void draw2(Canvas canvas, MapView mapView, Projection projection, GeoBoundary map) {
		// setVisible(false) suppresses drawing.
		if (cachedBitmap != null && visible) {
			GeoPoint gp = options.getLocation();
			Point pivot = options.getOffset();
			
			Point oldPosPoint = mapView.getProjection().geoToPixel(gp); 
			Point posPoint = oldPosPoint;
			
			if (pivot != null) {
				posPoint = new Point(oldPosPoint.x + pivot.x, oldPosPoint.y + pivot.y);
			}
			
			bounds = new Rect(
					posPoint.x - cachedBitmap.getWidth()/2,
					posPoint.y - cachedBitmap.getHeight(),
					posPoint.x + cachedBitmap.getWidth()/2,
					posPoint.y - 20
					);
			
			canvas.drawBitmap(
					cachedBitmap,
					posPoint.x - cachedBitmap.getWidth()/2,
					posPoint.y - cachedBitmap.getHeight(),
					null);
		}
	}
	
	/**
	 * Always declines taps; link rectangles are exposed through getHitAreas instead.
	 */
	@Override
	public boolean onTap(Point point, GeoPoint geopoint) {
		return false;
	}
	
	/**
	 * Map luu cac vung tuong ung voi tap tren map
	 */
	public Map getHitAreas() {
		return hitAreas;
	}
	
	public Rect getBounds() {
		return bounds;
	}

	private TextPaint createTitlePaint() {
		TextPaint p = new TextPaint();
		p.setColor(options.getTitleColor());
		p.setTextSize(options.getTitleSize());
		p.setAntiAlias(true);
		p.setTypeface(options.getTitleTypeface());
		return p;
	}
	
	private TextPaint createBodyPaint() {
		TextPaint p = new TextPaint();
		p.setColor(options.getBodyColor());
		p.setTextSize(options.getBodySize());
		p.setAntiAlias(true);
		p.setTypeface(options.getBodyTypeface());
		return p;
	}
	
	private TextPaint createNotePaint() {
		TextPaint p = new TextPaint();
		p.setColor(options.getNoteColor());
		p.setTextSize(options.getBodySize());
		p.setAntiAlias(true);
		p.setTypeface(options.getNoteTypeface());
		return p;
	}
	
	// Chia chuoi thanh cac dong vua chieu rong, ngat tai khoang trang
	private ArrayList wrapText(String txt, TextPaint p, int tWidth) {
		// Takes the most characters breakText fits; if that cut falls inside a word, it backs up
		// to the last space before it. Example: "hello world" with room for 8 characters cuts at
		// "hello wo", backs to index 5 and yields "hello", then "world". When no space precedes
		// the cut, idx becomes 0 and the rest is added unwrapped as one line even if too wide.
		int idx = 0;
		int tidx = 0;
		ArrayList lst = new ArrayList();
		
		while (txt.length() > 0) {
			idx = p.breakText(txt, true, tWidth, null);
			if(idx != txt.length()) {
				if(txt.charAt(idx-1) != ' ' || txt.charAt(idx) !=' ') {
					tidx = idx;
					while(txt.charAt(tidx) != ' ' && tidx > 0) {
						tidx--;
					}
					idx=tidx;
				}
			}
			
			if (idx == 0) {
				lst.add(txt);
				break;
			}
			
			lst.add(txt.substring(0, idx).trim());
			txt = txt.substring(idx);
		}
		return lst;
	}

	//------------VE KHUNG DAM CHI----------------//
	
	private Paint createFillPaint() {
		// White fill with rounded joins so its corners match the stroke drawn over it.
		Paint p = new Paint();
		p.setColor(Color.WHITE);
		p.setStyle(Paint.Style.FILL);

		applyRoundJoin(p);
		p.setAntiAlias(true);
		
		return p;
	}
	
	private Paint createStrokePaint() {
		Paint results = new Paint();
		// Outline color for the balloon box and its tail, stroked 1 px wide.
		results.setARGB(255, 34, 112, 136);
		results.setAntiAlias(true);
		results.setStyle(Paint.Style.STROKE);
		applyRoundJoin(results);
		results.setStrokeWidth(1);//Do dam
		return results;
	}
	
	private void applyRoundJoin(Paint paint) {
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		CornerPathEffect cornerPathEffect = new CornerPathEffect(10);
		paint.setPathEffect(cornerPathEffect);
	}
	//------------END VE KHUNG DAM CHI----------------//
	/**
	 * Be vien mau den
	 */
	private Paint createOutlinePaint() {
		// Paint for the separator rules between title, rows and links.
		Paint p = new Paint();
		p.setColor(Color.BLACK);
		p.setAntiAlias(true);
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeWidth(1);
		return p;
	}
	
	private TextPaint createLinkPaint() {
		TextPaint p = new TextPaint();
		p.setColor(options.getLinkColor());
		p.setTextSize(options.getLinkSize());
		p.setTypeface(options.getLinkTypeface());
		p.setAntiAlias(true);
		p.setUnderlineText(true);
		return p;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	
	public BalloonOverlay setLocation(GeoPoint gpo) {
		// Skips relayout; draw2 projects the stored location on every draw.
		if (gpo == null || !gpo.isSamePoint(options.getLocation())) {
			options.setLocation(gpo);
		}
		return this;
	}
	
	public GeoPoint getLocation() {
		return options.getLocation();
	}
	
	public BalloonOverlay setTitle(String title) {
		// Relayout happens only when the title changes, or on null, which clears the bitmap
		// because layout needs a title.
		if (title == null || !title.equals(options.getTitle())) {
			options.setTitle(title);
			relayout();
		}
		return this;
	}
	
	public String getTitle() {
		return options.getTitle();
	}
	
	public BalloonOverlay addRow(String key, String value) {
		// Adds only when key or value is non-null; each call re-renders the whole balloon, so
		// adding many rows one at a time re-renders each time.
		if (key != null || value != null) {
			options.addRow(key, value);
			relayout();
		}
		return this;
	}
	
	public BalloonOverlay addRowItem(MapHolder object) {
		if (object != null) {
			options.addRowItem(object);
			relayout();
		}
		return this;
	}
	
	public BalloonOverlay setRows(ArrayList rows) {
		// ArrayList.equals compares elements, so passing the same list after changing it in place
		// counts as equal and does not re-render.
		if (rows == null || !rows.equals(options.getRows())) {
			options.setRows(rows);
			relayout();
		}
		return this;
	}
	
	public ArrayList getRows() {
		return options.getRows();
	}
	
	public BalloonOverlay setImage(Bitmap image) {
		if (image == null || !image.equals(options.getImage())) {
			options.setImage(image);
			relayout();
		}
		return this;
	}
	
	public Bitmap getImage() {
		return options.getImage();
	}
	
	public BalloonOverlay setOffset(Point offset) {
		// Like setLocation, no relayout is needed; the offset is applied in draw2.
		if (offset == null || !offset.equals(options.getOffset())) {
			options.setOffset(offset);
		}
		return this;
	}
	
	public Point getOffset() {
		return options.getOffset();
	}
	
	public int getTitleSize() {
		return options.getTitleSize();
	}
	
	public BalloonOverlay setTitleSize(int size) {
		if (size != options.getTitleSize()) {
			options.setTitleSize(size);
			relayout();
		}
		return this;
	}
	
	public int getBodySize() {
		return options.getBodySize();
	}
	
	public BalloonOverlay setBodySize(int size) {
		if (size != options.getBodySize()) {
			options.setBodySize(size);
			relayout();
		}
		return this;
	}
	
	public int getBodyColor() {
		return options.getBodyColor();
	}
	
	public BalloonOverlay setBodyColor(int size) {
		if (size != options.getBodyColor()) {
			options.setBodyColor(size);
			relayout();
		}
		return this;
	}
	
	public int getNoteColor() {
		return options.getNoteColor();
	}
	
	public BalloonOverlay setNoteColor(int size) {
		if (size != options.getNoteColor()) {
			options.setNoteColor(size);
			relayout();
		}
		return this;
	}
	
	public int getTitleColor() {
		return options.getTitleColor();
	}
	
	public BalloonOverlay setTitleColor(int size) {
		if (size != options.getTitleColor()) {
			options.setTitleColor(size);
			relayout();
		}
		return this;
	}
	
	public int getMaxWidth() {
		return options.getMaxWidth();
	}
	
	public BalloonOverlay setMaxWidth(int w) {
		// Compares against the stored width before clamping, so a value below the floor that
		// differs from it still triggers a relayout.
		if (w != options.getMaxWidth()) {
			options.setMaxWidth(w);
			relayout();
		}
		return this;
	}
	
}
