package com.ralrevik.user.modal;

/**
 * A spinner entry: the key is the stored value, toString() the text the spinner shows.
 */
public class KeyValueItem {

	private String key;
	private String value;

	public KeyValueItem(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	@Override
	public String toString() {
		return value;
	}
}
