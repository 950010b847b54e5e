/*
 * Login result pairing a nullable token with an integer userPerfect value.
 */
package com.telravex.pore.login.bean

data class UserBean(val token: String?, val userPerfect: Int)
