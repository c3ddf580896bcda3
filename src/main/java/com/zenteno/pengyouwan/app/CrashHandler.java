/*
 * Records crashes as the process-wide uncaught-exception handler. On a crash, handleCrash turns
 * the throwable into a single-line report through buildErrorReport and stores it with
 * AppException.saveErrorLog. It then starts a RestartThread, waits 500 ms and reports the exit to
 * StatsAgent. Finally it finishes stopped activities and kills its own process. The context passed
 * in is kept for the StatsAgent call.
 */
package com.zenteno.pengyouwan.app;

import android.content.Context;
import android.text.TextUtils;

import aq.StatsAgent;
import app.util.ImageUtils;

import com.zenteno.framwork.base.AppException;
import com.zenteno.framwork.base.Logger;

/**
 * 
* @ClassName: CrashHandler 
* @Description: 用于捕获应用程序运行期间的错误并记录
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private Context context;
	private Thread.UncaughtExceptionHandler defaultHandler;

	/**
	 * 创建一个异常捕获器，通过调用Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(context))方法来使用本处理器
	 */
	public CrashHandler(Context applicationContext) {
		this.context = applicationContext;
		// Captures whatever default handler exists at construction time. In PYWApplication the
		// argument is built before setDefaultUncaughtExceptionHandler runs, so this is the
		// previous handler, not this one.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		this.handleCrash(ex);

		defaultHandler.uncaughtException(thread, ex);
	}

	private void handleCrash(Throwable ex) {
		if (ex == null) {
			return;
		}
		// Only InterruptedException is caught. Any other failure here, such as one from saving the
		// log, still passes through the finally block, so the process is killed in every case.
		try {
			String errorReport = buildErrorReport(ex);
			String exceptionName = getExceptionSummary(ex);
			AppException.saveErrorLog(errorReport);
			new RestartThread(this).start();
			Thread.sleep(500);
			StatsAgent.onAppExit(context);
		} catch (InterruptedException e) {
			e.printStackTrace();
		} finally {
			// 结束已暂停或停止的界面
			ImageUtils.finishStoppedActivities();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	/**
	 * 创建错误报告
	 * 
	 * @param ex
	 * @return
	 */
	private String buildErrorReport(Throwable ex) {
		StringBuffer reportBuffer = new StringBuffer();

		if (ex != null) {
			// The message falls back from the localized message to getMessage and then to toString
			// whenever the previous one is null or empty.
			String exMsg = ex.getLocalizedMessage();
			if (TextUtils.isEmpty(exMsg)) {
				exMsg = ex.getMessage();
			}
			if (TextUtils.isEmpty(exMsg)) {
				exMsg = ex.toString();
			}
			reportBuffer.append("Exception: " + exMsg + "\n");

			StackTraceElement[] stackTraceElements = ex.getStackTrace();
			StackTraceElement stackTraceElement;
			if (stackTraceElements != null) {
				for (int i = 0; i < stackTraceElements.length; i++) {
					stackTraceElement = stackTraceElements[i];
					reportBuffer.append(stackTraceElement.toString() + "\n");
				}
			}
		} else {
			reportBuffer.append("no exception. Throwable is null\n");
		}

		if (Logger.isEnabled()) {
			Logger.error(this.getClass().getSimpleName(), reportBuffer.toString());
		}

		// Line breaks, tabs and underscores become bracketed tokens so the stored report is one
		// line; for example a_b followed by a newline becomes a[_]b[n].
		return reportBuffer.toString().replace("\n", "[n]").replace("\t", "[t]").replace("_", "[_]").replace("\r", "[r]");
	}

	private String getExceptionSummary(Throwable ex) {
		StringBuffer summaryBuffer = new StringBuffer();

		if (ex != null) {
			String exMsg = ex.toString();
			if (!TextUtils.isEmpty(exMsg)) {
				if (exMsg.contains(":")) {
					// Keeps the part of toString before the first colon, so
					// java.lang.IllegalStateException: bad state gives
					// java.lang.IllegalStateException; spaces are then removed from the result.
					summaryBuffer.append(exMsg.substring(0, exMsg.indexOf(":")));
				} else {
					summaryBuffer.append(exMsg);
				}
			}
		}

		return summaryBuffer.toString().replace(" ", "");
	}
}
