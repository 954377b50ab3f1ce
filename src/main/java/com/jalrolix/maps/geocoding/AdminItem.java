package com.jalrolix.maps.geocoding;

import com.jalrolix.maps.geo.GeoBoundary;
import java.util.ArrayList;

/**
 * Đối tượng mô tả thông tin hành chính
 *
 */
public class AdminItem {

	private String itemId;
	private AdminLevel level;
	private String code, name;
	/**
	 * Each element is itself an ArrayList holding one decoded border line.
	 */
	private ArrayList paths;
	private GeoBoundary boundary;
	private int colorIndex;

	public AdminItem() {
	}

	/**
	 * Khởi tạo đối tượng
	 * 
	 * @param itemId Định danh của đối tượng
	 * @param level Cấp hành chính
	 * @param code Mã hành chính
	 * @param name Tên hành chính
	 * @param paths Danh sách đường biên
	 * @param boundary Vùng bao
	 * @param colorIndex Chỉ số màu
	 */
	public AdminItem(String itemId, AdminLevel level, String code, String name,
			ArrayList paths, GeoBoundary boundary, int colorIndex) {
		this.itemId = itemId;
		this.level = level;
		this.code = code;
		this.name = name;
		// Lists and the boundary are stored by reference, not copied.
		this.paths = paths;
		this.boundary = boundary;
		this.colorIndex = colorIndex;
	}

	/**
	 * Trả về định danh của đối tượng
	 * 
	 * @return String
	 */
	public String getItemId() {
		return itemId;
	}

	
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	/**
	 * Trả về cấp hành chính của đối tượng
	 * 
	 * @return AdminLevel
	 */
	public AdminLevel getLevel() {
		return level;
	}

	
	public void setLevel(AdminLevel level) {
		this.level = level;
	}

	/**
	 * Trả về mã hành chính
	 * 
	 * @return String
	 */
	public String getCode() {
		return code;
	}

	
	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * Trả về tên hành chính
	 * 
	 * @return String
	 */
	public String getName() {
		return name;
	}

	
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Trả về danh sách đường biên
	 * 
	 * @return ArrayList
	 */
	public ArrayList getPaths() {
		return paths;
	}

	
	public void setPaths(ArrayList paths) {
		this.paths = paths;
	}

	/**
	 * Thêm đường biên
	 * 
	 * @param path Danh sách tọa độ
	 */
	public void addPath(ArrayList path) {
		// A null path is ignored; the first non-null path creates the list.
		if (path == null)
			return;
		if (paths == null)
			paths = new ArrayList();
		paths.add(path);
	}

	/**
	 * Trả về số lượng đường biên
	 * 
	 * @return int
	 */
	public int getPathCount() {
		// A missing list counts as zero paths.
		return paths != null ? paths.size() : 0;
	}

	/**
	 * Trả về đường biên mang số thứ tự
	 * 
	 * @param i Số thứ tự đường biên
	 * @return ArrayList
	 */
	public ArrayList getPath(int i) {
		// An out-of-range index, including any index when there are no paths, yields null rather
		// than throwing.
		if (i < 0 || i >= getPathCount())
			return null;
		return (ArrayList) paths.get(i);
	}

	
	public GeoBoundary getBoundary() {
		return boundary;
	}

	
	public void setBoundary(GeoBoundary boundary) {
		this.boundary = boundary;
	}

	/**
	 * Trả về số thứ tự màu của đối tượng
	 * 
	 * @return int
	 */
	public int getColorIndex() {
		return colorIndex;
	}

	
	public void setColorIndex(int colorIndex) {
		this.colorIndex = colorIndex;
	}

	@Override
	public String toString() {
		// paths is printed in full, so the string grows with every coordinate.
		return "AdminItem [id=" + itemId + ", level=" + level + ", code="
				+ code + ", name=" + name + ", paths=" + paths + ", boundary="
				+ boundary + ", colorIndex=" + colorIndex + "]";
	}

}
