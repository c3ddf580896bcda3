/*
 * Fetches the details of one package. requestCommodityDetail puts the commodity id, sale type,
 * optional market price and channel, and the user's session into one parameter table. It sends
 * that table through a CommodityDetailRequest aimed at ApiConfig.baseUrl, and a
 * CommodityDetailParser then fills a new CommodityDetailResult from the reply. The parser reads
 * the first element of the JSON array reply. Only when that element's cr code is 0 does it build a
 * Commodity with a nested Channel and set the result's ok flag. JSON errors are printed and
 * swallowed, so callers learn of failure only through the result.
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
 * 套餐详情
 */
public class CommodityDetailApi {

    /**
     * Each call creates its own request, parser and result, so calls share no state. The returned
     * result's ok flag is set true only on the parser's cr 0 path.
     */
    public CommodityDetailResult requestCommodityDetail(long commodityId, int saleType, String marketPrice, String channelId) throws AppException {
        ArrayList arrayList = new ArrayList();
        Hashtable hashtable = new Hashtable();
        // The command code goes through ImageUtils.encode before it is sent. The other APIs follow
        // the same pattern with their own codes.
        hashtable.put("c", ImageUtils.encode("027"));
        hashtable.put("cid", commodityId);
        // Hashtable throws NullPointerException on a null value, so a missing channel or market
        // price is sent as JSONObject.NULL instead. The session two lines below has no such guard.
        hashtable.put("channel_id", channelId != null ? channelId : JSONObject.NULL);
        hashtable.put("market_price", marketPrice != null ? marketPrice : JSONObject.NULL);
        hashtable.put("saletype", saleType);
        hashtable.put("sess", UserHolder.getInstance().getSession());
        CommodityDetailRequest request = new CommodityDetailRequest();
        ResponseCallback handler = new CommodityDetailParser();
        CommodityDetailResult result = new CommodityDetailResult();
        // The request body is a list holding this one parameter table, and the parser in turn
        // reads element 0 of the reply array.
        arrayList.add(hashtable);
        request.setRequests(arrayList);
        RequestExecutor.execute(request, handler, false);
        // The parser's onResponse casts the object it receives to CommodityDetailResult, so the
        // object passed here must be of that type.
        handler.handleResponse(result);
        return result;
    }
    ///////////////////////////////////////////////////////////////////////////
    // private method
    ///////////////////////////////////////////////////////////////////////////
    private ArrayList parseStringList(JSONArray array) throws JSONException {
        // Returns null, not an empty list, when the array is null or has no elements, so a
        // commodity's roles or areas may be null. For ["a","b"] it returns a two-element list in
        // the same order.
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
    public class CommodityDetailResult extends BaseResult {
        private static final long serialVersionUID = 1L;
		private Commodity commodity;
        public void setCommodity(Commodity commodity) {
            this.commodity = commodity;
        }
        public Commodity getCommodity() {
            return commodity;
        }
    }

    /**
     * request
     */
    private class CommodityDetailRequest extends JsonParamsRequest {

        @Override
        public String getUrl() {
            return ApiConfig.baseUrl;
        }
    }

    /**
     * parser
     */
    private class CommodityDetailParser extends BaseResponseHandler {
        @Override
        protected void onResponse(Object result, String responseContent) {
            parseCommodityDetail((CommodityDetailResult) result, responseContent);
        }

        /**
         * A missing key or a wrong type raises JSONException, which is printed and swallowed.
         * Because setCommodity and setOk come last, a partly parsed reply leaves the result with
         * no commodity and not ok. A non-numeric cid raises NumberFormatException, which this
         * catch does not handle.
         */
        protected void parseCommodityDetail(CommodityDetailResult result, String responseContent) {
            try {
                JSONArray jsonArray = new JSONArray(responseContent);
                JSONObject object = jsonArray.getJSONObject(0);
                int success = object.getInt("cr");
                // Any cr other than 0 leaves the result untouched.
                if (success == 0) {
                    JSONObject detail = object.getJSONObject("cnum");
                    Commodity commodity = new Commodity();
                    commodity.setRequiredFields(detail.getString("orderreqinfo"));
                    commodity.setIcon(detail.getString("icon"));
                    commodity.setId(Long.parseLong(detail.getString("cid")));
                    commodity.setName(detail.getString("cn"));
                    commodity.setStatus(detail.getInt("specialtype"));
                    commodity.setRechargeType(detail.getInt("ctype"));
                    // Both times are scaled by 1000, so a starttime of 1500 is stored as 1500000.
                    commodity.setStartTime(detail.getLong("starttime") * 1000);
                    commodity.setEndTime(detail.getLong("endtime") * 1000);
                    commodity.setGameName(detail.getString("classname"));
                    // desc feeds both the title, unchanged, and the description, which has the
                    // <br> and </ br> markers removed.
                    commodity.setTitle(detail.getString("desc"));
                    commodity.setPrice(detail.getString("nprice"));
                    commodity.setMarketPrice(detail.getString("oprice"));
                    commodity.setDiscount(detail.getString("discount"));
                    commodity.setDescription(detail.getString("desc").replace("<br>", "").replace("</ br>", ""));
                    commodity.setStock(detail.getInt("snum"));
                    commodity.setDetail(detail.getString("include").replace("<br>", "").replace("</ br>", ""));
                    commodity.setRoles(parseStringList(detail.getJSONArray("roles")));
                    commodity.setAreas(parseStringList(detail.getJSONArray("areas")));
                    // The integer under plaform is stored as its decimal string, so 3 becomes "3".
                    commodity.setPlatform("" + detail.getInt("plaform"));
                    // The detail reply carries the channel as a nested object with id, name and
                    // installer URL, while the list reply gives only an id.
                    JSONObject channelDetail = detail.getJSONObject("channel");
                    Channel channel = new Channel();
                    channel.setId(channelDetail.getString("channelid"));
                    channel.setAlias(channelDetail.getString("channelname"));
                    channel.setInstallerUrl(channelDetail.getString("channelurl"));
                    commodity.setChannel(channel);
                    result.setCommodity(commodity);
                    result.setOk(true);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

}
