package com.jalrolix.maps.geocoding;

/**
 * Bao gồm các hằng số đại diện cho trạng thái của kết quả trả về của dịch vụ<br/>
 * Mỗi trạng thái có một mã và một thông điệp mô tả tương ứng
 * 
 * @see #OK
 * @see #INVALID_REQUEST
 * @see #REQUEST_DENIED
 * @see #UNKNOWN_ERROR
 * @see #ZERO_RESULTS
 * @see #ERROR
 * @see #MAX_POINTS_EXCEEDED 
 */
public enum RouteStatus {
		/**
		 * Codes run 0 to 6 without gaps because toString uses the code as an index into messages.
		 */
		OK(0),INVALID_REQUEST(1),REQUEST_DENIED(2),UNKNOWN_ERROR(3),ZERO_RESULTS(4),ERROR(5),MAX_POINTS_EXCEEDED(6);
	
	private int code = 0;
	
	RouteStatus(int code){
		this.code = code;
	}
	
	/**
	 * Trả về mã trạng thái
	 *
	 * @return statusCode
	 */
	public int getCode() {
		return code;
	}
	/**
	 * Trả về trạng thái ứng với mã đã cho; nếu không có trạng thái nào
	 * mang mã này thì trả về UNKNOWN_ERROR
	 * 
	 * @param code mã trạng thái
	 * @return RouteStatus
	 */
	public static RouteStatus fromCode(int code){
		RouteStatus p=UNKNOWN_ERROR;
		// A new constant must be listed here too, or fromCode will map its code to UNKNOWN_ERROR.
		RouteStatus[] ps={OK,INVALID_REQUEST,REQUEST_DENIED,UNKNOWN_ERROR,ZERO_RESULTS,ERROR,MAX_POINTS_EXCEEDED};
		for(int i=0;i<ps.length;i++){
			if(ps[i].getCode()==code){
				p=ps[i];
				break;
			}
		}
		return p;
	}
	
	/**
	 * Order must follow the codes: messages[2] is the text for REQUEST_DENIED.
	 */
	private static final String[] messages={"Thành công","Request không hợp lệ","Request bị từ chối. Có thể do không có quyền truy cập dịch vụ"
		,"Không rõ lỗi, có thể thành công nếu gửi lại","Không có kết quả","Có lỗi xảy ra khi xử lý","Số điểm truyền vào quá nhiều",};

	private static final String undefinedMessage="Trạng thái này chưa được định nghĩa";
	/**
	 * @return thông điệp messages[code] nếu code nằm trong mảng, ngược lại
	 *         trả về undefinedMessage
	 */
	@Override
	public String toString() {
		// Codes outside the array fall back to undefinedMessage.
		if (code<0||code>=messages.length)
			return undefinedMessage;
		return messages[code];
	}
}
