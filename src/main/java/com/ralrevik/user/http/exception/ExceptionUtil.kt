package com.ralrevik.user.http.exception

import android.support.annotation.StringRes
import com.google.gson.JsonSyntaxException
import com.ralrevik.user.R
import java.net.SocketTimeoutException

/**
 * Sorts a failed request into an error type whose text is shown to the user.
 */
object ExceptionUtil {

    /**
     * DEBUG is the type whose raw message is shown instead of its text.
     */
    enum class ErrorType(@StringRes val text: Int) {
        NETWORK(R.string.error_network),
        TIMEOUT(R.string.error_timeout),
        SERVER(R.string.error_server),
        UNAUTHORIZED(R.string.error_unauthorized),
        DATA(R.string.error_data),
        GENERIC(R.string.error_generic),
        DEBUG(R.string.error_debug)
    }

    fun getErrorType(t: Throwable): ErrorType {
        return when (t) {
            is NoConnectivityException -> ErrorType.NETWORK
            is SocketTimeoutException -> ErrorType.TIMEOUT
            is ServerException -> ErrorType.SERVER
            is UnAuthorizedException -> ErrorType.UNAUTHORIZED
            is ServerResultException, is JsonSyntaxException -> ErrorType.DATA
            else -> ErrorType.GENERIC
        }
    }
}
