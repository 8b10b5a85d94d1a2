package com.ralrevik.user.http.exception

import java.io.IOException

/**
 * A reply whose code is not 200; message is the server's message, shown to the user as is.
 */
class ApiException(val code: Int, message: String) : IOException(message)
