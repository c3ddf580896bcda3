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
		// Posts message 677 with arg1 counting 60 down to 1, one second apart.
		while (countdown > 0) {
			Message msg = Message.obtain();
			msg.arg1 = countdown--;
			msg.what = 677;
			activity.sendUiMessage(msg);
			try {
				Thread.sleep(1000l);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// 676 marks the end; the UI thread makes the button clickable again.
		activity.sendEmptyUiMessage(676);
	}
}
