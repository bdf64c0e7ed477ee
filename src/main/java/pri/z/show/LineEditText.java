/*
 * Adds nothing to EditText; its two-argument constructor is the one inflation calls.
 */
package pri.z.show;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** The order form's edit box (a plain EditText here). */
public class LineEditText extends EditText {
	public LineEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
