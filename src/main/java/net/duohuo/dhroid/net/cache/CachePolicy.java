package net.duohuo.dhroid.net.cache;

/**
 * How a NetJSONAdapter may cache its replies. POLICY_NOCACHE: every load goes to the network.
 */
public enum CachePolicy {
	POLICY_NOCACHE
}
