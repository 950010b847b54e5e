package com.telravex.pore.address.bean

/**
 * A province name with its cities, as read from assets/province.json.
 */
data class ProvinceBean(
    val name: String,
    val city: List<CityBean>
)
