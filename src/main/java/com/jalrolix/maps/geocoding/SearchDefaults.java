/*
 * Shared integer defaults, kept as public static fields without final, so a change made anywhere
 * is seen by every reader.
 */
package com.jalrolix.maps.geocoding;

/**
 *  Tập hằng số nguyên dùng chung
 *
 */
public class SearchDefaults {
	public static int LIMIT_DEFAULT = 10;
	public static int SIZE_DEFAULT = 8;
	public static int TYPE_DEFAULT = 3;
	public static int SCALE_DEFAULT = 6;
	public static int FLAG_SEVENTEEN = 17;

	public static int MODE_FIRST = 1;
	public static int MODE_SECOND = 2;
	public static int MODE_THIRD = 4;
	public static int MODE_FOURTH = 5;
	public static int SIZE_SMALL = 7;
}
