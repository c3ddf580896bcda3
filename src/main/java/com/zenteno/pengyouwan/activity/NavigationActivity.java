/*
 * Shows the guide pages in a ViewPager with a circle indicator and leads on to the main screen
 * through returnToMain. During onCreate it also reads the ViewPager's private right-edge effect
 * object by reflection and keeps it in the package-visible field rightEdgeEffect.
 */
package com.zenteno.pengyouwan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.EdgeEffectCompat;
import android.view.Window;

import com.zenteno.framwork.base.BaseFragmentActivity;
import com.zenteno.pengyouwan.hqg.R;
import com.zenteno.pengyouwan.ui.widget.indicator.CirclePageIndicator;

import java.lang.reflect.Field;

import adapters.NavigationPagerAdapter;

/**
 * 导航页
 */
public class NavigationActivity extends BaseFragmentActivity {

    private ViewPager viewPager;
    private CirclePageIndicator pageIndicator;
    EdgeEffectCompat rightEdgeEffect;
    private String rightEdgeFieldName = "mRightEdge";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_navigation);

        viewPager = (ViewPager) this.findViewById(R.id.images_viewpager);
        pageIndicator = (CirclePageIndicator) findViewById(R.id.image_indicator);
        pageIndicator.setRadius(10);
        NavigationPagerAdapter adapter = new NavigationPagerAdapter(this,
                new NavigationButtonClickListener(this));
        viewPager.setAdapter(adapter);
        pageIndicator.setViewPager(viewPager);
        
        // 通过反射取得ViewPager右边缘的效果对象
        try {
			// The field is looked up on the pager's runtime class by the name in
			// rightEdgeFieldName; if the lookup or read throws, the trace is printed and
			// rightEdgeEffect stays null, so readers of that field must allow for null.
			Field f = viewPager.getClass().getDeclaredField(rightEdgeFieldName);
			if (f != null) {
				f.setAccessible(true);
				rightEdgeEffect = (EdgeEffectCompat) f.get(viewPager);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        pageIndicator.setOnPageChangeListener(new NavigationPageChangeListener(this));
    }

    final void returnToMain() {
        // Calling finish() after startActivity removes the guide from the back stack, so Back from
        // the main screen does not return here.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
