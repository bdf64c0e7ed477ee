/*
 * Shows cloud POI items on a Baidu map and builds a radial pie menu when one is tapped, keeping
 * that menu in myMap's static fields. The item list comes from setListOfCloudPoiInfo, and the tap
 * handler builds a fresh menu with a confirm entry and a cancel entry.
 */
package pri.h.semap;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.baidu.mapapi.cloud.CloudPoiInfo;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.LinkedList;
import java.util.List;

import pri.h.uitool.RadialMenuWidget;

public class arroundPersonpleOverlay extends ItemizedOverlay{
	/**
	 * Starts empty. setListOfCloudPoiInfo replaces this reference with the caller's list rather
	 * than copying it.
	 */
	List<CloudPoiInfo> itemList = new LinkedList<CloudPoiInfo>();
	MapView mapView = null;
	Context context;
	public arroundPersonpleOverlay(Drawable defaultMarker, MapView mapView,Context context) {
		super(defaultMarker, mapView);
		this.mapView = mapView;
		this.context=context;
	}
	
	@Override
	public boolean onTap(int index) {
		// The index must be within itemList, or get throws IndexOutOfBoundsException.
		CloudPoiInfo item = itemList.get(index);
		// Every tap replaces myMap.PieMenu, taking the one shown off the layout, and needs
		// myMap.mapLayout and currentpoint already set.
		myMap.mapLayout.removeView(myMap.PieMenu);
		myMap.PieMenu = new RadialMenuWidget(mapView.getContext());
		// The layout's current size is passed as the menu's source location. Before the layout is
		// measured, both values are 0.
		int xLayoutSize = myMap.mapLayout.getWidth();
		int yLayoutSize = myMap.mapLayout.getHeight();
		myMap.PieMenu.setSourceLocation(xLayoutSize, yLayoutSize);
		// The header uses myMap.currentpoint, not the tapped item. E6 microdegrees are divided by
		// 1E6, so 39915000 becomes 39.915.
		myMap.PieMenu.setHeader("纬度:"+myMap.currentpoint.getLatitudeE6()/1E6+"精度:"+myMap.currentpoint.getLongitudeE6()/1E6, 20);
		myMap.PieMenu.setIconSize(15, 30);
		myMap.PieMenu.setTextSize(13);
		myMap.PieMenu.addMenuEntry(new choiceRight(context));
		myMap.PieMenu.addMenuEntry(new choiceCancel(context));
		myMap.mapLayout.addView(myMap.PieMenu);
		return true;
	}
	@Override
	public boolean onTap(GeoPoint pt, MapView mMapView) {
		return false;
	}
	
	/**
	 * Always returns true.
	 */
	public boolean setListOfCloudPoiInfo(List<CloudPoiInfo> item){
		this.itemList = item;
		return true;
	}

}
