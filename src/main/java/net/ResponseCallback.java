package net;

/**
 * Receives the reply of a request: RequestExecutor hands over the raw bytes, then the Api fills its
 * result object through handleResponse.
 */
public interface ResponseCallback
{

	/**
	 * RequestExecutor calls this once with the full reply, and only after an HTTP 200.
	 */
	void setResponseBody(byte[] body);

	void handleResponse(Object result);
}
