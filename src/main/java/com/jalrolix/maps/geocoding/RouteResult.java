package com.jalrolix.maps.geocoding;

import com.jalrolix.maps.geo.GeoPoint;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * Lớp đại diện cho kết quả trả về của dịch vụ tìm đường.
 * 
 * @see com.jalrolix.maps.geo.GeoPoint Đối tượng toạ độ
 * @see RouteStatus Hằng số trạng thái
 */
public class RouteResult {
	private double cost;
	private ArrayList steps, items, secondaryItems;
	private RouteStatus status;
	/**
	 * Kept apart from status: setStatus and setStatusFromCode never touch it, and isDenied and
	 * insertStartPoint read only this field.
	 */
	private Integer statusCode=null;
	private ArrayList alternativeItems, alternativeSteps;
	private double distance;
	private int pointCount,duration;
	private HashSet tags,options;
	private boolean complete;
	private ArrayList legs;
	
	
	public RouteResult(){}
	
	/**
	 * Khởi tạo kết quả với chi phí, danh sách bước và danh sách điểm
	 * 
	 * @param r không được sử dụng
	 * @param c chi phí
	 * @param s danh sách bước
	 * @param item danh sách điểm
	 */
	public RouteResult(int r,double c,ArrayList s,ArrayList item){
		// The first argument is ignored; status and statusCode stay null.
		cost=c;
		steps=s;
		items=item;
	}
	/**
	 * Trả về chi phí
	 * 
	 * @return double
	 */
	public double getCost() {
		return cost;
	}
	
	/**
	 * Đặt chi phí
	 * 
	 * @param cost
	 */
	public RouteResult setCost(double cost) {
		this.cost = cost;
		return this;
	}
	/**
	 * Trả về danh sách bước
	 * 
	 * @return ArrayList
	 */
	public ArrayList getSteps() {
		return steps;
	}
	/**
	 * Đặt danh sách bước
	 * 
	 * @param steps
	 */
	public RouteResult setSteps(ArrayList steps) {
		this.steps = steps;
		return this;
	}
	/**
	 * Trả về danh sách điểm
	 * 
	 * @return ArrayList
	 */
	public ArrayList getItems() {
		return items;
	}
	/**
	 * Đặt danh sách điểm
	 * 
	 * @param items
	 */
	public RouteResult setItems(ArrayList items) {
		this.items = items;
		return this;
	}
	/**
	 * Thêm vào danh sách bước
	 * 
	 * @param step
	 */
	public RouteResult addStep(RouteStep step){
		// Null steps are accepted and stored.
		if(steps==null) steps=new ArrayList();
		steps.add(step);
		return this;
	}
	/**
	 * Thêm điểm vào danh sách điểm
	 * 
	 * @param item
	 */
	public RouteResult addItem(GeoPoint item){
		if(items==null) items=new ArrayList();
		items.add(item);
		return this;
	}
	
	/**
	 * Trả về danh sách điểm phụ
	 * 
	 * @return ArrayList
	 */
	public ArrayList getSecondaryItems() {
		return secondaryItems;
	}
	/**
	 * Đặt danh sách điểm phụ
	 * 
	 *@param secondaryItems
	 */
	public RouteResult setSecondaryItems(ArrayList secondaryItems) {
		this.secondaryItems = secondaryItems;
		return this;
	}
	/**
	 * Thêm vào danh sách điểm phụ
	 * 
	 * @param item
	 */
	public RouteResult addSecondaryItem(GeoPoint item){
		if(secondaryItems==null) secondaryItems=new ArrayList();
		secondaryItems.add(item);
		return this;
	}
	/**
	 * Trả về trạng thái
	 * 
	 * @return RouteStatus
	 */
	public RouteStatus getStatus() {
		return status;
	}
	/**
	 * Đặt trạng thái
	 * 
	 * @param status
	 */
	public void setStatus(RouteStatus status) {
		this.status = status;
	}
	/**
	 * Đặt trạng thái từ mã trạng thái
	 * 
	 * @param code
	 */
	public void setStatusFromCode(int code){
		// Codes outside 0 to 6 become UNKNOWN_ERROR; statusCode is left unchanged.
		status=RouteStatus.fromCode(code);
	}
	/**
	 * Trả về mã trạng thái
	 * 
	 * @return statusCode
	 */
	public Integer getStatusCode() {
		return statusCode;
	}
	/**
	 * Đặt mã trạng thái
	 * 
	 * @param statusCode
	 */
	public void setStatusCode(Integer statusCode) {
		this.statusCode = statusCode;
	}
	/**
	 * Không có tác dụng
	 * 
	 * @param code Mã trạng thái
	 */
	public void setReservedCode(int code){
		
	}
	
