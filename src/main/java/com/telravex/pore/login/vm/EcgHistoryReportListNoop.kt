/*
 * Holds a private empty lambda, visible only within this file.
 */
package com.telravex.pore.login.vm

private val ecgHistoryReportListNoop: () -> Unit = {}
