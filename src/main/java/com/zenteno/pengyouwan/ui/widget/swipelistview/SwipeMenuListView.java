/*
 * Wraps the caller's adapter so that each row is a MenuRow, holding the adapter's view with a menu
 * built by the SwipeMenuCreator beside it. trackSwipe runs from both onInterceptTouchEvent and
 * onTouchEvent and decides, on a move, whether the touch is a horizontal swipe. Once it is, the
 * list takes the events, drags the touched row's offset and, on release, snaps the row open or
 * shut. openRow is the one row left open; it is cleared when another row is touched, a menu item
 * is tapped, the row is recycled or the adapter changes.
 */
package com.zenteno.pengyouwan.ui.widget.swipelistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

/**
 * A list whose rows carry a swipe menu: a horizontal swipe to the left on a row slides its
 * content aside and shows the menu made for it by the SwipeMenuCreator; a tap on a menu item
 * calls the OnMenuItemClickListener with the row's position, and a swipe back to the right, or a
 * touch on another row, closes it. Only one row is open at a time.
 */
public class SwipeMenuListView extends android.widget.ListView {

	/**
	 * position is the adapter position of the row, and index is the item's place in its menu.
	 */
	public interface OnMenuItemClickListener {
		void onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	public interface OnSwipeListener {
		void onSwipeStart(int position);

		void onSwipeEnd(int position);
	}

	private SwipeMenuCreator menuCreator;
	private OnMenuItemClickListener menuItemClickListener;
	private OnSwipeListener swipeListener;
	private final int touchSlop;

	/**
	 * The single open row, or null. touchRow is the row under the current gesture's down, and
	 * startOffset is its offset at that moment, so a drag moves the row relative to where it was.
	 */
	private MenuRow openRow;
	private MenuRow touchRow;
	private float downX;
	private float downY;
	private int startOffset;
	private boolean swiping;

	public SwipeMenuListView(Context context) {
		this(context, null);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		this.menuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		this.menuItemClickListener = listener;
	}

	public void setOnSwipeListener(OnSwipeListener listener) {
		this.swipeListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The old rows go away with the old adapter, so no row can stay open.
		openRow = null;
		super.setAdapter(adapter != null ? new MenuAdapter(adapter) : null);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// A down can reach trackSwipe twice, through the intercept and then through onTouchEvent
		// when no child takes it; the down branch leaves the same state both times.
		return trackSwipe(ev) || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return trackSwipe(ev) || super.onTouchEvent(ev);
	}

	/**
	 * Follows a horizontal swipe on a row; returns true while the swipe owns the events.
	 */
	private boolean trackSwipe(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			swiping = false;
			touchRow = rowAt((int) downX, (int) downY);
			// Touching any other row, or empty space, closes the open one.
			if (openRow != null && openRow != touchRow) {
				openRow.setOffset(0);
				openRow = null;
			}
			startOffset = touchRow != null ? touchRow.offset : 0;
			if (touchRow != null && touchRow == openRow && getParent() != null) {
				// a swipe to the right closes this row rather than reaching a parent
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			return false;
		case MotionEvent.ACTION_MOVE:
			if (touchRow == null) {
				return false;
			}
			float dx = ev.getX() - downX;
			if (!swiping) {
				boolean horizontal = Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY);
				// A move counts as a swipe only past the touch slop and when it is more sideways
				// than up or down; a rightward drag of a closed row is left to the list. With a
				// slop of 8, dx -20 and dy 5 start a swipe, while dx -20 and dy 30 do not.
				if (!horizontal || (dx > 0 && startOffset == 0)) {
					return false;
				}
				swiping = true;
				if (getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				// the list stops treating the touch as a tap or a scroll
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
				if (swipeListener != null) {
					swipeListener.onSwipeStart(touchRow.position);
				}
			}
			// setOffset clamps the result: with a 200-pixel menu and startOffset -200, dx 50 gives
			// -150 and dx 300 gives 0.
			touchRow.setOffset((int) (startOffset + dx));
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!swiping) {
				return false;
			}
			swiping = false;
			// Half the menu width decides: with menuWidth 200 the row opens at -120 and closes at
			// -80. A row with no menu items has width 0 and always closes.
			boolean open = touchRow.offset < -touchRow.menuWidth / 2;
			touchRow.setOffset(open ? -touchRow.menuWidth : 0);
			openRow = open ? touchRow : null;
			if (swipeListener != null) {
				swipeListener.onSwipeEnd(touchRow.position);
			}
			return true;
		default:
			return swiping;
		}
	}

