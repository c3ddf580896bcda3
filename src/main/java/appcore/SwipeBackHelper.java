/*
 * Wraps an Activity with a SwipeBackLayout: attach makes the window background transparent,
 * inflates the layout and registers a SwipeListener, while release attaches the layout to the
 * activity and makes the activity opaque. attach must run before release or getSwipeLayout return
 * anything usable.
 */
package appcore;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import app.util.ActivityFinisher;

import com.zenteno.pengyouwan.hqg.R;
import com.zenteno.pengyouwan.ui.widget.SwipeBackLayout;

public class SwipeBackHelper {

	private SwipeBackLayout swipeLayout;

	Activity activity;

	public SwipeBackHelper(Activity act) {
		this.activity = act;
	}

	/**
	 * Clearing both backgrounds lets the activity underneath show through while the content is
	 * dragged.
	 */
	public void attach() {
		activity.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		activity.getWindow().getDecorView().setBackgroundDrawable(null);

		LayoutInflater inflater = LayoutInflater.from(activity);

		swipeLayout = (SwipeBackLayout) inflater.inflate(
				R.layout.view_swipeback_layout, null);
		swipeLayout.setSwipeListener(new SwipeListener(this));
	}

	/**
	 * Dereferences swipeLayout, so attach must have been called first.
	 */
	public void release() {
		swipeLayout.attachToActivity(activity);
		ActivityFinisher.makeOpaque(activity);
	}

	/**
	 * Returns null before attach instead of throwing.
	 */
	public View findViewById(int id) {
		return swipeLayout != null ? swipeLayout.findViewById(id) : null;
	}

	public SwipeBackLayout getSwipeLayout() {
		return swipeLayout;
	}

}
