/*
 * Response envelope with a nullable list payload, message, code and success flag.
 */
package com.telravex.pore.base

data class ListResult<T>(val data: List<T>?, val message: String, val code: String, val success: Boolean)
