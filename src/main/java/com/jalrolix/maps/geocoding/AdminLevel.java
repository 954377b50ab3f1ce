package com.jalrolix.maps.geocoding;

/**
 * Hằng số đại diện cho cấp hành chính
 * 
 * 
 * @see FieldFlag Miêu tả trường dữ liệu <br>
 * @see FeatureSearch Tạo query hành chính
 */
public enum AdminLevel {

	PROVINCE(1), DISTRICT(2), COMMUNE(3);

	private int code = 0;

	AdminLevel(int flag) {
		this.code = flag;
	}

	public int getCode() {
		return code;
	}

	/**
	 * Trả về cấp hành chính ứng với mã; không có thì trả về PROVINCE
	 * 
	 * @param code
	 * @return AdminLevel
	 */
	public static AdminLevel fromCode(int code) {
		// Any unknown code, such as 0 or 4, becomes PROVINCE, so a parsed item never gets a null
		// level from this method.
		AdminLevel p = PROVINCE;
		AdminLevel[] ps = { PROVINCE, DISTRICT, COMMUNE, };
		for (int i = 0; i < ps.length; i++) {
			if (ps[i].getCode() == code) {
				p = ps[i];
				break;
			}
		}
		return p;
	}
}
