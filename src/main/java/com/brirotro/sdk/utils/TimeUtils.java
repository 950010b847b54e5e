/*
 * Time helpers that give the default zone's offset, a "GMT±hh:mm:ss" label, and conversions
 * between a second count and four big-endian bytes. main prints the current epoch seconds and
 * their encoding.
 */
package com.brirotro.sdk.utils;

import com.brirotro.sdk.common.utils.ByteUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {

    /**
     * The offset in milliseconds at the current instant, daylight saving included.
     */
    public static long getCurrentOffset() {
        TimeZone tz = TimeZone.getDefault();
        return tz.getOffset(System.currentTimeMillis());
    }

    /**
     * getTimeInMillis is epoch milliseconds whatever the calendar's zone, so this is simply the
     * current time.
     */
    public static long getGMTTimeMillisSenconds() {
        GregorianCalendar localCalendar = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
        return localCalendar.getTimeInMillis();
    }

    /**
     * Example: an offset of 19800000 ms is 19800 s, 330 min and 5 h; the remainders give
     * "GMT+05:30:00". A negative offset is negated first and marked with '-'.
     */
    public static String getTimeZone(Long timeMillis) {
        TimeZone tz = TimeZone.getDefault();
        int offset = tz.getOffset(timeMillis);//得到时区偏移量
        char flag = '+';
        //判断是否为正时区
        if (offset >= 0) {
            flag = '+';
        } else {
            flag = '-';
            offset = -offset;
        }

        long timeZoneSeconds = offset / 1000;
        long timeZoneMinutes = timeZoneSeconds / 60;
        long timeZoneHours = timeZoneMinutes / 60;


        timeZoneSeconds = timeZoneSeconds % 60;
        timeZoneMinutes = timeZoneMinutes % 60;
        timeZoneHours = timeZoneHours % 24;

        //转换为00格式，如果为0，就是00,如果是个位数，比如5，会转换成05
        DecimalFormat decimalFormat = new DecimalFormat("00", new DecimalFormatSymbols(Locale.US));

        String formatSeconds = decimalFormat.format(timeZoneSeconds);
        String formatMinutes = decimalFormat.format(timeZoneMinutes);
        String formatHours = decimalFormat.format(timeZoneHours);
        return "GMT" + flag + formatHours + ":" + formatMinutes + ":" + formatSeconds;
    }

    /**
     * Reads only the first four bytes, so fewer than four throws. Masking each byte makes it
     * unsigned, and the final mask turns a sign-extended result back positive: FF 00 00 01 gives
     * 4278190081.
     */
    public static long bytes2Time(byte... bytes) {
        long res = (bytes[0] << 24 & 0xff000000) | (bytes[1] << 16 & 0xff0000)
                | (bytes[2] << 8 & 0xff00) | (bytes[3] & 0xff);
        res = (res & 0xffffffffL);
        return res;
    }

    /**
     * 4 bytes of big-endian, unit(second)
     */
    public static byte[] time2Bytes(int time) {
        // Fills from the last index backwards, low byte last: 0x01020304 becomes 01 02 03 04.
        byte[] result = new byte[4];
        int count = 4;
        for (int i = count - 1; i >= 0; i--) {
            result[i] = (byte) (time & 0xff);
            time >>= 8;
        }
        return result;
    }

    public static void main(String[] args) {
        Calendar instance = Calendar.getInstance();
        long timeInMillis = instance.getTimeInMillis();
        int seconds = (int) (timeInMillis / 1000);
        System.out.println("seconds = " + seconds);
        byte[] res = time2Bytes(seconds);
        System.out.println("bytes = " + ByteUtils.byteToString(res));
    }
}
