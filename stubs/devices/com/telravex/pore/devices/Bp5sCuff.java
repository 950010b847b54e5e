// Test stand-in for the BP5S blood-pressure cuff (no device here), on the Peripheral kit. It advertises as the
// device SDK recognises a cuff ("BP5S " and its number, DeviceInfoUtils). No more of it is played: the app
// reaches the cuff only through the BP5S SDK (stubs/libs/com/ellelor/communication), whose licence check stays in
// force and refuses every connection, so nothing is ever written to it.
package com.telravex.pore.devices;

public class Bp5sCuff extends Peripheral {

    public Bp5sCuff(String address) {
        super(address, "BP5S " + address.replace(":", "").substring(6));
    }
}
