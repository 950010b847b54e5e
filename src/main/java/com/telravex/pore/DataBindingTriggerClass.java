/*
 * Declares an empty public class with no fields or methods.
 */
package com.telravex.pore;

public class DataBindingTriggerClass {

}
