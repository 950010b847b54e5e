/*
 * Immutable user entry holding an integer userId plus name and image strings.
 */
package com.telravex.pore.home.bean

data class SwitchUserBean(
    val userId: Int,
    val userName: String,
    val userImg: String
)
