package net.duohuo.dhroid.net;

import android.os.Handler;
import android.os.Looper;

import net.duohuo.dhroid.Const;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * An asynchronous HTTP request. The params go form-encoded in a POST body (or, with
 * changeUserJsonString(true), the text of the "json" param as the raw body), or in the query of a
 * GET. The request runs on a worker pool of Const.net_pool_size threads and is sent once more
 * after a transport failure when Const.net_error_try is set; the task hears of it as NetTask says.
 */
public class DhNet {
	private static final int TIMEOUT_MS = 20000;
	private static ExecutorService pool;

	private final String url;
	private final Map<String, String> params = new LinkedHashMap<String, String>();
	private String contentType = "application/x-www-form-urlencoded";
	private boolean userJsonString;

	public DhNet(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	/** Adds the params, as their text; null values are left out. */
	public void addParams(Map<String, ?> map) {
		for (Map.Entry<String, ?> entry : map.entrySet()) {
			if (entry.getValue() != null) {
				params.put(entry.getKey(), String.valueOf(entry.getValue()));
			}
		}
	}

	/** The Content-Type of a POST body. */
	public void changeContentType(String contentType) {
		this.contentType = contentType;
	}

	/** true: a POST body is the text of the "json" param; false: the params, form-encoded. */
	public void changeUserJsonString(boolean userJsonString) {
		this.userJsonString = userJsonString;
	}

	/** Posts to the URL as given, with the params in the body. */
	public void doPost(NetTask task) {
		String body = userJsonString ? params.get("json") : formEncode();
		execute("POST", url, body == null ? "" : body, task);
	}

	/** Gets the URL with the params added to its query. */
	public void doGet(NetTask task) {
		String query = formEncode();
		String target = query.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + query;
		execute("GET", target, null, task);
	}

	private String formEncode() {
		StringBuilder form = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
		return form.toString();
	}

	private void execute(final String method, final String target, final String body, final NetTask task) {
		final String type = contentType;
		pool().execute(new Runnable() {
			@Override
			public void run() {
				Response reply = null;
				IOException failure = null;
				int tries = Const.net_error_try ? 2 : 1;
				for (int i = 0; i < tries && reply == null; i++) {
					try {
						reply = send(method, target, type, body);
					} catch (IOException e) {
						failure = e;
					}
				}
				final Response response;
				if (reply != null) {
					response = reply;
					task.doInBackground(response);
				} else {
					response = new Response();
					response.error = failure.toString();
					response.result = response.error;
				}
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (response.error == null) {
							task.doInUI(response, null);
						} else {
							task.onErray(response);
						}
					}
				});
			}
		});
	}

	private static synchronized ExecutorService pool() {
		if (pool == null) {
			pool = Executors.newFixedThreadPool(Const.net_pool_size);
		}
		return pool;
	}

	/** Sends one request; any HTTP reply gives a Response, no reply an IOException. */
	private static Response send(String method, String target, String contentType, String body) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
		try {
			connection.setConnectTimeout(TIMEOUT_MS);
			connection.setReadTimeout(TIMEOUT_MS);
			connection.setRequestMethod(method);
			if (body != null) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", contentType);
				OutputStream out = connection.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			int status = connection.getResponseCode();
			InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
			Response response = new Response();
			response.success = status >= 200 && status < 300;
			response.result = in == null ? "" : read(in);
			return response;
		} finally {
			connection.disconnect();
		}
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			bytes.write(buffer, 0, n);
		}
		in.close();
		return bytes.toString("UTF-8");
	}
}
