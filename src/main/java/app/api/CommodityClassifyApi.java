/*
 * Loads one page of commodities for a class, together with the class's game header.
 * fetchCommodityList sends the class id, session, page, page size and type, and ClassifyParser
 * fills a ClassifyResult from the first object of the JSON array reply. gameurl, gamedesc and
 * gamename go into a CommodityClassify, and each cnum entry becomes a Commodity in the list.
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
import com.zenteno.pengyouwan.entity.Commodity;
import com.zenteno.pengyouwan.entity.CommodityClassify;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 商品分类相关API */
public class CommodityClassifyApi {

	/** * 获取分类或分页信息及产品列表 */
	public ClassifyResult fetchCommodityList(String classId, int page, int pageSize, int type) throws AppException {
		ArrayList requests = new ArrayList();
		Hashtable map = new Hashtable();
		map.put("c", ImageUtils.encode("007"));
		// classId is parsed here with Integer.parseInt, so a non-numeric id throws
		// NumberFormatException before any request is made.
		map.put("classid", Integer.parseInt(classId));
		String key = UserHolder.getInstance().getSession();
		map.put("sess",  key);
		map.put("page", page);
		map.put("psize", pageSize);
		map.put("type", type);

		ClassifyRequest req = new ClassifyRequest();
		ResponseCallback rc = new ClassifyParser();
		ClassifyResult result = new ClassifyResult();
		requests.add(map);
		req.setRequests(requests);
		RequestExecutor.execute(req, rc, false);
		rc.handleResponse(result);
		return result;
	}

	private class ClassifyRequest extends JsonParamsRequest {
		@Override
		public String getUrl() {
			return ApiConfig.baseUrl;
		}
	}

	private class ClassifyParser extends BaseResponseHandler {

		@Override
		protected void onResponse(Object entity, String response) {
			parseResponse((ClassifyResult) entity, response);
		}

		protected void parseResponse(ClassifyResult result, String response) {
			try {
				JSONArray arrayResponse = new JSONArray(response);
				JSONObject rootJson = arrayResponse.getJSONObject(0);
				if (rootJson.getInt("cr") == 0) {
					ArrayList commodities = new ArrayList();
					JSONArray cnumJsonArr = rootJson.getJSONArray("cnum");
					CommodityClassify ccify = new CommodityClassify();
					ccify.setIcon(rootJson.getString("gameurl"));
					ccify.setIntro(rootJson.getString("gamedesc"));
					ccify.setGameName(rootJson.getString("gamename"));
					
					// The classify is stored before the list is read. A JSONException on a later
					// entry therefore leaves the result with a classify, null commodities and
					// setOk uncalled.
					result.setClassify(ccify);
					int n = cnumJsonArr.length();
					for (int i = 0; i < n; i++) {
						JSONObject cnumJson = cnumJsonArr.getJSONObject(i);
						Commodity commodity = new Commodity();
						commodity.setIcon(cnumJson.getString("pic"));
						commodity.setId(Long.parseLong(cnumJson.getString("cid")));
						commodity.setName(cnumJson.getString("cn"));
						commodity.setLevel(cnumJson.getInt("promo"));
						commodity.setRechargeType(Integer.parseInt(cnumJson.getString("ctype")));
						commodity.setMarketPrice(cnumJson.getString("oprice"));
						commodity.setPlatform(cnumJson.getInt("os") + "");
						commodity.setTitle(cnumJson.getString("desc"));
						// As in the single-commodity reply, the discount is divided by ten: "75"
						// is stored as "7.5".
						commodity.setDiscount(Float.parseFloat(cnumJson.getString("discount")) / 10f + "");
						// "<br>" and "</br>" are first rewritten to "<br />" so that one split
						// covers all three forms. The first three pieces fill detail, origin and
						// material, which start as empty strings. For example, "A<br>B</br>C<br
						// />D" gives detail A, origin B and material C, and D is dropped. split
						// removes trailing empty pieces, so "A<br>" fills only detail.
						String[] ss = commodity.getTitle().replace("<br>", "<br />").replace("</br>", "<br />").split("<br />");
						commodity.setDetail("");
						commodity.setOrigin("");
						commodity.setMaterial("");
						for (int j = 0; j < ss.length; j++) {
							if (j == 0) {
								commodity.setDetail(ss[0]);
							} else if (j == 1) {
								commodity.setOrigin(ss[1]);
							} else if (j == 2) {
								commodity.setMaterial(ss[2]);
							} else {
								break;
							}
						}
						// The price keeps the reply's pp text unchanged, just as oprice is kept
						// unchanged as the market price.
						commodity.setPrice(cnumJson.getString("pp"));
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

	public class ClassifyResult extends BaseResult {
		private static final long serialVersionUID = 1L;
		private ArrayList commodities;
		private CommodityClassify classify;

		public void setClassify(CommodityClassify classify) {
			this.classify = classify;
		}

		public CommodityClassify getClassify() {
			return this.classify;
		}

		public void setCommodities(ArrayList commodities) {
			this.commodities = commodities;
		}

		public ArrayList getCommodities() {
			return this.commodities;
		}
	}

}
