package com.jalrolix.maps.geocoding;

/**
 * Interface for the listener of the Router.
 */
public interface RouteListener {
	/**
	 * Invoked after the route result is extracted.
	 * 
	 * @param route
	 *            The route result.
	 */
	public void onRouteResult(RouteResult route);

	/**
	 * Invoked after the route request is parsed.
	 * 
	 * @param parser
	 *            The route parser.
	 */
	public void onParseResult(RouteParser parser);
}
