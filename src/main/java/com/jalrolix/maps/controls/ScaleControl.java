/*
 * A scale bar with a text label above a ruler image. refresh measures the ground distance covered
 * by barWidth pixels and rounds it down to a 1, 2 or 5 times power-of-ten value. It then shows
 * that value in m or km and narrows the ruler to the same fraction of barWidth.
 */
package com.jalrolix.maps.controls;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolix.maps.cache.GeoMath;
import com.jalrolix.maps.cache.MapConfig;
import com.jalrolix.maps.cache.UrlBuilder;
import com.jalrolix.maps.cache.SrsCodes;

public class ScaleControl extends BaseControl {	
	private static int BASE_BAR_WIDTH=100;
	/**
	 * The maximum ruler width in pixels: 100 times the config scale factor.
	 */
	private int barWidth= (int)(BASE_BAR_WIDTH*MapConfig.getScaleFactor());

	private ImageView rulerImage;
	private TextView scaleText;

	public ScaleControl(Context context) {
		super(context);
		init(context);
	}
	
	public ScaleControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScaleControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
		init(context);
    }
    
	@Override
	protected void init(Context context) {		
		setGravity(Gravity.BOTTOM|Gravity.LEFT);
		setBackgroundColor(Color.TRANSPARENT);
		setPadding(5, 5, 5, 5);
		setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		scaleText=new TextView(context);
		// The ruler is placed below the text by this id.
		scaleText.setId(1);
		LayoutParams lp = new LayoutParams(barWidth, LayoutParams.WRAP_CONTENT);
		scaleText.setText("");
		scaleText.setTextColor(Color.BLACK);
		scaleText.setLayoutParams(lp);
		scaleText.setTextSize(10);
		addView(scaleText, lp);
		
		rulerImage=new ImageView(context);
		// Width starts at 0. refresh replaces these params with the computed width.
		LayoutParams lp1 = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
		lp1.addRule(ALIGN_BOTTOM);
		lp1.addRule(BELOW, scaleText.getId());
		rulerImage.setScaleType(ImageView.ScaleType.FIT_XY);
		rulerImage.setLayoutParams(lp1);
		rulerImage.setPadding(0, (int)(15*MapConfig.getScale()), 0, 0);
		rulerImage.setImageResource(MapConfig.getDrawableId("vtmap_ic_ruler"));
		addView(rulerImage, lp1);		
	}

	@Override
	public void release() {
		mapView=null;
		removeAllViews();
		rulerImage=null;
		scaleText=null;
	}
		
	@Override
	public int getControlType() {
		return TYPE_SCALE;
	}

	@Override
	public void refresh() {
		// Skipped when no map is attached or the map centre lies outside the builder's bounds.
		if(mapView==null || !UrlBuilder.isWithinBounds(mapView.getCenter()))
			return;	
		
		//get max distance
		double maxDistance= getMaxDistance();
		
		//get a nice distance
		double scaleDistance= computeNiceDistance(maxDistance);				
		// Values above 1000 are shown in km, truncated, so 2000 shows "2 km" while exactly 1000
		// shows "1000 m".
		if(scaleDistance>1000){
			scaleText.setText((int)(scaleDistance/1000)+" km");
		}else{
			scaleText.setText((int)scaleDistance+" m");
		}					
		//get current ruler width
		double currentWidth=  scaleDistance/maxDistance*barWidth;
		//update ruler width
		RelativeLayout.LayoutParams lp=new LayoutParams((int)currentWidth, LayoutParams.WRAP_CONTENT);
		lp.addRule(BELOW, scaleText.getId());
		rulerImage.setLayoutParams(lp);
		rulerImage.requestLayout();
	}
	
	private double getMaxDistance(){
		double maxDistance;
		// EPSG:4326 (WGS 84)
		if(UrlBuilder.currentSrs==SrsCodes.SRS_WGS84){
			// In WGS 84 the distance is measured from the centre to a point barWidth pixels to its
			// left. Other SRS codes multiply the resolution for the current zoom by barWidth.
			Point left= new Point(mapView.getMapWidth()/2, mapView.getMapHeight()/2);
			Point right= new Point(left.x-barWidth, left.y);
			maxDistance= GeoMath.distanceBetween(mapView.getCenter(), mapView.getProjection().pixelToGeo(right));															
		}else{
			maxDistance= UrlBuilder.resolutions[mapView.getZoom()]*barWidth;			
		}
		return maxDistance;
	} 
	
	/**
	 * Starts at 10 and multiplies by 10 until distance / niceDistance drops below 10. A ratio in
	 * [1, 2) keeps the step, [2, 5) doubles it, and [5, 10) multiplies it by 5. For example, 3700
	 * gives ratios 370, 37 and then 3.7, so the result is 2000.
	 */
	private double computeNiceDistance(double distance){
		double niceDistance= 10;
		for(int c=0;c<100;c++){
			double d=distance/niceDistance;			
			if(d<10){
				if(d>=1 && d<2){
					//nothing to do here
				}else if(d>=2 && d<5){
					niceDistance*=2;
				}else{
					niceDistance*=5;
				}
				return niceDistance;
			}
			niceDistance*=10;
		}	
		// Reached only if no power fits within 100 steps, for example with a NaN distance.
		return 10;
	} 
}
