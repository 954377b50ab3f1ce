/*
 * A pair of image buttons that call zoomIn and zoomOut on the attached MapView, with zoom-out
 * placed under zoom-in. The host enables or disables each button through the setters. refresh does
 * nothing.
 */
package com.jalrolix.maps.controls;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;

import com.jalrolix.maps.cache.MapConfig;

public class ZoomControl extends BaseControl {
	/**
	 * These ids are what the zoom-out button's layout rules refer to, so they must stay distinct.
	 */
	private static int ZOOM_IN_ID=1;
	private static int ZOOM_OUT_ID=2;

	private ImageButton zoomOutButton;
	private ImageButton zoomInButton;

	public ZoomControl(Context context) {
		super(context);
		init(context);
	}

	/**
	 * The null check makes this a no-op after release.
	 */
	public void setZoomInEnabled(boolean enabled){
		if(zoomInButton!=null)
			zoomInButton.setEnabled(enabled);
	}

	public void setZoomOutEnabled(boolean enabled){
		if(zoomOutButton!=null)
			zoomOutButton.setEnabled(enabled);
	}

	@Override
	public void release() {
		// Removes and clears only the two buttons, so the enable setters do nothing afterwards.
		mapView=null;
		
		if(zoomInButton!=null)
			removeView(zoomInButton);		
		zoomInButton=null;
		
		if(zoomOutButton!=null)
			removeView(zoomOutButton);
		zoomOutButton=null;		
	}	

	@Override
	public int getControlType() {
		return TYPE_ZOOM;
	}

	@Override
	protected void init(Context context) {		
		setGravity(Gravity.BOTTOM|Gravity.RIGHT);
		setBackgroundColor(Color.TRANSPARENT);
		setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		setPadding(5, 5, 5, 5);

		zoomInButton= new ImageButton(context);				
		zoomInButton.setImageResource(MapConfig.getDrawableId("vtmap_ic_btn_zoomin"));
		zoomInButton.setBackgroundResource(MapConfig.getDrawableId("vtmap_zoom_control_button"));
		zoomInButton.setId(ZOOM_IN_ID);
		LayoutParams lp=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		zoomInButton.setLayoutParams(lp);
		zoomInButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks are ignored until setMapView has been called.
				if(mapView!=null){
					mapView.zoomIn();
				}
			}
		});
		addView(zoomInButton, lp);

		zoomOutButton= new ImageButton(context);				
		zoomOutButton.setImageResource(MapConfig.getDrawableId("vtmap_ic_btn_zoomout"));
		zoomOutButton.setBackgroundResource(MapConfig.getDrawableId("vtmap_zoom_control_button"));
		zoomOutButton.setId(ZOOM_OUT_ID);
		LayoutParams lp1=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The zoom-out button sits directly below zoom-in and is right-aligned with it.
		lp1.addRule(ALIGN_RIGHT, ZOOM_IN_ID);
		lp1.addRule(BELOW, ZOOM_IN_ID);
		zoomOutButton.setLayoutParams(lp1);
		zoomOutButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mapView!=null){
					mapView.zoomOut();
				}
			}
		});
		addView(zoomOutButton, lp1);
	}

	@Override
	public void refresh() {
		

	}
}
