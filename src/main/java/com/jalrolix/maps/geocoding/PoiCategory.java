/*
 * Lists point-of-interest categories, each with a numeric code, and maps codes to constants and to
 * display labels.
 */
package com.jalrolix.maps.geocoding;

public enum PoiCategory {
	ALL(0),
	GAS_STATION(1),
	CAR_SERVICE(2),
	ATM(3),
	BANK(4),
	EDUCATION(5),
	HEALTHCARE(6),
	ENTERTAINMENT(7),
	GOVERNMENT(8),
	SERVICE(9),
	RECREATION(10),
	BUILDING(11),
	SHOPPING(12),
	SIGHT(13),
	TRANSPORTATION(14),
	COMMITTEE(15),
	ROAD(16),
	OTHER(17);

	/**
	 * Indexed by code, so the entries must stay in the order of the codes 0 to 17 declared above.
	 */
	private static final String[] labels = {
	"Tất cả",
			"Trạm xăng",
			"Dịch vụ ô tô\t",
			"Trạm ATM",
			"Ngân hàng",
			"Giáo dục",
			"Chăm sóc sức khỏe",
			"Giải trí",
			"Cơ quan nhà nước",
			"Dịch vụ công cộng",
			"Thể thao thư giãn",
			"Tòa nhà",
			"Mua sắm",
			"Phong cảnh",
			"Giao thông",
			"Ủy ban nhân dân",
			"Đường phố",
			"Loại khác" };

	private static final String defaultLabel = "Không rõ kiểu đối tượng";

    private int code = 0;
    
    PoiCategory(int code){
        this.code = code;
    }
	
	public int getCode() {
		return code;
	}
    
    /**
     * Linear search over the constants; a code with no match, such as 42, gives ALL rather than
     * null.
     */
    public static PoiCategory fromCode(int code){
    	PoiCategory result = ALL;
    	PoiCategory[] list = {ALL, GAS_STATION, CAR_SERVICE, ATM, BANK, EDUCATION, HEALTHCARE,
    			ENTERTAINMENT, GOVERNMENT, SERVICE, RECREATION, BUILDING, SHOPPING, SIGHT, 
    			TRANSPORTATION, COMMITTEE, ROAD, OTHER};
    	for(int i=0; i < list.length; i++){
    		if (list[i].getCode() == code){
    			result = list[i];
    			break;
    		}
    	}    	
    	return result;
    }
    
    @Override
  	public String toString() {
    	// Codes outside the array bounds fall back to defaultLabel instead of throwing.
    	return code<0 || code>=labels.length ? defaultLabel : labels[code];
  	}

}
