/*
 * Creates a recharge order on the server from the purchase form's fields. submitRecharge places
 * the session, commodity, buyer and price fields into one parameter table, URL-encoding the four
 * odetail fields as UTF-8. It sends the table to the ApiConfig base URL, then passes a new
 * RechargeResult to the parser. The parser reads the first element of the JSON array reply: a cr
 * equal to 0 yields the new order id and total price and sets ok, while any other cr copies msg
 * into the message.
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值
 */
public class RechargeApi {

    /**
     * 提交充值订单，订单明细字段经 URL 编码后发送
     */
    public RechargeResult submitRecharge(String sess, long cid, int cnum, String zonenum, String odetail2,
                                         String odetail3, String odetail4, String refillname, String refillpsw, String phonenum, String qqnum,
                                         String nprice, String marketprice, String os, String channelid, int autoname, String odetail1) throws AppException {

        ArrayList<Hashtable<String, Object>> requests = new ArrayList<Hashtable<String, Object>>();
        Hashtable<String, Object> request0 = new Hashtable<String, Object>();
        request0.put("c", ImageUtils.encode("010"));
        request0.put("sess", sess);
        request0.put("cid", cid);
        request0.put("cnum", cnum);
        // Hashtable.put throws NullPointerException on a null value, and URLEncoder.encode throws
        // on null too, so every String argument must be non-null.
        request0.put("refillname", refillname);
        request0.put("refillpsw", refillpsw);
        request0.put("phonenum", phonenum);
        request0.put("qqnum", qqnum);
        request0.put("nprice", nprice);
        request0.put("marketprice", marketprice);
        request0.put("os", os);
        request0.put("channelid", channelid);
        request0.put("autoname", autoname);
        request0.put("zonenum", zonenum);

        try {
            // URLEncoder turns spaces into "+" and non-ASCII characters into UTF-8 percent
            // escapes, so "a b" is sent as "a+b". Only these four fields are encoded; the rest go
            // in as given.
            request0.put("odetail1", URLEncoder.encode(odetail1, "utf-8"));
            request0.put("odetail2", URLEncoder.encode(odetail2, "utf-8"));
            request0.put("odetail3", URLEncoder.encode(odetail3, "utf-8"));
            request0.put("odetail4", URLEncoder.encode(odetail4, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run; if it did, the fields from the failing one onward would be missing from the
            // table.
            e.printStackTrace();
        }
        RechargeRequest request = new RechargeRequest();
        ResponseCallback responseHandler = new RechargeResponseParser();
        RechargeResult result = new RechargeResult();

        requests.add(request0);
        request.setRequests(requests);
        // The request is executed first and then handleResponse fills the result, so the result only
        // reflects the reply after execute has returned.
        RequestExecutor.execute(request, responseHandler, false);
        responseHandler.handleResponse(result);
        return result;
    }

    private class RechargeRequest extends JsonParamsRequest {
        @Override
        public String getUrl() {
            return ApiConfig.baseUrl;
        }
    }

    private class RechargeResponseParser extends BaseResponseHandler {

        @Override
        protected void onResponse(Object result, String content) {
            parseResponse((RechargeResult) result, content);
        }

        protected void parseResponse(RechargeResult result, String content) {
            try {
                JSONArray array = new JSONArray(content);
                JSONObject object = array.getJSONObject(0);

                if (object.getInt("cr") == 0) {
                    result.setOrderId(object.getString("oid"));
                    // The price is read as a double and turned into text, so a tp of 12 comes back
                    // as "12.0".
                    result.setTotalPrice(object.getDouble("tp") + "");
                    result.setOk(true);
                } else {
                    // getString throws when msg is missing, so a failed reply without msg leaves
                    // message null.
                    result.setMessage(object.getString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 充值订单创建通知返回
     */
    public class RechargeResult extends BaseResult {

        private static final long serialVersionUID = 1L;
        private String orderId;
        /**
         * Holds the string form of a double, not the raw tp text.
         */
        private String totalPrice;
        private String message;

        public void setMessage(String message) {
            this.message = message;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public String getMessage() {
            return message;
        }
    }
}
