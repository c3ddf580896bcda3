/*
 * POST request parameters built from a list of Hashtables. getEntity turns each entry into a JSON
 * object and adds the token under to. It collects the objects in a JSONArray and sends the array
 * text as the single form field param, logging it with password values masked. getBody is empty.
 * The headers carry a fixed Accept-Language, a form Content-Type and a User-Agent built from app
 * and device details, and the timeouts depend on the network type.
 */
package com.zenteno.pengyouwan.base;

import android.content.Context;

import appcore.TokenHolder;
import app.util.ImageUtils;
import app.util.NetworkUtil;

import net.RequestExecutor;
import net.RequestParams;

import com.zenteno.framwork.base.Logger;
import com.zenteno.pengyouwan.app.PYWApplication;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description 基于JSON的请求参数封装
 */
public abstract class JsonParamsRequest implements RequestParams
{

	protected ArrayList requests;

	/**
	 * The JSON text for the log, with the string values of the keys (alternatives joined by "|")
	 * shown as "***".
	 */
	protected static String hideValues(String json, String keys)
	{
		// Group 1 keeps the quoted key and its colon, and the JSON string after it, escapes
		// included, becomes "***". For example, {"opsw":"a\"b","n":1} turns into
		// {"opsw":"***","n":1}. Non-string values and unlisted keys are left unchanged. The keys
		// are inserted into the pattern as regex text.
		return json.replaceAll("(\"(?:" + keys + ")\":)\"(?:[^\"\\\\]|\\\\.)*\"", "$1\"***\"");
	}

	@Override
	public String getBody()
	{
		return "";
	}

	@Override
	public HttpEntity getEntity()
	{
		if (requests != null && requests.size() >= 0)
		{
			int c = requests.size();
			try
			{
				JSONArray array = new JSONArray();
				for (int i = 0; i < c; i++)
				{
					Hashtable req = (Hashtable) requests.get(i);
					JSONObject jsonObject = new JSONObject();
					Set<String> keys = req.keySet();
					for (String key : keys)
					{
						jsonObject.put(key, req.get(key));
					}
					// Put after the entry's own keys, so it replaces any to key already present in
					// the Hashtable.
					jsonObject.put("to", TokenHolder.getInstance().getToken());
					array.put(jsonObject);
				}

				String s = array.toString();
				// the passwords' values are hidden in the log
				Logger.debug("post request", hideValues(s, "sec|opsw|npsw|refillpsw"));

				List<BasicNameValuePair> postValues = new ArrayList<BasicNameValuePair>();
				postValues.add(new BasicNameValuePair("param", s));
				return new UrlEncodedFormEntity(
						postValues);
			}
			catch (Exception e)
			{
				// Any failure, including an element that is not a Hashtable, ends in a null
				// entity.
				e.printStackTrace();
			}
		}

		return null;
	}

	@Override
	public Hashtable getHeaders()
	{
		Hashtable headers = new Hashtable();
		headers.put("Accept-Language", "zh-cn,zh;q=0.8,en-us;q=0.5,en;q=0.3");
		headers.put("Content-Type", "application/x-www-form-urlencoded");
		Context context = PYWApplication.getAppContext();
		// Version name, device model, screen info and channel, joined by commas in that order.
		String userAgent = ImageUtils.getVersionName(context) + ","
				+ ImageUtils.getDeviceModel(context) + ","
				+ ImageUtils.getScreenInfo(context) + ","
				+ ImageUtils.getChannel(context);
		headers.put("User-Agent", userAgent);
		return headers;
	}

	@Override
	public Hashtable getTimeouts()
	{
		String netType = NetworkUtil.getNetworkType(PYWApplication
				.getAppContext());
		Hashtable timeouts = new Hashtable();
		// Any type other than wifi, including null, gets 16000 instead of 10000 for both values.
		if ("wifi".equals(netType))
		{
			timeouts.put("conn-timeout", 10000);
			timeouts.put("socket-timeout", 10000);
		}
		else
		{
			timeouts.put("conn-timeout", 16000);
			timeouts.put("socket-timeout", 16000);
		}
		return timeouts;
	}

	public ArrayList getRequests()
	{
		return requests;
	}

	public void setRequests(ArrayList requests)
	{
		this.requests = requests;
	}

	@Override
	public int getMethod()
	{
		return RequestExecutor.METHOD_POST;
	}
}
