/*
 * A single image button that steps the MapView through a cyclic list of layer types and shows an
 * icon for the current type. The list comes from setLayerTypes, or else a default chosen from the
 * current SRS. refresh syncs the icon with the map's actual type. Clicks do nothing until
 * setMapView has been called.
 */
package com.jalrolix.maps.controls;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.jalrolix.maps.cache.MapConfig;
import com.jalrolix.maps.cache.UrlBuilder;
import com.jalrolix.maps.cache.SrsCodes;

public class MapTypeControl extends BaseControl{
	private ImageButton mapTypeButton;
	private int[] layerTypes=null;

	public MapTypeControl(Context context) {
		super(context);
		init(context);
	}
	
	public MapTypeControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MapTypeControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
		init(context);
    }

	/**
	 * A null or empty array is ignored and the existing list is kept. Otherwise the array is
	 * copied, and if a map is attached it switches to the first type.
	 */
	public void setLayerTypes(int[] aLayerTypes) {
		if(aLayerTypes==null || aLayerTypes.length==0){
			return;
		}else{
			layerTypes=new int[aLayerTypes.length];
			for(int c=0;c<aLayerTypes.length;c++){
				layerTypes[c]=aLayerTypes[c];
			}
		}
		
		if(mapView!=null)
			mapView.setMapType(layerTypes[0]);
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		// Only the button's enabled state is changed.
		if(mapTypeButton!=null)
			mapTypeButton.setEnabled(enabled);
	}

	@Override
	protected void init(Context context) {		
		setGravity(Gravity.TOP|Gravity.RIGHT);
		setBackgroundColor(Color.TRANSPARENT);
		setPadding(5, 5, 5, 0);
		setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		mapTypeButton=new ImageButton(context);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mapTypeButton.setLayoutParams(lp);
		mapTypeButton.setPadding(10, 5, 10, 12);
		mapTypeButton.setScaleType(ImageView.ScaleType.FIT_CENTER);

		// mapView is still null here, so the button shows the default layer until refresh.
		updateIcon(UrlBuilder.layerIndex);
		// Clicks are ignored while no map is attached.
		mapTypeButton.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				if(mapView!=null)
					changeMapType();
			}
		});

		addView(mapTypeButton, lp);
	}

	@Override
	public void release() {
		// After release, updateIcon would fail because the button is null, so refresh and clicks
		// must not follow it.
		mapView=null;
		removeAllViews();
		mapTypeButton=null;
	}
	
	@Override
	public int getControlType() {
		return TYPE_MAP_TYPE;
	}

	@Override
	public void refresh() {
		if(mapView!=null){
			updateIcon(mapView.getMapType());
		}		
	}

	/**
	 * The default is created lazily and then cached. Web mercator gets five types (0 to 4) and
	 * every other SRS gets two (0 and 1). A later change of SRS does not rebuild the list.
	 */
	public final int[] getListLayerTypes(){
		if(layerTypes==null){
			// EPSG:900913 (spherical mercator)
			if(UrlBuilder.currentSrs==SrsCodes.SRS_WEB_MERCATOR){
				layerTypes=new int[]{0, 1, 2, 3, 4};
			}else{
				layerTypes=new int[]{0, 1};					
			}			
		}
		return layerTypes;
	}
	
	/**
	 * Finds the position of the current type and takes the next entry, wrapping around. For the
	 * list {0, 1} with current type 1, the index becomes 2 and 2 % 2 gives type 0. A type not in
	 * the list leaves the index at 0, so the second entry is chosen.
	 */
	final void changeMapType(){
		int currentLayerType=mapView.getMapType();

		// get list of map layer types
		int[] mapTypes= getListLayerTypes();
		int maxIndex= 0;
		//get index of current layer type
		for(int c=0;c<mapTypes.length;c++){
			if(currentLayerType==mapTypes[c]){
				maxIndex=c;
				break;
			}					
		}

		//increase index
		maxIndex++;			
		//get new layer type
		int newLayerType= mapTypes[maxIndex%mapTypes.length];
		//update button icons
		updateIcon(newLayerType);
		// change layer current layer to new layer
		mapView.setMapType(newLayerType);			
	}
	
	private void updateIcon(int layerType){
		// The drawable name is built from the type, so type 3 gives "vtmap_ic_btn_layer_3".
		int drawableId= MapConfig.getDrawableId("vtmap_ic_btn_layer_"+layerType);
		mapTypeButton.setImageResource(drawableId);
	}
}
