/*
 * Integer codes in two groups: type codes spaced by tens (1–2, 10–13, 20–21, 30–31) and a separate
 * run from 100 to 105.
 */
package com.jalrolix.maps.cache;

public interface LayerCodes {
	int TYPE_SEARCH = 1;
	int TYPE_VIEW = 2;
	int TYPE_POINT = 10;
	int TYPE_CIRCLE = 11;
	int TYPE_POLY = 12;
	int TYPE_ROUTE = 13;
	int TYPE_ADDRESS = 20;
	int TYPE_MULTI_ADDRESS = 21;
	int TYPE_CODE = 30;
	int TYPE_IMAGE = 31;
	
	int CODE_100 = 100;
	int CODE_101 = 101;
	int CODE_102 = 102;
	int CODE_103 = 103;
	int CODE_104 = 104;
	int CODE_105 = 105;
}
