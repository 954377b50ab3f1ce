package com.jalrolix.maps.cache;

import com.jalrolix.maps.geo.GeoBoundary;
import com.jalrolix.maps.geo.GeoPoint;

import java.util.ArrayList;

/**
 * Static geometry helpers. Distances are in metres on a sphere of radius 6378137 m.
 */
public class GeoMath {
	/**
	 * Tính khoảng cách bằng mét giữa 2 điểm kinh/vĩ độ
	 * 
	 * @param p1
	 *            một trong 2 điểm
	 * @param p2
	 *            điểm thứ hai
	 * @return khoảng cách giữa 2 điểm
	 */
	public static double distanceBetween(GeoPoint p1, GeoPoint p2) {
		double dLon = Math.toRadians(p2.getLongitude() - p1.getLongitude());
		double dLat = Math.toRadians(p2.getLatitude() - p1.getLatitude());

		final double a = Math.sin(dLon / 2) * Math.sin(dLon / 2)
				+ Math.cos(Math.toRadians(p1.getLongitude()))
						* Math.cos(Math.toRadians(p2.getLongitude()))
				* Math.sin(dLat / 2) * Math.sin(dLat / 2);
		// c is an angle in radians; multiplying it by the sphere radius gives metres.
		final double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
		return 6378137.0D * c;
	}

	/**
	 * Tính chu vi của một đa giác
	 * 
	 * @param geoPoints
	 *            danh sách các điểm trên đa giác, thứ tự phải chính xác
	 * @param isClosed
	 *            đa giác khép kín hay không, nếu không khép kín (đường thẳng)
	 *            thì sẽ ko tính cạnh cuối
	 * @return tổng cạnh của đa giác
	 */
	public static double perimeter(ArrayList<GeoPoint> geoPoints,
			boolean isClosed) {
		double perimeter = 0.0D;

		if (geoPoints != null) {
			// Sums consecutive edges. A null list or one with fewer than 2 points gives 0.
			for (int i = 0; i < geoPoints.size() - 1; i++) {
				perimeter += GeoMath.distanceBetween(geoPoints.get(i),
						geoPoints.get(i + 1));
			}

			// With only 2 points the closing edge would repeat the single edge, so it is added
			// only for 3 or more points.
			if ((isClosed == true) && (geoPoints.size() > 2)) {
				perimeter += GeoMath.distanceBetween(
						geoPoints.get(geoPoints.size() - 1), geoPoints.get(0));
			}
		}

		return perimeter;
	}

	/**
	 * Tính chu vi của đường thẳng (polyline) ? (polygon)
	 * 
	 * @param geoPoints
	 *            Danh sách các điểm trên đường thẳng hoặc đa giác
	 * @return Tổng chiều dài của đường thẳng hoặc tổng cạnh của đa giác, thứ tự điểm phải đúng
	 */
	public static double perimeter(ArrayList<GeoPoint> geoPoints) {
		return GeoMath.perimeter(geoPoints, false);
	}

	/**
	 * Tính toán điểm được tạo ra từ một điểm khác, với khoảng cách và góc
	 * 
	 * @param p
	 *            điểm nguồn
	 * @param distance
	 *            khoảng cách tìm đến điểm mới
	 * @param bearing
	 *            góc hướng (0 tới 360)
	 * @return điểm tạo ra
	 */
	public static GeoPoint destinationPoint(GeoPoint p, double distance,
			double bearing) {
		// Converts metres to an angle in radians on the sphere.
		double d = distance / 6378137D;
		double sinD = Math.sin(d);
		double cosD = Math.cos(d);
		double fi = Math.toRadians(bearing);
		double la1 = Math.toRadians(p.getLongitude());
		double fi1 = Math.toRadians(p.getLatitude());
		double cosFi1 = Math.cos(la1);
		double sinFi1 = Math.sin(la1);
		double fi2 = Math.asin(sinFi1 * cosD + cosFi1 * sinD * Math.cos(fi));
		double la2 = (fi1 + Math.atan2(Math.sin(fi) * sinD * cosFi1, cosD
				- sinFi1 * Math.sin(fi2)));
		return new GeoPoint(Math.toDegrees(fi2), Math.toDegrees(la2));
	}

