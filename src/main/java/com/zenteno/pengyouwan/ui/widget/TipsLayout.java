package com.zenteno.pengyouwan.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.zenteno.pengyouwan.hqg.R;

/**
 * Layer laid over a screen's content that shows one tip at a time: state 1 the loading view,
 * state 2 the load-failed view (a tap on it calls the refresh listener), state 3 the custom view
 * (for example an empty-list hint). showContent hides the layer so the content underneath shows.
 */
public class TipsLayout extends FrameLayout {
	private View loadingView;
	private View failedView;
	private View customView;
	private View.OnClickListener refreshListener;

	public TipsLayout(Context context) {
		this(context, null);
	}

	public TipsLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflating with attachToRoot false keeps the layout params from the layout file. The view
		// is added explicitly below.
		loadingView = inflater.inflate(R.layout.view_loading, this, false);
		failedView = inflater.inflate(R.layout.view_loading_faile, this, false);
		failedView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (refreshListener != null) {
					refreshListener.onClick(v);
				}
			}
		});
		addView(loadingView);
		addView(failedView);
		setClickable(true);// the shown tip covers the content, so taps do not reach it
		// A background set in XML is kept. Otherwise the common background keeps the content from
		// showing through.
		if (getBackground() == null) {
			setBackgroundResource(R.color.common_background);
		}
		// A new layer starts in the loading state.
		setState(1);
	}

	public void setOnRefreshButtonClickListener(View.OnClickListener listener) {
		this.refreshListener = listener;
	}

	/**
	 * Replaces the view shown in state 3.
	 */
	public void setCustomView(View view) {
		// Passing the same view does nothing. Passing null removes the current custom view.
		if (customView == view) {
			return;
		}
		if (customView != null) {
			removeView(customView);
		}
		customView = view;
		if (view != null) {
			// A view can have only one parent, so it is detached first, or addView would throw.
			if (view.getParent() != null) {
				((android.view.ViewGroup) view.getParent()).removeView(view);
			}
			addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			// The custom view stays hidden until setState(3).
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * 1: loading, 2: load failed, 3: the custom view.
	 */
	public void setState(int state) {
		// Every setState makes the layer visible again, even after showContent.
		setVisibility(View.VISIBLE);
		loadingView.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
		failedView.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
		// State 3 with no custom view shows an empty layer.
		if (customView != null) {
			customView.setVisibility(state == 3 ? View.VISIBLE : View.GONE);
		}
	}

	public void showContent() {
		setVisibility(View.GONE);
	}
}
