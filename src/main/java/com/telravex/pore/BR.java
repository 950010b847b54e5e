/*
 * Assigns a fixed integer id to each binding variable name, starting from zero for _all.
 */
package com.telravex.pore;

public class BR {
  public static final int _all = 0;

  public static final int eqVm = 1;

  public static final int item = 2;

  public static final int navigator = 3;

  public static final int vm = 4;

  public static final int viewModel = 5;
}
