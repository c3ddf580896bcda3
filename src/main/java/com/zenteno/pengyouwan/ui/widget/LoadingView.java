/*
 * An ImageView that plays the loading animation while shown. Each setVisibility call with VISIBLE
 * loads R.anim.loading afresh and starts it. Any other visibility clears the animation, so callers
 * only need to toggle visibility.
 */
package com.zenteno.pengyouwan.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.zenteno.pengyouwan.hqg.R;

public class LoadingView extends ImageView {

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		if (visibility == View.VISIBLE) {
			Animation roundAroundAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.loading);
			startAnimation(roundAroundAnimation);
		} else {
			clearAnimation();
		}
	}
}
