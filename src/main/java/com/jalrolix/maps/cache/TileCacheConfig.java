package com.jalrolix.maps.cache;

import com.jalrolix.maps.geo.GeoBoundary;
import com.jalrolix.maps.geo.GeoPoint;

/**
 * TRIM_CACHE_SIZE is half of 20 * 1024 * 1024 bytes, that is 10 MiB. MERCATOR_BOUNDS reads
 * VIETNAM_BOUNDS during static init, so it must stay declared after it.
 */
public class TileCacheConfig {

    /**
     * Maximum entries in cache.
     */
    static final int MAX_ENTRIES = 200;
    
    static final int MIN_LEVEL_CODE = 0;
    
    static final boolean DEBUG_CACHE = false;
    
    /**
     * These tags are single letters, compared as strings.
     */
    static final String TYPE_NORMAL = "N";
    static final String TYPE_PREFETCH = "P";

    /**
     * The maximum bytes that we can keep in cache.
     */
    static final long MAX_CACHE_SIZE = 20 * 1024 * 1024;

    /**
     * The bytes that we trim to, when the cache's current size is over 
     * the maximum cache size.
     * 
     * Should be always <= MAX_CACHE_SIZE
     */
    static final long TRIM_CACHE_SIZE = MAX_CACHE_SIZE / 2;

    /**
     * The percentage of entries in the cache that we try to remove.
     */
    static final float CLEANUP_PERCENT = 20f;
    
    /**
     * Bounds of Vietnam in WGS84.
     */
    static final GeoBoundary VIETNAM_BOUNDS = new GeoBoundary(
    		new GeoPoint(5.000, 102.144),
    		new GeoPoint(23.392, 115.000));

    /**
     * VIETNAM_BOUNDS reprojected to Web Mercator.
     */
    static final GeoBoundary MERCATOR_BOUNDS = new GeoBoundary(
    		VIETNAM_BOUNDS.getMin().reproject(SrsCodes.SRS_WGS84, SrsCodes.SRS_WEB_MERCATOR), 
    		VIETNAM_BOUNDS.getMax().reproject(SrsCodes.SRS_WGS84, SrsCodes.SRS_WEB_MERCATOR));

    /**
     * The number of small pieces in a big tile.
     */
    public static int gridSize = 32;
    /**
     * This copies gridSize's value once at class init. Later changes to gridSize do not update it.
     */
    public static int maxGridSize = TileCacheConfig.gridSize;

    /**
     * The ratio of overlapping adjacent tiles.
     */
    public static float overlapRatio = 0.3f;
    
    static final int STATE_IDLE = 0;
    static final int STATE_BUSY = 1;
    
    /**
     * Path to data file cache properties
     */
    static String cacheInfoFile = "CacheInfo.txt";
    
    static String imageCacheMapKey = "IMAGE_CACHE_MAP";
}
