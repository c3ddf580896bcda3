/*
 * Resets a password using a phone number and a verification code, without a session. resetPassword
 * sends the phone, code and new password through RequestExecutor. ResetParser marks the
 * ResetResult successful only when the first object of the JSON array reply has cr 0.
 */
package app.api;

import net.BaseResult;
import net.RequestExecutor;
import net.ResponseCallback;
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

public class ResetPasswordApi {

	/** 通过手机重置密码 */
	public ResetResult resetPassword(String phone, String captcha, String password) throws AppException {
		ArrayList requests = new ArrayList();
		Hashtable map = new Hashtable();
		map.put("c", ImageUtils.encode("022"));
		map.put("phone", phone);
		map.put("verify", captcha);
		map.put("npsw", password);
		
		requests.add(map);
		
		ResetRequest req = new ResetRequest();
		ResponseCallback rc = new ResetParser();
		ResetResult res = new ResetResult();
		req.setRequests(requests);
		RequestExecutor.execute(req, rc, false);
		rc.handleResponse(res);
		return res;
	}

	private class ResetRequest extends JsonParamsRequest {
		@Override
		public String getUrl() {
			return ApiConfig.baseUrl;
		}
	}

	private class ResetParser extends BaseResponseHandler {
		@Override
		protected void onResponse(Object response, String data) {
			parseResponse((ResetResult) response, data);
		}

		protected void parseResponse(ResetResult result, String data) {
			try {
				JSONArray arrayResponse = new JSONArray(data);
				JSONObject rootJson = arrayResponse.getJSONObject(0);
				// Any other cr leaves success false and setOk uncalled. A malformed or empty reply
				// throws JSONException, which is printed and swallowed with the same effect.
				if (rootJson.getInt("cr") == 0) {
					result.setSuccess(true);
					result.setOk(true);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}

	/** 通过手机重置密码结果 */
	public class ResetResult extends BaseResult {
		private static final long serialVersionUID = 1L;

		/**
		 * success is set only together with ok, so for this call it repeats that flag.
		 */
		private boolean success;

		public void setSuccess(boolean success) {
			this.success = success;
		}

		public boolean getSuccess() {
			return this.success;
		}
	}

}
