/*
 * Runs one HTTP request per call on the calling thread. open builds the URL, sets the method,
 * headers and timeouts, writes a POST body and checks the status. One execute collects the reply
 * into a byte array for a ResponseCallback, and the other streams it in chunks to a DownloadSink.
 * An IOException, including a non-200 status, reaches the caller as an AppException, and both
 * paths close the stream and disconnect.
 */
package net;

import com.zenteno.framwork.base.AppException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Hashtable;
import java.util.Map;

import org.apache.http.HttpEntity;

/**
 * Sends requests over HTTP (HttpURLConnection) on the calling thread, never the UI thread.
 */
public class RequestExecutor
{

	/**
	 * Any other value from getMethod is sent as GET.
	 */
	public static final int METHOD_POST = 2;

	/** Receives a download in chunks; total is the reply length, or -1 when unknown. */
	public interface DownloadSink
	{
		void write(byte[] buffer, int offset, int count, int total);
	}

	/**
	 * Sends the request and hands the reply bytes to callback.setResponseBody. Every caller passes
	 * false for the last argument.
	 */
	public static void execute(RequestParams params, ResponseCallback callback, boolean flag) throws AppException
	{
		HttpURLConnection conn = null;
		try
		{
			conn = open(params);
			InputStream in = conn.getInputStream();
			// The whole reply is buffered in memory, so the callback receives it in a single call.
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try
			{
				byte[] buffer = new byte[4096];
				int count;
				while ((count = in.read(buffer)) != -1)
				{
					out.write(buffer, 0, count);
				}
			}
			finally
			{
				in.close();
			}
			// Reached only after the stream has been read to its end; on a read error the callback
			// is not called.
			callback.setResponseBody(out.toByteArray());
		}
		catch (IOException e)
		{
			throw new AppException(e);
		}
		finally
		{
			if (conn != null)
			{
				conn.disconnect();
			}
		}
	}

	/**
	 * Downloads the reply of the request into sink.
	 */
	public static void execute(RequestParams params, DownloadSink sink) throws AppException
	{
		HttpURLConnection conn = null;
		try
		{
			conn = open(params);
			// This is -1 when the server sends no length, and it is passed as is to every write.
			int total = conn.getContentLength();
			InputStream in = conn.getInputStream();
			try
			{
				byte[] buffer = new byte[4096];
				int count;
				while ((count = in.read(buffer)) != -1)
				{
					// The same buffer is refilled for the next chunk, so the sink has to use or
					// copy the bytes before it returns.
					sink.write(buffer, 0, count, total);
				}
			}
			finally
			{
				in.close();
			}
		}
		catch (IOException e)
		{
			throw new AppException(e);
		}
		finally
		{
			if (conn != null)
			{
				conn.disconnect();
			}
		}
	}

	/**
	 * Connects, sends the request and checks for HTTP 200.
	 */
	private static HttpURLConnection open(RequestParams params) throws IOException
	{
		String url = params.getUrl();
		String body = params.getBody();
		boolean post = params.getMethod() == METHOD_POST;
		// For GET the body goes into the query string: a url ending in /p with body a=1 becomes
		// /p?a=1, and /p?x=2 becomes /p?x=2&a=1.
		if (!post && body != null && body.length() > 0)
		{
			url = url + (url.indexOf('?') < 0 ? "?" : "&") + body;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod(post ? "POST" : "GET");

		Hashtable headers = params.getHeaders();
		if (headers != null)
		{
			for (Object o : headers.entrySet())
			{
				Map.Entry header = (Map.Entry) o;
				conn.setRequestProperty(String.valueOf(header.getKey()), String.valueOf(header.getValue()));
			}
		}

		Hashtable timeouts = params.getTimeouts();
		if (timeouts != null)
		{
			// Values are in milliseconds and must be Numbers; an absent key leaves the
			// connection's default.
			if (timeouts.get("conn-timeout") != null)
			{
				conn.setConnectTimeout(((Number) timeouts.get("conn-timeout")).intValue());
			}
			if (timeouts.get("socket-timeout") != null)
			{
				conn.setReadTimeout(((Number) timeouts.get("socket-timeout")).intValue());
			}
		}

		if (post)
		{
			HttpEntity entity = params.getEntity();
			conn.setDoOutput(true);
			// A Content-Type given in the headers wins over the entity's own type.
			if (entity != null && entity.getContentType() != null && conn.getRequestProperty("Content-Type") == null)
			{
				conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
			}
			OutputStream out = conn.getOutputStream();
			try
			{
				// An entity takes precedence over the plain body; with neither, the POST goes out
				// with an empty body.
				if (entity != null)
				{
					entity.writeTo(out);
				}
				else if (body != null)
				{
					out.write(body.getBytes("UTF-8"));
				}
			}
			finally
			{
				out.close();
			}
		}

		int status = conn.getResponseCode();
		if (status != HttpURLConnection.HTTP_OK)
		{
			// Disconnected here because the caller's conn is still null when open throws, so the
			// caller's finally cannot do it.
			conn.disconnect();
			throw new IOException("HTTP status " + status + " from " + url);
		}
		return conn;
	}
}
