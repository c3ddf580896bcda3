/*
 * Activity base that reports each resume and pause to StatsAgent, after the framework base class
 * has handled the same lifecycle call.
 */
package com.zenteno.pengyouwan.base;

import aq.StatsAgent;

import com.zenteno.framwork.base.BaseWorkerFragmentActivity;

/**
 * 
* @Description 封装统计相关
 */
public class BaseAnalyActivity extends BaseWorkerFragmentActivity {
	@Override
	public void onResume() {
		super.onResume();
		StatsAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatsAgent.onPause(this);
	}
}
