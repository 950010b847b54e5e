package com.brirotro.sdk.factory;

/**
 * A VV310 patch takes the same requests as the other patches; the one frame it lays out
 * differently, the data acknowledgement, is chosen in CommandFactory2.
 */
public class VV310CommandFactory extends DefaultCommandFactory {
}
