/*
 * Fragment base that reports page start and page end to StatsAgent under the fixed name MainScreen
 * on each resume and pause, so every subclass counts as that one page.
 */
package com.zenteno.pengyouwan.base;

import aq.StatsAgent;

import com.zenteno.framwork.base.WorkerFragment;

/**
 * 
* @ClassName: MainScreenFragment 
 */
public class MainScreenFragment extends WorkerFragment {
	@Override
	public void onResume() {
		super.onResume();
		StatsAgent.onPageStart("MainScreen");
	}

	@Override
	public void onPause() {
		super.onPause();
		StatsAgent.onPageEnd("MainScreen");
	}
}
