/*
 * Lazily created singleton that tracks whether the session has been initialized: initialize runs
 * AppConfig.init at most once until release clears the flag, and release also clears the held user
 * and token.
 */
package appcore;

import com.zenteno.framwork.base.Logger;
import com.zenteno.pengyouwan.app.PYWApplication;

public final class SessionManager {

	private static SessionManager instance;

	private static PYWApplication app;

	private boolean initialized;

	private SessionManager(PYWApplication app) {
		SessionManager.app = app;
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance, built from the
	 * application context.
	 */
	public synchronized static SessionManager getInstance() {
		if (instance == null) {
			PYWApplication app = (PYWApplication) PYWApplication
					.getAppContext();
			instance = new SessionManager(app);
		}
		return instance;
	}

	public void logout() {
		Logger.setEnabled(false);
		initialize(false);
	}

	/**
	 * 初始化
	 */
	public void initialize(boolean withConnection) {
		// The flag makes repeated calls a no-op until release resets it.
		if (!initialized) {
			this.initialized = true;
			AppConfig.init();
		}
	}

	/**
	 * 释放资源
	 */
	public void release(boolean disconnect) {
		// Any exception from clearing is printed rather than propagated, so callers such as a
		// forced-update cancel always continue.
		try {
			initialized = false;
			UserHolder.getInstance().clearUserInfo();
			TokenHolder.getInstance().clearToken();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
