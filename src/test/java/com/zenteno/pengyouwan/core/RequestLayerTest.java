/*
 * Checks the request layer that the Api classes share. request() builds an anonymous
 * JsonParamsRequest holding one command map, and the tests inspect the entity it produces and how
 * RequestExecutor fails. The token test asks TokenHolder for a token first, because the body is
 * expected to carry it.
 */
package com.zenteno.pengyouwan.core;

import com.zenteno.framwork.base.AppException;
import com.zenteno.pengyouwan.base.BaseResponseHandler;
import com.zenteno.pengyouwan.base.JsonParamsRequest;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import appcore.TokenHolder;
import net.RequestExecutor;
import support.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

/** The request layer's rules every Api rests on. */
@RunWith(RobolectricTestRunner.class)
public class RequestLayerTest {

	@Before
	public void setUp() {
		Backend.get();
	}

	private static JsonParamsRequest request(final String url, String command) {
		JsonParamsRequest request = new JsonParamsRequest() {
			@Override
			public String getUrl() {
				return url;
			}
		};
		Hashtable<String, Object> map = new Hashtable<String, Object>();
		map.put("c", command);
		ArrayList<Hashtable<String, Object>> requests = new ArrayList<Hashtable<String, Object>>();
		requests.add(map);
		request.setRequests(requests);
		return request;
	}

	@Test
	public void bodyIsFormFieldParamCarryingTheAppToken() throws Exception {
		TokenHolder.getInstance().requestToken();
		String token = TokenHolder.getInstance().getToken();
		assertNotNull(token);

		HttpEntity entity = request(Backend.get().getBaseUrl(), "009").getEntity();
		// The entity parses as a form with exactly one field, named param. Its value is a JSON
		// array of the command maps with the token added under to, e.g.
		// [{"c":"009","to":"<token>"}].
		List<NameValuePair> form = URLEncodedUtils.parse(entity);
		assertEquals(1, form.size());
		assertEquals("param", form.get(0).getName());
		JSONObject sent = new JSONArray(form.get(0).getValue()).getJSONObject(0);
		assertEquals("009", sent.getString("c"));
		assertEquals(token, sent.getString("to"));
	}

	@Test
	public void unreachableServerGivesAppException() {
		try {
			// Nothing is expected to accept connections on loopback port 1, so execute must throw
			// AppException rather than return normally.
			RequestExecutor.execute(request("http://127.0.0.1:1/api", "002"), new BaseResponseHandler() {
				@Override
				protected void onResponse(Object request, String response) {
				}
			}, false);
			fail("no AppException");
		} catch (AppException expected) {
		}
	}
}
