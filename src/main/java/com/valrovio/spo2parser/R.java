package com.valrovio.spo2parser;

public final class R {
    private R() {
    }
}
