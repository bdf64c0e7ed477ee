/*
 * Draws a circular progress ring. The setters store their values under the same lock that onDraw
 * reads them with, then ask for a redraw.
 */
package cn.velrelix.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条: a grey ring with the part progress/max drawn over it from the top, clockwise.
 * setProgress may be called from a worker thread: it redraws with postInvalidate.
 */
public class RoundProgressBar extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int max = 100;
	private int progress = 0;

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
	}

	public synchronized void setMax(int max) {
		this.max = max;
		postInvalidate();
	}

	public synchronized void setProgress(int progress) {
		// The value is clamped only from above: anything over max draws a full ring, and a
		// negative value is kept as it is.
		this.progress = Math.min(progress, max);
		postInvalidate();
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		// The stroke is a twelfth of the width, and the radius leaves that much margin. For
		// example, a 120×120 view gives a 10-pixel stroke, radius 50 and an oval from 10 to 110.
		float width = getWidth() / 12f;
		float radius = Math.min(getWidth(), getHeight()) / 2f - width;
		oval.set(getWidth() / 2f - radius, getHeight() / 2f - radius, getWidth() / 2f + radius, getHeight() / 2f + radius);
		paint.setStrokeWidth(width);
		paint.setColor(Color.LTGRAY);
		canvas.drawOval(oval, paint);
		paint.setColor(Color.RED);
		// The sweep is 360·progress/max degrees, starting at -90, which is the top. For example,
		// 25 of 100 gives 90, a quarter ring to the right.
		canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
	}
}
