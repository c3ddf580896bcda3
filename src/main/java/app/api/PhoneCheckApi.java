/*
 * Sends a phone number to the server for checking, without a session. checkPhone puts the phone
 * number alone into one parameter table, executes it against the ApiConfig base URL and passes a
 * new PhoneCheckResult to the parser. The parser reads the first element of the JSON array reply
 * and sets both ok and success only when cr is 0. Any other code or malformed text leaves success
 * false.
 */
package app.api;

import com.zenteno.framwork.base.AppException;
import com.zenteno.pengyouwan.base.JsonParamsRequest;
import com.zenteno.pengyouwan.base.BaseResponseHandler;

import net.BaseResult;
import net.RequestExecutor;
import net.ResponseCallback;
import app.util.ApiConfig;
import app.util.ImageUtils;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机号码验证
 */
public class PhoneCheckApi {

    /**
     * 手机号码验证
     *
     * @param phone ：电话号码
     */
    public PhoneCheckResult checkPhone(String phone) throws AppException {

        ArrayList<Hashtable<String, Object>> requests = new ArrayList<Hashtable<String, Object>>();
        Hashtable<String, Object> request0 = new Hashtable<String, Object>();
        request0.put("c", ImageUtils.encode("020"));
        // Only the phone number goes in besides the command code; a null phone makes Hashtable.put
        // throw NullPointerException.
        request0.put("phone", phone);
        PhoneCheckRequest request = new PhoneCheckRequest();
        ResponseCallback responseHandler = new PhoneCheckResponseParser();
        PhoneCheckResult result = new PhoneCheckResult();

        requests.add(request0);
        request.setRequests(requests);
        RequestExecutor.execute(request, responseHandler, false);
        // The result is filled after execute returns, through handleResponse.
        responseHandler.handleResponse(result);
        return result;
    }

    private class PhoneCheckRequest extends JsonParamsRequest {
        @Override
        public String getUrl() {
            return ApiConfig.baseUrl;
        }
    }

    private class PhoneCheckResponseParser extends BaseResponseHandler {

        @Override
        protected void onResponse(Object result, String content) {
            parseResponse((PhoneCheckResult) result, content);
        }

        protected void parseResponse(PhoneCheckResult result, String content) {
            try {
                JSONArray array = new JSONArray(content);
                JSONObject object = array.getJSONObject(0);

                // A non-zero cr is not told apart from a parse failure: neither sets anything on
                // the result.
                if (object.getInt("cr") == 0) {
                    result.setOk(true);
                    result.setSuccess(true);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public class PhoneCheckResult extends BaseResult {

        private static final long serialVersionUID = 1L;
        /**
         * Set only together with setOk(true), in the same branch.
         */
        private boolean success;

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public boolean isSuccess() {
            return success;
        }
    }

}
