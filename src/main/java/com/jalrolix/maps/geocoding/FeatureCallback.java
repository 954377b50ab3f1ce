package com.jalrolix.maps.geocoding;

/**
 * Callback của truy vấn hành chính không đồng bộ<br> 
 * onStart được gọi khi truy vấn bắt đầu, onResult khi có kết quả.
 * 
 * @see FeatureSearch
 * @see FeatureQueryTask
 */
public interface FeatureCallback {
	/**
	 * Called from onPreExecute, before the query starts.
	 */
	public void onStart(FeatureSearch finder);

	/**
	 * May receive null when the task's query name matches none of the known names.
	 */
	public void onResult(FeatureResult result);
}
