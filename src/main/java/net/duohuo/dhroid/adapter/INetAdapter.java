package net.duohuo.dhroid.adapter;

import net.duohuo.dhroid.net.Response;

/**
 * A list adapter whose rows come page by page from the network.
 */
public interface INetAdapter {

	/** Hears of every load, whatever its outcome. */
	interface LoadSuccessCallBack {
		void callBack(Response response);
	}

	/** Loads the first page again, replacing the rows. */
	void refresh();

	/** Loads the next page with a progress dialog, adding its rows. */
	void showNextInDialog();

	void setOnLoadSuccess(LoadSuccessCallBack callBack);
}
