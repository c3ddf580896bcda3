/*
 * Stand-in for Alipay's payment SDK (com.alipay.sdk.app.PayTask). No payment takes place: pay()
 * answers that the payment was not made (resultStatus 6001, cancelled by the user), in the form the
 * real SDK returns: resultStatus={...};memo={...};result={...}. Only a test may make it answer
 * otherwise, through setResultStatusForTest; the app never calls that.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static volatile String resultStatus = "6001";

	/**
	 * The activity is ignored here, while the real SDK opens its payment screen from it.
	 */
	public PayTask(Activity activity) {
	}

	/**
	 * FOR TESTS ONLY: the resultStatus later pay() calls answer, e.g. "9000" for paid; null
	 * brings back the default "6001" (not paid).
	 */
	public static void setResultStatusForTest(String status) {
		resultStatus = status != null ? status : "6001";
	}

	/**
	 * Answers at once with the result string for the order; nothing is charged.
	 */
	public String pay(String orderInfo) {
		String status = resultStatus;
		String memo = "9000".equals(status) ? "" : "用户中途取消";
		return "resultStatus={" + status + "};memo={" + memo + "};result={}";
	}
}
