/*
 * Response callback base. setResponseBody stores the raw bytes. If those bytes are non-null and
 * non-empty, handleResponse decodes them with the platform default charset, logs the text and
 * passes it to onResponse. An exception from onResponse is caught and logged together with the raw
 * body.
 */
package com.zenteno.pengyouwan.base;

import net.ResponseCallback;

import com.zenteno.framwork.base.Logger;

/**
 * 
* @ClassName: BaseResponseHandler 
* @Description: 将请求应答转为字符串后交由子类处理
 */
public abstract class BaseResponseHandler implements ResponseCallback
{

	private byte[] responseBody;

	@Override
	public void handleResponse(Object request)
	{
		if (responseBody != null && responseBody.length > 0)
		{
			String body = new String(responseBody);
			try
			{
				String response = new String(responseBody);
				Logger.debug("response", response);
				onResponse(request, response);
			}
			catch (Exception e)
			{
				Logger.debug("response", "error_source:" + body);
				e.printStackTrace();
			}
		}
	}

	/**
	 * @param request 请求对象
	 * @param response 应答对象
	 */
	protected abstract void onResponse(Object request, String response);

	@Override
	public void setResponseBody(byte[] body)
	{
		this.responseBody = body;
	}

}
