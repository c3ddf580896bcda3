/*
 * Sends a phone SMS verification. requestSmsVerify posts the user name, password, mobile number,
 * QQ number and SMS code under command 003 to ApiConfig.baseUrl, and SmsVerifyParser reads the
 * reply into a SmsVerifyResult. A cr of 0 yields the havemsg flag and a session and marks the
 * result ok. A cr of 9 yields only a server message. Any other code, or a JSON error, leaves the
 * result empty.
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

/**
 * api 003
 * 手机短信验证
 */
public class SmsVerifyApi {
	/**
	 * None of the arguments may be null. Hashtable.put throws NullPointerException on a null
	 * value, and unlike the commodity APIs there is no JSONObject.NULL substitution.
	 */
	public SmsVerifyResult requestSmsVerify(String userName, String password, String mobile, String smsCode, String qq) throws AppException{
		ArrayList arrayList = new ArrayList();
        Hashtable hashtable = new Hashtable();
        hashtable.put("c", ImageUtils.encode("003"));
        hashtable.put("u", userName);
        hashtable.put("sec", password);
        hashtable.put("mo", mobile);
        hashtable.put("qq", qq);
        hashtable.put("smscode", smsCode);

        SmsVerifyRequest request = new SmsVerifyRequest();
        ResponseCallback handler = new SmsVerifyParser();
        SmsVerifyResult result = new SmsVerifyResult();
        arrayList.add(hashtable);
        request.setRequests(arrayList);
        RequestExecutor.execute(request, handler, false);
        handler.handleResponse(result);
        return result;
	}
	public class SmsVerifyResult extends BaseResult{
		private static final long serialVersionUID = 1L;
		private String message;//验证信息
		/**
		 * Holds havemsg parsed from its string form; it stays 0 until a cr 0 reply sets it.
		 */
		private int haveMsg;
		private String session;// session凭证
		public void setMessage(String message) {
			this.message = message;
		}
		public String getMessage() {
			return message;
		}
		public int getHaveMsg() {
			return haveMsg;
		}
		public void setHaveMsg(int haveMsg) {
			this.haveMsg = haveMsg;
		}
		public String getSession() {
			return session;
		}
		public void setSession(String session) {
			this.session = session;
		}
	}
	
	private class SmsVerifyParser extends BaseResponseHandler{
		@Override
		protected void onResponse(Object result, String responseContent) {
			parseSmsVerify((SmsVerifyResult) result, responseContent);
		}
		protected void parseSmsVerify(SmsVerifyResult result, String response ){
			try {
				JSONArray jsonArray = new JSONArray(response);
				JSONObject smsVerify = jsonArray.getJSONObject(0);
			    int responseInt = smsVerify.getInt("cr");
                if (responseInt == 0) {
                    // havemsg arrives as a string, so a non-numeric value raises
                    // NumberFormatException, which the JSONException catch does not handle.
                    result.setHaveMsg(Integer.parseInt(smsVerify.getString("havemsg")));
                    result.setSession(smsVerify.getString("sess"));
                    result.setOk(true);
				} else if(responseInt == 9){
					result.setMessage(smsVerify.getString("msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	private class SmsVerifyRequest extends JsonParamsRequest{
		@Override
		public String getUrl() {
			return ApiConfig.baseUrl;
		}
	}
}
