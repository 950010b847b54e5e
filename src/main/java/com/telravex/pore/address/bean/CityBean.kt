/*
 * Holds a city name with the list of area names under it.
 */
package com.telravex.pore.address.bean

data class CityBean(
    val name: String,
    val area: List<String>
)
