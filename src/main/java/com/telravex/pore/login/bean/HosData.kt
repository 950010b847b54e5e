/*
 * Marker interface with no members, implemented by the hospital, department and doctor beans.
 */
package com.telravex.pore.login.bean

interface HosData
