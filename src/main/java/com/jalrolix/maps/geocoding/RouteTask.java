package com.jalrolix.maps.geocoding;

import android.os.AsyncTask;
import com.jalrolix.maps.geo.GeoPoint;

/**
 * Tác vụ nền tìm đường giữa hai điểm bằng RouteParser<br>
 * và trả kết quả cho RouteListener.
 * 
 * @see android.os.AsyncTask 
 */
public class RouteTask extends AsyncTask {
	private RouteParser engine;
	final RouteParser router;
	private RouteListener listener;

	public RouteTask(RouteParser router, RouteParser engine, RouteListener listener) {
		this.router = router;
		this.engine = engine;
		this.listener = listener;
	}

	@Override
	protected void onPreExecute() {
		// Runs on the UI thread before the background work starts; the listener is handed the
		// engine, not the router.
		if (listener != null)
			listener.onParseResult(engine);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return computeRoute(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		deliverResult((RouteResult) result);
	}

	protected RouteResult computeRoute(Object... params) {
		RouteResult result = new RouteResult();
		// need both points, otherwise the request is invalid
		if (params.length < 2) {
			result.setStatus(RouteStatus.INVALID_REQUEST);;
			return result;
		}
		GeoPoint p1 = (GeoPoint) params[0];
		GeoPoint p2 = (GeoPoint) params[1];
		// A missing point yields INVALID_REQUEST without calling the engine.
		if(p1==null||p2==null){
			result.setStatus(RouteStatus.INVALID_REQUEST);
			return result;
		}
		// From here the status and content are whatever the engine returns.
		result = engine.parseRoute(p1, p2);
		// return the route
		return result;
	}

	protected void deliverResult(RouteResult result) {
		// With no listener the result is dropped.
		if (listener != null)
			listener.onRouteResult(result);
	}
}
