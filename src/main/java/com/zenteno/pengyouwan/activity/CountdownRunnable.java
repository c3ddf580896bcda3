package com.zenteno.pengyouwan.activity;

import android.os.Message;

class CountdownRunnable implements Runnable {
	private final GetbackPswActivity activity;

	CountdownRunnable(GetbackPswActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// 60秒倒计时，每秒通知一次界面
		int countdown = 60;
		// Posts MSG_COUNTDOWN_TICK with arg1 counting 60 down to 1, one second apart.
		while (countdown > 0) {
			Message msg = Message.obtain();
			msg.arg1 = countdown--;
			msg.what = activity.MSG_COUNTDOWN_TICK;
			activity.sendUiMessage(msg);
			try {
				Thread.sleep(1000l);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// MSG_CODE_IDLE marks the end; the UI thread makes the button clickable again.
		activity.sendEmptyUiMessage(activity.MSG_CODE_IDLE);
	}
}