	/**
	 * Kiểm tra mã trạng thái có bằng 2 (REQUEST_DENIED) hay không
	 * 
	 * @return true nếu mã trạng thái khác null và bằng 2
	 */
	public boolean isDenied(){
		// Checks the stored code, not status: a result marked REQUEST_DENIED through setStatus
		// still returns false here. The null check comes first because comparing a null Integer
		// would throw.
		return statusCode!=null&&statusCode==RouteStatus.REQUEST_DENIED.getCode();
	}
	/**
	 * Kiểm tra mã trạng thái có bằng 2 (REQUEST_DENIED) hay không
	 * 
	 * @return true nếu mã trạng thái khác null và bằng 2
	 */
	public boolean isRequestDenied(){
		return statusCode!=null&&statusCode==RouteStatus.REQUEST_DENIED.getCode();
	}
	/**
	 * Khi chưa có mã trạng thái: chèn một bước khởi đầu vào đầu danh sách bước
	 * và dồn giá trị của các bước. Ngược lại, nếu mã khác 2 thì đặt kiểu rẽ
	 * của bước đầu là 10.
	 */
	public void insertStartPoint(){
		// A null step list leaves the result unchanged; otherwise the list must hold at least one
		// step, since the first step is read.
		if(steps==null) return;
		if(statusCode==null){
			// The new step goes in at index 0, so the former first step moves to index 1 and the
			// list grows by one.
			RouteStep step=new RouteStep();
			step.setDistance(0.0);
			step.setDuration(0);
			step.setDistance(((RouteStep)steps.get(0)).getDistance());
			step.setValid(false);
			step.setTurnType(10);
			steps.add(0,step);
			for(int i=1;i<steps.size()-1;i++){
				((RouteStep)steps.get(i)).setDistance(((RouteStep)steps.get(i+1)).getDistance());
			}
			for(int i=0;i<steps.size()-1;i++){
				((RouteStep)steps.get(i)).setDuration(((RouteStep)steps.get(i+1)).getDuration());
			}
			((RouteStep)steps.get(steps.size()-1)).setDistance(0.0);
			for(int i=1;i<steps.size();i++){
				((RouteStep)steps.get(i)).setTravelMode(statusCode);
			}
			
			return;
		}
		// With a code present, only codes other than REQUEST_DENIED (2) change anything, and only
		// the first step's turn type.
		if(statusCode!=RouteStatus.REQUEST_DENIED.getCode()){
			((RouteStep)steps.get(0)).setTurnType(10);
		}
	}
	/**
	 * Trả về các điểm của tuyến đường thay thế
	 * 
	 * @return ArrayList
	 */
	public ArrayList getAlternativeItems() {
		return alternativeItems;
	}
	/**
	 * Đặt các điểm của tuyến đường thay thế
	 * 
	 * @param alternativeItems
	 */
	public void setAlternativeItems(ArrayList alternativeItems) {
		this.alternativeItems = alternativeItems;
	}
	/**
	 * Trả về các bước của tuyến đường thay thế
	 * 
	 * @return ArrayList
	 */
	public ArrayList getAlternativeSteps() {
		return alternativeSteps;
	}
	/**
	 * Đặt các bước của tuyến đường thay thế
	 * 
	 * @param alternativeSteps
	 */
	public void setAlternativeSteps(ArrayList alternativeSteps) {
		this.alternativeSteps = alternativeSteps;
	}
	/**
	 * Trả về khoảng cách
	 * 
	 * @return double
	 */
	public double getDistance() {
		return distance;
	}
	/**
	 * Đặt khoảng cách
	 * 
	 * @param d
	 */
	public void setDistance(double d) {
		this.distance = d;
	}
	/**
	 * Trả về số lượng điểm
	 * 
	 * @return int
	 */
	public int getPointCount() {
		return pointCount;
	}
	/**
	 * Đặt số lượng điểm
	 * 
	 * @param dot
	 */
	public void setPointCount(int dot) {
		this.pointCount = dot;
	}
	/**
	 * Trả về thời gian di chuyển
	 * 
	 * @return int
	 */
	public int getDuration() {
		return duration;
	}
	/**
	 * Đặt thời gian di chuyển
	 * 
	 * @param duration
	 */
	public void setDuration(int duration) {
		this.duration = duration;
	}
	/**
	 * Trả về nhãn
	 * 
	 * @return HashSet
	 */
	public HashSet getTags() {
		return tags;
	}
	/**
	 * Đặt nhãn
	 * 
	 * @param tags
	 */
	public void setTags(HashSet tags) {
		this.tags = tags;
	}
	/**
	 * Trả về các tùy chọn
	 * 
	 * @return HashSet
	 */
	public HashSet getOptions() {
		return options;
	}
	/**
	 * Đặt các tùy chọn
	 * 
	 * @param options
	 */
	public void setOptions(HashSet options) {
		this.options = options;
	}
	/**
	 * Trả về trạng thái hoàn thành
	 * 
	 * @return boolean
	 */
	public boolean isComplete() {
		return complete;
	}
	/**
	 * Đặt trạng thái hoàn thành
	 * 
	 * @param complete
	 */
	public void setComplete(boolean complete) {
		this.complete = complete;
	}
	/**
	 * Trả về danh sách chặng
	 * 
	 * @return danh sách legs
	 */
	public ArrayList getLegs() {
		return legs;
	}
	
	public void setLegs(ArrayList legs) {
		this.legs = legs;
	}


}
