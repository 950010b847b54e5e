package com.brirotro.sdk.utils;

import java.util.Locale;

public class LocalUtils {

    /** The phone's language tag, e.g. "zh-CN". */
    public static String getLanguage() {
        // toLanguageTag uses a hyphen, not the underscore of Locale.toString.
        return Locale.getDefault().toLanguageTag();
    }
}
