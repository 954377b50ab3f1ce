package com.jalrolix.maps.geocoding;

import java.util.ArrayList;

/**
 * Result of GeoServices
 */
public class GeoResult{
	
	/** Total results in a query, including items that are returned in getItems() 
	  and items that are not returned in getItems(). */
	private int totalCount = 0;	  
	/**
	 * Defaults to OK, so an untouched result reads as success. GeoService sets UNKNOWN_ERROR
	 * first.
	 */
	private RouteStatus status = RouteStatus.OK; 
	private ArrayList items = new ArrayList();
	
	/**
	 * Constructor
	 */
	public GeoResult(){		
	}
	
	public void addItem(GeoObjItem item){
		if(item!=null){
			items.add(item);
			// Keeps totalCount at least the item count. Null items are ignored.
			if(totalCount < items.size()){
				totalCount = items.size();
			}
		}
	}
	
	public int getItemCount(){
		return items.size();
	}
	
	public final GeoObjItem getItem(int i){
		// An out-of-range index returns null instead of throwing.
		return i<0 || i>=items.size() ? null : (GeoObjItem)items.get(i);
	}
	
	public RouteStatus getStatus() {
		return status;
	}
	
	public void setStatus(RouteStatus status) {
		this.status = status;
	}
	
	public void setStatusCode(int code) {
		status = RouteStatus.fromCode(code);
	}
	
	public int getTotalCount() {
		return totalCount;
	}
	
	public void setTotalCount(int count) {
		this.totalCount = count;
	}
	
	public final ArrayList getItems() {
		return items;
	}
	
	public void setItems(ArrayList items) {
		this.items = items;
	}
	
}//end class
