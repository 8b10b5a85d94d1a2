package com.ralrevik.user.http.exception

import java.io.IOException

/**
 * A reply body that is not the expected code/message/data envelope.
 */
class ServerResultException(cause: Throwable) : IOException(cause)
