/*
 * Declares an empty public class with no fields or methods.
 */
package com.brirotro.sdk.common.ble;

public class BaseUUID {
}
