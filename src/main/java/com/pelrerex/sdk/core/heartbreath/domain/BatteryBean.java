package com.pelrerex.sdk.core.heartbreath.domain;

/**
 * The belt's battery: quantity in percent.
 */
public class BatteryBean {

    private int quantity;

    /**
     * The value is not limited to 0–100; any int is kept as given.
     */
    public BatteryBean(int quantity) {
        this.quantity = quantity;
    }

    public int getQuantity() {
        return quantity;
    }
}
