package com.ralrevik.user.utils;

/**
 * Order tracking status codes, the same values as Order.TrackingStatus. Boxed on purpose: callers
 * compare them with Integer.equals and with toString().
 */
public class RalrevikCodeUtils {

	public static final Integer Stat_Tracking_newOrder = 0;
	public static final Integer Stat_Tracking_waitPick = 1;
	public static final Integer Stat_Tracking_Dispatching = 2;
	public static final Integer Stat_Tracking_Deliveryed = 3;
	public static final Integer Stat_Tracking_MoneyGet = 4;
}
