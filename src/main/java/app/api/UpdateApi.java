/*
 * Asks the server whether a newer app build exists for the given version and channel. checkUpdate
 * sends the version code, version name, channel id and session. UpdateParser fills an UpdateResult
 * from the first object of the JSON array reply and attaches an UpdateInfo only when one is
 * present.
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
import com.zenteno.pengyouwan.entity.UpdateInfo;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateApi {

	/** 检测版本更新 */
	public UpdateResult checkUpdate(int versionCode, String versionName, String channel) throws AppException {
		ArrayList requests = new ArrayList();
		Hashtable map = new Hashtable();
		map.put("c", ImageUtils.encode("017"));
		map.put("vcode", versionCode);		
		map.put("vname", versionName);
		map.put("channelid", channel);
		String key = UserHolder.getInstance().getSession();
		// The session value is taken from UserHolder.getSession().
		map.put("sess", key);
		
		requests.add(map);
		
		// 发送请求
		UpdateRequest req = new UpdateRequest();
		ResponseCallback rc = new UpdateParser();
		UpdateResult result = new UpdateResult();
		req.setRequests(requests);
		RequestExecutor.execute(req, rc, false);
		rc.handleResponse(result);
		return result;
	}

	private class UpdateRequest extends JsonParamsRequest {
		@Override
		public String getUrl() {
			return ApiConfig.baseUrl;
		}
	}

	private class UpdateParser extends BaseResponseHandler {
		@Override
		protected void onResponse(Object response, String data) {
			parseResponse((UpdateResult) response, data);
		}

		protected void parseResponse(UpdateResult result, String data) {
			try {
				JSONArray arrayResponse = new JSONArray(data);
				JSONObject rootJson = arrayResponse.getJSONObject(0);
				if (rootJson.getInt("cr") == 0) {
					// A null or missing cnum still counts as success: ok is set and info stays
					// null, so callers see ok with a null info.
					if (!rootJson.isNull("cnum")) {
						JSONObject json = rootJson.getJSONObject("cnum");
						UpdateInfo info = new UpdateInfo();
						info.setVersionCode(json.getInt("vcode"));
						info.setVersionName(json.getString("vname"));
						info.setChangelog(json.getString("ulog"));
						info.setDownloadUrl(json.getString("url"));
						// Only an isforce of 1 makes the update forced; any other number gives
						// false. The hash field that follows is stored as the MD5 value.
						info.setForced(json.getInt("isforce") == 1);
						info.setMd5(json.getString("hash"));
						result.setInfo(info);
					}
					result.setOk(true);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/** 检测版本更新结果 */
	public class UpdateResult extends BaseResult {
		private static final long serialVersionUID = 504526787486444462L;
		/**
		 * info stays null unless the reply had a non-null cnum object and all of its fields
		 * parsed.
		 */
		private UpdateInfo info;

		public UpdateInfo getInfo() {
			return info;
		}

		public void setInfo(UpdateInfo info) {
			this.info = info;
		}
	}

}
