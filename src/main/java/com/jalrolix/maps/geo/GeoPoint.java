package com.jalrolix.maps.geo;

import android.annotation.SuppressLint;

import com.jalrolix.maps.cache.MercatorProjection;
import com.jalrolix.maps.cache.SrsCodes;

import java.util.Locale;

/**
 * Type represents map geographical point by coordinate x,y. </br> Đối
 * tượng chứa 1 điểm địa lý trên map theo tọa độ x,y.
 * 
 * 
 */
public class GeoPoint {
	/**
	 * Stored unchanged, with no range check or wrapping; reproject rewrites both fields in place.
	 */
	private double longitude;
	private double latitude;

	/**
	 * Get a deep copy of object
	 * 
	 * @return the deep copy of object
	 */
	@Override
	public Object clone() {
		// Returns a fresh GeoPoint through copy() rather than super.clone(), so no
		// CloneNotSupportedException can arise.
		return copy();
	}

	/**
	 * Constructor of class</br> Hàm khởi tạo
	 * 
	 * @param longitude
	 *            longitude of position</br> kinh độ theo đơn vị độ
	 * @param latitude
	 *            latitude of position. </br> vĩ độ theo đơn vị độ
	 */
	public GeoPoint(double longitude, double latitude) {
		this.longitude = longitude;
		this.latitude = latitude;
	}

	/**
	 * Copy constructor</br> Hàm khởi tạo sao chép
	 * 
	 * @param point
	 */
	public GeoPoint(GeoPoint point) {
		this.longitude = point.longitude;
		this.latitude = point.latitude;
	}

	/**
	 * set new longitude</br>set kinh độ
	 * 
	 * @param p
	 *            kích thước trong WGS</br> value in WGS
	 */
	public void setLongitude(double p) {
		this.longitude = p;
	}

	/**
	 * set new latitude</br>set vĩ độ
	 * 
	 * @param p
	 *            kích thước trong WGS</br> value in WGS
	 */
	public void setLatitude(double p) {
		this.latitude = p;
	}

	/**
	 * kinh độ, tọa độ x theo đơn vị độ</br> longitude of point with degree
	 * 
	 * @return tọa độ X, kinh độ </br> x coordinate, longitude
	 */
	public double getLongitude() {
		return this.longitude;
	}

	/**
	 * vĩ độ, tọa độ Y theo đơn vị độ</br> latitude of point with degree
	 * 
	 * @return tọa đọ Y, vĩ độ</br>y coordinate, latitude
	 */
	public double getLatitude() {
		return this.latitude;
	}

	/**
	 * Check equals of this object with input point</br>Kiểm tra xem object này
	 * có tọa độ trùng với điểm input point hay không
	 * 
	 * @param point
	 *            điểm cần đối chiếu </br> the point need for compare
	 * @return bằng nhau thì trả về true, khác nhau thì trả về false </br>if
	 *         equal, return true, else return false
	 */
	public boolean isSamePoint(GeoPoint point) {

		// Exact double comparison: a null argument gives false, and so does NaN in either point.
		if (point != null && this.longitude == point.longitude
				&& this.latitude == point.latitude) {
			return true;
		}
		return false;
	}

	/**
	 * Get a copy of this point.</br> Lấy bản sao của điểm này
	 * 
	 * @return điểm giống điểm này nhưng được khởi tạo bằng hàm khởi tạo để
	 *         không làm ảnh hưởng điểm cũ </br> A point is same this one, but
	 *         using constructor to initialize so that not affect this one.
	 */
	public GeoPoint copy() {
		return new GeoPoint(this.longitude, this.latitude);
	}

