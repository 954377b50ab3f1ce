/*
 * Rotates bitmaps and points with one rotation matrix, set at construction either about the origin
 * or about an anchor. Bounds come from mapping a width by height image's four corners and growing
 * a rectangle over them. mapPointOffset subtracts that rectangle's top left, so a rotated point
 * lands in the rotated bitmap's own coordinates.
 */
package com.jalrolix.maps.cache;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;

public class ImageRotator {

	Matrix matrix = new Matrix();

	public ImageRotator( float angle, Point anchor ) {
		if ( anchor == null ) matrix.postRotate( angle );
		else matrix.postRotate( angle, anchor.x, anchor.y );
	}
	
	public Bitmap rotateBitmap( Bitmap b ) {
		return rotateBitmapClipped( b, null );
	}
	
	public Bitmap rotateBitmapClipped( Bitmap b, Rect clip ) {
		Bitmap bitmap_tmp = Bitmap.createBitmap( b, 0, 0, b.getWidth(), b.getHeight(), matrix, true );
		if ( clip != null ) computeBounds( clip, b.getWidth(), b.getHeight() );
		return bitmap_tmp;
	}

	public Point mapPoint( Point p ) {
		float[] coords = mapCoords( (float)p.x, (float)p.y );
		Point p2 = new Point();
		p2.x = (int)coords[ 0 ];
		p2.y = (int)coords[ 1 ];
		return p2;
	}
	
	public Point mapPointOffset( Point p, int width, int height ) {
		float[] coords = mapCoords( (float)p.x, (float)p.y );
		Point p2 = new Point();
		p2.x = (int)coords[ 0 ];
		p2.y = (int)coords[ 1 ];
		Rect bounds = getBounds( width, height );
		// Example: at 90 degrees with no anchor, a 100 by 50 image has bounds left -50 and top 0,
		// so (100,0) maps to (0,100) and then to (50,100).
		p2.x -= bounds.left;
		p2.y -= bounds.top;
		return p2;
	}

	private float[] mapCoords( float x, float y ) {
		float[] coords = { x, y };
		matrix.mapPoints( coords );
		return coords;
	}

	public Rect getBounds( int width, int height ) {
		return computeBounds( null, width, height );
	}
	
	public Rect computeBounds( Rect clip, int width, int height ) {
		Rect bounds;
		if ( clip == null ) bounds = new Rect();
		else bounds = clip;
		// A fresh Rect is all zeros, so without a clip the result always spans the origin as well.
		// When a clip is given, that Rect is grown in place and returned.
		bounds = expandBounds( bounds, mapCoords( 0, 0 ) );
		bounds = expandBounds( bounds, mapCoords( 0, (float)height ) );
		bounds = expandBounds( bounds, mapCoords( (float)width, (float)height ) );
		bounds = expandBounds( bounds, mapCoords( (float)width, 0 ) );
		return bounds;
	}
	
	private Rect expandBounds( Rect bounds, float[] point ) {
		bounds.left = Math.min( bounds.left, (int)point[ 0 ] );
		bounds.right = Math.max( bounds.right, (int)point[ 0 ] );
		bounds.top = Math.min( bounds.top, (int)point[ 1 ] );
		bounds.bottom = Math.max( bounds.bottom, (int)point[ 1 ] );
		return bounds;
	}
}
