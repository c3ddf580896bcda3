/*
 * Loads promo news, a set of picture entries and grouped game listings for the current user, all
 * from one request. getPromoList sends the command, the session from UserHolder, the page, page
 * size and a fixed pictype of 0 to the ApiConfig base URL, then passes a new PromoListResult to
 * the parser. The parser walks every element of the JSON array reply and dispatches on each
 * element's cmd field, filling the part that matches. Parts with no matching element, or whose
 * element has a non-zero cr, stay null.
 */
package app.api;

import com.zenteno.framwork.base.AppException;
import com.zenteno.pengyouwan.base.JsonParamsRequest;
import com.zenteno.pengyouwan.base.BaseResponseHandler;
import com.zenteno.pengyouwan.entity.BaseEntity;
import com.zenteno.pengyouwan.entity.CommodityClassify;
import com.zenteno.pengyouwan.entity.PromoNews;

import appcore.UserHolder;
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
 * 礼包列表、推荐游戏和数量
 */
public class PromoListApi {
    //    page ：当前页数
//	 psize ：分页大小
//	 pictype ：推荐游戏的图片类型
    public PromoListResult getPromoList(int psize, int page) throws AppException {

        ArrayList<Hashtable<String, Object>> requests = new ArrayList<Hashtable<String, Object>>();
        Hashtable<String, Object> request0 = new Hashtable<String, Object>();
        request0.put("c", ImageUtils.encode("006"));
        // The sess field is filled from getSession on the user holder.
        request0.put("sess", UserHolder.getInstance().getSession());
        request0.put("page", page);
        request0.put("psize", psize);
        // pictype is always sent as 0; the method has no parameter for it.
        request0.put("pictype", 0);

        requests.add(request0);

        PromoListRequest request = new PromoListRequest();
        ResponseCallback responseHandler = new PromoListResponseParser();
        PromoListResult result = new PromoListResult();
        request.setRequests(requests);
        RequestExecutor.execute(request, responseHandler, false);
        responseHandler.handleResponse(result);

        return result;
    }

    private class PromoListRequest extends JsonParamsRequest {
        @Override
        public String getUrl() {
            return ApiConfig.baseUrl;
        }
    }

    private class PromoListResponseParser extends BaseResponseHandler {

        @Override
        protected void onResponse(Object result, String content) {
            parseResponse((PromoListResult) result, content);
        }

        protected void parseResponse(PromoListResult result, String content) {
            try {
                JSONArray array = new JSONArray(content);
                // Each element answers separately, so one reply may carry several parts; an empty
                // array sets nothing but ok.
                int count = array.length();
                for (int i = 0; i < count; i++) {
                    JSONObject object = array.getJSONObject(i);

                    // Elements with a non-zero cr are skipped silently; they do not stop the loop
                    // or clear ok.
                    if (object.getInt("cr") == 0) {
                        // cmd is read with getString, so an element that has cr 0 but no cmd
                        // throws and ends the whole parse before ok is set.
                        if (object.getString("cmd").equals("026")) {
                            PromoNews promonews = new PromoNews();
                            promonews.setTitle(object.getString("msg"));
                            promonews.setExpireTime(object.getLong("newtime") * 1000);
                            promonews.setUrl(object.getString("promourl"));
                            // If two elements carry cmd "026", the later one replaces the earlier.
                            result.setPromoNews(promonews);
                        } else if (object.getString("cmd").equals("013")) {
                            JSONArray banners = object.getJSONArray("cnum");
                            ArrayList<BaseEntity> items = new ArrayList<BaseEntity>();
                            for (int j = 0; j < banners.length(); j++) {
                                BaseEntity baseEntity = new BaseEntity();
                                // Only pic is read from each cnum entry.
                                baseEntity.setPic(banners.getJSONObject(j).getString("pic"));
                                items.add(baseEntity);
                            }
                            result.setItems(items);
                        } else if (object.getString("cmd").equals("006")) {
                            // cnum holds the home list's groups in order, each an array of games
                            JSONArray groups = object.getJSONArray("cnum");
                            ArrayList<ArrayList<CommodityClassify>> classifyGroups = new ArrayList<>();
                            for (int j = 0; j < groups.length(); j++) {
                                // Each group is itself a JSON array, so getJSONArray throws if a
                                // group arrives as an object.
                                JSONArray games = groups.getJSONArray(j);
                                ArrayList<CommodityClassify> classifies = new ArrayList<>();
                                for (int k = 0; k < games.length(); k++) {
                                    JSONObject game = games.getJSONObject(k);
                                    CommodityClassify commodityClassify = new CommodityClassify();
                                    commodityClassify.setName(game.getString("name"));
                                    // getInt throws JSONException when pcount, mark or type is
                                    // missing or not numeric, which aborts the whole parse.
                                    commodityClassify.setProductCount(game.getInt("pcount"));
                                    commodityClassify.setGameId(game.getString("gameid"));
                                    commodityClassify.setBadges(game.getInt("mark"));
                                    commodityClassify.setType(game.getInt("type"));
                                    commodityClassify.setIntro(game.getString("gamedesc"));
                                    commodityClassify.setDiscount(game.getString("discount"));
                                    commodityClassify.setGameName(game.getString("gamename"));
                                    // The icon comes from the gameurl field.
                                    commodityClassify.setIcon(game.getString("gameurl"));
                                    classifies.add(commodityClassify);
                                }
                                // Group order, and game order within each group, follow the reply;
                                // an empty group becomes an empty list.
                                classifyGroups.add(classifies);
                            }
                            result.setClassifyGroups(classifyGroups);
                        }
                    }
                }
                // ok is set once the loop finishes, whatever each element's cr was, so callers
                // must check each getter for null.
                result.setOk(true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 礼包列表、推荐游戏和未读数
     */
    public class PromoListResult extends BaseResult {

        private static final long serialVersionUID = 1L;
        private ArrayList<BaseEntity> items;
        /**
         * The outer list holds one inner list per group in cnum, in reply order.
         */
        private ArrayList<ArrayList<CommodityClassify>> classifyGroups;
        private PromoNews promoNews;

        public void setPromoNews(PromoNews promoNews) {
            this.promoNews = promoNews;
        }

        public PromoNews getPromoNews() {
            return promoNews;
        }

        public void setItems(ArrayList<BaseEntity> items) {
            this.items = items;
        }

        public ArrayList<BaseEntity> getItems() {
            return items;
        }

        public void setClassifyGroups(ArrayList<ArrayList<CommodityClassify>> classifyGroups) {
            this.classifyGroups = classifyGroups;
        }

        public ArrayList<ArrayList<CommodityClassify>> getClassifyGroups() {
            return classifyGroups;
        }
    }

}
