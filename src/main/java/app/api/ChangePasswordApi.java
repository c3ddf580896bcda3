/*
 * Sends a password change for the current session and reports the outcome through a
 * ChangePasswordResult. changePassword puts its parameters into one Hashtable inside a list, hands
 * the request and the parser to RequestExecutor.execute, then passes a fresh result to the
 * parser's handleResponse and returns it. The parser reads the cr code from the first element of
 * the JSON array reply and sets the result's flags from it.
 */
package app.api;

import net.BaseResult;
import net.RequestExecutor;
import net.ResponseCallback;
import appcore.UserHolder;
import app.util.ApiConfig;
import app.util.ImageUtils;
import com.zenteno.framwork.base.AppException;
import com.zenteno.pengyouwan.base.BaseResponseHandler;
import com.zenteno.pengyouwan.base.JsonParamsRequest;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordApi {

	/** 修改密码 */
	public ChangePasswordResult changePassword(String originalPwd, String newPwd) throws AppException {
		ArrayList requests = new ArrayList();
		Hashtable map = new Hashtable();
		map.put("c", ImageUtils.encode("021"));
		// The session is read from the UserHolder singleton at call time. It is sent together with
		// the old and new passwords exactly as they were passed in.
		String key = UserHolder.getInstance().getSession();
		map.put("sess", key);
		map.put("opsw", originalPwd);
		map.put("npsw", newPwd);

		ChangePasswordRequest req = new ChangePasswordRequest();
		ResponseCallback rc = new ChangePasswordParser();
		ChangePasswordResult res = new ChangePasswordResult();
		requests.add(map);
		req.setRequests(requests);
		RequestExecutor.execute(req, rc, false);
		rc.handleResponse(res);
		return res;
	}

	private class ChangePasswordRequest extends JsonParamsRequest {
		@Override
		public String getUrl() {
			return ApiConfig.baseUrl;
		}
	}

	private class ChangePasswordParser extends BaseResponseHandler {
		@Override
		protected void onResponse(Object response, String data) {
			// onResponse casts its first argument to ChangePasswordResult, so whatever calls it
			// must supply that type.
			parseResponse((ChangePasswordResult) response, data);
		}

		protected void parseResponse(ChangePasswordResult result, String data) {
			try {
				// Only cr 0 marks the password as changed. Any cr other than 0 or 10 leaves both
				// flags false and setOk uncalled. A reply that is not a JSON array, is empty or
				// lacks cr throws JSONException, which is printed and swallowed, so the result
				// comes back with its defaults.
				JSONArray arrayResponse = new JSONArray(data);
				JSONObject rootJson = arrayResponse.getJSONObject(0);
				if (rootJson.getInt("cr") == 0) {
					result.setPasswordChanged(true);
					result.setOk(true);
				} else if (rootJson.getInt("cr") == 10) {
					// cr 为 10 时请求同样算成功，但标记为被拒绝
					result.setOk(true);
					result.setPasswordRejected(true);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * passwordChanged and passwordRejected both start false, and the parser's branches exclude
	 * each other, so at most one of them becomes true per parse.
	 */
	public class ChangePasswordResult extends BaseResult {
		private static final long serialVersionUID = 1L;
		private boolean passwordChanged;
		private boolean passwordRejected;

		public void setPasswordRejected(boolean passwordRejected) {
			this.passwordRejected = passwordRejected;
		}

		public boolean getPasswordRejected() {
			return this.passwordRejected;
		}

		public void setPasswordChanged(boolean passwordChanged) {
			this.passwordChanged = passwordChanged;
		}

		public boolean getPasswordChanged() {
			return this.passwordChanged;
		}
	}

}
