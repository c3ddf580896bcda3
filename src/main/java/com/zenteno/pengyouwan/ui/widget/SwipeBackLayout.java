package com.zenteno.pengyouwan.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds an activity's whole window content and lets the user close the activity by dragging the
 * content to the right from the left edge: past a third of the width the content slides out and
 * the activity finishes, otherwise it slides back. The area the content uncovers is dimmed.
 */
public class SwipeBackLayout extends FrameLayout {

	/**
	 * Told about the swipe as it goes. onEdgeTouch(edge) when a drag from an edge starts (1 =
	 * left); onScrollStateChanged(state, scrollPercent) when the drag state changes (0 = at rest,
	 * 1 = dragged, 2 = sliding by itself), with the share of the width the content is moved;
	 * onEdgeReached() when a drag passes the finish threshold.
	 */
	public interface SwipeBackListener {
		void onEdgeReached();

		void onScrollStateChanged(int state, float scrollPercent);

		void onEdgeTouch(int edge);
	}

	public static final int EDGE_LEFT = 1;
	/**
	 * The share of the width that decides finishing: on a 1080 px wide layout, a release past 324
	 * px finishes the activity.
	 */
	private static final float FINISH_THRESHOLD = 0.3f;
	private static final int STATE_IDLE = 0;
	private static final int STATE_DRAGGING = 1;
	private static final int STATE_SETTLING = 2;

	private Activity activity;
	private View content;
	private SwipeBackListener listener;
	private boolean enabled = true;
	private int edgeFlags = EDGE_LEFT;
	private int edgeSize;
	private final int touchSlop;
	private final Paint scrimPaint = new Paint();

	private float downX;
	private float downY;
	private boolean tracking;
	private boolean dragging;
	private boolean overThreshold;
	private float scrollPercent;

	public SwipeBackLayout(Context context) {
		this(context, null);
	}