	/**
	 * Re-project this point from one projection to another one</br>Chiếu lại
	 * điểm này từ hệ <code>fromsrid</code> đến hệ <code>tosrid</code>.
	 * 
	 * @param fromsrid
	 *            the kind of projection before re-project (4326 or 900913).
	 *            The caller method must call with valid argument. </br>hệ
	 *            chiếu nguồn, caller phải đảm bảo truyền tham số hợp lệ
	 * @param tosrid
	 *            the kind of projection after re-project (4326 or 900913).
	 *            The caller method must call with valid argument. </br>hệ
	 *            chiếu đích, caller phải đảm bảo truyền tham số hợp lệ
	 * 
	 * @return point after re-project to new projection system<code>tosrid</code>
	 *         </br>điểm đã chiếu lại theo hệ <code>tosrid</code>
	 */
	public GeoPoint reproject(int fromsrid, int tosrid) {
		// Changes this point in place and returns it, so callers that need the old value must
		// copy() first. An unknown srid pair, or equal srids, leaves both fields untouched.
		if (fromsrid != tosrid) {
			// 4326 is WGS84, 900913 is Google Mercator
			if (fromsrid == SrsCodes.SRS_WGS84 && tosrid == SrsCodes.SRS_WEB_MERCATOR) {
				this.longitude = MercatorProjection.latToY(longitude);
				this.latitude = MercatorProjection.lngToX(latitude);
			} else if (fromsrid == SrsCodes.SRS_WEB_MERCATOR && tosrid == SrsCodes.SRS_WGS84) {
				this.longitude = MercatorProjection.yToLat(longitude);
				this.latitude = MercatorProjection.xToLng(latitude);
			}
		}
		return this;
	}

	/**
	 * chuỗi representation like <code>GeoPoint[123.456789,456.789123]</code>
	 * 
	 * @see java.lang.Object#toString()
	 */
	@SuppressLint("DefaultLocale")
	@Override
	public String toString() {
		// Uses the default locale, so a locale with a comma decimal mark prints something like
		// "GeoPoint[105,800000,21,000000]".
		return String.format("GeoPoint[%.6f,%.6f]", this.longitude,
				this.latitude);
	}

	/**
	 * chuỗi representation like <code>123.456789,456.789123</code>
	 * 
	 * @return
	 */
	public String toCommaString() {
		// Uses Double.toString, so it is locale independent and keeps full precision, e.g.
		// "105.8,21.0".
		return this.longitude + "," + this.latitude;
	}

	/**
	 * Format 1 tọa độ point theo đúng srid, nếu là srid 900913 thì bỏ phần số
	 * lẻ sao cho phù hợp với giá trị pixel, nếu là srid 4326 thì giữ nguyên 6
	 * số lẻ.</br> Tọa độ point là 1 tọa độ x,y của 1 điểm trên bản đồ.
	 * 
	 * @param xval
	 *            toạ độ x
	 * @param yval
	 *            toạ độ y
	 * @param srid
	 *            4326 or 900913, other values give an empty string.
	 * 
	 * @return tọa độ kiểu chuỗi của điểm point </br> String coordinate of point
	 */
	@SuppressLint("DefaultLocale")
	public static String formatCoordinates(double xval, double yval, int srid) {
		String toT = "";
		if (srid == SrsCodes.SRS_WEB_MERCATOR) {
			// Output puts yval before xval. Locale.US keeps a dot as the decimal mark, so the
			// comma stays the only separator. 900913 rounds to whole units.
			toT = String.format(Locale.US, "%.0f,%.0f", yval, xval);
		} else if (srid == SrsCodes.SRS_WGS84) {
			// Six decimals, e.g. x 105.8, y 21.0 gives "21.000000,105.800000".
			toT = String.format(Locale.US, "%.6f,%.6f", yval, xval);
		}
		return toT;
	}

	/**
	 * Format tọa độ của chính đối tượng này theo định dạng theo srid
	 * 
	 * @param srid
	 * @return
	 */
	public String format(int srid) {
		// Longitude is passed as x and latitude as y, so the text is "latitude,longitude".
		return formatCoordinates(this.longitude, this.latitude, srid);
	}
}
