// Stand-in for the Baidu map SDK (a map renderer that cannot be had here): an overlay of items drawn
// with a marker. The SDK calls onTap(index) when the item at index is tapped, onTap(point, view) for
// a tap elsewhere on the map.
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class ItemizedOverlay {
	private final Drawable defaultMarker;

	public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		this.defaultMarker = defaultMarker;
	}

	protected boolean onTap(int index) {
		return false;
	}

	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}
}