	public SwipeBackLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 20 dp in pixels, for example 60 px at density 3.
		edgeSize = (int) (20 * getResources().getDisplayMetrics().density);
		// Black. The alpha is set again in drawChild on each draw.
		scrimPaint.setColor(0xFF000000);
	}

	public void setSwipeListener(SwipeBackListener listener) {
		this.listener = listener;
	}

	/**
	 * Which edges a drag may start from; 1 is the left edge, the only one this layout follows.
	 */
	public void setEdgeTrackingEnabled(int edgeFlags) {
		this.edgeFlags = edgeFlags;
	}

	/**
	 * How far from the edge, in pixels, a drag may start.
	 */
	public void setEdgeSize(int size) {
		this.edgeSize = size;
	}

	public void setEnableGesture(boolean enable) {
		this.enabled = enable;
	}

	/**
	 * Puts this layout into the activity's window: the decor view's child (the window content)
	 * moves into this layout, which takes its place in the decor view. The content gets the
	 * window background, since the window's own background is cleared so the swiped content
	 * shows what lies behind.
	 */
	public void attachToActivity(Activity activity) {
		this.activity = activity;
		TypedArray a = activity.getTheme().obtainStyledAttributes(new int[] { android.R.attr.windowBackground });
		// This is 0 when the theme's windowBackground is not a resource. The content then keeps
		// its own background.
		int background = a.getResourceId(0, 0);
		a.recycle();
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		View decorChild = decor.getChildAt(0);
		if (background != 0) {
			decorChild.setBackgroundResource(background);
		}
		// A view has only one parent, so it must leave the decor view before addView, or addView
		// throws IllegalStateException.
		decor.removeView(decorChild);
		addView(decorChild);
		content = decorChild;
		decor.addView(this);
	}

	/**
	 * Slides the content out to the right and then finishes the activity.
	 */
	public void scrollToFinishActivity() {
		// Before attachToActivity there is no content to slide.
		if (content == null) {
			return;
		}
		settle(getWidth());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// track returns false on ACTION_DOWN, so children still get the down. The layout
		// intercepts once a drag starts, and children then receive ACTION_CANCEL.
		return track(ev) || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean handled = track(ev);
		// stay in the gesture from a touch down at the edge even when no child took it
		return handled || (ev.getActionMasked() == MotionEvent.ACTION_DOWN && tracking);
	}

	/**
	 * Follows a drag from the left edge; returns true while the drag moves the content.
	 */
	private boolean track(MotionEvent ev) {
		if (!enabled || content == null || (edgeFlags & EDGE_LEFT) == 0) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			// Only a down within edgeSize with the content at rest starts tracking. A down during
			// a settle animation, when the translation is not 0, starts nothing.
			tracking = downX <= edgeSize && content.getTranslationX() == 0;
			dragging = false;
			return false;
		case MotionEvent.ACTION_MOVE:
			if (!tracking) {
				return false;
			}
			float dx = ev.getX() - downX;
			if (!dragging) {
				// The move must go right by more than touchSlop and more horizontally than
				// vertically. Until then the gesture stays with the children and tracking goes on.
				if (dx <= touchSlop || dx <= Math.abs(ev.getY() - downY)) {
					return false;
				}
				if (canScrollLeft(content, downX, downY)) {
					// a pager or list under the finger scrolls instead
					tracking = false;
					return false;
				}
				dragging = true;
				overThreshold = false;
				// Moving the start point by the slop keeps the content from jumping at drag start.
				// With a down at 10, a slop of 16 and a move to 30, the content sits at 4, not 20.
				downX += touchSlop;
				if (listener != null) {
					listener.onEdgeTouch(EDGE_LEFT);
					listener.onScrollStateChanged(STATE_DRAGGING, scrollPercent);
				}
				dx = ev.getX() - downX;
			}
			// Clamped at 0 so the content never moves left of its rest position.
			moveContent(Math.max(0, dx));
			// onEdgeReached fires once per drag. Dropping back under the threshold does not fire
			// it again; only a new drag resets overThreshold.
			if (!overThreshold && scrollPercent >= FINISH_THRESHOLD) {
				overThreshold = true;
				if (listener != null) {
					listener.onEdgeReached();
				}
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			tracking = false;
			if (!dragging) {
				return false;
			}
			dragging = false;
			// The release decides by position alone, not by fling speed.
			settle(scrollPercent >= FINISH_THRESHOLD ? getWidth() : 0);
			return true;
		default:
			// Other actions, such as a second pointer, are consumed while dragging.
			return dragging;
		}
	}

	/**
	 * Whether a view under (x, y), given in the view's own coordinates, can scroll its content to
	 * the left, that is show what lies before, as a drag to the right asks it to.
	 */
	private boolean canScrollLeft(View view, float x, float y) {
		if (view instanceof ViewPager) {
			// this ViewPager does not report its scroll range; a looping pager always has a page before
			return view instanceof LoopViewPager || ((ViewPager) view).getCurrentItem() > 0;
		}
		if (view.canScrollHorizontally(-1)) {
			return true;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			// Children are checked from last to first, that is topmost first.
			for (int i = group.getChildCount() - 1; i >= 0; i--) {
				View child = group.getChildAt(i);
				// This converts to the child's coordinates: the parent's scroll is added, then the
				// child's position and translation are taken away.
				float childX = x + view.getScrollX() - child.getLeft() - child.getTranslationX();
				float childY = y + view.getScrollY() - child.getTop() - child.getTranslationY();
				if (child.getVisibility() == View.VISIBLE && childX >= 0 && childX < child.getWidth() && childY >= 0
						&& childY < child.getHeight() && canScrollLeft(child, childX, childY)) {
					return true;
				}
			}
		}
		return false;
	}

	private void moveContent(float left) {
		content.setTranslationX(left);
		// The guard avoids dividing by a zero width before layout.
		scrollPercent = getWidth() > 0 ? left / getWidth() : 0;
		invalidate();
	}

	/**
	 * Slides the content to the given left position; at the right edge the activity finishes.
	 */
	private void settle(final int target) {
		if (listener != null) {
			listener.onScrollStateChanged(STATE_SETTLING, scrollPercent);
		}
		// Starting from the current translation lets a settle begun mid-drag continue without a
		// jump.
		ValueAnimator animator = ValueAnimator.ofFloat(content.getTranslationX(), target);
		animator.setDuration(200);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				moveContent((Float) animation.getAnimatedValue());
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				settled(target);
			}
		});
		animator.start();
	}

	private void settled(int target) {
		// Only a settle to the right edge finishes the activity. A settle back to 0 reports the
		// idle state instead.
		if (target > 0) {
			// This guard keeps a second settle from finishing the activity twice.
			if (!activity.isFinishing()) {
				activity.finish();
				// (0, 0) drops the default close animation, because the content has already slid
				// out.
				activity.overridePendingTransition(0, 0);
			}
		} else if (listener != null) {
			listener.onScrollStateChanged(STATE_IDLE, scrollPercent);
		}
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		boolean result = super.drawChild(canvas, child, drawingTime);
		if (child == content && scrollPercent > 0) {
			// dim the uncovered strip left of the content, lighter as the content moves out
			scrimPaint.setAlpha((int) (0x99 * (1 - scrollPercent)));
			// The right edge of the rectangle is the content's left as drawn, including its
			// translation.
			canvas.drawRect(0, 0, child.getLeft() + child.getTranslationX(), getHeight(), scrimPaint);
		}
		return result;
	}
}
