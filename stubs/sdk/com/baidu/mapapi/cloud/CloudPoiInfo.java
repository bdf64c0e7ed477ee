// Stand-in for the Baidu map SDK (a map renderer that cannot be had here): one record of a cloud-table search.
package com.baidu.mapapi.cloud;

public class CloudPoiInfo {
	public String title;
	public String address;
	public double longitude;
	public double latitude;
	/** Metres from the searched point. */
	public int distance;
}
