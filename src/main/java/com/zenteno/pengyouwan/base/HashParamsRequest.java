/*
 * Request parameters whose body is built from the params Hashtable as URL-encoded key=value pairs
 * joined by &, in the table's iteration order. A null or empty table gives an empty body. No
 * headers or timeouts are supplied.
 */
package com.zenteno.pengyouwan.base;

import android.net.Uri;

import java.util.Hashtable;
import java.util.Set;

import net.RequestParams;

/**
 * 基于Hashtable的请求参数封装
 */
public abstract class HashParamsRequest implements RequestParams
{

	protected Hashtable params;

	@Override
	public String getBody()
	{
		if (params == null || params.size() <= 0)
		{
			return "";
		}
		else
		{
			StringBuilder sb = new StringBuilder();
			Set<String> keys = params.keySet();
			for (String key : keys)
			{
				// Keys and values are URL-encoded.
				sb.append(Uri.encode(key)).append("=").append(Uri.encode(String.valueOf(params.get(key)))).append("&");
			}
			// Each pair ends with &, so one is trimmed; for example a=1&b=2& becomes a=1&b=2.
			sb.deleteCharAt(sb.length() - 1);// 去掉最后一个“&”符号
			return sb.toString();
		}

	}

	@Override
	public Hashtable getHeaders()
	{
		return null;
	}

	@Override
	public Hashtable getTimeouts()
	{
		return null;
	}

	public Hashtable getParams()
	{
		return params;
	}

	public void setParams(Hashtable params)
	{
		this.params = params;
	}

}
