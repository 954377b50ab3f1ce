/*
 * Runs a background check that downloads tile packages listed in an XML index on the map server
 * and records finished ones in a key=value file in the tile cache directory. startUpdateCheck
 * loads the saved UpdateState, stops if the last check is under seven days old, then fetches the
 * index; for each unrecorded package dated no earlier than the creation date, it fetches the
 * package's layer XML and hands each boundary to TileCache.prepareTiles. Progress goes to the
 * MapView's event handler as message codes 100 to 105.
 */
package com.jalrolix.maps.update;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;

import com.jalrolix.maps.MapView;
import com.jalrolix.maps.cache.MapConfig;
import com.jalrolix.maps.cache.TileCache;
import com.jalrolix.maps.cache.TileCache2;
import com.jalrolix.maps.cache.UrlBuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class UpdateManager {

	private static final String KEY_CREATE_DATE = "CreateDate";
	private static final String KEY_LAST_UPDATE = "LastUpdate";
	private static final String KEY_PACKAGE = "Package";
	/**
	 * Lines are split on every occurrence, so a value that itself contains this character gives
	 * more than two parts and loadInfo ignores the line.
	 */
	private static final String KEY_SEPARATOR = "=";
	/**
	 * Both stored dates and package dates from the index must parse with this pattern to take part
	 * in the checks.
	 */
	private static final String DATE_FORMAT = "yyyy-MM-dd";

	private static final String INFO_FILE_NAME = "map-info.conf";

	/**
	 * Luong xu ly
	 * 1. Doc thong tin lan update cuoi tu cache => neu ko co thi tao moi
	 * 2. Neu lastupdate > currentdate() - 7 thi bo qua
	 * 3. Start update, lay danh sach goi tin
	 * 4. Check xem cai nao da tai roi thi bo qua, de trong neu chua thi bat dau tai
	 * 5. Luu lai danh sach da update vao mapinfo config
	 * @param mapView
	 */

	public static void startUpdateCheck(final MapView mapView) {
		// Each call starts its own thread, so network and file work stay off the caller's thread
		// and results reach the UI only as handler messages.
		new Thread(new Runnable() {
			@SuppressLint("SimpleDateFormat")
			@Override
			public void run() {
				boolean isRead = false;
				// Created per run because SimpleDateFormat instances are not safe to share between
				// threads.
				SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
				// -- 1. Check lastupdate
				UpdateState state = loadInfo(mapView);
				if(state != null && state.getLastUpdate() != null) {
					String lastUpdateStr = state.getLastUpdate();
					Date lastUpdateDate;
					try {
						lastUpdateDate = dateFormat.parse(lastUpdateStr);
						Calendar c = Calendar.getInstance();
						c.setTime(new Date());
						// Cutoff is now minus seven days: a last update three days ago is after
						// it, so the run ends with 104; one ten days ago is not, so the check
						// proceeds.
						c.add(Calendar.DAY_OF_YEAR, -7);
						isRead = c.getTime().before(lastUpdateDate);
						if(isRead) {
							sendStatus(104, mapView);
							return;
						}
					} catch (ParseException e) {
						// An unparseable last-update value is logged and treated as due, falling
						// through to a full check.
						if(UrlBuilder.logErrors)
							MapConfig.logError(e);
					}
				} else if(state == null) {
					// With no info file or an empty one, a new state is dated today, which later
					// excludes packages dated before this install.
					state = new UpdateState();
					state.setCreateDate(dateFormat.format(new Date()));
				}

				sendStatus(100, mapView);
				Date firstInstallDate = null;
				// Stamped before fetching and saved even when the index is unreachable, so a
				// failed check also waits seven days before the next try.
				state.setLastUpdate(dateFormat.format(new Date()));
				List<PackageUpdate> updateList = fetchUpdateList();
				// null means the index could not be fetched or parsed (105); an empty list means
				// it had no package-update entries (104).
				if (updateList == null || updateList.size()==0) {
					saveInfo(state, mapView);
					if(updateList == null) {
						// Can't connect to server update
						sendStatus(105, mapView);
					} else {
						sendStatus(104, mapView);
						saveInfo(state, mapView);
					}
					return;
				}

				try {
					// If the creation date does not parse, firstInstallDate stays null and the
					// loop below loads nothing.
					firstInstallDate = dateFormat.parse(state.getCreateDate());
				} catch (ParseException e) {
					if(UrlBuilder.logErrors)
						MapConfig.logError(e);
				}

				for (PackageUpdate update : updateList) {
					// The date string serves as the package identifier here and in the saved
					// state; the name is not used.
					String packageName = update.getDate();
					if(packageName == null || state.hasPackage(packageName))
						continue;

					Date compDate = null;
					try {
						compDate = dateFormat.parse(packageName);
					} catch (ParseException e) {
						if(UrlBuilder.logErrors)
							MapConfig.logError(e);
					}

					// Equal dates pass because the test is not-after; older or unparseable
					// packages are skipped without being recorded.
					if(firstInstallDate != null &&
							compDate != null &&
							(!firstInstallDate.after(compDate))) {

						List<UpdateLayer> layerList = fetchLayerList(update.getFile());
						boolean loadSuccess = true;
						if(layerList == null || layerList.size()==0) {
							// Neither branch records the package, so an unreadable (103) or empty
							// (102) layer file is tried again on a later check.
							if(layerList == null) {
								sendPackageStatus(103, packageName, mapView);
							} else {
								// No layers in this package
								sendPackageStatus(102, packageName, mapView);
								saveInfo(state, mapView);
							}
							continue;
						}

						sendPackageStatus(101, packageName, mapView);
						for (UpdateLayer updateLayer : layerList) {
							// prepareTiles sits before the && so every layer is attempted even
							// after one fails; swapping the operands would skip the remaining
							// layers once loadSuccess is false.
							loadSuccess = TileCache.prepareTiles(
									mapView,
									updateLayer.getLayerName(),
									updateLayer.toBounds(),
									updateLayer.getZoomMin(),
									updateLayer.getZoomMax()) && loadSuccess;
						}
						// Only fully loaded packages are recorded, so a partly loaded one is
						// retried next time; saving here keeps progress if a later package stops
						// the run.
						if (loadSuccess) {
							state.addPackage(packageName);
							saveInfo(state, mapView);
						}
						// Sent whether or not loading succeeded.
						sendPackageStatus(102, packageName, mapView);
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}		
				}
				sendStatus(104, mapView);
				saveInfo(state, mapView);
			}
		}).start();
	}

	/**
	 * The status code becomes the message's what field, with no data.
	 */
	public static void sendStatus(int status, MapView mapView) {
		mapView.getMapEventHandler().sendEmptyMessage(status);
	}

	/**
	 * Package codes carry the package identifier in the bundle under the key packageName.
	 */
	public static void sendPackageStatus(int msgCode, String packageName, MapView mapView) {
		Message msg = new Message();
		Bundle data = new Bundle();
		data.putString("packageName", packageName);
		msg.setData(data);
		msg.what = msgCode;
		mapView.getMapEventHandler().sendMessage(msg);
	}

	/**
	 * Writes a CreateDate line, a LastUpdate line and one Package line per recorded package; a
	 * null date is written as the text null.
	 */
	static void saveInfo(UpdateState state, MapView mapView) {
		String modes = "";
		modes += KEY_CREATE_DATE + KEY_SEPARATOR + state.getCreateDate();
		modes += "\n";
		modes += KEY_LAST_UPDATE + KEY_SEPARATOR + state.getLastUpdate();
		modes += "\n";
		if (state.getPackages() != null) {
			Iterator<String> iterator = state.getPackages().iterator();
			while (iterator.hasNext()) {
				modes += KEY_PACKAGE + KEY_SEPARATOR + iterator.next();
				modes += "\n";
			}
		}
		FileOutputStream fout = null;
		OutputStreamWriter osw = null;
		File file = getInfoFile(mapView);
		// Without a tile manager or cache directory the state is silently not persisted.
		if(file == null)
			return;
		if(!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				if(UrlBuilder.logErrors)
					MapConfig.logError(e);
			}
		}
		try {
			// Overwrite mode, so each save replaces the whole file; text uses the platform default
			// charset.
			fout = new FileOutputStream(file);
			osw = new OutputStreamWriter(fout);
			osw.write(modes);
		} catch (IOException e) {
			if(UrlBuilder.logErrors)
				MapConfig.logError(e);
		} finally {
			// Closing the writer flushes its buffer; without it the text could be lost.
			if(osw != null) {
				try {
					osw.close();
				} catch (IOException e) {
					if(UrlBuilder.logErrors)
						MapConfig.logError(e);
				}
			}
			if(fout != null) {
				try {
					fout.close();
				} catch (IOException e) {
					if(UrlBuilder.logErrors)
						MapConfig.logError(e);
				}
			}
		}
	}

	/**
	 * Returns map-info.conf in the tile cache directory, or null when there is no tile manager or
	 * cache directory; the file need not exist.
	 */
	private static File getInfoFile(MapView mapView) {
		File updateInfo = null;
		TileCache2 tileCache = mapView.getTileManager();
		if(tileCache != null) {
			File cacheDir = tileCache.getCacheDir();
			if(cacheDir != null) {
				String filePath = cacheDir.getAbsolutePath() + File.separator + INFO_FILE_NAME;
				updateInfo = new File(filePath);
			}
		}

		return updateInfo;
	}

	/**
	 * Returns null when the info file is absent or has no lines, otherwise a state with whichever
	 * known keys were found; a read error midway keeps the lines read so far.
	 */
	static UpdateState loadInfo(MapView mapView) {
		File updateInfo = getInfoFile(mapView);
		UpdateState state = null;
		if(updateInfo != null && updateInfo.exists()) {
			List<String> resultStr = new ArrayList<String>();
			BufferedReader bufferedReader = null;

			try {
				bufferedReader = new BufferedReader(new FileReader(updateInfo));
				String aLine = bufferedReader.readLine();
				while (aLine != null) {
					resultStr.add(aLine);
					aLine = bufferedReader.readLine(); //read next line
				}
			} catch (FileNotFoundException e) {
				if(UrlBuilder.logErrors)
					MapConfig.logError(e);
			} catch (IOException e) {
				if(UrlBuilder.logErrors)
					MapConfig.logError(e);
			} finally {
				if(bufferedReader != null){
					try {
						bufferedReader.close();
					}catch(IOException ioe){

					}
				}
			}

			if(resultStr != null && resultStr.size() != 0) {
				state = new UpdateState();
				for(int i = 0; i < resultStr.size(); i++) {
					// Package=abc splits into two parts and is kept; LastUpdate= yields one part,
					// since split drops trailing empty strings, and is ignored, as are unknown
					// keys.
					String[] keyVals = resultStr.get(i).split(KEY_SEPARATOR);
					String key = keyVals[0];
					if(keyVals.length == 2 && keyVals[0] != null && keyVals[1] != null) {
						if(KEY_CREATE_DATE.equals(key)) {
							state.setCreateDate(keyVals[1]);
						} else if(KEY_LAST_UPDATE.equals(key)) {
							state.setLastUpdate(keyVals[1]);
						} else if(KEY_PACKAGE.equals(key)) {
							try {
								state.addPackage(keyVals[1]);	
							} catch (Exception e) {
							}

						}
					}
				}
			}
		}

		return state;
	}

	/*****************************************************
	 * FETCH UPDATE PART
	 *****************************************************/

	static List<PackageUpdate> fetchUpdateList() {
		// Index URL is the server base URL plus map/data/data_update.xml, joined with no separator
		// added.
		String fileUrl = getDataDir() + "data_update.xml";
		Document d = parseXml(fileUrl);
		List<PackageUpdate> updateFiles = null;
		if (d != null)
			updateFiles = parsePackageUpdates(d);

		return updateFiles;
	}

	private static List<UpdateLayer> fetchLayerList(String fileUrl) {
		String packageLocation = getDataDir();
		// The file value is relative to the data directory with .xml appended, so pkg1 resolves to
		// base URL + map/data/pkg1.xml.
		fileUrl = packageLocation + fileUrl + ".xml";
		Document d = parseXml(fileUrl);
		List<UpdateLayer> layerInfos = null;
		if(d != null) {
			layerInfos = parseLayerInfo(d);
		}
		return layerInfos;
	}

	private static String getDataDir(){
		String updateDir = "map/data/";
		String updateUrl = UrlBuilder.getBaseUrl() + updateDir;
		return updateUrl;
	}

	/**
	 * Returns null on any configuration, parse or I/O failure, which callers read as unreachable.
	 */
	private static Document parseXml(String xmlUri) {
		Document doc = null;
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			try {
				// A parser that rejects these features is still used, just without them.
				dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException e) {
				// feature not supported by this parser
			}
			DocumentBuilder db = dbf.newDocumentBuilder();
			doc = db.parse(xmlUri);
		} catch (ParserConfigurationException e) {
			if(UrlBuilder.logErrors)
				MapConfig.logError(e);
		} catch (SAXException e) {
			if(UrlBuilder.logErrors)
				MapConfig.logError(e);
		} catch (IOException e) {
			if(UrlBuilder.logErrors)
				MapConfig.logError(e);
		} 

		return doc;
	}

	/**
	 * Reads each package-update element anywhere under the root and its direct name, date and file
	 * children, matched case-insensitively; missing children stay null but still yield an entry.
	 * Any exception returns null for the whole list.
	 */
	private static List<PackageUpdate> parsePackageUpdates(Document d) {
		List<PackageUpdate> updateFiles = new ArrayList<PackageUpdate>();
		try { 
			Element root = d.getDocumentElement();
			NodeList imgNodeList = root.getElementsByTagName("package-update");
			if (imgNodeList != null && imgNodeList.getLength() > 0) {
				for (int ii = 0; ii < imgNodeList.getLength(); ii++) {
					PackageUpdate updateFile = new PackageUpdate();
					Node eleNode = imgNodeList.item(ii);
					NodeList coordNodeList = eleNode.getChildNodes();
					for (int jj = 0; jj < coordNodeList.getLength(); jj++) {
						Node coordNode = coordNodeList.item(jj);
						String nodeName = coordNode.getNodeName();
						String value = coordNode.getTextContent();
						if ("name".equalsIgnoreCase(nodeName)) {
							updateFile.setName(value);
						} else if ("date".equalsIgnoreCase(nodeName)) {
							updateFile.setDate(value);
						} else if ("file".equalsIgnoreCase(nodeName)) {
							updateFile.setFile(value);
						}
					}
					updateFiles.add(updateFile);
				}
			}
		} catch (Exception e) {		
			if(UrlBuilder.logErrors)
				MapConfig.logError(e);
			return null;
		}

		return updateFiles;
	}

	/**
	 * Yields one UpdateLayer per boundary string inside each update-info element; any exception
	 * returns null for the whole file.
	 */
	private static List<UpdateLayer> parseLayerInfo(Document d) {
		List<UpdateLayer> updateLayers = new ArrayList<UpdateLayer>();
		try {
			Element root = d.getDocumentElement();
			NodeList imgNodeList = root.getElementsByTagName("update-info");
			if (imgNodeList != null && imgNodeList.getLength() > 0) {
				for (int ii = 0; ii < imgNodeList.getLength(); ii++) {
					String layerName = null;
					List<UpdateLayer> layerInfos = new ArrayList<UpdateLayer>();
					Node eleNode = imgNodeList.item(ii);
					NodeList coordNodeList = eleNode.getChildNodes();
					for (int jj = 0; jj < coordNodeList.getLength(); jj++) {
						Node coordNode = coordNodeList.item(jj);
						String nodeName = coordNode.getNodeName();
						if ("layer-name".equalsIgnoreCase(nodeName)) {
							layerName = coordNode.getTextContent();
						} else if ("data".equalsIgnoreCase(nodeName)) {
							List<UpdateLayer> infoTmp = new ArrayList<UpdateLayer>();
							// Kept when zoom-min or zoom-max is missing or not an integer.
							int minZoom = 0;
							int maxZoom = 19; // default max zoom level
							NodeList coordNodeList2 = coordNode.getChildNodes();
							for (int kk = 0; kk < coordNodeList2.getLength(); kk++) {
								Node coordNode2 = coordNodeList2.item(kk);
								String nodeName2 = coordNode2.getNodeName();
								// fetch zoom level
								if ("zoom-min".equalsIgnoreCase(nodeName2)) {										
									try {
										minZoom = Integer.parseInt(coordNode2.getTextContent());
									} catch (NumberFormatException e) {
										// Default, ignore info
									}
								} else if ("zoom-max".equalsIgnoreCase(nodeName2)) {
									try {
										maxZoom = Integer.parseInt(coordNode2.getTextContent());
									} catch (NumberFormatException e) {
										// Default, ignore info
									}	
								} else if ("boundaries".equalsIgnoreCase(nodeName2)) {
									NodeList boundNodeList = coordNode2.getChildNodes();
									for (int ind = 0; ind < boundNodeList.getLength(); ind++) {
										String boundName = boundNodeList.item(ind).getNodeName();										
										if ("boundary".equalsIgnoreCase(boundName)) {
											// Spaces are removed first, so 1, 2, 3, 4 gives the
											// four parts toBounds reads.
											String boundsStr = boundNodeList.item(ind).getTextContent().replace(" ", "");
											UpdateLayer updateTmp = new UpdateLayer();
											updateTmp.setBoundary(boundsStr.split(","));
											infoTmp.add(updateTmp);
										}
									}
								} 
							}
							// Applied zoom to all of bounds
							for (UpdateLayer updateLayer : infoTmp) {
								updateLayer.setZoomMax(maxZoom);
								updateLayer.setZoomMin(minZoom);
							}
							
							layerInfos.addAll(infoTmp);
						}
					}
					// Done after the loop for the same reason, so layer-name may appear anywhere;
					// if absent, the layers keep a null name.
					for (UpdateLayer updateLayer : layerInfos) {
						updateLayer.setLayerName(layerName);
					}
					updateLayers.addAll(layerInfos);
				}
			}
		} catch (Exception e) {
			if(UrlBuilder.logErrors)
				MapConfig.logError(e);
			return null;
		}

		return updateLayers;
	}
}
