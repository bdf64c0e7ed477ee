/*
 * An ImageView with nothing added; its two-argument constructor lets layouts inflate it.
 */
package pri.z.imgselect;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** A picture cell of the photo screens. */
public class MyImageView extends ImageView {
	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
