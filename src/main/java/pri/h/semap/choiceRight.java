/*
 * Confirm entry of the radial menu. When activated, it finishes the activity it was constructed
 * with.
 */
package pri.h.semap;

import android.content.Context;

import java.util.List;

import pri.h.uitool.RadialMenuWidget;

public class choiceRight implements RadialMenuWidget.RadialMenuEntry{
	private Context context=null;
	public String getName() {return "choiceRight";}
	public String getLabel() {return "确认";}
	public int getIcon() {return 0;}
	public List<RadialMenuWidget.RadialMenuEntry> getChildren() {return null;}
	/**
	 * The stored context must be a myMap instance, or the cast throws ClassCastException.
	 */
	public void menuActiviated() {
		((myMap)context).finish();
	}
	public choiceRight(Context context){
		this.context = context;
	}
}
