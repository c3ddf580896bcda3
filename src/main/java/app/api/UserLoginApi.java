/*
 * Signs a user in with a username and password, and returns either the user profile or the
 * server's message. login sends the username, with the password under sec. UserLoginParser reads
 * the first object of the JSON array reply: on cr 0 it copies the reply's fields into a new
 * UserInfo, and otherwise it records msg as the error.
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
import com.zenteno.pengyouwan.entity.UserInfo;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserLoginApi {

	public UserLoginResult login(String username, String password) throws AppException {
		ArrayList requests = new ArrayList();
		Hashtable map = new Hashtable();
		map.put("c", ImageUtils.encode("002"));
		map.put("u", username);
		map.put("sec", password);

		UserLoginRequest req = new UserLoginRequest();
		ResponseCallback rc = new UserLoginParser();
		UserLoginResult result = new UserLoginResult();
		requests.add(map);
		req.setRequests(requests);
		RequestExecutor.execute(req, rc,false);
		rc.handleResponse(result);
		return result;
	}

	private class UserLoginRequest extends JsonParamsRequest {
		@Override
		public String getUrl() {
			return ApiConfig.baseUrl;
		}
	}

	private class UserLoginParser extends BaseResponseHandler {

		@Override
		protected void onResponse(Object entity, String response) {
			parseResponse((UserLoginResult) entity, response);
		}

		protected void parseResponse(UserLoginResult result, String response) {
			try {
				JSONArray arrayResponse = new JSONArray(response);
				JSONObject rootJson = arrayResponse.getJSONObject(0);
				// havemsg, regtime and lasttime arrive as strings and are converted with
				// Integer.parseInt and Long.parseLong, whose NumberFormatException is not caught
				// here. ordertime is read directly as a number.
				if (rootJson.getInt("cr") == 0) {
					UserInfo user = new UserInfo();
					user.setNewsCount(Integer.parseInt(rootJson.getString("havemsg")));
					user.setSession(rootJson.getString("sess"));
					user.setUserName(rootJson.getString("u"));
					user.setNick(rootJson.getString("nick"));
					user.setPic(rootJson.getString("pic"));
					user.setSex(rootJson.getInt("sex"));
					user.setQq(rootJson.getString("qq"));
					user.setPhone(rootJson.getString("mobile"));
					user.setRealName(rootJson.getString("email"));
					user.setRegTime(Long.parseLong(rootJson.getString("regtime")));
					user.setLastTime(Long.parseLong(rootJson.getString("lasttime")));
					user.setLastPlatform(rootJson.getString("lastpla"));
					user.setOrderTime(rootJson.getLong("ordertime"));
					
					// The user is attached only after every field has been read, so a missing
					// field leaves user null and setOk uncalled.
					result.setUser(user);
					result.setOk(true);
				}else{
					// If msg is missing, the JSONException is swallowed and errorMessage stays
					// null.
					result.setErrorMessage(rootJson.getString("msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * On success errorMessage stays null; on failure user stays null.
	 */
	public class UserLoginResult extends BaseResult {
		private static final long serialVersionUID = 1L;
		private UserInfo user;
		private String errorMessage;

		public void setUser(UserInfo user) {
			this.user = user;
		}

		public UserInfo getUser() {
			return this.user;
		}

		public void setErrorMessage(String errorMessage) {
			this.errorMessage = errorMessage;
		}

		public String getErrorMessage() {
			return errorMessage;
		}

	}

}
