/*
 * Confirms an order by its id for a session. confirmOrder puts the session and order id into one
 * parameter table, executes it against the ApiConfig base URL and passes a new ConfirmResult to
 * the parser. The parser logs the raw reply under the tag "bbb" and reads the first element of the
 * JSON array. It sets both success and ok only when that element's cr equals 0.
 */
package app.api;

import com.zenteno.framwork.base.AppException;
import com.zenteno.framwork.base.Logger;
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
 * 订单确认
 */
public class OrderConfirmApi {
//    oid ：订单号

    public ConfirmResult confirmOrder(String sess, String oid) throws AppException {

        ArrayList<Hashtable<String, Object>> requests = new ArrayList<Hashtable<String, Object>>();
        Hashtable<String, Object> request0 = new Hashtable<String, Object>();
        request0.put("c", ImageUtils.encode("011"));
        request0.put("sess", sess);
        // Hashtable does not accept null values, so a null sess or oid throws NullPointerException
        // while the table is built.
        request0.put("oid", oid);

        ConfirmRequest request = new ConfirmRequest();
        ResponseCallback responseHandler = new ConfirmResponseParser();
        ConfirmResult result = new ConfirmResult();

        requests.add(request0);
        request.setRequests(requests);
        RequestExecutor.execute(request, responseHandler, false);
        // The result is filled only after execute returns, through handleResponse.
        responseHandler.handleResponse(result);
        return result;
    }

    private class ConfirmRequest extends JsonParamsRequest {
        @Override
        public String getUrl() {
            return ApiConfig.baseUrl;
        }
    }

    private class ConfirmResponseParser extends BaseResponseHandler {

        @Override
        protected void onResponse(Object result, String content) {
            parseResponse((ConfirmResult) result, content);
        }

        protected void parseResponse(ConfirmResult result, String content) {
            try {
                JSONArray array = new JSONArray(content);
                JSONObject object = array.getJSONObject(0);
                // The log call comes before the cr check, so any reply that parses as an array
                // with an object at index 0 is passed to the logger, failed ones included.
                Logger.debug("bbb",content);
                if (object.getInt("cr") == 0) {
                    result.setSuccess(true);
                    result.setOk(true);
                }
            } catch (JSONException e) {
                // On malformed text success stays false and setOk is never called.
                e.printStackTrace();
            }
        }
    }

    public class ConfirmResult extends BaseResult {

        private static final long serialVersionUID = 1L;
        private boolean success;

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public boolean isSuccess() {
            return success;
        }

    }

}
