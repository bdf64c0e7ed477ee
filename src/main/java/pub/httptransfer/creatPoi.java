/*
 * Mutable bean for one point: a coordinate pair with its coord_type, an address, the target table
 * id and title, and a map of extra columns; getters return what the setters stored, and nothing is
 * checked.
 */
package pub.httptransfer;

import java.util.Map;

/** One record for a cloud table: its place, its table and its own columns. */
public class creatPoi {
	/**
	 * Unset fields read as Java defaults: 0, 0.0 or null.
	 */
	private int coord_type;
	private String address;
	private double longitude;
	private double latitude;
	private String geotable_id;
	private String title;
	/**
	 * Stored by reference, so later edits to the caller's map show in this record.
	 */
	private Map<String, Object> columnkey;

	public int getCoord_type() {
		return coord_type;
	}

	public void setCoord_type(int coord_type) {
		this.coord_type = coord_type;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public String getGeotable_id() {
		return geotable_id;
	}

	public void setGeotable_id(String geotable_id) {
		this.geotable_id = geotable_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Map<String, Object> getColumnkey() {
		return columnkey;
	}

	public void setColumnkey(Map<String, Object> columnkey) {
		this.columnkey = columnkey;
	}
}
