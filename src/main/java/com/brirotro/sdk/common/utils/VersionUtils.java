package com.brirotro.sdk.common.utils;

/**
 * Firmware versions are dotted numbers, e.g. "2.2.0.0047".
 */
public class VersionUtils {

    /**
     * Compares part by part as numbers ("2.10" is newer than "2.9"); a missing part counts as 0, so
     * "2.3.0" equals "2.3.0.0000". A missing or empty version is older than any other.
     *
     * @return a negative number, 0 or a positive number as v1 is older than, equal to or newer than v2
     */
    public static int compareVersion(String v1, String v2) {
        boolean empty1 = StringUtils.isBlank(v1);
        boolean empty2 = StringUtils.isBlank(v2);
        if (empty1 || empty2) {
            // Two blank versions are equal. A blank version is older than a non-blank one.
            return empty1 == empty2 ? 0 : (empty1 ? -1 : 1);
        }
        // Surrounding spaces are trimmed. split drops trailing empty parts, so "2.3." compares
        // like "2.3".
        String[] parts1 = v1.trim().split("\\.");
        String[] parts2 = v2.trim().split("\\.");
        for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
            // A part one side lacks counts as 0: "2.3" vs "2.3.0.0000" compares 0 with 0 and then
            // 0 with 0, giving equal.
            long n1 = i < parts1.length ? number(parts1[i]) : 0;
            long n2 = i < parts2.length ? number(parts2[i]) : 0;
            if (n1 != n2) {
                return n1 < n2 ? -1 : 1;
            }
        }
        return 0;
    }

    /** The digits of a part; a part without any reads as 0. */
    private static long number(String part) {
        // Non-digits are dropped and leading zeros go away: "0047" reads as 47 and "1a2" as 12.
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }
}