	private MenuRow rowAt(int x, int y) {
		int position = pointToPosition(x, y);
		if (position == INVALID_POSITION) {
			return null;
		}
		// The child index is the adapter position minus the first visible position; header and
		// footer views are not MenuRows and give null.
		View child = getChildAt(position - getFirstVisiblePosition());
		return child instanceof MenuRow ? (MenuRow) child : null;
	}

	/**
	 * A row: the adapter's view, with the menu beside it on the right, out of sight until the
	 * row is swiped.
	 */
	private class MenuRow extends FrameLayout {
		View content;
		final SwipeMenu menu;
		/**
		 * Kept so getView can tell rows that were built under an earlier creator.
		 */
		final SwipeMenuCreator creator;
		final int menuWidth;
		int position;
		int offset;
		private final LinearLayout menuView;

		MenuRow(Context context, View content) {
			super(context);
			creator = menuCreator;
			menu = new SwipeMenu();
			if (creator != null) {
				creator.create(menu);
			}
			menuView = new LinearLayout(context);
			menuView.setOrientation(LinearLayout.HORIZONTAL);
			int width = 0;
			for (int i = 0; i < menu.items.size(); i++) {
				SwipeMenuItem item = menu.items.get(i);
				TextView button = new TextView(context);
				button.setText(item.title);
				button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
				button.setTextColor(item.titleColor);
				button.setGravity(Gravity.CENTER);
				button.setBackground(item.background);
				button.setMinHeight(item.height);
				button.setOnClickListener(new MenuItemClickListener(this, i));
				menuView.addView(button, new LinearLayout.LayoutParams(item.width, LinearLayout.LayoutParams.MATCH_PARENT));
				width += item.width;
			}
			// The sum of the item widths, which is the farthest the content can slide left.
			menuWidth = width;
			// The content goes in at index 0, below the menu, and setContent keeps it there when
			// the content is replaced.
			setContent(content);
			addView(menuView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
					Gravity.RIGHT));
			setOffset(0);
		}

		void setContent(View view) {
			if (content != null) {
				removeView(content);
			}
			content = view;
			ViewGroup.LayoutParams params = view.getLayoutParams();
			if (params == null) {
				params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			}
			addView(view, 0, params);
		}

		/**
		 * Moves the content left by -offset pixels (0 = closed, -menuWidth = fully open).
		 */
		void setOffset(int newOffset) {
			// Clamped to the range from -menuWidth to 0: with menuWidth 200, 30 gives 0 and -250
			// gives -200.
			offset = Math.max(-menuWidth, Math.min(0, newOffset));
			content.setTranslationX(offset);
			// The menu sits at the right edge and is pushed out by menuWidth + offset, which is
			// 200 when closed and 0 when fully open.
			menuView.setTranslationX(menuWidth + offset);
		}
	}

	private class MenuItemClickListener implements View.OnClickListener {
		private final MenuRow row;
		private final int index;

		MenuItemClickListener(MenuRow row, int index) {
			this.row = row;
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			if (menuItemClickListener != null) {
				menuItemClickListener.onMenuItemClick(row.position, row.menu, index);
			}
			// The row closes after every tap, and openRow is cleared only if it still points at
			// this row.
			row.setOffset(0);
			if (openRow == row) {
				openRow = null;
			}
		}
	}

	/**
	 * Passes everything to the caller's adapter and puts each of its views into a MenuRow.
	 */
	private class MenuAdapter implements WrapperListAdapter {
		private final ListAdapter adapter;

		MenuAdapter(ListAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MenuRow row;
			// A recycled row is reused only if it was built with the current creator. Its old
			// content is passed as the caller's convertView so the caller's adapter can recycle it
			// too.
			if (convertView instanceof MenuRow && ((MenuRow) convertView).creator == menuCreator) {
				row = (MenuRow) convertView;
				View content = adapter.getView(position, row.content, parent);
				if (content != row.content) {
					row.setContent(content);
				}
			} else {
				row = new MenuRow(getContext(), adapter.getView(position, null, parent));
			}
			// A recycled row now shows another position, so it loses its open state and starts
			// closed.
			if (openRow == row) {
				openRow = null;
			}
			row.position = position;
			row.setOffset(0);
			return row;
		}

		@Override
		public ListAdapter getWrappedAdapter() {
			return adapter;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return adapter.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return adapter.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			adapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			adapter.unregisterDataSetObserver(observer);
		}

		@Override
		public int getCount() {
			return adapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return adapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return adapter.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return adapter.hasStableIds();
		}

		@Override
		public int getItemViewType(int position) {
			// View types pass straight through, so rows are recycled only within the caller's own
			// types.
			return adapter.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return adapter.getViewTypeCount();
		}

		@Override
		public boolean isEmpty() {
			return adapter.isEmpty();
		}
	}
}
