package com.jalrolix.maps.geo;

import java.util.ArrayList;

/**
 * 
 * cho biết phạm vi giới hạn của một đối tượng trên bản đồ, dùng cho các đối
 * tượng, polyline, polygon, rect,circle,....
 * 
 * 
 */
public class GeoBoundary {
	/**
	 * point of mim corner of boundary
	 */
	private GeoPoint min;
	/**
	 * point of max corner of boundary
	 */
	private GeoPoint max;

	/**
	 * Get a deep copy of object
	 * 
	 * @return the deep copy of object
	 */
	@Override
	public Object clone() {
		return copy();
	}

	/**
	 * Constructor of class, init a empty boundary
	 */
	public GeoBoundary() {
		// An empty boundary has both corners null. Every constructor and setter ends in
		// normalize(), which keeps both corners null or both set, with min not above max on either
		// axis.
		this.min = null;
		this.max = null;
	}

	/**
	 * Constructor of class with 2 input points </br>Hàm khởi tạo với 2 điểm
	 * 
	 * @param longitude
	 *            kinh độ
	 * @param latitude
	 *            vĩ độ
	 * @param longitudespan
	 *            khoảng cách kinh độ : kinh độ 2 điểm gần nhau
	 * @param latitudespan
	 *            khoảng cách vĩ độ : vĩ độ 2 điểm gần nhau
	 */
	public GeoBoundary(double longitude, double latitude, double longitudespan,
			double latitudespan) {
		this.min = new GeoPoint(longitude, latitude);
		// A negative span puts max below min, and normalize() swaps it back, e.g. (10, 20, -4, 2)
		// gives min (6,20) and max (10,22).
		this.max = new GeoPoint(longitude + longitudespan, latitude
				+ latitudespan);
		this.normalize();
	}

	/**
	 * Constructor of class with 2 input points </br>Hàm khởi tạo với 2 điểm
	 * 
	 * @param p1
	 * @param p2
	 */
	public GeoBoundary(GeoPoint p1, GeoPoint p2) {
		// The points are copied, so later changes to p1 or p2 do not move this boundary. A single
		// non-null point gives a zero-size box.
		if (p1 != null) {
			this.min = new GeoPoint(p1);
		}
		if (p2 != null) {
			this.max = new GeoPoint(p2);
		}
		this.normalize();
	}

	/**
	 * Copy constructor of class
	 * 
	 * @param boundary
	 *            input boundary
	 */
	public GeoBoundary(GeoBoundary boundary) {
		this.min = null;
		this.max = null;
		if (boundary != null) {
			if (boundary.getMin() != null) {
				this.min = new GeoPoint(boundary.getMin());
			}
			if (boundary.getMax() != null) {
				this.max = new GeoPoint(boundary.getMax());
			}
		}
		this.normalize();
	}

	/**
	 * create a boundary from list of point.</br>Khởi tạo 1 boundary từ danh
	 * sách điểm
	 * 
	 * @param points
	 *            Danh sách điểm dùng để khởi tạo.
	 */
	public GeoBoundary(ArrayList points) {
		this.min = null;
		this.max = null;
		if (points != null && !points.isEmpty()) {
			// Elements are cast to GeoPoint. A wrong type throws ClassCastException, and a null
			// first element fails in the copy constructor. Null elements after the first are
			// skipped by extend().
			this.min = new GeoPoint((GeoPoint) points.get(0));
			this.max = new GeoPoint((GeoPoint) points.get(0));
			int num = points.size();
			if (num >= 2) {
				for (int i = 1; i < num; i++) {
					this.extend((GeoPoint) points.get(i));
				}
			}
		}
		this.normalize();
	}

	/**
	 * lấy tọa độ tối thiểu
	 * 
	 * @return điểm tối thiểu của boundary </br> return the min point
	 */
	public GeoPoint getMin() {
		return this.min;
	}

	/**
	 * lấy tọa độ tối đa
	 * 
	 * @return điểm tối đa của boundary </br> return the max point
	 */
	public GeoPoint getMax() {
		return this.max;
	}

	/**
	 * update new min point
	 * 
	 * @param new_min
	 *            the min point need to update
	 */
	public void setMin(GeoPoint new_min) {
		if (new_min != null) {
			// Copied so that normalize() and extend() never mutate the caller's point.
			this.min = new GeoPoint(new_min);
			this.normalize();
		}
	}

	/**
	 * update new max point
	 * 
	 * @param new_max
	 *            the max point need to update
	 */
	public void setMax(GeoPoint new_max) {
		if (new_max != null) {
			this.max = new GeoPoint(new_max);
			this.normalize();
		}
	}

	/**
	 * tính điểm trung tâm giữa 2 điểm min,max của boundary
	 * 
	 * @return điểm ở giữa.
	 */
	public GeoPoint center() {
		// Given the normalize() invariant, only the all-null and both-set cases occur here.
		if (this.min == null && this.max == null) {
			return null;
		} else if (this.min != null && this.max == null) {
			return new GeoPoint(this.min);
		} else if (this.min == null && this.max != null) {
			return new GeoPoint(this.max);
		}
		// Midpoint of the corners, e.g. min (100,20) and max (106,22) give (103,21).
		return new GeoPoint((this.min.getLongitude() + this.max.getLongitude())
				/ 2.0, (this.min.getLatitude() + this.max.getLatitude()) / 2.0);
	}