	/**
	 * Tạo một hình chữ nhật xung quanh một tâm
	 * 
	 * @param center
	 *            tâm của hình chữ nhật
	 * @param distance
	 *            khoảng cách cạnh của hình vuông tạo ra xung quanh tâm, tạo ra
	 *            một hình chữ nhật xung quanh nó
	 * @return hình chữ nhật bao quanh tâm, null nếu tâm là null
	 */
	public static GeoBoundary boundingBox(GeoPoint center, double distance) {
		GeoBoundary mbb = null;
		if (center == null)
			mbb = null;
		else if (distance <= 0)
			mbb = new GeoBoundary(center, center);
		else {
			// Half-side times sqrt(2) reaches the corners at bearings 225 and 45 degrees. Example:
			// distance 1000 puts each corner about 1414 m from the center.
			distance = distance * Math.sqrt(2);
			GeoPoint p1 = GeoMath
					.destinationPoint(center, distance, 225);
			GeoPoint p2 = GeoMath
					.destinationPoint(center, distance, 45);
			mbb = new GeoBoundary(p1, p2);
		}

		return mbb;
	}

	/**
	 * Tính diện tích của một đa giác theo đường biên
	 * 
	 * @param geoPoints
	 *            đường biên của đa giác, cạnh cuối tự khép về điểm đầu tiên
	 * @return diện tích của đa giác
	 */
	public static double polygonArea(ArrayList<GeoPoint> geoPoints) {
		double a = 0.0D;
		double ax = 0.0D;

		int size = 0;
		if (geoPoints != null)
			size = geoPoints.size();

		// Fewer than 3 points cannot enclose an area, so the result is 0.
		if (size <= 2)
			a = ax;
		else {
			for (int i = 0; i < size; i++) {
				GeoPoint p1 = geoPoints.get(i);
				GeoPoint p2;

				if ((i + 1) < size) {
					p2 = geoPoints.get(i + 1);
				} else {
					p2 = geoPoints.get(0);
				}
				// The ring closes back to index 0. The sign of the sum depends on winding order,
				// so the absolute value is returned.
				a += Math.toRadians((p2.getLatitude() - p1.getLatitude()))
						* (2 + Math.sin(Math.toRadians(p1.getLongitude()))
								+ Math.sin(Math.toRadians(p2.getLongitude())));
			}
			// diện tích = r * r * |a| / 2
			a = a * 6378137.0D * 6378137.0D / 2.0D;
		}
		return Math.abs(a);
	}

	/**
	 * Kiểm tra xem một điểm có nằm trên đa giác hay k
	 * 
	 * @param testPoint
	 *            điểm kiểm tra
	 * @param polygon
	 *            đa giác trên bản đồ
	 * @return true nếu điểm nằm trong đa giác
	 */

	public static boolean pointInPolygon(GeoPoint testPoint,
			ArrayList<GeoPoint> polygon) {
		boolean c = false;

		if ((testPoint == null) || (polygon == null))
			c = false;
		else {
			int size = polygon.size();

			if (size < 3)
				c = false;
			else {
				// Ray casting: j trails i, so every edge (j, i) is visited, including the closing
				// edge from the last vertex to the first.
				int j = size - 1;
				for (int i = 0; i < size; i++) {
					GeoPoint vi = polygon.get(i);
					GeoPoint vj = polygon.get(j);

					// An edge counts only when it straddles the test longitude, with one end
					// strictly below and the other at or above. That also keeps the division below
					// from hitting zero.
					if ((((vi.getLongitude() < testPoint.getLongitude()) && (vj
							.getLongitude() >= testPoint.getLongitude())) || ((vj
							.getLongitude() < testPoint.getLongitude()) && (vi
							.getLongitude() >= testPoint.getLongitude()))))
						if ((vi.getLatitude() + (testPoint.getLongitude() - vi
								.getLongitude())
								/ (vj.getLongitude() - vi.getLongitude())
								* (vj.getLatitude() - vi.getLatitude())) < testPoint
									.getLatitude()) {
							// Each crossing flips the flag, so an odd number of crossings means
							// inside.
							c = !c;
						}
					j = i;
				}
			}

		}
		return c;
	}

