package com.ralrevik.user.http.exception

import java.io.IOException

/**
 * A 401 reply; the message is the raw body.
 */
class UnAuthorizedException(body: String?) : IOException(body)
