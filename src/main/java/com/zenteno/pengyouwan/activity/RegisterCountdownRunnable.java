/*
 * Runs the one-minute wait before a code can be requested again. It posts 60 tick messages to the
 * UI handler one second apart and then sends the reset message, so it blocks and must run off the
 * UI thread.
 */
package com.zenteno.pengyouwan.activity;

import android.os.Message;

class RegisterCountdownRunnable implements Runnable {
    final RegisterActivity activity;

    RegisterCountdownRunnable(RegisterActivity registerActivity) {
        activity = registerActivity;
    }

    @Override
    public void run() {
        int i = 60;
        while (i > 0) {
            Message msg = Message.obtain();
            // arg1 holds the seconds left before the decrement, so the first tick carries 60 and
            // the last tick carries 1.
            msg.arg1 = i;
            i--;
            msg.what = activity.msgCountdownTick;
            activity.sendUiMessage(msg);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // countdown finished: the UI thread lets the code be requested again
        activity.sendEmptyUiMessage(activity.msgCodeReset);
    }
}
