package com.jalrolix.maps.geocoding;

import android.os.AsyncTask;
import com.jalrolix.maps.geo.GeoBoundary;
import com.jalrolix.maps.geo.GeoPoint;

/**
 * FeatureQueryTask là một lớp kế thừa của AsyncTask<br/>
 * Chạy nền một truy vấn của FeatureSearch chọn theo tên truy vấn<br/>
 * và trả kết quả cho FeatureCallback.
 */
public class FeatureQueryTask extends AsyncTask {

	private FeatureSearch finder;
	private FeatureCallback listener;
	private String queryName;
	final FeatureSearch owner;

	public FeatureQueryTask(FeatureSearch owner, FeatureSearch finder,
			FeatureCallback listener, String queryName) {
		this.owner = owner;
		this.finder = finder;
		this.listener = listener;
		this.queryName = queryName;
	}

	@Override
	protected void onPreExecute() {
		// The listener is used without a null check, so a null callback fails when the task is
		// executed.
		listener.onStart(finder);
	}

	/**
	 * Thực hiện việc truy vấn
	 * 
	 */
	@Override
	protected Object doInBackground(Object... params) {
		// Runs on a background thread; the finder's level and field mask are read when the query
		// runs, not when the task was created.
		return runQuery(params);
	}

	/**
	 * Trả về kết quả truy vấn
	 * 
	 */
	@Override
	protected void onPostExecute(Object result) {
		deliverResult((FeatureResult) result);
	}

	protected FeatureResult runQuery(Object... params) {
		FeatureResult result = null;
		// Names are matched ignoring case; an unmatched name leaves result null.
		if ("getFeatureFromCode".equalsIgnoreCase(queryName)) {
			String ref = (String) params[0];
			result = finder.findByCode(ref);
		} else if ("getFeatureFromLatLng".equalsIgnoreCase(queryName)) {
			GeoPoint ref = (GeoPoint) params[0];
			result = finder.findByLatLng(ref);
		} else if ("getFeatureFromCircle".equalsIgnoreCase(queryName)) {
			GeoPoint ref = (GeoPoint) params[0];
			// params[1] must be a non-null Double.
			double R = (Double) params[1];
			result = finder.findInCircle(ref, R);
		} else if ("getFeatureFromCircleView".equalsIgnoreCase(queryName)) {
			GeoBoundary ref = (GeoBoundary) params[0];
			result = finder.findInCircleView(ref);
		}
		return result;
	}

	protected void deliverResult(FeatureResult result) {
		listener.onResult(result);
	}
}
