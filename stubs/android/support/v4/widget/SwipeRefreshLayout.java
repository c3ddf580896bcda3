/*
 * Stand-in for the support library's android.support.v4.widget.SwipeRefreshLayout, which the
 * support-v4 r7 library the app builds with lacks. A small working replacement: it holds one child
 * (a list); pulling down while the child is scrolled to its top, past a threshold, starts a refresh
 * and calls OnRefreshListener.onRefresh(). A circle with a turning arc in the scheme colours shows
 * the pull and, until setRefreshing(false), the refresh.
 */
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeRefreshLayout extends FrameLayout {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private OnRefreshListener listener;
	private boolean refreshing;
	private int[] colors = { 0xFF33B5E5 };
	private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF arcBounds = new RectF();
	private final float density;
	private final float threshold;
	private final int touchSlop;
	private float downX;
	private float downY;
	private boolean dragging;
	private float pull;

	public SwipeRefreshLayout(Context context) {
		this(context, null);
	}

	public SwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = getResources().getDisplayMetrics().density;
		threshold = 64 * density;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		circlePaint.setColor(0xFFFAFAFA);
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setStrokeWidth(3 * density);
		setWillNotDraw(false);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	/**
	 * Shows or hides the refresh circle; does not call the listener.
	 */
	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
		invalidate();
	}

	public void setColorSchemeResources(int... colorResIds) {
		int[] resolved = new int[colorResIds.length];
		for (int i = 0; i < colorResIds.length; i++) {
			resolved[i] = getResources().getColor(colorResIds[i]);
		}
		if (resolved.length > 0) {
			colors = resolved;
		}
		invalidate();
	}

	public void setProgressBackgroundColorSchemeColor(int color) {
		circlePaint.setColor(color);
		invalidate();
	}

	private boolean childCanScrollUp() {
		return getChildCount() > 0 && getChildAt(0).canScrollVertically(-1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Unlike the support library class, which ignores touches while the view is disabled, this
		// stub never checks isEnabled(), so a disabled layout can still be pulled to refresh.
		if (refreshing || childCanScrollUp()) {
			dragging = false;
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - downY;
			if (dy > touchSlop && dy > Math.abs(ev.getX() - downX)) {
				dragging = true;
				downY += touchSlop;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			return !refreshing && !childCanScrollUp();
		case MotionEvent.ACTION_MOVE:
			if (!dragging) {
				float dy = ev.getY() - downY;
				if (refreshing || dy <= touchSlop || dy <= Math.abs(ev.getX() - downX)) {
					return true;
				}
				dragging = true;
				downY += touchSlop;
			}
			pull = Math.max(0, ev.getY() - downY);
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			boolean start = dragging && pull >= threshold && ev.getActionMasked() == MotionEvent.ACTION_UP;
			dragging = false;
			pull = 0;
			invalidate();
			if (start) {
				refreshing = true;
				if (listener != null) {
					listener.onRefresh();
				}
			}
			return true;
		}
		return false;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (!refreshing && pull <= 0) {
			return;
		}
		float radius = 20 * density;
		float travel = refreshing ? threshold : Math.min(pull, threshold);
		float cx = getWidth() / 2f;
		float cy = travel - radius + 8 * density;
		canvas.drawCircle(cx, cy, radius, circlePaint);
		float inset = 8 * density;
		arcBounds.set(cx - radius + inset, cy - radius + inset, cx + radius - inset, cy + radius - inset);
		if (refreshing) {
			// one turn a second, changing colour each turn
			long now = SystemClock.uptimeMillis();
			arcPaint.setColor(colors[(int) ((now / 1000) % colors.length)]);
			canvas.drawArc(arcBounds, (now % 1000) * 360 / 1000f, 270, false, arcPaint);
			postInvalidateOnAnimation();
		} else {
			arcPaint.setColor(colors[0]);
			canvas.drawArc(arcBounds, -90, 300 * Math.min(1f, pull / threshold), false, arcPaint);
		}
	}
}
