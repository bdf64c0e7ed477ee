/*
 * Draws a dimmed backdrop, a ring split evenly among the entries from the top clockwise, a light
 * disc in the middle and the header above the ring. The outer radius is a third of the smaller
 * side and the inner radius a third of that. The view's size comes from setSourceLocation through
 * onMeasure, so that call must come before layout. entryAt maps a touch to an entry by distance
 * and angle; a press and release on the same entry calls its menuActiviated, and pressed
 * highlights the entry in between. Every setter invalidates, so the next draw picks up the change.
 */
package pri.h.uitool;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** A pie menu: a header over a ring of entries round a centre; a tap on an entry calls its menuActiviated(). */
public class RadialMenuWidget extends View {
	/** One entry of the menu. */
	public interface RadialMenuEntry {
		String getName();
		String getLabel();
		int getIcon();
		List<RadialMenuEntry> getChildren();
		void menuActiviated();
	}

	private final List<RadialMenuEntry> entries = new ArrayList<RadialMenuEntry>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int xSource, ySource;
	private String header = "";
	/**
	 * Header and text sizes are in sp and icon sizes in dp, and px converts them at draw time.
	 */
	private int headerSize = 16, textSize = 12, iconMin = 16, iconMax = 32;
	/** The entry under the finger, -1 for none. */
	private int pressed = -1;

	public RadialMenuWidget(Context context) {
		super(context);
	}

	/** The size of the area the menu opens over (its host's width and height): the menu covers it, centred. */
	public void setSourceLocation(int x, int y) {
		xSource = x;
		ySource = y;
		requestLayout();
	}

	public void setHeader(String header, int textSize) {
		this.header = header;
		headerSize = textSize;
		invalidate();
	}

	/** The smallest and largest size of an entry's icon (dp). */
	public void setIconSize(int min, int max) {
		iconMin = min;
		iconMax = max;
		invalidate();
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
		invalidate();
	}

	public void addMenuEntry(RadialMenuEntry entry) {
		entries.add(entry);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		// resolveSize lets the parent's spec cap or override the requested size, so with no source
		// set (0,0) and wrap_content the view measures 0.
		setMeasuredDimension(resolveSize(xSource, widthSpec), resolveSize(ySource, heightSpec));
	}

	private float outer() {
		// On a 900x600 view the outer radius is 200 and the inner one about 66.7.
		return Math.min(getWidth(), getHeight()) / 3f;
	}

	private float inner() {
		return outer() / 3;
	}

	private float px(int unit, int value) {
		return TypedValue.applyDimension(unit, value, getResources().getDisplayMetrics());
	}

	/** The entry whose part of the ring holds (x, y), from the top clockwise; -1 off the ring. */
	private int entryAt(float x, float y) {
		float dx = x - getWidth() / 2f, dy = y - getHeight() / 2f;
		double r = Math.hypot(dx, dy);
		// Both radii count as on the ring; the centre disc and the corners give -1.
		if (entries.isEmpty() || r < inner() || r > outer()) {
			return -1;
		}
		// atan2 is 0 at the right and grows clockwise because screen y points down; adding 450 and
		// taking mod 360 moves 0 to the top and keeps it positive. A touch straight above the
		// centre gives -90, then 0, which is entry 0; straight right gives 90, which is entry 1 of
		// 4.
		double angle = (Math.toDegrees(Math.atan2(dy, dx)) + 450) % 360;
		// The angle stays below 360, so the index stays below the entry count.
		return (int) (angle * entries.size() / 360);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f, cy = getHeight() / 2f, out = outer(), in = inner();
		canvas.drawColor(0x99000000);
		RectF ring = new RectF(cx - out, cy - out, cx + out, cy + out);
		// The Math.max guard avoids dividing by zero when there are no entries.
		float sweep = 360f / Math.max(1, entries.size());
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(px(TypedValue.COMPLEX_UNIT_SP, textSize));
		for (int i = 0; i < entries.size(); i++) {
			RadialMenuEntry entry = entries.get(i);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(i == pressed ? 0xFF5B9BD5 : 0xFF1F4E79);
			// drawArc measures from the right, so -90 starts the wedges at the top, matching
			// entryAt.
			canvas.drawArc(ring, -90 + i * sweep, sweep, true, paint);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(Color.WHITE);
			// The same wedge is outlined in white to separate it from its neighbours.
			canvas.drawArc(ring, -90 + i * sweep, sweep, true, paint);
			double mid = Math.toRadians(-90 + (i + 0.5) * sweep);
			// The icon and label sit on the ring's middle radius at the wedge's middle angle.
			float x = cx + (float) ((in + out) / 2 * Math.cos(mid)), y = cy + (float) ((in + out) / 2 * Math.sin(mid));
			if (entry.getIcon() != 0) {
				// Half the ring's width is clamped between iconMin and iconMax in pixels: with a
				// ring 133 px wide and iconMax 32dp at density 2, min(64, 66.7) and then max(32,
				// 64) give 64.
				int size = (int) Math.max(px(TypedValue.COMPLEX_UNIT_DIP, iconMin), Math.min(px(TypedValue.COMPLEX_UNIT_DIP, iconMax), (out - in) / 2));
				Drawable icon = getResources().getDrawable(entry.getIcon());
				// The icon sits above the point, and y then moves down one text line so the label
				// falls below it.
				icon.setBounds((int) x - size / 2, (int) y - size, (int) x + size / 2, (int) y);
				icon.draw(canvas);
				y += paint.getTextSize();
			}
			paint.setStyle(Paint.Style.FILL);
			canvas.drawText(entry.getLabel(), x, y + paint.getTextSize() / 3, paint);
		}
		paint.setColor(0xFFF2F2F2);
		// The disc is drawn after the wedges and covers their pointed inner ends.
		canvas.drawCircle(cx, cy, in, paint);
		paint.setColor(Color.WHITE);
		paint.setTextSize(px(TypedValue.COMPLEX_UNIT_SP, headerSize));
		// The header's baseline sits half a text height above the top of the ring.
		canvas.drawText(header, cx, cy - out - paint.getTextSize() / 2, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int at = entryAt(event.getX(), event.getY());
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			pressed = at;
			break;
		case MotionEvent.ACTION_UP:
			// The entry fires only when the finger lifts on the same entry it pressed; sliding off
			// it or off the ring cancels.
			if (pressed >= 0 && pressed == at) {
				entries.get(at).menuActiviated();
			}
			pressed = -1;
			break;
		case MotionEvent.ACTION_CANCEL:
			pressed = -1;
			break;
		}
		invalidate();
		// Returning true takes every touch, so views under the menu get none while it is shown.
		return true;
	}
}
