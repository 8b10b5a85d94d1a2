package net.duohuo.dhroid;

/**
 * Framework settings. The application overwrites them at start-up, so the framework reads them
 * each time it needs them.
 */
public class Const {
	/** Reply key holding the result code. */
	public static String response_code = "code";
	/** Reply key holding the message. */
	public static String response_msg = "message";
	/** Reply key holding the data; NetJSONAdapter takes its rows from it. */
	public static String response_data = "data";
	/** NetJSONAdapter's paging parameter for the page number (1-based). */
	public static String netadapter_page_no = "page";
	/** NetJSONAdapter's paging parameter for the page size. */
	public static String netadapter_step = "size";
	/** Page size NetJSONAdapter asks for. */
	public static int netadapter_step_default = 20;
	/** Timeline key of list rows. */
	public static String netadapter_json_timeline = "pubdate";
	/** Schema version DhDB databases are opened with. */
	public static int DATABASE_VERSION = 22;
	/** Number of DhNet worker threads. */
	public static int net_pool_size = 30;
	/** When true, DhNet sends a request once more after a transport failure. */
	public static boolean net_error_try = true;
	/** When true, screens inject their annotated fields through InjectUtil. */
	public static boolean auto_inject = true;
}
