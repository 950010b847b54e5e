package com.telravex.pore.base

import com.telravex.pore.net.ApiException
import kotlinx.coroutines.CancellationException

/**
 * Runs one API call for a view model. A failure (network, parse, server) comes back as a failed
 * Result through ApiException; a "304" answer (login expired) goes through ApiException.build too,
 * which clears the session and opens the login screen.
 */
@Suppress("UNCHECKED_CAST")
suspend fun <T> request(block: suspend () -> Result<T>): Result<T> = try {
    val result = block()
    // A "304" code inside a normal answer is made an exception so it takes the same path as other
    // failures.
    if (result.code == ApiException.CODE_LOGIN_INVALID.toString()) {
        throw ApiException(ApiException.CODE_LOGIN_INVALID, result.message)
    }
    result
} catch (e: CancellationException) {
    // Rethrown so coroutine cancellation is never turned into a failed Result.
    throw e
} catch (e: Throwable) {
    ApiException.build(e).toResponseResult<T>() as Result<T>
}
