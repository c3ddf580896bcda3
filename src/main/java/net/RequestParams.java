package net;

import java.util.Hashtable;

import org.apache.http.HttpEntity;

/**
 * What RequestExecutor needs to send one request. getMethod(): 1 = GET, 2 = POST.
 */
public interface RequestParams
{

	String getUrl();

	/**
	 * Any value other than 2 is sent as GET.
	 */
	int getMethod();

	Hashtable getHeaders();

	/** "conn-timeout" and "socket-timeout" in milliseconds, or null for the defaults. */
	Hashtable getTimeouts();

	HttpEntity getEntity();

	/**
	 * For GET this is appended as the query string; for POST it is written as UTF-8, but only when
	 * getEntity is null.
	 */
	String getBody();
}
