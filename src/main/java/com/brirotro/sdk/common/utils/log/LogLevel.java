/*
 * Log levels with fixed integer values from INTERNAL at 0 to ALL at 8, plus a lookup from an
 * integer back to its constant.
 */
package com.brirotro.sdk.common.utils.log;

public enum LogLevel {
	/**
	 * 不限制打印,用于区分语句是是否打印
	 */
	INTERNAL(0),
	/**
	 * 发布版本
	 */
	NOTHING(1),
	/**
	 * 打印 verbose以上的log
	 */
	VERBOSE(2),

	/**
	 * 打印 debug的以上的log
	 */
	DEBUG(3),
	/**
	 * 打印 info以上log
	 */
	INFO(4),
	/**
	 * 打印 warn以上的log
	 */
	WARN(5),
	/**
	 * 打印 error以上的log
	 */
	ERROR(6),

	ASSERT(7),

	ALL(8);
	int level;

	LogLevel(int level) {
		this.level = level;
	}

	public int value() {
		return level;
	}
	/**
	 * Compares each constant's value in turn and throws RuntimeException for any integer outside 0
	 * to 8; for example, 3 returns DEBUG.
	 */
	public LogLevel valueOf(int LogLevel) {
		if (NOTHING.value() == LogLevel) {
			return NOTHING;
		}
		if (VERBOSE.value() == LogLevel) {
			return VERBOSE;
		}
		if (DEBUG.value() == LogLevel) {
			return DEBUG;
		}
		if (INFO.value() == LogLevel) {
			return INFO;
		}
		if (WARN.value() == LogLevel) {
			return WARN;
		}
		if (ERROR.value() == LogLevel) {
			return ERROR;
		}
		if (ASSERT.value() == LogLevel) {
			return ASSERT;
		}
		if (INTERNAL.value() == LogLevel) {
			return INTERNAL;
		}
		if (ALL.value() == LogLevel) {
			return ALL;
		}
		throw new RuntimeException("not the value of LogLevel");
	}

	@Override
	public String toString() {
		// Returns the constant's declared name, such as WARN.
		return super.toString();
	}
}
