/*
 * A GridView with no added behaviour; its two-argument constructor is the one LayoutInflater needs
 * to build the view from layout XML.
 */
package pri.z.show;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** The grid of the pictures chosen for a moment. */
public class PhotoGridView extends GridView {
	public PhotoGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
