/*
 * Exchanges a caller-built request code, device id, time and signature for a token and its expiry.
 * login sends these four values as given. LoginRequest replaces the inherited entity with a form
 * body whose single param field holds the request list as a JSON array, and LoginParser converts
 * the relative expires value into an absolute time.
 */
package app.api;

import android.content.Context;

import net.BaseResult;
import net.RequestExecutor;
import net.ResponseCallback;
import app.util.ApiConfig;
import com.zenteno.framwork.base.AppException;
import com.zenteno.framwork.base.Logger;
import com.zenteno.pengyouwan.base.BaseResponseHandler;
import com.zenteno.pengyouwan.base.JsonParamsRequest;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class LoginApi {

	/** * 会员登录 */
	public LoginResult login(Context context, String requestNo, String deviceId, String time, String sign) throws AppException {
		
		ArrayList requests = new ArrayList();
		Hashtable param = new Hashtable();
		
		// Unlike the other API calls, c is taken as passed in rather than run through
		// ImageUtils.encode, and no session is sent.
		param.put("c",requestNo);
		param.put("imsi", deviceId);
		param.put("t", time);
		param.put("sec", sign);
		
		LoginRequest req = new LoginRequest();
		ResponseCallback rc = new LoginParser();
		LoginResult result = new LoginResult();
		
		requests.add(param);
		req.setRequests(requests);
		RequestExecutor.execute(req, rc, false);
		// execute only stores the reply; the result is filled from it on the next line, once it
		// has returned.
		rc.handleResponse(result);
		return result;
	}
	
	private class LoginRequest extends JsonParamsRequest {
		@Override
		public String getUrl() {
			return ApiConfig.baseUrl;
		}

		@Override
		public HttpEntity getEntity() {
			if (requests == null || requests.size() < 0)
				return null;
			int size = requests.size();
			Hashtable param;
			JSONArray array;
			try {
				array = new JSONArray();
				for (int i = 0; i < size; i++) {
					param = (Hashtable) requests.get(i);
					JSONObject object = new JSONObject();
					Set keys = param.keySet();
					for (Object object2 : keys) {
						String key = (String) object2;
						object.put(key, param.get(key));
					}
					array.put(object);
				}
				String json = array.toString();
				// 日志中隐藏 sec 与 imsi 的值
				Logger.debug("post request", hideValues(json, "sec|imsi"));
				List<NameValuePair> form = new ArrayList<NameValuePair>();
				form.add(new BasicNameValuePair("param", json));
				// The whole JSON text is sent as the value of one form field named param.
				return new UrlEncodedFormEntity(form);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
	}
	
	private class LoginParser extends BaseResponseHandler {

		@Override
		protected void onResponse(Object entity, String response) {
			parseResponse((LoginResult) entity, response);
		}

		protected void parseResponse(LoginResult result, String response) {
			// This catch takes any Exception, so any failure while reading leaves the token null
			// and setOk uncalled.
			try {
				JSONArray arrayResponse = new JSONArray(response);
				JSONObject rootJson = arrayResponse.getJSONObject(0);
				if (rootJson.getInt("cr") == 0) {
					// expires is taken as seconds from now. With expires 7200, the stored time is
					// the current millisecond clock plus 7,200,000.
					result.setExpiresAt(System.currentTimeMillis() + (rootJson.getLong("expires")) * 1000);
					result.setToken(rootJson.getString("token"));
					result.setOk(true);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public class LoginResult extends BaseResult {

		private static final long serialVersionUID = 1L;
		private long expiresAt;
		private String token;

		public void setExpiresAt(long expiresAt) {
			this.expiresAt = expiresAt;
		}

		public long getExpiresAt() {
			return expiresAt;
		}

		public String getToken() {
			return token;
		}

		public void setToken(String token) {
			this.token = token;
		}
	}


}
