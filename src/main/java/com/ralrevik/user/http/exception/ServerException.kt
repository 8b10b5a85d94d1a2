package com.ralrevik.user.http.exception

import java.io.IOException

/**
 * A 5xx reply; the message is the raw body.
 */
class ServerException(body: String?) : IOException(body)
