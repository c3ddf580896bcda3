/*
 * Intent action strings used to broadcast app-wide events such as reads, login, available updates,
 * deleted orders and reloads; senders and receivers must use the same constant for a broadcast to
 * match.
 */
package appcore;

public class BroadcastActions {

	/** 消息已读 */
	public static final String ACTION_MESSAGE_READ = "com.pengyouwan.readed_message";

	/** 登录成功 */
	public static final String ACTION_LOGIN_SUCCESS = "com.pengyouwan.login_success";

	/** 检测到有新版本 */
	public static final String ACTION_HAS_UPDATE = "com.pengyouwan.has_update";

	/** 订单已删除 */
	public static final String ACTION_DELETE_ORDER = "com.pengyouwan.delte_order";

	/** 重新加载数据 */
	public static final String ACTION_RELOAD_DATA = "com.pengyouwan.reload_datas";

	/**
	 * Sent and received with exactly this string value; changing it breaks matching with any
	 * registered receiver.
	 */
	public static final String ACTION_NEW_SPECIAL = "com.pengyouwan.newspecial";

}
