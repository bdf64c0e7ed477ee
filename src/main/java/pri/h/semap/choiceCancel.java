/*
 * Cancel entry of the radial menu. When activated, it detaches myMap.PieMenu from its parent.
 */
package pri.h.semap;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.List;

import pri.h.uitool.RadialMenuWidget;

public class choiceCancel implements RadialMenuWidget.RadialMenuEntry{
	/**
	 * The context is accepted but not kept.
	 */
	public choiceCancel(Context context){}
	public String getName() {return "choiceCancel";}
	public String getLabel() {return "取消";}
	public int getIcon() {return 0;}
	public List<RadialMenuWidget.RadialMenuEntry> getChildren() {return null;}
	public void menuActiviated() {
		// The cast throws ClassCastException if the parent is not a LinearLayout. Once the menu is
		// removed, getParent returns null.
		LinearLayout lay = (LinearLayout) myMap.PieMenu.getParent();
		lay.removeView(myMap.PieMenu);
	}
}
