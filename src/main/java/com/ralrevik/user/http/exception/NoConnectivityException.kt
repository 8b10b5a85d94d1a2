package com.ralrevik.user.http.exception

import java.io.IOException

/**
 * Thrown before a request is sent when the device has no network.
 */
class NoConnectivityException : IOException()
