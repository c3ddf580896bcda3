/*
 * Fetches one page of messages of a given type for a session and turns the reply into NewsInfo
 * objects. getNewsList sends a single parameter table to the ApiConfig base URL, then passes a new
 * NewsListResult to the parser, which reads the first element of the JSON array reply. Only when
 * its cr field is 0 does the parser build the list from the cnum array, store it and mark the
 * result ok; otherwise getNewsItems returns null.
 */
package app.api;

import com.zenteno.framwork.base.AppException;
import com.zenteno.pengyouwan.base.JsonParamsRequest;
import com.zenteno.pengyouwan.base.BaseResponseHandler;
import com.zenteno.pengyouwan.entity.NewsInfo;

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
 * 短信列表
 */
public class NewsListApi {

    /**
     * 获取消息列表
     *
     * @param type     消息类型
     * @param page     ：当前页数
     * @param pagesize ：分页大小
     */
    public NewsListResult getNewsList(String sess, int type, int page, int pagesize) throws AppException {

        ArrayList<Hashtable<String, Object>> requests = new ArrayList<Hashtable<String, Object>>();
        Hashtable<String, Object> request0 = new Hashtable<String, Object>();
        request0.put("c", ImageUtils.encode("014"));
        request0.put("sess", sess);
        request0.put("type", type);
        request0.put("page", page);
        // The page size goes out under the key psize, not pagesize.
        request0.put("psize", pagesize);

        NewsListRequest request = new NewsListRequest();
        ResponseCallback responseHandler = new NewsListResponseParser();
        NewsListResult result = new NewsListResult();

        requests.add(request0);
        request.setRequests(requests);
        RequestExecutor.execute(request, responseHandler, false);
        responseHandler.handleResponse(result);
        return result;
    }

    private class NewsListRequest extends JsonParamsRequest {
        @Override
        public String getUrl() {
            return ApiConfig.baseUrl;
        }
    }

    private class NewsListResponseParser extends BaseResponseHandler {

        @Override
        protected void onResponse(Object result, String content) {
            parseResponse((NewsListResult) result, content);
        }

        protected void parseResponse(NewsListResult result, String content) {
            try {
                JSONArray array = new JSONArray(content);
                JSONObject object = array.getJSONObject(0);
                if (object.getInt("cr") == 0) {
                    // An empty cnum array still yields an empty list and an ok result.
                    JSONArray newsList = object.getJSONArray("cnum");
                    int count = newsList.length();
                    ArrayList<NewsInfo> items = new ArrayList<NewsInfo>();
                    for (int i = 0; i < count; i++) {
                        JSONObject item = newsList.getJSONObject(i);
                        NewsInfo info = new NewsInfo();
                        // msg_id arrives as a string and is parsed to long; a
                        // NumberFormatException is not a JSONException, so it is not caught in
                        // this method.
                        info.setMessageId(Long.parseLong(item.getString("msg_id")));
                        // addt is also parsed from a string and multiplied by 1000, so "12"
                        // becomes 12000.
                        info.setSendTime(Long.parseLong(item.getString("addt")) * 1000);
                        info.setContent(item.getString("content"));
                        info.setLink(item.getString("link"));
                        items.add(info);
                    }
                    // The list is set only after every entry parsed, so a failure midway leaves
                    // newsItems null rather than partly filled.
                    result.setNewsItems(items);
                    result.setOk(true);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 消息列表
     */
    public class NewsListResult extends BaseResult {

        private static final long serialVersionUID = 1L;
        /**
         * Package-private field, so code in app.api can read it without the getter.
         */
        ArrayList<NewsInfo> newsItems;

        public void setNewsItems(ArrayList<NewsInfo> newsItems) {
            this.newsItems = newsItems;
        }

        public ArrayList<NewsInfo> getNewsItems() {
            return newsItems;
        }

    }
}
