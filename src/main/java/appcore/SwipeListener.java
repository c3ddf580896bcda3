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
	public void onScroll(int dir, float scrollPercent) {
		if (dir == 0 && scrollPercent == 0) {
			ActivityFinisher.finishActivity(host.activity);
		}
	}

	@Override
	public void onStateChanged(int state) {
		ActivityFinisher.finishWithAnimation(host.activity);
	}

}
