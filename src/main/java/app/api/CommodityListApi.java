/*
 * Fetches one page of packages. requestCommodityList sends the page index, page size, a pictype of
 * 0 and the session as one parameter table to ApiConfig.baseUrl. A CommodityListParser turns the
 * reply into a list of Commodity objects plus a server time. The parser reads element 0 of the
 * reply array and fills the list and sets the ok flag only when cr is 0. Other codes and JSON
 * errors leave the result without commodities and not ok. List entries carry fewer fields than the
 * detail reply, and their channel holds only an id.
 */
package app.api;

import appcore.UserHolder;
import net.BaseResult;
import net.RequestExecutor;
import net.ResponseCallback;
import app.util.ApiConfig;
import app.util.ImageUtils;
import com.zenteno.framwork.base.AppException;
import com.zenteno.pengyouwan.base.BaseResponseHandler;
import com.zenteno.pengyouwan.base.JsonParamsRequest;
import com.zenteno.pengyouwan.entity.Channel;
import com.zenteno.pengyouwan.entity.Commodity;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 套餐清单
 */
public class CommodityListApi {
    /**
     * Records the page index of the latest request; each call overwrites it.
     */
    private int currentPage = 0;
    /**
     * pageIndex and pageSize are sent as given, with no range checks. A null session from
     * UserHolder would make Hashtable.put throw NullPointerException.
     */
    public CommodityListResult requestCommodityList(int pageSize, int pageIndex) throws AppException {
        currentPage = pageIndex;
        ArrayList arrayList = new ArrayList();
        Hashtable hashtable = new Hashtable();
        hashtable.put("c", ImageUtils.encode("025"));
        hashtable.put("sess", UserHolder.getInstance().getSession());
        hashtable.put("page", pageIndex);
        hashtable.put("psize", pageSize);
        hashtable.put("pictype", 0);

        CommodityListRequest request = new CommodityListRequest();
        ResponseCallback handler = new CommodityListParser();
        CommodityListResult result = new CommodityListResult();
        arrayList.add(hashtable);
        request.setRequests(arrayList);
        // The parser's onResponse casts the object handed to it to CommodityListResult, so the
        // object passed to handleResponse must be of that type.
        RequestExecutor.execute(request, handler, false);
        handler.handleResponse(result);
        return result;
    }

    ///////////////////////////////////////////////////////////////////////////
    // private method
    ///////////////////////////////////////////////////////////////////////////
    private ArrayList parseStringList(JSONArray array) throws JSONException {
        // Returns null for a null or empty array rather than an empty list, so roles and areas on
        // a parsed commodity may be null.
        ArrayList list = null;
        if (array != null && array.length() > 0) {
            list = new ArrayList();
            for (int i=0; i<array.length(); i++) {
            	String string =  array.getString(i); 
				list.add(string);
            }
        }
        return list;
    }

    ///////////////////////////////////////////////////////////////////////////
    // inner class
    ///////////////////////////////////////////////////////////////////////////

    /**
     * result
     */
    public class CommodityListResult extends BaseResult {
		private static final long serialVersionUID = 1L;
		/**
		 * Package-visible and null until a successful parse. A cr 0 reply with an empty cnum array
		 * yields an empty, non-null list.
		 */
		ArrayList commodities;
        private long serverTime;
        public void setServerTime(long serverTime) {
            this.serverTime = serverTime;
        }
        public long getServerTime() {
            return serverTime;
        }
        public void setCommodities(ArrayList commodities) {
            this.commodities = commodities;
        }

        public ArrayList getCommodities() {
            return commodities;
        }
    }

    /**
     * request
     */
    private class CommodityListRequest extends JsonParamsRequest {

        @Override
        public String getUrl() {
            return ApiConfig.baseUrl;
        }
    }

    /**
     * parser
     */
    private class CommodityListParser extends BaseResponseHandler {

        @Override
        protected void onResponse(Object result, String responseContent) {
            parseCommodities((CommodityListResult) result, responseContent);
        }

        /**
         * Missing keys or wrong types raise JSONException, which is printed and swallowed.
         * setCommodities and setOk come after the loop, so one bad item discards the whole page,
         * though serverTime may already be set. Long.parseLong and Integer.parseInt throw
         * NumberFormatException, which is not caught here.
         */
        protected void parseCommodities(CommodityListResult result, String responseContent) {
            try {
                JSONArray jsonArray = new JSONArray(responseContent);
                JSONObject object = jsonArray.getJSONObject(0);
                int success = object.getInt("cr");
                if (success == 0) {
                    JSONArray commodityList = object.getJSONArray("cnum");
                    ArrayList commodities = new ArrayList();
                    // The server time is scaled by 1000, as are each item's times, so a newtime of
                    // 1500 becomes 1500000.
                    result.setServerTime(object.getLong("newtime") * 1000);

                    for(int i=0; i<commodityList.length(); i++) {
                        JSONObject item = commodityList.getJSONObject(i);
                        Commodity commodity = new Commodity();
                        commodity.setRequiredFields(item.getString("orderreqinfo"));
                        commodity.setIcon(item.getString("pic"));
                        commodity.setId(Long.parseLong(item.getString("cid")));
                        commodity.setName(item.getString("cn"));
                        commodity.setPrice(item.getString("price"));
                        // Here snum arrives as a string and is parsed, whereas the detail reply
                        // reads it with getInt.
                        commodity.setStock(Integer.parseInt(item.getString("snum")));
                        // The start time comes from saletime here, not from starttime as in the
                        // detail reply.
                        commodity.setStartTime(item.getLong("saletime") * 1000);
                        commodity.setEndTime(item.getLong("endtime") * 1000);
                        commodity.setMarketPrice(item.getString("originprice"));
                        commodity.setSaleType(item.getInt("saletype"));
                        commodity.setStatus(item.getInt("specialtype"));
                        commodity.setRoles(parseStringList(item.getJSONArray("roles")));
                        commodity.setAreas(parseStringList(item.getJSONArray("areas")));
                        commodity.setRechargeType(item.getInt("ctype"));

                        // The integer under plaform is kept as its decimal string.
                        commodity.setPlatform("" + item.getInt("plaform"));
                        // The list reply gives only the channel id, so name and installer URL stay
                        // unset.
                        Channel channel = new Channel();
                        channel.setId(item.getString("channelid"));
                        commodity.setChannel(channel);
                        commodities.add(commodity);
                    }
                    result.setCommodities(commodities);
                    result.setOk(true);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
