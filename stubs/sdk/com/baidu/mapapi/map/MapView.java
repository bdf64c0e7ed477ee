// Stand-in for the Baidu map SDK (a map renderer that cannot be had here): a plain view, no tiles,
// that keeps its overlays.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
	private final List<ItemizedOverlay> overlays = new ArrayList<ItemizedOverlay>();

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public List<ItemizedOverlay> getOverlays() {
		return overlays;
	}
}
