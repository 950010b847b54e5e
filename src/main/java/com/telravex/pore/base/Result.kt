/*
 * Response envelope with a non-null typed payload, message, code and success flag.
 */
package com.telravex.pore.base

data class Result<T>(val data: T, val message: String, val code: String, val success: Boolean)
