// Stand-in for the map server's WMS (can't be had): draws each tile from its request.
package com.jalrolix.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stands in for the map server's WMS (VTMapService/wms, GetMap), which can't be had. Each tile is
 * drawn from its request: the colour of the layer named in LAYERS, crossed by grid lines at the
 * round coordinates inside BBOX (minx,miny,maxx,maxy in the SRS's units), WIDTH x HEIGHT pixels,
 * sent as JPEG when FORMAT asks for it and as PNG otherwise.
 */
public class WmsService implements HttpHandler {

	private static final Map<String, Color> LAYERS = new HashMap<String, Color>();

	static {
		// EPSG:900913 layers, then the EPSG:4326 ones.
		LAYERS.put("VTrans", new Color(0xF2EFE9));
		LAYERS.put("VAdmin", new Color(0xDCEBC8));
		LAYERS.put("GTrans", new Color(0xE8E8E8));
		LAYERS.put("GSat", new Color(0x4A5D3A));
		LAYERS.put("GHybrid", new Color(0x5A6B4A));
		LAYERS.put("Trans_02", new Color(0xF2EFE9));
		LAYERS.put("Admin_02", new Color(0xDCEBC8));
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> query = StubServer.parseQuery(exchange.getRequestURI().getRawQuery());
		Color color = LAYERS.get(query.get("LAYERS"));
		// SRS is never read, so BBOX is taken as plain numbers in any SRS, while the WMS standard
		// refuses an unknown SRS with InvalidSRS.
		double[] box = parseBox(query.get("BBOX"));
		// Only GetMap is answered; GetCapabilities, which the WMS standard requires a server to
		// answer, gets a 400 here.
		if (!"GetMap".equalsIgnoreCase(query.get("REQUEST"))) {
			StubServer.reply(exchange, 400, "text/plain", "Only GetMap is served".getBytes(StandardCharsets.UTF_8));
		} else if (color == null) {
			StubServer.reply(exchange, 400, "text/plain", ("LayerNotDefined: " + query.get("LAYERS")).getBytes(StandardCharsets.UTF_8));
		} else if (box == null) {
			StubServer.reply(exchange, 400, "text/plain", "Bad BBOX".getBytes(StandardCharsets.UTF_8));
		} else {
			int width = parseSize(query.get("WIDTH"));
			int height = parseSize(query.get("HEIGHT"));
			// Any FORMAT without jpeg in it, image/gif say, gets PNG here, where the WMS standard
			// answers a format it does not offer with InvalidFormat.
			boolean jpeg = String.valueOf(query.get("FORMAT")).contains("jpeg");
			BufferedImage image = drawTile(color, box, width, height);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(image, jpeg ? "jpeg" : "png", out);
			StubServer.reply(exchange, 200, jpeg ? "image/jpeg" : "image/png", out.toByteArray());
		}
	}

	/**
	 * The layer colour, with a darker line at every multiple of the grid step in the box. The
	 * step is the power of ten that gives one to ten lines across the box's width.
	 */
	static BufferedImage drawTile(Color color, double[] box, int width, int height) {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(color);
		g.fillRect(0, 0, width, height);
		g.setColor(color.darker());
		double spanX = box[2] - box[0];
		double spanY = box[3] - box[1];
		double step = Math.pow(10, Math.floor(Math.log10(spanX)));
		for (double x = Math.ceil(box[0] / step) * step; x <= box[2]; x += step) {
			int px = (int) Math.round((x - box[0]) / spanX * width);
			g.drawLine(px, 0, px, height);
		}
		for (double y = Math.ceil(box[1] / step) * step; y <= box[3]; y += step) {
			// Image rows run downward while y runs upward.
			int py = (int) Math.round(height - (y - box[1]) / spanY * height);
			g.drawLine(0, py, width, py);
		}
		g.dispose();
		return image;
	}

	private static double[] parseBox(String text) {
		if (text == null) {
			return null;
		}
		String[] parts = text.split(",");
		if (parts.length != 4) {
			return null;
		}
		double[] box = new double[4];
		try {
			for (int i = 0; i < 4; i++) {
				box[i] = Double.parseDouble(parts[i]);
			}
		} catch (NumberFormatException e) {
			return null;
		}
		return (box[2] > box[0] && box[3] > box[1]) ? box : null;
	}

	private static int parseSize(String text) {
		try {
			int size = Integer.parseInt(text);
			return (size > 0 && size <= 2048) ? size : 256;
		} catch (NumberFormatException e) {
			return 256;
		}
	}
}
