/*
 * Marks one message as read on the server for a session. markRead builds a single parameter table,
 * sends it through RequestExecutor to the shared ApiConfig base URL, then hands a fresh
 * MarkReadResult to the response parser. The parser reads the first element of the reply's JSON
 * array. It sets both the success and ok flags only when that element's cr field equals 0; any
 * other value, or text that does not parse, leaves both flags untouched.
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
 * 短信已读
 */
public class MessageReadApi {
//    msg_id ：消息ID

    /**
     * 短信已读
     *
     * @param msg_id ：消息ID
     */
    public MarkReadResult markRead(String sess, long msg_id) throws AppException {

        ArrayList<Hashtable<String, Object>> requests = new ArrayList<Hashtable<String, Object>>();
        Hashtable<String, Object> request0 = new Hashtable<String, Object>();
        // The command code is passed through ImageUtils.encode before it is stored; the other
        // entries go in as given.
        request0.put("c", ImageUtils.encode("015"));
        // Hashtable rejects null values, so a null sess throws NullPointerException here, before
        // any request is sent.
        request0.put("sess", sess);
        request0.put("msgid", msg_id);

        MarkReadRequest request = new MarkReadRequest();
        ResponseCallback responseHandler = new MarkReadResponseParser();
        MarkReadResult result = new MarkReadResult();

        requests.add(request0);
        request.setRequests(requests);
        RequestExecutor.execute(request, responseHandler, false);
        // handleResponse fills the result after execute returns; the caller checks
        // isSuccess.
        responseHandler.handleResponse(result);
        return result;
    }

    private class MarkReadRequest extends JsonParamsRequest {
        @Override
        public String getUrl() {
            return ApiConfig.baseUrl;
        }
    }

    private class MarkReadResponseParser extends BaseResponseHandler {

        @Override
        protected void onResponse(Object result, String content) {
            parseResponse((MarkReadResult) result, content);
        }

        protected void parseResponse(MarkReadResult result, String content) {
            try {
                JSONArray array = new JSONArray(content);
                JSONObject object = array.getJSONObject(0);

                // getInt throws JSONException if cr is absent; that lands in the catch below with
                // the result untouched.
                if (object.getInt("cr") == 0) {
                    result.setSuccess(true);
                    result.setOk(true);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public class MarkReadResult extends BaseResult {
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
