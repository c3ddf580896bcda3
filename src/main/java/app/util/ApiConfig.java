package app.util;

/**
 * The one server address every Api posts to.
 */
public class ApiConfig {

	/**
	 * Read once at class load; the system property pyw.api.url overrides the default.
	 */
	public static final String baseUrl = System.getProperty("pyw.api.url", "http://127.0.0.1:18080/api");
}
