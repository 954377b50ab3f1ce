// Stand-in for the map server's geocoding, POI, area, routing, image and update services (can't be had).
package com.jalrolix.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the map server's services beside its WMS, which can't be had: geocoding, reverse
 * geocoding and POI search (VTMapService/geocoding, geoprocessing), POI images (imageService),
 * administrative areas (administrationService), routing (routing), and the offline-update files
 * (map/data/data_update.xml and one XML file per package). Works on the data set data/maps.json:
 * named places, POIs, administrative areas as polygons, a road graph and the update packages.
 * Points travel as "lat,lng"; replies are JSON with status 0 (OK), 1 (invalid request) or 4 (no
 * result), in the forms the map library parses.
 */
public class MapService implements HttpHandler {

	static final String SERVICES = "/VTMapService/";
	static final String DATA = "/map/data/";

	private static final int OK = 0, INVALID = 1, NO_RESULT = 4;
	private static final double EARTH_RADIUS = 6371000;
	/** Farthest a point may lie from a road or place that names it, in metres. */
	private static final double NAMING_DISTANCE = 500;
	/** Farthest a route's point may lie from the road graph, in metres. */
	private static final double SNAP_DISTANCE = 2000;
	/** Weight put on the main route's roads when looking for an alternative. */
	private static final double ALTERNATIVE_PENALTY = 2;
	/** Longest an alternative may be, against the main route. */
	private static final double ALTERNATIVE_STRETCH = 1.5;

	static class Area {
		String id, code, parent, name;
		int level, color;
		double[][] polygon;
	}

	/** A named place, a POI (with its data) or a road (at its middle node). */
	static class Place {
		long id;
		String name;
		int type;
		double[] at;
		JSONObject poi;
	}

	static class Edge {
		int a, b;
		String road;
		double length, seconds;

		int other(int node) {
			return node == a ? b : a;
		}
	}

	private final List<Area> areas = new ArrayList<Area>();
	private final Map<String, Area> areasByCode = new HashMap<String, Area>();
	private final List<Place> places = new ArrayList<Place>();
	private final List<Place> pois = new ArrayList<Place>();
	private final List<Place> roads = new ArrayList<Place>();
	private final List<double[]> nodes = new ArrayList<double[]>();
	private final List<List<Edge>> adjacency = new ArrayList<List<Edge>>();
	private final List<Edge> edges = new ArrayList<Edge>();
	private final JSONArray updates;

	public MapService() throws IOException {
		try {
			InputStream in = MapService.class.getResourceAsStream("data/maps.json");
			JSONObject data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			in.close();
			JSONArray list = data.getJSONArray("areas");
			for (int i = 0; i < list.length(); i++) {
				JSONObject o = list.getJSONObject(i);
				Area area = new Area();
				area.id = o.getString("id");
				area.code = o.getString("code");
				area.parent = o.optString("parent", null);
				area.name = o.getString("name");
				area.level = o.getInt("level");
				area.color = o.getInt("color");
				area.polygon = points(o.getJSONArray("polygon"));
				areas.add(area);
				areasByCode.put(area.code, area);
			}
			list = data.getJSONArray("places");
			for (int i = 0; i < list.length(); i++) {
				JSONObject o = list.getJSONObject(i);
				places.add(place(o.getLong("id"), o.getString("name"), o.getInt("type"), o.getJSONArray("at"), null));
			}
			list = data.getJSONArray("pois");
			for (int i = 0; i < list.length(); i++) {
				JSONObject o = list.getJSONObject(i);
				pois.add(place(o.getLong("id"), o.getString("name"), o.getInt("category"), o.getJSONArray("at"), o));
			}
			JSONObject nodeData = data.getJSONObject("nodes");
			Map<String, Integer> nodeIds = new HashMap<String, Integer>();
			for (Iterator<String> keys = nodeData.keys(); keys.hasNext();) {
				String key = keys.next();
				nodeIds.put(key, nodes.size());
				JSONArray at = nodeData.getJSONArray(key);
				nodes.add(new double[] { at.getDouble(0), at.getDouble(1) });
				adjacency.add(new ArrayList<Edge>());
			}
			list = data.getJSONArray("roads");
			for (int i = 0; i < list.length(); i++) {
				JSONObject o = list.getJSONObject(i);
				JSONArray chain = o.getJSONArray("nodes");
				for (int j = 1; j < chain.length(); j++) {
					Edge edge = new Edge();
					edge.a = nodeIds.get(chain.getString(j - 1));
					edge.b = nodeIds.get(chain.getString(j));
					edge.road = o.getString("name");
					edge.length = distance(nodes.get(edge.a), nodes.get(edge.b));
					edge.seconds = edge.length / (o.getDouble("speed") / 3.6);
					edges.add(edge);
					adjacency.get(edge.a).add(edge);
					adjacency.get(edge.b).add(edge);
				}
				double[] middle = nodes.get(nodeIds.get(chain.getString(chain.length() / 2)));
				roads.add(place(0, o.getString("name"), 16, new JSONArray().put(middle[0]).put(middle[1]), null));
			}
			updates = data.getJSONArray("updates");
		} catch (JSONException e) {
			throw new IOException("Bad data/maps.json", e);
		}
	}

