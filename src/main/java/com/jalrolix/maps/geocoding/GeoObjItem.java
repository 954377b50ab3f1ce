package com.jalrolix.maps.geocoding;

import com.jalrolix.maps.geo.GeoPoint;
import com.jalrolix.maps.cache.UrlBuilder;

/**
 * One geocoding or POI result. Any field may stay null or default when the server omits it.
 */
public class GeoObjItem {

    /** User's location or POI location. */
    private GeoPoint location; 
    /** User's location or POI name. */
    private String name;
    /** Address, description of current location. */
    private String address;   
    /** POI type. */
    private int type;
    /** POI description (website, phone, fax, mail, description, tourism information). */
    private String website;
    private String phone;
    private String fax;
    private String email;
    private String description;
    private String tourismInfo;
    /** Value of the item's "id" field; used to build the image URL. */
    private long id;
    private boolean hasImage = false;
    
    /**
     * Constructor
     */
	public GeoObjItem(){
	}

    /**
     * Constructor
     * @param location
     * @param name
     * @param address
     * @param type
     * @param website
     * @param phone
     * @param fax
     * @param email
     * @param description
     * @param tourismInfo
     * @param hasImage
     */
    public GeoObjItem(GeoPoint location, String name, String address, int type, String website, String phone, String fax, String email, String description, String tourismInfo, boolean hasImage) {
        this.location = location;
        this.name = name;
        this.address = address;
        this.type = type;
        this.website = website;
        this.phone = phone;
        this.fax = fax;
        this.email = email;
        this.description = description;
        this.tourismInfo = tourismInfo;
        this.hasImage = hasImage;
    }

    /**
     * Get id.
     * @return
     */
    public long getId(){
        return id;
    }

    /**
     * Set id.
     * @param id
     */
    public void setId(long id){
        this.id = id;
    }

    /**
     * Get geopoint.
     * @return
     */
    public GeoPoint getLocation() {
		return location;
	}
    
    /**
     * Set geopoint.
     * @param location
     */
	public void setLocation(GeoPoint location) {
		this.location = location;
	}

    /**
     * Get name.
     * @return
     */
	public String getName() {
		return name;
	}

    /**
     * Set name.
     * @param name
     */
	public void setName(String name) {
		this.name = name;
	}

    /**
     * Get address.
     * @return
     */
	public String getAddress() {
		return address;
	}

    /**
     * Set address.
     * @param address
     */
	public void setAddress(String address) {
		this.address = address;
	}

    /**
     * Get type.
     * @return
     */
	public int getType() {
		return type;
	}

    /**
     * Set type.
     * @param type
     */
	public void setType(int type) {
		this.type = type;
	}
	
	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getPhone() {
		return phone;
	}
	
	public void setPhone(String phone) {
		this.phone = phone;
	}
	
	public String getFax() {
		return fax;
	}
	
	public void setFax(String fax) {
		this.fax = fax;
	}
	
	public String getEmail() {
		return email;
	}
	
	public void setEmail(String email) {
		this.email = email;
	}
	
	public String getDescription() {
		return description;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	public String getTourismInfo() {
		return tourismInfo;
	}
	
	public void setTourismInfo(String tourismInfo) {
		this.tourismInfo = tourismInfo;
	}
		
	public boolean isHasImage() {
		return hasImage;
	}

	/**
	 * hasImage alone gives no image URL; id must also be positive.
	 */
	public void setHasImage(boolean hasImage) {
		this.hasImage = hasImage;
	}
	
	/**
	 * Returns the image URL built from the id, only when hasImage is true and id is above 0.
	 * Otherwise it returns null.
	 */
	public String getImageUrl(boolean fitSize){		
		return hasImage && id>0 ? UrlBuilder.buildImageUrl(id, fitSize) : null;
	}

	/**
	 * Copy content of a GeoObjItem.
	 *
	 * @param e
	 *            source object.
	 * @return copy of source object, or null if source object is null.
	 */
	public static GeoObjItem copy(GeoObjItem e) {
		// Returns null for null input. Fields are assigned as-is, so the copy shares the same
		// GeoPoint instance with the source.
		GeoObjItem res = null;
		if (e != null) {
			res = new GeoObjItem();
			res.setLocation(e.getLocation());
			res.setName(e.getName());
			res.setAddress(e.getAddress());
			res.setType(e.getType());
			res.setWebsite(e.getWebsite());
			res.setPhone(e.getPhone());
			res.setFax(e.getFax());
			res.setEmail(e.getEmail());
			res.setDescription(e.getDescription());
			res.setTourismInfo(e.getTourismInfo());
			res.setHasImage(e.isHasImage());
			res.setId(e.getId());
		}
		return res;
	}    
    
    @Override
	public String toString() {
		return "GeoObjItem [location=" + location + ", name=" + name + ", address=" + address +
		", type=" + type + ", website=" + website + ", phone=" + phone + ", fax=" + fax + 
		", email=" + email + ", description=" + description + ", tourismInfo=" + tourismInfo + 
		", hasImage=" + (hasImage? "true" : "false") + "]";
	}
        
}