	/**
	 * khoảng vĩ độ của boundary
	 * 
	 * @return giá trị trên bản đồ WGS84
	 */
	public double getLatitudeSpan() {
		if (this.max != null && this.min != null) {
			return Math.abs(this.max.getLatitude() - this.min.getLatitude());
		}
		return 0;
	}

	/**
	 * khoảng kinh độ của boundary
	 * 
	 * @return giá trị trên bản đồ theo srid WGS84
	 */
	public double getLongitudeSpan() {
		if (this.max != null && this.min != null) {
			return Math.abs(this.max.getLongitude() - this.min.getLongitude());
		}
		return 0;
	}

	/**
	 * kiểm tra xem boundary có tồn tại hay không, có tồn tại trong map hay
	 * không dựa trên 2 điểm min và max
	 * 
	 * @return true nếu tồn tại, false nếu không
	 */
	public boolean hasBounds() {
		// Given the invariant, true means both corners are set.
		return this.min != null || this.max != null;
	}

	/**
	 * Kiểm tra xem boundary có phải là dạng đặc biệt không.</br> Dạng đặc biệt
	 * là khi mà cũng có 2 điểm min và max nhưng cả 2 điểm đều chỉ là 1 điểm.
	 * 
	 * @return true nếu là boundary đặc biệt, false nếu không
	 */
	public boolean isDegenerate() {
		// An empty boundary also counts as degenerate.
		if (this.min == null || this.max == null) {
			return true;
		} else if (this.min.getLongitude() == this.max.getLongitude()
				&& this.min.getLatitude() == this.max.getLatitude()) {
			return true;
		}
		return false;
	}

