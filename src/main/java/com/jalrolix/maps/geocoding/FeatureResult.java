package com.jalrolix.maps.geocoding;

import java.util.ArrayList;

/**
 * Kết quả truy vấn hành chính: trạng thái, tổng số và danh sách "items"<br/>
 * mỗi phần tử là một đối tượng AdminItem.
 * 
 * @see com.jalrolix.maps.geocoding.FeatureSearch
 * @see com.jalrolix.maps.geocoding.RouteStatus
 */
public class FeatureResult {
	/**
	 * addItem keeps total at least the item count, but setTotal accepts any value, even one below
	 * it.
	 */
	private int  total = 0;;
	/**
	 * Status starts as OK, so a result whose status is never set reports success.
	 */
	private RouteStatus status = RouteStatus.OK;
	/**
	 * getCount and getItem assume this list is not null.
	 */
	private ArrayList items = new ArrayList();

	/**
	 * Thêm đối tượng hành chính
	 * 
	 * @param item đối tượng hành chính
	 */
	public void addItem(AdminItem item) {
		// Null items are skipped and do not change total.
		if (item != null) {
			items.add(item);
			if (total < items.size())
				total = items.size();
		}
	}

	/**
	 * Trả về số lượng đối tượng hành chính
	 * 
	 * @return int
	 */
	public int getCount() {
		return items.size();
	}

	/**
	 * Trả về đối tượng hành chính tại chỉ số đã cho
	 * 
	 * @param index Chỉ số của đối tượng hành chính
	 * @return AdminItem
	 */
	final public AdminItem getItem(int index) {
		// An out-of-range index yields null rather than throwing.
		if (index < 0 || index >= items.size())
			return null;
		return (AdminItem) items.get(index);
	}

	/**
	 * Trả về trạng thái
	 * 
	 * @return RouteStatus
	 */
	public RouteStatus getStatus() {
		return status;
	}

	/**
	 * Đặt trạng thái
	 * 
	 * @param status Trạng thái
	 */
	public void setStatus(RouteStatus status) {
		this.status = status;
	}
	/**
	 * Đặt trạng thái theo mã trạng thái
	 * 
	 * @param status Mã trạng thái
	 */
	public void setStatusCode(int status) {
		this.status = RouteStatus.fromCode(status);

	}
	/**
	 * 
	 * Trả về tổng
	 * 
	 * @return int
	 */
	public int getTotal() {
		return total;
	}

	/**
	 * Đặt tổng
	 * 
	 * @param total Tổng
	 */
	public void setTotal(int total) {
		this.total = total;
	}

	/**
	 * Trả về tập đối tượng hành chính của dữ liệu trả về
	 * 
	 * @return ArrayList
	 */
	final public ArrayList getItems() {
		// Returns the live list; changes made through it skip the total update in addItem.
		return items;
	}

	/**
	 * Đặt tập đối tượng hành chính của dữ liệu trả về
	 * 
	 * @param items
	 */
	public void setItems(ArrayList items) {
		this.items = items;
	}
}
