/*
 * Empty marker interface letting different list item types share one element type.
 */
package com.telravex.pore.base

interface BaseItemBean {
}
