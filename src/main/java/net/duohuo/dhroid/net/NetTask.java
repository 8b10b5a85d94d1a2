package net.duohuo.dhroid.net;

import android.content.Context;

/**
 * Callbacks of a DhNet request. For a reply (any HTTP status), doInBackground runs on the worker
 * thread, then doInUI on the main thread. When no reply came, only onErray runs, on the main
 * thread.
 */
public abstract class NetTask {

	/** The context is taken from the caller's screen; the callbacks reach it themselves. */
	public NetTask(Context context) {
	}

	public void onErray(Response response) {
	}

	public void doInBackground(Response response) {
	}

	/** transfer is always null. */
	public abstract void doInUI(Response response, Integer transfer);
}
