package com.jalrolix.maps.overlay2;

import com.jalrolix.maps.geo.GeoPoint;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Cấu hình gồm danh sách điểm và các thuộc tính đi kèm:<br>
 * items: danh sách điểm;<br>
 * enabled: trạng thái bật/tắt;<br>
 * type: kiểu, mặc định là MapOverlay.DEFAULT_COLOR;<br>
 * scale: tỉ lệ, mặc định là MapOverlay.DEFAULT_SCALE;<br>
 * closed: khép kín hay không;<br>
 * limit: giá trị giới hạn.
 */
public class RequestConfig {
    /**
     * Starts null and is created on the first addItem; getItems returns null until a list is added
     * or set.
     */
    private ArrayList items = null;
    private boolean enabled = true;
    private int type = MapOverlay.DEFAULT_COLOR;
    private float scale = MapOverlay.DEFAULT_SCALE;
    private boolean closed = false;
    private int limit = 0;
    
    /**
     * Tạo mới một cấu hình với giá trị mặc định
     */	
    public RequestConfig() {
    }
    
    public RequestConfig(ArrayList items) {
        // The given list is stored as is, so later changes by the caller show up in this config.
        this.items = items;
    }
    
    /**
     * Trả về bản sao của cấu hình (xem copy())
     */
    @Override
    public Object clone(){
        return copy();
    }
    
    /**
     * Thêm một điểm vào danh sách điểm; điểm null không được thêm
     * 
     * @param item điểm cần thêm
     * @return đối tượng RequestConfig
     */
    public RequestConfig addItem(GeoPoint item) {
        // The list is created even when the point is null, so addItem(null) on a fresh config
        // leaves an empty list rather than null.
        if (items == null) {
            items = new ArrayList();
        }
        if (item != null) {
            items.add(item);
        }
        return this;
    }
    
    /**
     * Đặt mảng danh sách điểm
     * 
     * @param items mảng các điểm
     * @return đối tượng RequestConfig
     */
    public RequestConfig setItems(ArrayList items) {
        // Stores the reference itself; passing null clears the points.
        this.items = items;
        return this;
    }

    /**
     * Đặt kiểu
     * 
     * @param type kiểu
     * @return đối tượng RequestConfig
     */
    public RequestConfig setType(int type) {
        this.type = type;
        return this;
    }
    
    /**
     * Đặt tỉ lệ
     * 
     * @param scale tỉ lệ
     * @return đối tượng RequestConfig
     */
    public RequestConfig setScale(float scale) {
        this.scale = scale;
        return this;
    }
    
    /**
     * Đặt trạng thái
     * 
     * @param enabled true or false
     * @return đối tượng RequestConfig
     */
    public RequestConfig setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    /**
     * Đặt giá trị giới hạn
     * 
     * @param limit giá trị giới hạn
     * @return đối tượng RequestConfig
     */
    public RequestConfig setLimit(int limit) {
        this.limit = limit;
        return this;
    }
    
    /**
     * Trả về mảng các điểm
     * 
     * @return mảng các điểm
     */
    public ArrayList getItems() {
        return items;
    } 
    
    /**
     * Trả về trạng thái
     * 
     * @return trạng thái
     */
    public boolean isEnabled() {
        return enabled;
    }
    
    /**
     * Trả về kiểu
     *
     * @return kiểu
     */
    public int getType() {
        return type;
    }
    
    /**
     * Trả về tỉ lệ
     * 
     * @return tỉ lệ
     */
    public float getScale() {
        return scale;
    }
    
    /**
     * Trả về trạng thái đóng/mở
     * 
     * @return trạng thái đóng/mở
     */
    public boolean isClosed() {
        return closed;
    }
    
    /**
     * Đặt trạng thái đóng/mở
     * 
     * @param closed trạng thái đóng/mở
     */
    public void setClosed(boolean closed) {
        // Unlike the other setters this returns void, so it cannot be part of a chained call.
        this.closed = closed;
    }
    
    /**
     * Trả về giá trị giới hạn
     * 
     * @return giá trị giới hạn
     */
    public int getLimit() {
        return limit;
    }
    
    /**
     * Trả về đối tượng RequestConfig đã copy từ đối tượng hiện tại
     * 
     * @return RequestConfig
     */
    public RequestConfig copy() {
        // Points are copied one by one with GeoPoint.copy, so edits to the copy's points do not
        // reach this config.
        RequestConfig anotherObj = new RequestConfig();
        // An empty list is not carried over: copying a config with zero points gives a copy whose
        // getItems() is null.
        if (items != null && !items.isEmpty()) {
            anotherObj.items = new ArrayList();
            GeoPoint anotherPoint;
            
            for (Iterator iter = items.iterator(); iter.hasNext();) {
                anotherPoint = (GeoPoint) iter.next();
                // Null entries stay null in the copy, keeping positions aligned with the source
                // list.
                anotherObj.items.add((anotherPoint == null) ? null : anotherPoint.copy());
            }
        }
        anotherObj.enabled = enabled;
        anotherObj.type = type;
        anotherObj.scale = scale;
        anotherObj.closed = closed;
        anotherObj.limit = limit;
        
        return anotherObj;
    }
    
    
}
