/*
 * A Dialog that only passes its theme to the superclass constructor.
 */
package pri.z.show;

import android.app.Dialog;
import android.content.Context;

public class MyDialog extends Dialog {
	public MyDialog(Context context, int theme) {
		super(context, theme);
	}
}
