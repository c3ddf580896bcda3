package com.zenteno.pengyouwan.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.BaseAdapter;

import com.zenteno.pengyouwan.hqg.R;

import java.util.HashSet;
import java.util.LinkedHashSet;

/**
 * @Description 为列表数据适配器添加项目动画效果
 */
public abstract class AnimatedListAdapter extends BaseAdapter
{
	/**
	 * Upper bound on remembered tags before one is dropped.
	 */
	private int maxAnimated = 10;
	private HashSet animatedTags = new LinkedHashSet();

	protected Context context;

	/**
	 * 构造器
	 * 
	 * @param context
	 */
	public AnimatedListAdapter(Context context)
	{
		this.context = context;
	}

	/**
	 * @Description 为指定视图执行动画效果
	 * @param view
	 *            执行动画的视图
	 * 
	 */
	protected void animateView(View view)
	{
		animateViewDelayed(view, 300);
	}

	/**
	 * @Description 按列表位置延迟执行动画
	 * @param view
	 * @param index
	 */
	protected void animateViewWithIndex(View view, int index)
	{
		// Stagger by position, e.g. index 5 starts after 310 ms.
		animateViewDelayed(view, 300 + index * 10);
	}

	protected void onViewImageLoaded(View view, Bitmap imgBitmap, int i)
	{
	}

	/**
	 * @Description 为指定视图执行动画效果
	 * @param view
	 *            执行动画的视图
	 * @param delayMilis
	 *            动画延迟执行时间，单位毫秒
	 */
	protected void animateViewDelayed(View view, long delayMilis)
	{
		// The view tag must be a String. Views that share a tag, including a null one, animate
		// only the first time.
		String tag = (String) view.getTag();
		if (!animatedTags.contains(tag))
		{
			animatedTags.add(tag);
			Animation mAnimation = AnimationUtils.loadAnimation(context,
					R.anim.fade_in);
			mAnimation.setDuration(600l);
			mAnimation.setStartOffset(delayMilis);
			mAnimation.setInterpolator(new DecelerateInterpolator());
			view.startAnimation(mAnimation);
			// Over the limit, the oldest tag is forgotten, so its row animates again.
			if (isOverLimit())
				animatedTags.remove(animatedTags.iterator().next());
		}
	}

	/**
	 * @Description 设置最大动画个数
	 * @param maxAnimated
	 *            最大动画个数
	 */
	protected void setMaxAnimated(int maxAnimated)
	{
		this.maxAnimated = maxAnimated;
	}

	private boolean isOverLimit()
	{
		return animatedTags.size() > maxAnimated;
	}

	/**
	 * @Description 清除已执行动画的标记
	 */
	public void clearAnimatedTags()
	{
		animatedTags.clear();
	}
}
