package com.telravex.pore.home.bean

/**
 * A plain class, so two instances are equal only by reference.
 */
class EcgChUpSmoothData (var values: IntArray, var timeStamp: Long)
