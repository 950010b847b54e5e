// Test stand-in for the chest-strap ECG (no device here), on the Peripheral kit. It advertises as the chest-strap
// SDK (com.melnovio.cherosdk, CrPatchUtils) looks for a patch: a name and manufacturer data under company
// identifier 0x5243, here its device number. The rest of that record's layout, and everything the strap sends,
// belongs to the vendor's native parsers, which stay behind their licence check (stubs/native refuse every
// licence): the app stops before it scans, so no more of the strap is played.
package com.telravex.pore.devices;

public class ChestStrapEcg extends Peripheral {

    public static final int COMPANY_ID = 0x5243;

    public ChestStrapEcg(String address, int number) {
        super(address, "CH-E1 " + number);
        manufacturerData(COMPANY_ID, new byte[]{(byte) number, (byte) (number >> 8), (byte) (number >> 16), (byte) (number >> 24)});
    }
}
