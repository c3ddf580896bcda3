/*
 * Loads the full detail of one order for a session and maps it into a single Order. getOrderDetail
 * sends a parameter table with the session and order id to the ApiConfig base URL, then passes a
 * new OrderDetailResult to the parser. The parser reads the first element of the JSON array reply;
 * when cr is 0 it copies its fields into an Order, stores it and marks the result ok. A missing
 * field other than desc, or a bad number, abandons the whole Order and leaves getOrder null.
 */
package app.api;

import com.zenteno.framwork.base.AppException;
import com.zenteno.pengyouwan.base.JsonParamsRequest;
import com.zenteno.pengyouwan.base.BaseResponseHandler;
import com.zenteno.pengyouwan.entity.Order;

import net.BaseResult;
import net.RequestExecutor;
import net.ResponseCallback;
import app.util.ApiConfig;
import app.util.ImageUtils;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderDetailApi {

    /**
     * 获取订单详细信息
     */
    public OrderDetailResult getOrderDetail(String sess, String orderId) throws AppException {

        ArrayList<Hashtable<String, Object>> requests = new ArrayList<Hashtable<String, Object>>();
        Hashtable<String, Object> request0 = new Hashtable<String, Object>();
        request0.put("c", ImageUtils.encode("012"));
        request0.put("sess", sess);
        request0.put("oid", orderId);

        OrderDetailRequest request = new OrderDetailRequest();
        ResponseCallback responseHandler = new OrderDetailResponseParser();
        OrderDetailResult result = new OrderDetailResult();

        requests.add(request0);
        request.setRequests(requests);
        RequestExecutor.execute(request, responseHandler, false);
        responseHandler.handleResponse(result);
        return result;
    }

    private class OrderDetailRequest extends JsonParamsRequest {
        @Override
        public String getUrl() {
            return ApiConfig.baseUrl;
        }
    }

    private class OrderDetailResponseParser extends BaseResponseHandler {

        @Override
        protected void onResponse(Object result, String content) {
            parseResponse((OrderDetailResult) result, content);
        }

        /**
         * The catch covers Exception, so a NumberFormatException from the parseLong or parseInt
         * calls below is swallowed too, with only the stack trace printed.
         */
        protected void parseResponse(OrderDetailResult result, String content) {
            try {
                JSONArray array = new JSONArray(content);
                JSONObject object = array.getJSONObject(0);

                if (object.getInt("cr") == 0) {
                    Order o = new Order();
                    o.setOrderId(object.getString("oid"));
                    o.setCommodityName(object.getString("cn"));
                    // addt is parsed from a string and multiplied by 1000, so "12" becomes 12000.
                    o.setCreateTime(Long.parseLong(object.getString("addt")) * 1000);
                    o.setTotalPrice(object.getString("tp"));
                    o.setGameArea(object.getString("odetail1"));
                    o.setGameRole(object.getString("odetail2"));
                    o.setRoleName(object.getString("odetail3"));
                    o.setPrenick(object.getString("odetail4"));
                    o.setAccount(object.getString("refillname"));
                    o.setPassword(object.getString("refillpsw"));
                    o.setPhone(object.getString("phonenum"));
                    o.setQq(object.getString("qqnum"));
                    o.setOriginPrice(object.getString("op"));
                    o.setGameName(object.getString("gamename"));
                    o.setIcon(object.getString("icon"));
                    o.setGameName(object.getString("gamename"));
                    // plamform must be a nested object here; its name field supplies the platform
                    // name.
                    o.setPlatformName(object.getJSONObject("plamform").getString("name"));
                    o.setRechargeType(Integer.parseInt(object.getString("ctype")));
                    // desc is the only optional field: when it is absent or JSON null the memo is
                    // simply not set, while every other getString call throws on a missing key.
                    if (!object.isNull("desc"))
                        o.setMemo(object.getString("desc"));
                    o.setPayStatus(Integer.parseInt(object.getString("state")));

                    // The Order is attached only after every field was read, so a failure leaves
                    // no partial order on the result.
                    result.setOrder(o);
                    result.setOk(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取订单详细信息返回
     */
    public class OrderDetailResult extends BaseResult {

        private static final long serialVersionUID = 1L;
        private Order order;

        public void setOrder(Order order) {
            this.order = order;
        }

        public Order getOrder() {
            return order;
        }
    }
}
