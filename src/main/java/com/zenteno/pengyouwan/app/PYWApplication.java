/*
 * Application subclass that keeps itself in a static field for getAppContext, installs
 * CrashHandler as the default uncaught-exception handler and then runs AppConfig.init.
 */
package com.zenteno.pengyouwan.app;

import android.app.Application;
import android.content.Context;

import appcore.AppConfig;

public class PYWApplication extends Application
{
	private static Context appContext;

	@Override
	public void onCreate()
	{
		super.onCreate();
		appContext = this;
		// 初始化全局异常
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
		AppConfig.init();
	}

	/**
	 * @return
	 * @throws IllegalStateException
	 * @Description 返回全局变量
	 */
	public static Context getAppContext()
	{
		// Throws until onCreate has stored the application.
		if (appContext == null)
			throw new IllegalStateException("context is null");
		return appContext;
	}
}
