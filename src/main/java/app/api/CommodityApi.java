/*
 * Fetches one commodity by id and turns the reply into a Commodity with its sale channels and
 * per-channel price tables. fetchCommodity sends the id with the session through RequestExecutor,
 * then has CommodityParser fill a new CommodityResult from the first object of the JSON array
 * reply. The parser builds the Commodity and a Channel for each entry of cnum.channel, and sets ok
 * only when a default channel was chosen. parseStringList turns the role and area arrays into
 * lists.
 */
package app.api;

import net.BaseResult;
import net.RequestExecutor;
import net.ResponseCallback;
import appcore.UserHolder;
import app.util.ApiConfig;
import app.util.ImageUtils;
import com.zenteno.framwork.base.AppException;
import com.zenteno.pengyouwan.base.BaseResponseHandler;
import com.zenteno.pengyouwan.base.JsonParamsRequest;
import com.zenteno.pengyouwan.entity.Channel;
import com.zenteno.pengyouwan.entity.Commodity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommodityApi {

	public CommodityResult fetchCommodity(long code) throws AppException {
		ArrayList requests = new ArrayList();
		Hashtable map = new Hashtable();
		map.put("c", ImageUtils.encode("008"));
		// cid is sent as the long passed in. The reply carries it back as a string, which the
		// parser converts with Long.parseLong.
		map.put("cid", code);
		String key = UserHolder.getInstance().getSession();
		map.put("sess", key);
		CommodityRequest req = new CommodityRequest();
		ResponseCallback rc = new CommodityParser();
		CommodityResult result = new CommodityResult();
		requests.add(map);
		req.setRequests(requests);
		RequestExecutor.execute(req, rc, false);
		rc.handleResponse(result);
		return result;
	}

	private class CommodityRequest extends JsonParamsRequest {
		@Override
		public String getUrl() {
			return ApiConfig.baseUrl;
		}
	}

	private class CommodityParser extends BaseResponseHandler {
		@Override
		protected void onResponse(Object entity, String response) {
			parseResponse((CommodityResult) entity, response);
		}

		/**
		 * Numbers that arrive as strings go through Long.parseLong, Integer.parseInt and
		 * Float.parseFloat. Their NumberFormatException is not caught here and leaves
		 * parseResponse. A JSONException anywhere before setCommodity leaves the result with no
		 * commodity.
		 */
		protected void parseResponse(CommodityResult result, String response) {
			try {
				JSONArray arrayResponse = new JSONArray(response);
				JSONObject rootJson = arrayResponse.getJSONObject(0);
				if (rootJson.getInt("cr") == 0) {
					JSONObject cnumJson = rootJson.getJSONObject("cnum");
					Commodity commodity = new Commodity();
					commodity.setIcon(cnumJson.getString("icon"));
					commodity.setId(Long.parseLong(cnumJson.getString("cid")));
					commodity.setName(cnumJson.getString("cn"));
					commodity.setRechargeType(Integer.parseInt(cnumJson.getString("ctype")));
					commodity.setStatus(cnumJson.getInt("specialtype"));
					commodity.setGameName(cnumJson.getString("classname"));
					commodity.setRequiredFields(cnumJson.getString("orderreqinfo"));
					// The discount is divided by ten and turned into text. For example, "85"
					// becomes 8.5 and is stored as "8.5", and "80" is stored as "8.0".
					commodity.setDiscount(Float.parseFloat(cnumJson.getString("discount")) / 10f + "");
					// Both text fields lose every "<br>" and "</ br>" (with the space), so other
					// spellings of the tag remain in the text.
					commodity.setDescription(cnumJson.getString("desc").replace("<br>", "").replace("</ br>", ""));
					commodity.setDetail(cnumJson.getString("include").replace("<br>", "").replace("</ br>", ""));
					commodity.setRoles(parseStringList(cnumJson.getJSONArray("roles")));
					commodity.setAreas(parseStringList(cnumJson.getJSONArray("areas")));
					commodity.setPlatform(cnumJson.getInt("plaform") + "");
					JSONArray channelArray = cnumJson.getJSONArray("channel");
					ArrayList channels = new ArrayList();
					for (int j = 0; j < channelArray.length(); j++) {
						JSONObject object = channelArray.getJSONObject(j);
						Channel ch = new Channel();
						ch.setId(object.getString("channelid"));
						// The description appends 客户端 to the channel name, while the alias keeps
						// the bare name.
						ch.setDescription(object.getString("channelname") + "客户端");
						ch.setAlias(object.getString("channelname"));
						ch.setInstallerUrl(object.getString("channelurl"));
						JSONArray pricelists = object.getJSONArray("channelpricelist");
						ArrayList amounts = new ArrayList();
						HashMap prices = new HashMap();
						HashMap discounts = new HashMap();
						// amounts keeps market prices in order; prices and discounts map each market
						// price to its price and discount, and a repeated market price overwrites
						// the earlier entry.
						for (int k = 0; k < pricelists.length(); k++) {
							JSONObject obj = pricelists.getJSONObject(k);
							String num = obj.getString("market_price");
							amounts.add(num);
							prices.put(num, obj.getString("price"));
							discounts.put(num, obj.getString("discount"));
						}
						ch.setDiscounts(discounts);
						ch.setAmounts(amounts);
						ch.setPrices(prices);
						// The first channel becomes the default, and its first market price and
						// matching price feed marketPrice and price; an empty price list there
						// makes get(0) throw.
						if (j == 0) {
							commodity.setChannel(ch);
							commodity.setMarketPrice(ch.getAmounts().get(0));
							commodity.setPrice(ch.getPrices().get(commodity.getMarketPrice()));
						}
						channels.add(ch);
					}
					commodity.setChannels(channels);

					result.setCommodity(commodity);
					// An empty channel array leaves the default channel null. The result then
					// holds a commodity, but setOk is never called.
					if (commodity.getChannel() != null) {
						result.setOk(true);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Copies each element as a string, in order. An empty or null array gives null instead of an
	 * empty list, so roles and areas can be null on the Commodity.
	 */
	private ArrayList parseStringList(JSONArray jsonArray) throws JSONException {
		if (jsonArray != null && jsonArray.length() > 0) {
			ArrayList tags = new ArrayList();
			for (int i = 0; i < jsonArray.length(); i++) {
				tags.add(jsonArray.getString(i));
			}
			return tags;
		}
		return null;
	}

	public class CommodityResult extends BaseResult {
		private static final long serialVersionUID = 1L;
		private Commodity commodity;
		
		public void setCommodity(Commodity commodity) {
			this.commodity = commodity;
		}
		public Commodity getCommodity() {
			return commodity;
		}
	}

}
