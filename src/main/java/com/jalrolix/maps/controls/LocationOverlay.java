/*
 * Draws the device's current Location on the map. It draws a translucent accuracy circle, then
 * either a direction bitmap rotated to the bearing or a point bitmap centred on the position. The
 * location comes from a constructor or setLocation and is read on every draw2 pass. release
 * recycles both bitmaps, after which draw2 skips them because of its null checks.
 */
package com.jalrolix.maps.controls;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;

import com.jalrolix.maps.MapView;
import com.jalrolix.maps.Projection;
import com.jalrolix.maps.cache.BitmapLoader;
import com.jalrolix.maps.geo.GeoBoundary;
import com.jalrolix.maps.geo.GeoPoint;
import com.jalrolix.maps.overlay2.MapOverlay;

public class LocationOverlay extends MapOverlay{
	final GPSControl gps;

	private Location location=null;
	private Bitmap pointBitmap=null;
	private Bitmap directionBitmap=null;

	private final Paint fillPaint= new Paint();
	private final Paint bitmapPaint=new Paint();
	private final Matrix canvasMatrix=new Matrix();
	private final Matrix drawMatrix= new Matrix();
	private final float[] matrixValues=new float[9];

	public LocationOverlay(GPSControl gps){
		this.gps=gps;
		loadBitmaps();
	}

	public LocationOverlay(GPSControl gps, Location location){
		this.gps=gps;
		this.location=location;
		loadBitmaps();
	}

	@Override
	public void release() {
		location=null;
		if(pointBitmap!=null){
			pointBitmap.recycle();
			pointBitmap=null;
		}
		if(directionBitmap!=null){
			directionBitmap.recycle();
			directionBitmap=null;
		}
		pointBitmap=null;
		super.release();
	}

	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	public GeoPoint getLatLng(){
		return (location==null)?(null):
			new GeoPoint(location.getLatitude(), location.getLongitude());
	}

	@Override
	public void draw2(Canvas canvas, MapView mapView, Projection projection, GeoBoundary boundary){
		// With no location set, nothing is drawn.
		if(location==null)
			return;
		//current point coords
		GeoPoint geo= new GeoPoint(location.getLatitude(), location.getLongitude());

		// limit drawing to current safe bound
		if(!boundary.containsPoint(geo))
			return;

		// The screen position is computed only after the boundary check, so points outside the
		// current bounds cost no projection.
		Point point=projection.geoToPixel(geo);

		// The accuracy is in meters. It is converted to pixels by the projection and then
		// multiplied by the map's scale. A fix without accuracy gives 0, so the circle is skipped.
		float radiusInPixels= (location.hasAccuracy()? location.getAccuracy():0);
		radiusInPixels= (float)projection.metersToPixels(radiusInPixels)*mapView.getScaleMap();

		if(radiusInPixels>0){
			// The alpha given to setARGB is replaced by setAlpha. The same colour is drawn as a
			// fill at alpha 50 and then as an outline at alpha 150.
			fillPaint.setARGB(0, 100, 100, 255);
			fillPaint.setAntiAlias(true);
			fillPaint.setAlpha(50);
			fillPaint.setStyle(Paint.Style.FILL);
			canvas.drawCircle(point.x, point.y, radiusInPixels, fillPaint);
			fillPaint.setAlpha(150);
			fillPaint.setStyle(Paint.Style.STROKE);
			canvas.drawCircle(point.x, point.y, radiusInPixels, fillPaint);
		}

		if(location.hasBearing()){
			if(directionBitmap!=null){
				// The anchor is the bitmap centre. The division is integer, so a width of 31 gives
				// 15 - 0.5 = 14.5.
				float anchorX= (float)(directionBitmap.getWidth()/2-0.5f);
				float anchorY= (float)(directionBitmap.getHeight()/2-0.5f);

				//get current canvas matrix											
				canvas.getMatrix(canvasMatrix);
				//get current matrix scale
				canvasMatrix.getValues(matrixValues);

				//setup draw matrix
				drawMatrix.setRotate(location.getBearing(), anchorX, anchorY);
				//translate to anchor
				drawMatrix.postTranslate(-anchorX, -anchorY);
				//scale matrix = 1/ current scale 
				drawMatrix.postScale(1/matrixValues[Matrix.MSCALE_X], 1/matrixValues[Matrix.MSCALE_Y]);
				//translate to point
				drawMatrix.postTranslate(point.x, point.y);					
				// The matrix first rotates by the bearing around the anchor, then moves the anchor
				// to the origin. It then divides by the canvas's current scale, so a canvas scale
				// of 2 gives 0.5 and the arrow keeps its own pixel size. Last it moves to the
				// projected point.
				canvas.drawBitmap(directionBitmap, drawMatrix, null);
			}
		}else{
			// Half the width and height are subtracted so the bitmap is centred on the point.
			if(pointBitmap!=null)
				canvas.drawBitmap(pointBitmap, point.x-pointBitmap.getWidth()/2, point.y-pointBitmap.getHeight()/2, bitmapPaint);				
		}			
	}

	@Override
	public boolean onTap(Point wherePoint, GeoPoint whereGeo) {
		// Returns false, so taps are never consumed by this overlay.
		return false;					
	}

	private void loadBitmaps(){
		// Either bitmap may be null. draw2 checks each one before drawing.
		pointBitmap=BitmapLoader.loadResourceByName("vtmap_ic_location_point");
		directionBitmap=BitmapLoader.loadResourceByName("vtmap_ic_location_direction");
	}
}
