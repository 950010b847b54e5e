package com.renledex.xiangshui.jni.phone;

/**
 * Data passed to or returned by a native analysis of AlgorithmUtils (declared without fields).
 */
public class PhoneAlgorithmIn {
}
