/*
 * Asks the server to start payment for an order with a chosen charge type. requestPayment sends
 * the session, order id and charge type in one parameter table to the ApiConfig base URL, then
 * passes a new PayResult to the parser. The parser reads the first element of the JSON array
 * reply. A cr equal to 0 yields the orderinfo string and sets ok; any other cr keeps orderInfo
 * null and copies msg into the message when one is present.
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
 * 发送支付请求
 */
public class PayApi {

    /**
     * 发送支付请求
     *
     * @param orderId ：订单id
     * @param sess ：当前用户sess
     * @param chargetype ：付款类型
     */
    public PayResult requestPayment(String orderId, String sess, int chargetype) throws AppException {

        ArrayList<Hashtable<String, Object>> requests = new ArrayList<Hashtable<String, Object>>();
        Hashtable<String, Object> request0 = new Hashtable<String, Object>();
        request0.put("c", ImageUtils.encode("016"));
        request0.put("sess", sess);
        request0.put("orderid", orderId);
        request0.put("chargetype", chargetype);

        PayRequest request = new PayRequest();
        ResponseCallback responseHandler = new PayResponseParser();
        PayResult result = new PayResult();

        requests.add(request0);
        request.setRequests(requests);
        RequestExecutor.execute(request, responseHandler, false);
        // The result is filled after execute returns, through handleResponse.
        responseHandler.handleResponse(result);
        return result;
    }

    private class PayRequest extends JsonParamsRequest {
        @Override
        public String getUrl() {
            return ApiConfig.baseUrl;
        }
    }

    private class PayResponseParser extends BaseResponseHandler {

        @Override
        protected void onResponse(Object result, String content) {
            parseResponse((PayResult) result, content);
        }

        protected void parseResponse(PayResult result, String content) {
            try {
                JSONArray array = new JSONArray(content);
                JSONObject object = array.getJSONObject(0);

                // When cr is 0 but orderinfo is missing, getString throws and ok is never set.
                if (object.getInt("cr") == 0) {
                    result.setOrderInfo(object.getString("orderinfo"));
                    result.setOk(true);
                } else if (!object.isNull("msg")) {
                    result.setMessage(object.getString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 发送支付请求返回
     */
    public class PayResult extends BaseResult {

        private static final long serialVersionUID = 1L;
        /**
         * Set only on success, while message is set only on failure, so at most one of the two is
         * filled.
         */
        private String orderInfo;
        private String message;

        public String getOrderInfo() {
            return orderInfo;
        }

        public void setOrderInfo(String orderInfo) {
            this.orderInfo = orderInfo;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

}