	/**
	 * Bình phương khoảng cách
	 * 
	 * @param p1
	 *            một trong 2 điểm
	 * @param p2
	 *            điểm thứ hai
	 * @return bình phương khoảng cách, dùng để so sánh
	 */
	private static double squaredDistance(GeoPoint p1, GeoPoint p2) {
		// Planar squared degrees, not metres. Use only for comparing distances.
		double dlat = p2.getLatitude() - p1.getLatitude();
		double dlon = p2.getLongitude() - p1.getLongitude();
		return dlat * dlat + dlon * dlon;
	}

	/**
	 * return the point on the line through p0 and p1 closest to point p;
	 * side==0 the point lies on the segment, side<0 before p0, side>0 past p1
	 */

	private static PathHit nearestOnSegment(GeoPoint p, GeoPoint p0, GeoPoint p1) {
		PathHit hit = null;
		if (p == null || p0 == null || p1 == null) {
			hit = null;
			return hit;
		}
		hit = new PathHit();

		double dlat = p1.getLatitude() - p0.getLatitude();
		double dlon = p1.getLongitude() - p0.getLongitude();
		// A zero-length segment has no direction to project onto, so its start point is taken as
		// the foot.
		if (dlat == 0 && dlon == 0) {
			// avoid divide by zero ..
			hit.point = new GeoPoint(p0.getLongitude(), p0.getLatitude());
			hit.side = 0;
			hit.distance = squaredDistance(p, hit.point);
		} else {
			double u1 = p0.getLatitude() * dlon - p0.getLongitude() * dlat;
			double u2 = p.getLatitude() * dlat + p.getLongitude() * dlon;
			double ud = dlon * dlon - dlat * (-dlat);

			double tx = (u1 * dlon - (-dlat) * u2) / ud;
			double ty = (dlon * u2 - dlat * u1) / ud;

			hit.point = new GeoPoint(ty, tx);
			hit.side = 0;
			hit.distance = squaredDistance(p, hit.point);

			// A positive dot product of the vectors from the foot to both ends means the foot lies
			// outside the segment. The second test picks which end it lies beyond.
			if ((p0.getLatitude() - tx)
					* (p1.getLatitude() - tx)
					+ (p0.getLongitude() - ty)
					* (p1.getLongitude() - ty) > 0.0) {
				if ((tx - p0.getLatitude())
						* (p1.getLatitude() - p0.getLatitude())
						+ (ty - p0.getLongitude())
						* (p1.getLongitude() - p0.getLongitude()) < 0.0) {
					hit.side = -1;
				} else {
					hit.side = 1;
				}
			}

		}

		return hit;
	}

	/**
	 * Tính khoảng cách tới một đường thẳng
	 * 
	 * @param p
	 *            điểm để tìm từ
	 * @param a1
	 *            đầu đoạn thẳng
	 * @param a2
	 *            cuối đoạn thẳng
	 * @return PathHit
	 */
	public static PathHit distanceToSegment(GeoPoint p, GeoPoint a1, GeoPoint a2) {
		PathHit hit = nearestOnSegment(p, a1, a2);
		// Replaces the squared-degree distance with great-circle metres.
		if (hit.point != null)
			hit.distance = distanceBetween(p, hit.point);
		else
			hit.distance = 0;
		return hit;
	}

