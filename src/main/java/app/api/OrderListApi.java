/*
 * Fetches one page of orders of a given type for a session and maps each entry into an Order.
 * getOrderList sends one parameter table to the ApiConfig base URL and hands a new OrderListResult
 * to the parser, which reads the first element of the JSON array reply. When cr is 0 the parser
 * walks the onum array and marks each order as new or not against a time kept in GlobalInfo
 * preferences. It then stores the list and sets ok.
 */
package app.api;

import com.zenteno.framwork.base.AppException;
import com.zenteno.pengyouwan.base.JsonParamsRequest;
import com.zenteno.pengyouwan.base.BaseResponseHandler;
import com.zenteno.pengyouwan.entity.Order;

import app.prefs.GlobalInfo;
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

public class OrderListApi {

    /**
     * 获取订单列表
     *
     * @param type ：订单类型
     * @param page ：请求页
     * @param pagesize ：分页大小
     */
    public OrderListResult getOrderList(String sess, int type, int page, int pagesize) throws AppException {

        ArrayList<Hashtable<String, Object>> requests = new ArrayList<Hashtable<String, Object>>();
        Hashtable<String, Object> request0 = new Hashtable<String, Object>();
        request0.put("c", ImageUtils.encode("009"));
        request0.put("sess", sess);
        request0.put("type", type);
        request0.put("page", page);
        request0.put("psize", pagesize);

        OrderListRequest request = new OrderListRequest();
        ResponseCallback responseHandler = new OrderListResponseParser();
        OrderListResult result = new OrderListResult();

        requests.add(request0);
        request.setRequests(requests);
        RequestExecutor.execute(request, responseHandler, false);
        responseHandler.handleResponse(result);
        return result;
    }

    private class OrderListRequest extends JsonParamsRequest {
        @Override
        public String getUrl() {
            return ApiConfig.baseUrl;
        }
    }

    private class OrderListResponseParser extends BaseResponseHandler {

        @Override
        protected void onResponse(Object result, String content) {
            parseResponse((OrderListResult) result, content);
        }

        protected void parseResponse(OrderListResult result, String content) {
            try {
                JSONArray array = new JSONArray(content);
                JSONObject object = array.getJSONObject(0);

                if (object.getInt("cr") == 0) {
                    JSONArray orderList = object.getJSONArray("onum");
                    int count = orderList.length();
                    ArrayList<Order> items = new ArrayList<Order>();
                    // Read once before the loop so all entries compare against the same value.
                    long enter = GlobalInfo.getPreferences().getEnterOrdercenter();
                    for (int i = 0; i < count; i++) {
                        JSONObject item = orderList.getJSONObject(i);
                        Order o = new Order();
                        o.setOrderId(item.getString("oid"));
                        o.setIcon(item.getString("icon"));
                        // Here the pay status comes from otype, parsed from a string; a
                        // non-numeric value throws NumberFormatException, which this catch does
                        // not cover.
                        o.setPayStatus(Integer.parseInt(item.getString("otype")));
                        o.setCommodityName(item.getString("cn"));
                        o.setCreateTime(Long.parseLong(item.getString("addt")) * 1000);
                        // endtime is scaled by 1000 before the comparison, so with endtime 5 and a
                        // stored value of 4000 the order gets flag 1, and with a stored value of
                        // 5000 or more it gets 0.
                        o.setNewFlag(enter < item.getLong("endtime") * 1000 ? 1 : 0);
                        // In this reply plamform is a plain string.
                        o.setPlatformName(item.getString("plamform"));
                        o.setTotalPrice(item.getString("totalprice"));
                        o.setOs(item.getInt("os"));
                        items.add(o);
                    }
                    // Items are attached only after the whole array parsed; an empty onum gives an
                    // empty list with ok set.
                    result.setOrders(items);
                    result.setOk(true);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public class OrderListResult extends BaseResult {

        private static final long serialVersionUID = 1L;
        private ArrayList<Order> orders;

        public void setOrders(ArrayList<Order> orders) {
            this.orders = orders;
        }

        public ArrayList<Order> getOrders() {
            return orders;
        }
    }

}
