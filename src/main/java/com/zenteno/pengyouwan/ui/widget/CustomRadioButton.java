/*
 * A RadioButton that can draw a small red point bitmap over its normal look. setShowRedPoint
 * toggles it and invalidates the view so it redraws. The bitmap is loaded once in the constructor,
 * and its position comes from the first compound drawable and the clip bounds read on the first
 * draw.
 */
package com.zenteno.pengyouwan.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.RadioButton;

import app.util.BitmapUtil;

import com.zenteno.pengyouwan.hqg.R;

public class CustomRadioButton extends RadioButton {
	private Paint paint;
	private boolean firstDraw = true;
	private boolean showRedPoint = false;
	Rect clipRect = new Rect();
	int viewHeight;

	int viewWidth;
	DisplayMetrics metrics = getResources().getDisplayMetrics();
	float scaledDensity = metrics.scaledDensity;

	int textSize = 8;// 字体大小

	private Bitmap redPointBitmap;// 小红点图片

	public CustomRadioButton(Context context) {
		this(context, null);
	}

	public CustomRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
		redPointBitmap = BitmapUtil.loadBitmap(context, R.drawable.img_red_point);
	}

	private void initPaint() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.RED);

	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setTextSize(textSize * scaledDensity);

		// The clip bounds and size are read only on the first draw, so later size changes do not
		// move the point.
		if (firstDraw) {
			canvas.getClipBounds(clipRect);
			firstDraw = false;
			viewHeight = getHeight();
			viewWidth = getWidth();
		}

		if (showRedPoint) {// 只显示小红点
			Drawable[] compoundDrawables = getCompoundDrawables();
			Rect bounds = new Rect();
			for (int i = 0; i < compoundDrawables.length; i++) {
				if (compoundDrawables[i] != null) {
					bounds = compoundDrawables[i].getBounds();
					break;
				}
			}
			// Half the space beside the drawable, counted back from the clip's right edge. For
			// example, width 100, drawable right 40 and clip right 100 give left 30 and pointLeft
			// 70. With no compound drawable, bounds stays empty and left is half the width.
			int left = (getWidth() - bounds.right) / 2;
			float pointLeft = clipRect.right - left;
			paint.setColor(Color.WHITE);
			canvas.drawBitmap(redPointBitmap, pointLeft, clipRect.top + 10, paint);
		}

	}

	public void setShowRedPoint(boolean showRedPoint) {
		this.showRedPoint = showRedPoint;
		this.invalidate();
	}

	public boolean isShowRedPoint() {
		return showRedPoint;
	}
}
