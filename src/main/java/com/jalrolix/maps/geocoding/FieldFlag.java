package com.jalrolix.maps.geocoding;

/**
 * <b>FieldFlag</b> được sử dụng để biểu hiện các trường được truy vấn<br/>
 * Mỗi cờ ứng với một bit trong mặt nạ trường của đối tượng hành chính.
 */
public enum FieldFlag {
	/**
	 * Single-bit flags can be OR-ed together; ALL covers all eight low bits.
	 */
	CODE(0x01), NAME(0x02), PATH(0x04), INDEX_COLOR(0x08), OBJ_ID(0x10), BOUND(
			0x20), ALL(0xFF);

	private int mask = 0;
	/**
	 * @param mask mặt nạ
	 */
	FieldFlag(int mask) {
		this.mask = mask;
	}
	/**
	 * Trả về mặt nạ cho cờ trường
	 * 
	 * @return int
	 */
	public int getMask() {
		return mask;
	}
	/**theo mặt nạ đã cho, phương thức trả về cờ tương ứng, nếu không có sẽ trả về cờ ALL <br>
	 * @param mask
	 * @return FieldFlag
	 */
	public static FieldFlag fromMask(int mask) {
		// Only exact matches are found: combine(CODE, NAME) gives 0x03, and fromMask(0x03) returns
		// ALL.
		FieldFlag p = ALL;
		FieldFlag[] ps = { CODE, NAME, PATH, INDEX_COLOR, OBJ_ID, BOUND, ALL, };
		for (int i = 0; i < ps.length; i++) {
			if (ps[i].getMask() == mask) {
				p = ps[i];
				break;
			}
		}
		return p;
	}
	/**
	 * Trả về mặt nạ gộp (OR) từ các cờ <br>
	 *  
	 * @param flags các cờ
	 * @return int
	 */
	public static int combine(FieldFlag... flags) {
		int result = 0;
		// No flags gives mask 0.
		if (flags == null || flags.length == 0)
			return result;
		for (FieldFlag f : flags) {
			result |= f.getMask();
		}
		return result;
	}
}
