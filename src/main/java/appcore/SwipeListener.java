/*
 * Swipe callbacks for SwipeBackHelper that toggle the host activity between translucent and opaque
 * during a swipe.
 */
package appcore;

import app.util.ActivityFinisher;

import com.zenteno.pengyouwan.ui.widget.SwipeBackLayout;

class SwipeListener implements SwipeBackLayout.SwipeBackListener {

	final SwipeBackHelper host;

	SwipeListener(SwipeBackHelper host) {
		this.host = host;
	}

	@Override
	public void onEdgeReached() {
	}

	@Override
	public void onScrollStateChanged(int state, float scrollPercent) {
		// Only a state of 0 with zero scroll percent, meaning the swipe returned to rest, restores
		// opacity.
		if (state == 0 && scrollPercent == 0) {
			ActivityFinisher.makeOpaque(host.activity);
		}
	}

	@Override
	public void onEdgeTouch(int edge) {
		// Made translucent as soon as an edge is touched so the previous activity is visible
		// during the drag.
		ActivityFinisher.makeTranslucent(host.activity);
	}

}