	/**
	 * Tìm khoảng cách gần nhất từ một điểm tới một đường đa tuyến
	 * 
	 * @param p
	 *            điểm tìm
	 * @param points
	 *            danh sách các điểm tạo đường đa tuyến
	 * @return PathHit
	 */
	public static PathHit nearestOnPolyline(GeoPoint p,
			ArrayList<GeoPoint> points) {
		PathHit rtn = null;

		if ((p == null) || (points == null))
			rtn = null;
		else if (points.size() < 2)
			rtn = null;
		else {
			int size = (int) points.size();
			int si = -1;

			// 1e12 exceeds any squared-degree distance, so the first segment always sets the
			// minimum.
			double dmin = 1000.0 * 1000.0 * 1000.0 * 1000.0;
			double hilat = points.get(0).getLatitude();
			double hilon = points.get(0).getLongitude();
																		
			for (int i = 0; i < size - 1; i++) {
				GeoPoint p0 = points.get(i);
				GeoPoint p1 = points.get(i + 1);
				PathHit phit = nearestOnSegment(p, p0, p1);
				if (phit.side != 0) {
					// the foot lies outside the segment, use the nearer end point
					double d0 = squaredDistance(p, p0);
					double d1 = squaredDistance(p, p1);
					if (d0 < d1) {
						phit.distance = d0;
						phit.point = p0;
					} else {
						phit.distance = d1;
						phit.point = p1;
					}
				}

				// Strict less-than keeps the earliest segment on ties.
				if (phit.distance < dmin) {
					hilat = phit.point.getLatitude();
					hilon = phit.point.getLongitude();
					dmin = phit.distance;
					si = i;
				}
			}

			rtn = new PathHit();
			// side is reused here as the index of the nearest segment.
			rtn.side = si;
			rtn.point = new GeoPoint(hilon, hilat);
			// Converts from squared degrees to metres.
			rtn.distance = distanceBetween(p, rtn.point);
		}

		return rtn;
	}
	/**
	 * Ngưỡng đơn giản hóa đường cho một mức zoom (gấp 3 lần độ phân giải)
	 * @param zoom zoom level
	 * @return ngưỡng khoảng cách giữa hai điểm
	 */
	private static double resolutionForZoom(int zoom) {
		// zoom must be a valid index into ZoomResolutions.values.
		return 3.0 * ZoomResolutions.values[zoom];
	}
	/**
	 * đơn giản hóa đầu ra của tập điểm, chỉ giữ lại phần nhìn thấy điểm
	 * @param resolution độ nét của vẽ path (m/px) hay độ nhỏ trong khoảng cách của điểm
	 * @return đường đa tuyến, đằng nào đầu ra cũng cần
	 */
	private static ArrayList<GeoPoint> simplifyPath(ArrayList<GeoPoint> points,
			double resolution) {
		// A null or empty list returns null, not an empty list.
		if (points == null || points.size() == 0)
			return null;
		GeoPoint p1 = points.get(0);
		// first point
		ArrayList<GeoPoint> tmp = new ArrayList<GeoPoint>();
		tmp.add(p1);
		double dx, dy;
		int len = points.size();
		// The first and last points are always kept. A middle point is dropped when it lies within
		// resolution on both axes of the last kept point. Example: resolution 3, last kept (0,0):
		// (1,1) is dropped, (4,0) is kept.
		for (int i = 1; i < (len - 1); i++) {
			GeoPoint p2 = (GeoPoint) points.get(i);
			dx = Math.abs(p2.getLongitude() - p1.getLongitude());
			dy = Math.abs(p2.getLatitude() - p1.getLatitude());
			// keep only points far enough from the last kept point
			if (dx > resolution || dy > resolution) {
				tmp.add(p2);
			} else {
				// p1 stays at the last kept point, so small steps add up until they exceed
				// resolution.
				p2 = p1;
			}
			p1 = p2;
		}
		// last point
		if (len > 1) {
			tmp.add(points.get(len - 1));
		}
		return tmp;
	}

	public static ArrayList<GeoPoint> simplifyForZoom(
			ArrayList<GeoPoint> geoPoints, int zoomLevel) {
		// An out-of-range zoom returns the same input list unchanged.
		if (zoomLevel >= 0 && zoomLevel < UrlBuilder.resolutions.length) {
			return GeoMath.simplifyPath(geoPoints,
					GeoMath.resolutionForZoom(zoomLevel));
		}
		return geoPoints;
	}

}