	/**
	 * Kiểm tra xem bound này có phải bằng input bound không.</br>Bằng có nghĩa
	 * là có tọa độ 2 điểm min, max bằng nhau và thứ tự cũng bằng nhau
	 * 
	 * @param other
	 *            Boundary muốn đối chiếu so sánh với bound này.
	 * @return true nếu bằng, false nếu không
	 */
	public boolean isSameBounds(GeoBoundary other) {
		if (other != null) {
			GeoPoint otherMin = other.getMin();
			GeoPoint otherMax = other.getMax();
			// Both corners must match exactly. When this boundary is empty, isSamePoint(null)
			// makes the result false.
			if (otherMin != null && otherMax != null
					&& otherMin.isSamePoint(this.min)
					&& otherMax.isSamePoint(this.max)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Sao chép object để tránh trỏ đến cùng 1 chỗ
	 * 
	 * @return a new boundary object.
	 */
	public GeoBoundary copy() {
		return new GeoBoundary(this.min, this.max);
	}

	/**
	 * Kiểm tra xem 1 điểm có thuộc boundary hay không
	 * 
	 * @param point
	 *            điểm muốn kiểm tra
	 * @return true nếu thuộc, false nếu không
	 */
	public boolean containsPoint(GeoPoint point) {
		if (point != null) {
			if (this.min != null && this.max != null) {
				// Edges are inclusive, so a point on the border is contained.
				return point.getLongitude() >= this.min.getLongitude()
						&& point.getLongitude() <= this.max.getLongitude()
						&& point.getLatitude() >= this.min.getLatitude()
						&& point.getLatitude() <= this.max.getLatitude();
			}
		}
		return false;
	}

	/**
	 * Kiểm tra xem 2 boundary có đan xen hay không
	 * 
	 * @param boundary
	 * @return true nếu đan xen, false nếu không
	 */
	public boolean intersects(GeoBoundary boundary) {
		if (boundary != null && this.min != null && this.max != null) {
			GeoPoint bound_min = boundary.getMin();
			GeoPoint bound_max = boundary.getMax();
			if (bound_min != null && bound_max != null) {
				// Boxes that only touch at an edge or corner count as intersecting. An empty box
				// on either side gives false.
				return !(this.min.getLongitude() > bound_max.getLongitude()
						|| this.max.getLongitude() < bound_min.getLongitude()
						|| this.min.getLatitude() > bound_max.getLatitude() || this.max
						.getLatitude() < bound_min.getLatitude());
			}
		}
		return false;
	}

	/**
	 * mở rộng boundary theo điểm point, nếu điểm này đã nằm trong boundary thì
	 * không còn sự khác biệt gì, nếu điểm này nằm ngoài boundary thì nó cũng
	 * được tính luôn.
	 * 
	 * @param point
	 * @return đối tượng boundary
	 */
	public GeoBoundary extend(GeoPoint point) {
		if (point != null) {
			// Grows the corners in place. An empty boundary becomes a zero-size box at the point.
			if (this.min != null && this.max != null) {
				double x = point.getLongitude();
				double y = point.getLatitude();
				if (this.min.getLongitude() > x) {
					this.min.setLongitude(x);
				}
				if (this.max.getLongitude() < x) {
					this.max.setLongitude(x);
				}
				if (this.min.getLatitude() > y) {
					this.min.setLatitude(y);
				}
				if (this.max.getLatitude() < y) {
					this.max.setLatitude(y);
				}
			} else {
				this.min = new GeoPoint(point);
				this.max = new GeoPoint(point);
			}
		}
		return this;
	}

	/**
	 * kết hợp 2 boundary.<br>
	 * Nếu đối tượng này ko có boundary thì sao chép từ input.<br>
	 * Nếu đối tượng này có boundary thì tìm ra 2 điểm min,max từ cả 2 boundary
	 * 
	 * @param other
	 * @return
	 */
	public GeoBoundary merge(GeoBoundary other) {
		// hasBounds() plus the invariant guarantees that other.getMin() and other.getMax() are
		// non-null below.
		if (other != null && other.hasBounds()) {
			if (this.min != null && this.max != null) {
				double minx = Math.min(this.min.getLongitude(), other.getMin()
						.getLongitude());
				double miny = Math.min(this.min.getLatitude(), other.getMin()
						.getLatitude());
				double maxx = Math.max(this.max.getLongitude(), other.getMax()
						.getLongitude());
				double maxy = Math.max(this.max.getLatitude(), other.getMax()
						.getLatitude());
				this.min.setLongitude(minx);
				this.min.setLatitude(miny);
				this.max.setLongitude(maxx);
				this.max.setLatitude(maxy);
			} else {
				// Copies other's corners, so later changes to either boundary stay separate.
				this.min = other.getMin().copy();
				this.max = other.getMax().copy();
			}
		}
		return this;
	}

	/**
	 * chuỗi representation like
	 * <code>GeoBoundary[GeoPoint[lon1,lat1], GeoPoint[lon2,lat2]]</code>
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("GeoBoundary[").append(
				this.min == null ? "null" : this.min.toString()).append(", ")
				.append(this.max == null ? "null" : this.max.toString())
				.append("]");
		return sb.toString();
	}

	/**
	 * chuỗi representation like <code>lon1,lat1,lon2,lat2</code>
	 * 
	 * @return
	 */
	public String toPlainString() {
		if (this.min == null || this.max == null) {
			// Returns the literal text "null", not a null reference.
			return "null";
		}
		String text = this.min.toCommaString();
		text += ",";
		text += this.max.toCommaString();
		return text;
	}

	/**
	 * format for 2 coordinate of one bound as "x1,y1,x2,y2",
	 * giống với formatCoordinates nhưng nhận 1 range
	 * 
	 * @param xmin
	 * @param ymin
	 * @param xmax
	 * @param ymax
	 * @param srid
	 * @return chuỗi format x1,y1,x2,y2
	 */
	public static String formatBounds(double xmin, double ymin, double xmax,
			double ymax, int srid) {
		StringBuilder sb = new StringBuilder();
		// Each corner goes through formatCoordinates, so each pair is y first. An unknown srid
		// yields just ",".
		sb.append(GeoPoint.formatCoordinates(xmin, ymin, srid)).append(",")
				.append(GeoPoint.formatCoordinates(xmax, ymax, srid));
		return sb.toString();
	}

	/**
	 * Format tọa độ boundary theo srid chỉ định
	 * 
	 * @param srid
	 * @return
	 */
	public String format(int srid) {
		if (this.min == null || this.max == null) {
			return "null";
		}
		StringBuilder sb = new StringBuilder();
		sb.append(this.min.format(srid)).append(",")
				.append(this.max.format(srid));
		return sb.toString();
	}

	/**
	 * chuẩn hóa lại 2 điểm min,max của boundary, có 3 trường hợp khác nhau</br>
	 * 1. nếu chỉ có min mà không có max thì coi min = max</br>
	 * 2. nếu chỉ có max mà ko có min thì coi min = max</br>
	 * 3. nếu có min,max thì tìm ra 1 điểm có tọa độ x min y min và 1 điểm có
	 * tọa độ x max y max</br>
	 */
	private void normalize() {
		// Each axis is swapped independently, e.g. min (5,1) and max (3,4) become min (3,1) and
		// max (5,4).
		if (this.min != null && this.max == null) {
			this.max = new GeoPoint(this.min);
		} else if (this.min == null && this.max != null) {
			this.min = new GeoPoint(this.max);
		} else if (this.min != null && this.max != null) {
			double a, b;
			if (this.min.getLongitude() > this.max.getLongitude()) {
				a = this.min.getLongitude();
				this.min.setLongitude(this.max.getLongitude());
				this.max.setLongitude(a);
			}
			if (this.min.getLatitude() > this.max.getLatitude()) {
				b = this.min.getLatitude();
				this.min.setLatitude(this.max.getLatitude());
				this.max.setLatitude(b);
			}
		}
	}

}