	private static Place place(long id, String name, int type, JSONArray at, JSONObject poi) throws JSONException {
		Place p = new Place();
		p.id = id;
		p.name = name;
		p.type = type;
		p.at = new double[] { at.getDouble(0), at.getDouble(1) };
		p.poi = poi;
		return p;
	}

	private static double[][] points(JSONArray list) throws JSONException {
		double[][] result = new double[list.length()][];
		for (int i = 0; i < list.length(); i++) {
			result[i] = new double[] { list.getJSONArray(i).getDouble(0), list.getJSONArray(i).getDouble(1) };
		}
		return result;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> q = StubServer.parseQuery(exchange.getRequestURI().getRawQuery());
		try {
			if (path.equals(SERVICES + "geocoding")) {
				json(exchange, geocode(q));
			} else if (path.equals(SERVICES + "geoprocessing")) {
				json(exchange, geoprocessing(q));
			} else if (path.equals(SERVICES + "administrationService")) {
				json(exchange, administration(q));
			} else if (path.equals(SERVICES + "routing")) {
				json(exchange, route(q));
			} else if (path.equals(SERVICES + "imageService")) {
				image(exchange, q);
			} else if (path.equals(DATA + "data_update.xml")) {
				StubServer.reply(exchange, 200, "text/xml; charset=utf-8", updateList().getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith(DATA) && path.endsWith(".xml") && packageFile(path) != null) {
				StubServer.reply(exchange, 200, "text/xml; charset=utf-8", packageFile(path).getBytes(StandardCharsets.UTF_8));
			} else {
				StubServer.reply(exchange, 404, "text/plain", ("Not found: " + path).getBytes(StandardCharsets.UTF_8));
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	// ---- geocoding and geoprocessing

	/**
	 * Places, roads and POIs whose name holds the text t (or all its words, also in the address),
	 * best matches first, then nearest to up; page off of lm items.
	 */
	private JSONObject geocode(Map<String, String> q) throws JSONException {
		String text = normalize(q.get("t"));
		if (text.isEmpty()) {
			return new JSONObject().put("status", INVALID);
		}
		final double[] near = point(q.get("up"));
		final Map<Place, Integer> rank = new HashMap<Place, Integer>();
		List<Place> found = new ArrayList<Place>();
		for (List<Place> list : Arrays.asList(places, roads, pois)) {
			for (Place p : list) {
				String name = normalize(p.name);
				int r = name.equals(text) ? 0 : name.startsWith(text) ? 1 : name.contains(text) ? 2
						: containsWords(name + " " + normalize(address(p.at, p.name)), text) ? 3 : -1;
				if (r >= 0) {
					rank.put(p, r);
					found.add(p);
				}
			}
		}
		Collections.sort(found, new Comparator<Place>() {
			public int compare(Place a, Place b) {
				int c = rank.get(a) - rank.get(b);
				if (c == 0 && near != null) {
					c = Double.compare(distance(near, a.at), distance(near, b.at));
				}
				return c != 0 ? c : a.name.compareTo(b.name);
			}
		});
		return page(found, q);
	}

	private JSONObject geoprocessing(Map<String, String> q) throws JSONException {
		String f = String.valueOf(q.get("f"));
		if (f.equals("getaddr")) {
			double[] p = point(q.get("pt"));
			if (p == null) {
				return new JSONObject().put("status", INVALID);
			}
			String address = address(p, nameNear(p));
			return address.isEmpty() ? new JSONObject().put("status", NO_RESULT).put("data", "")
					: new JSONObject().put("status", OK).put("data", address);
		} else if (f.equals("getmultiaddr")) {
			List<double[]> points = pointList(q.get("pt"));
			if (points == null) {
				return new JSONObject().put("status", INVALID);
			}
			JSONArray addresses = new JSONArray();
			for (double[] p : points) {
				addresses.put(new JSONObject().put("location", encodePoint(p)).put("address", address(p, nameNear(p))));
			}
			return new JSONObject().put("status", OK).put("addresses", addresses);
		} else if (f.equals("search") || f.equals("polysearch")) {
			return searchPois(f, q);
		}
		return new JSONObject().put("status", INVALID);
	}

	/**
	 * POIs of the categories t (0 or none: all) whose name holds text: within r metres of pt
	 * (nearest first), inside the box b (lat,lng of its corners) or inside the polygon poly.
	 */
	private JSONObject searchPois(String f, Map<String, String> q) throws JSONException {
		final double[] center = point(q.get("pt"));
		double[][] box = null;
		List<double[]> polygon = null;
		double radius = -1;
		if (f.equals("polysearch")) {
			polygon = pointList(q.get("poly"));
		} else if (center != null) {
			radius = parseDouble(q.get("r"), -1);
		} else {
			List<double[]> corners = pointList(q.get("b") == null ? null : q.get("b").replaceFirst("^([^,]*,[^,]*),", "$1;"));
			box = corners == null || corners.size() != 2 ? null : rectangle(corners.get(0), corners.get(1));
		}
		if ((polygon == null || polygon.size() < 3) && box == null && radius < 0) {
			return new JSONObject().put("status", INVALID);
		}
		double[][] shape = box != null ? box : polygon != null ? polygon.toArray(new double[0][]) : null;
		Set<Integer> categories = new HashSet<Integer>();
		for (String code : String.valueOf(q.get("t")).split(",")) {
			categories.add((int) parseDouble(code, 0));
		}
		String text = normalize(q.get("text"));
		List<Place> found = new ArrayList<Place>();
		for (Place p : pois) {
			if ((categories.contains(0) || categories.contains(p.type)) && normalize(p.name).contains(text)
					&& (shape != null ? inside(p.at, shape) : distance(center, p.at) <= radius)) {
				found.add(p);
			}
		}
		if (center != null) {
			Collections.sort(found, new Comparator<Place>() {
				public int compare(Place a, Place b) {
					return Double.compare(distance(center, a.at), distance(center, b.at));
				}
			});
		}
		return page(found, q);
	}

	/**
	 * Page off (of lm items) of the places found, with their total.
	 */
	private JSONObject page(List<Place> found, Map<String, String> q) throws JSONException {
		int limit = (int) parseDouble(q.get("lm"), 100);
		int from = Math.max(0, (int) parseDouble(q.get("off"), 0)) * limit;
		JSONArray items = new JSONArray();
		for (int i = from; i < found.size() && i < from + limit; i++) {
			Place p = found.get(i);
			JSONObject item = new JSONObject().put("location", encodePoint(p.at)).put("name", p.name)
					.put("fulladdress", address(p.at, p.poi == null ? p.name : nameNear(p.at))).put("type", p.type);
			if (p.id > 0) {
				item.put("id", p.id);
			}
			if (p.poi != null) {
				for (String key : new String[] { "phone", "website", "email", "fax", "description" }) {
					if (p.poi.has(key)) {
						item.put(key, p.poi.getString(key));
					}
				}
				item.put("hasImage", p.poi.optBoolean("image"));
			}
			items.put(item);
		}
		return new JSONObject().put("status", found.isEmpty() ? NO_RESULT : OK).put("total", found.size()).put("items", items);
	}

	/**
	 * The name of the nearest named place or road within NAMING_DISTANCE, or null.
	 */
	private String nameNear(double[] p) {
		String name = null;
		double best = NAMING_DISTANCE;
		for (Place place : places) {
			double d = distance(p, place.at);
			if (d <= best) {
				best = d;
				name = place.name;
			}
		}
		for (Edge e : edges) {
			double d = distanceToSegment(p, nodes.get(e.a), nodes.get(e.b));
			if (d < best) {
				best = d;
				name = e.road;
			}
		}
		return name;
	}

	/**
	 * The name given, then the administrative areas holding the point, smallest first.
	 */
	private String address(double[] p, String name) {
		List<String> parts = new ArrayList<String>();
		if (name != null) {
			parts.add(name);
		}
		for (int level = 3; level >= 1; level--) {
			for (Area area : areas) {
				if (area.level == level && inside(p, area.polygon)) {
					parts.add(area.name);
				}
			}
		}
		return String.join(", ", parts);
	}

	private void image(HttpExchange exchange, Map<String, String> q) throws IOException {
		Place poi = null;
		for (Place p : pois) {
			if (String.valueOf(p.id).equals(q.get("id")) && p.poi.optBoolean("image")) {
				poi = p;
			}
		}
		if (poi == null) {
			StubServer.reply(exchange, 404, "text/plain", "No such image".getBytes(StandardCharsets.UTF_8));
			return;
		}
		// The full image, or a thumbnail of it.
		boolean full = "true".equals(q.get("fullimage"));
		int width = full ? 480 : 120;
		int height = full ? 320 : 80;
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g.setColor(Color.getHSBColor((poi.type * 0.13f) % 1, 0.4f, 0.8f));
		g.fillRect(0, 0, width, height);
		g.setColor(Color.DARK_GRAY);
		g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, height / 10));
		g.drawString(poi.name, width / 20, height / 2);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		StubServer.reply(exchange, 200, "image/png", out.toByteArray());
	}

	// ---- administrative areas

	/**
	 * Areas of level l: of code (or within the area of that code), holding pt, within r metres of
	 * pt, or meeting the box b; with the fields of the mask rt.
	 */
	private JSONObject administration(Map<String, String> q) throws JSONException {
		String f = String.valueOf(q.get("f"));
		int level = (int) parseDouble(q.get("l"), -1);
		int mask = (int) parseDouble(q.get("rt"), 0xFF);
		double[] p = point(q.get("pt"));
		List<double[]> corners = q.get("b") == null ? null : pointList(q.get("b").replaceFirst("^([^,]*,[^,]*),", "$1;"));
		double radius = parseDouble(q.get("r"), -1);
		boolean valid = level >= 1 && (f.equals("code") ? q.get("code") != null : f.equals("point") ? p != null
				: f.equals("circle") ? p != null && radius >= 0 : f.equals("view") && corners != null && corners.size() == 2);
		if (!valid) {
			return new JSONObject().put("status", INVALID);
		}
		JSONArray items = new JSONArray();
		for (Area area : areas) {
			if (area.level != level) {
				continue;
			}
			boolean hit;
			if (f.equals("code")) {
				hit = false;
				for (Area a = area; a != null && !hit; a = a.parent == null ? null : areasByCode.get(a.parent)) {
					hit = a.code.equals(q.get("code"));
				}
			} else if (f.equals("point")) {
				hit = inside(p, area.polygon);
			} else if (f.equals("circle")) {
				hit = distanceToPolygon(p, area.polygon) <= radius;
			} else {
				hit = meet(rectangle(corners.get(0), corners.get(1)), area.polygon);
			}
			if (hit) {
				items.put(adminItem(area, mask));
			}
		}
		return new JSONObject().put("status", items.length() == 0 ? NO_RESULT : OK).put("total", items.length()).put("items", items);
	}

	private JSONObject adminItem(Area area, int mask) throws JSONException {
		JSONObject item = new JSONObject().put("level", area.level);
		if ((mask & 0x01) != 0) item.put("code", area.code);
		if ((mask & 0x02) != 0) item.put("name", area.name);
		if ((mask & 0x04) != 0) {
			StringBuilder ring = new StringBuilder();
			for (double[] v : area.polygon) {
				ring.append(encodePoint(v));
			}
			item.put("paths", new JSONArray().put(ring.append(encodePoint(area.polygon[0])).toString()));
		}
		if ((mask & 0x08) != 0) item.put("colorIndex", area.color);
		if ((mask & 0x10) != 0) item.put("obj_id", area.id);
		if ((mask & 0x20) != 0) {
			double[] min = { Double.MAX_VALUE, Double.MAX_VALUE }, max = { -Double.MAX_VALUE, -Double.MAX_VALUE };
			for (double[] v : area.polygon) {
				for (int i = 0; i < 2; i++) {
					min[i] = Math.min(min[i], v[i]);
					max[i] = Math.max(max[i], v[i]);
				}
			}
			item.put("bound", new JSONObject().put("sw", new JSONObject().put("x", min[1]).put("y", min[0]))
					.put("ne", new JSONObject().put("x", max[1]).put("y", max[0])));
		}
		return item;
	}

	// ---- routing

	/** A route over the road graph: its nodes, the edges between them and the waypoints' positions. */
	static class Route {
		List<Integer> nodes = new ArrayList<Integer>();
		List<Edge> edges = new ArrayList<Edge>();
		Set<Integer> vias = new HashSet<Integer>();

		double length() {
			double sum = 0;
			for (Edge e : edges) sum += e.length;
			return sum;
		}

		double seconds() {
			double sum = 0;
			for (Edge e : edges) sum += e.seconds;
			return sum;
		}
	}

	/**
	 * The shortest route from sp through the waypoints wp to ep, each snapped to its nearest node;
	 * with its steps when instruction is true, and, when alt is true, an alternative found with the
	 * main route's roads made dearer, if it is other and not much longer.
	 */
	private JSONObject route(Map<String, String> q) throws JSONException {
		List<double[]> stops = new ArrayList<double[]>();
		stops.add(point(q.get("sp")));
		if (q.get("wp") != null) {
			List<double[]> waypoints = pointList(q.get("wp"));
			if (waypoints == null) {
				stops.add(null);
			} else {
				stops.addAll(waypoints);
			}
		}
		stops.add(point(q.get("ep")));
		if (stops.contains(null)) {
			return new JSONObject().put("status", INVALID).put("path", "");
		}
		List<Integer> snapped = new ArrayList<Integer>();
		for (double[] stop : stops) {
			int node = nearestNode(stop);
			if (node < 0) {
				return new JSONObject().put("status", NO_RESULT).put("path", "");
			}
			snapped.add(node);
		}
		Route main = route(snapped, null);
		if (main == null || main.edges.isEmpty()) {
			return new JSONObject().put("status", NO_RESULT).put("path", "");
		}
		boolean instructions = !"false".equals(q.get("instruction"));
		JSONObject reply = new JSONObject().put("status", OK).put("algo", 2).put("length", Math.round(main.length()))
				.put("time", Math.round(main.seconds())).put("path", encodePath(main.nodes));
		if (instructions) {
			reply.put("directions", steps(main));
		}
		JSONArray vias = new JSONArray();
		for (int node : snapped) {
			vias.put(new JSONArray().put(nodes.get(node)[0]).put(nodes.get(node)[1]));
		}
		reply.put("via_points", vias);
		Route other = "true".equals(q.get("alt")) ? route(snapped, new HashSet<Edge>(main.edges)) : null;
		JSONArray geometries = new JSONArray();
		if (other != null && !other.edges.equals(main.edges) && other.length() <= ALTERNATIVE_STRETCH * main.length()) {
			geometries.put(encodePath(other.nodes));
			reply.put("alternative_instructions", new JSONArray().put(instructions ? steps(other) : new JSONArray()));
			reply.put("alternative_summaries", new JSONArray().put(new JSONObject()
					.put("total_time", Math.round(other.seconds())).put("total_distance", Math.round(other.length()))));
		}
		return reply.put("alternative_geometries", geometries);
	}

	/**
	 * The stops joined leg by leg with Dijkstra's shortest paths, the edges in dearer weighing
	 * ALTERNATIVE_PENALTY times their length; null if a leg has no path.
	 */
	private Route route(List<Integer> stops, Set<Edge> dearer) {
		Route route = new Route();
		route.nodes.add(stops.get(0));
		for (int leg = 1; leg < stops.size(); leg++) {
			int from = stops.get(leg - 1), to = stops.get(leg);
			double[] cost = new double[nodes.size()];
			Edge[] via = new Edge[nodes.size()];
			Arrays.fill(cost, Double.MAX_VALUE);
			cost[from] = 0;
			PriorityQueue<double[]> queue = new PriorityQueue<double[]>(11, new Comparator<double[]>() {
				public int compare(double[] a, double[] b) {
					return Double.compare(a[0], b[0]);
				}
			});
			queue.add(new double[] { 0, from });
			while (!queue.isEmpty()) {
				double[] head = queue.poll();
				int node = (int) head[1];
				if (head[0] > cost[node]) continue;
				if (node == to) break;
				for (Edge e : adjacency.get(node)) {
					double c = head[0] + e.length * (dearer != null && dearer.contains(e) ? ALTERNATIVE_PENALTY : 1);
					int next = e.other(node);
					if (c < cost[next]) {
						cost[next] = c;
						via[next] = e;
						queue.add(new double[] { c, next });
					}
				}
			}
			if (cost[to] == Double.MAX_VALUE) {
				return null;
			}
			List<Edge> legEdges = new ArrayList<Edge>();
			for (int node = to; node != from; node = via[node].other(node)) {
				legEdges.add(0, via[node]);
			}
			for (Edge e : legEdges) {
				route.nodes.add(e.other(route.nodes.get(route.nodes.size() - 1)));
				route.edges.add(e);
			}
			if (leg < stops.size() - 1) {
				route.vias.add(route.nodes.size() - 1);
			}
		}
		return route;
	}

	/**
	 * One step where the route starts (10), turns into another road (1-8 by the angle), reaches a
	 * waypoint (9) and arrives (15); each with the road taken, the metres to the next step and the
	 * position of its point in the route.
	 */
	private JSONArray steps(Route route) throws JSONException {
		List<JSONObject> steps = new ArrayList<JSONObject>();
		int last = route.nodes.size() - 1;
		for (int i = 0; i <= last; i++) {
			int turn;
			if (i == 0) {
				turn = 10;
			} else if (i == last) {
				turn = 15;
			} else if (route.vias.contains(i)) {
				turn = 9;
			} else if (!route.edges.get(i).road.equals(route.edges.get(i - 1).road)) {
				turn = turn(nodes.get(route.nodes.get(i - 1)), nodes.get(route.nodes.get(i)), nodes.get(route.nodes.get(i + 1)));
			} else {
				continue;
			}
			steps.add(new JSONObject().put("name", route.edges.get(Math.min(i, last - 1)).road).put("turn", turn).put("index", i));
		}
		JSONArray result = new JSONArray();
		for (int s = 0; s < steps.size(); s++) {
			int end = s + 1 < steps.size() ? steps.get(s + 1).getInt("index") : last;
			double metres = 0;
			for (int i = steps.get(s).getInt("index"); i < end; i++) {
				metres += route.edges.get(i).length;
			}
			result.put(steps.get(s).put("distance", Math.round(metres)));
		}
		return result;
	}

	private static int turn(double[] a, double[] b, double[] c) {
		double angle = bearing(b, c) - bearing(a, b);
		angle = ((angle % 360) + 540) % 360 - 180;
		double size = Math.abs(angle);
		if (size < 20) return 1;
		if (size >= 170) return 5;
		if (angle > 0) return size < 60 ? 2 : size < 120 ? 3 : 4;
		return size < 60 ? 8 : size < 120 ? 7 : 6;
	}

	private static double bearing(double[] from, double[] to) {
		return Math.toDegrees(Math.atan2((to[1] - from[1]) * Math.cos(Math.toRadians(from[0])), to[0] - from[0]));
	}

	private int nearestNode(double[] p) {
		int best = -1;
		double bestDistance = SNAP_DISTANCE;
		for (int i = 0; i < nodes.size(); i++) {
			double d = distance(p, nodes.get(i));
			if (d <= bestDistance) {
				bestDistance = d;
				best = i;
			}
		}
		return best;
	}

	// ---- offline update

	private String updateList() throws JSONException {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<update-list>\n");
		for (int i = 0; i < updates.length(); i++) {
			JSONObject u = updates.getJSONObject(i);
			xml.append(" <package-update><name>").append(escape(u.getString("name"))).append("</name><date>")
					.append(u.getString("date")).append("</date><file>").append(escape(u.getString("file")))
					.append("</file></package-update>\n");
		}
		return xml.append("</update-list>\n").toString();
	}

	/**
	 * The layers of the package named by the path, each with its zoom range and the bounding boxes
	 * (minLng,minLat,maxLng,maxLat) of its areas; null for no such package.
	 */
	private String packageFile(String path) throws JSONException {
		String file = path.substring(DATA.length(), path.length() - ".xml".length());
		for (int i = 0; i < updates.length(); i++) {
			JSONObject u = updates.getJSONObject(i);
			if (!u.getString("file").equals(file)) {
				continue;
			}
			StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<update-package>\n");
			JSONArray layers = u.getJSONArray("layers");
			for (int j = 0; j < layers.length(); j++) {
				JSONObject layer = layers.getJSONObject(j);
				xml.append(" <update-info>\n  <layer-name>").append(escape(layer.getString("layer")))
						.append("</layer-name>\n  <data>\n   <zoom-min>").append(layer.getInt("zoomMin"))
						.append("</zoom-min>\n   <zoom-max>").append(layer.getInt("zoomMax")).append("</zoom-max>\n   <boundaries>\n");
				JSONArray codes = layer.getJSONArray("areas");
				for (int k = 0; k < codes.length(); k++) {
					JSONObject bound = adminItem(areasByCode.get(codes.getString(k)), 0x20).getJSONObject("bound");
					xml.append("    <boundary>").append(bound.getJSONObject("sw").getDouble("x")).append(",")
							.append(bound.getJSONObject("sw").getDouble("y")).append(",")
							.append(bound.getJSONObject("ne").getDouble("x")).append(",")
							.append(bound.getJSONObject("ne").getDouble("y")).append("</boundary>\n");
				}
				xml.append("   </boundaries>\n  </data>\n </update-info>\n");
			}
			return xml.append("</update-package>\n").toString();
		}
		return null;
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	// ---- geometry, on [lat, lng] pairs

	static double distance(double[] a, double[] b) {
		double dLat = Math.toRadians(b[0] - a[0]);
		double dLng = Math.toRadians(b[1] - a[1]);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(h));
	}

	/**
	 * Metres from p to the segment ab, on a plane tangent at p.
	 */
	static double distanceToSegment(double[] p, double[] a, double[] b) {
		double k = Math.cos(Math.toRadians(p[0]));
		double ax = (a[1] - p[1]) * k, ay = a[0] - p[0], bx = (b[1] - p[1]) * k, by = b[0] - p[0];
		double dx = bx - ax, dy = by - ay;
		double t = (dx == 0 && dy == 0) ? 0 : Math.max(0, Math.min(1, -(ax * dx + ay * dy) / (dx * dx + dy * dy)));
		return Math.toRadians(Math.hypot(ax + t * dx, ay + t * dy)) * EARTH_RADIUS;
	}

	static boolean inside(double[] p, double[][] polygon) {
		boolean in = false;
		for (int i = 0, j = polygon.length - 1; i < polygon.length; j = i++) {
			double[] a = polygon[i], b = polygon[j];
			if ((a[0] > p[0]) != (b[0] > p[0]) && p[1] < (b[1] - a[1]) * (p[0] - a[0]) / (b[0] - a[0]) + a[1]) {
				in = !in;
			}
		}
		return in;
	}

	private static double distanceToPolygon(double[] p, double[][] polygon) {
		if (inside(p, polygon)) {
			return 0;
		}
		double best = Double.MAX_VALUE;
		for (int i = 0, j = polygon.length - 1; i < polygon.length; j = i++) {
			best = Math.min(best, distanceToSegment(p, polygon[j], polygon[i]));
		}
		return best;
	}

	/**
	 * Whether two polygons share a point: a corner of one inside the other, or crossing sides.
	 */
	private static boolean meet(double[][] a, double[][] b) {
		if (inside(a[0], b) || inside(b[0], a)) {
			return true;
		}
		for (int i = 0, j = a.length - 1; i < a.length; j = i++) {
			for (int k = 0, l = b.length - 1; k < b.length; l = k++) {
				if (cross(a[j], a[i], b[l], b[k])) {
					return true;
				}
			}
		}
		return false;
	}

	private static boolean cross(double[] p1, double[] p2, double[] p3, double[] p4) {
		double d1 = side(p3, p4, p1), d2 = side(p3, p4, p2), d3 = side(p1, p2, p3), d4 = side(p1, p2, p4);
		return d1 * d2 <= 0 && d3 * d4 <= 0 && !(d1 == 0 && d2 == 0);
	}

	private static double side(double[] a, double[] b, double[] p) {
		return (b[1] - a[1]) * (p[0] - a[0]) - (b[0] - a[0]) * (p[1] - a[1]);
	}

	private static double[][] rectangle(double[] a, double[] b) {
		double s = Math.min(a[0], b[0]), n = Math.max(a[0], b[0]), w = Math.min(a[1], b[1]), e = Math.max(a[1], b[1]);
		return new double[][] { { s, w }, { s, e }, { n, e }, { n, w } };
	}

	// ---- encodings and parameters

	/**
	 * One point as the library's GeoService and FeatureSearch decode it: latitude and longitude in
	 * millionths of a degree, each as an encoded-polyline number.
	 */
	static String encodePoint(double[] p) {
		StringBuilder out = new StringBuilder();
		encodeNumber(Math.round(p[0] * 1e6), out);
		encodeNumber(Math.round(p[1] * 1e6), out);
		return out.toString();
	}

	/**
	 * A route path as RouteParser decodes it for algo 2: the encoded polyline of the points, in
	 * hundred-thousandths of a degree, each point as its difference from the previous one.
	 */
	private String encodePath(List<Integer> path) {
		StringBuilder out = new StringBuilder();
		long lat = 0, lng = 0;
		for (int node : path) {
			long nextLat = Math.round(nodes.get(node)[0] * 1e5), nextLng = Math.round(nodes.get(node)[1] * 1e5);
			encodeNumber(nextLat - lat, out);
			encodeNumber(nextLng - lng, out);
			lat = nextLat;
			lng = nextLng;
		}
		return out.toString();
	}

	private static void encodeNumber(long value, StringBuilder out) {
		long v = value < 0 ? ~(value << 1) : value << 1;
		while (v >= 0x20) {
			out.append((char) ((0x20 | (v & 0x1f)) + 63));
			v >>= 5;
		}
		out.append((char) (v + 63));
	}

	private static double[] point(String text) {
		List<double[]> list = pointList(text);
		return list == null || list.size() != 1 ? null : list.get(0);
	}

	/**
	 * "lat,lng;lat,lng..."; null if any part is not a point.
	 */
	private static List<double[]> pointList(String text) {
		if (text == null || text.isEmpty()) {
			return null;
		}
		List<double[]> list = new ArrayList<double[]>();
		for (String part : text.split(";")) {
			String[] xy = part.split(",");
			if (xy.length != 2) {
				return null;
			}
			double lat = parseDouble(xy[0], Double.NaN), lng = parseDouble(xy[1], Double.NaN);
			if (Double.isNaN(lat) || Double.isNaN(lng)) {
				return null;
			}
			list.add(new double[] { lat, lng });
		}
		return list;
	}

	private static double parseDouble(String text, double otherwise) {
		try {
			return Double.parseDouble(text.trim());
		} catch (RuntimeException e) {
			return otherwise;
		}
	}

	/**
	 * Lower case without Vietnamese diacritics, for matching names.
	 */
	static String normalize(String text) {
		if (text == null) {
			return "";
		}
		String plain = Normalizer.normalize(text.toLowerCase(Locale.ROOT).replace('đ', 'd'), Normalizer.Form.NFD);
		return plain.replaceAll("\\p{M}", "").replaceAll("[^\\p{L}\\p{N}]+", " ").trim();
	}

	private static boolean containsWords(String text, String words) {
		for (String word : words.split(" ")) {
			if (!(" " + text + " ").contains(" " + word + " ")) {
				return false;
			}
		}
		return true;
	}

	private static void json(HttpExchange exchange, JSONObject body) throws IOException {
		StubServer.reply(exchange, 200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
	}
}
