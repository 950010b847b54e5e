/*
 * Static helpers that convert byte arrays to and from hex text, integers of several widths and
 * UTF-8 characters, and that compare, pad, trim, slice and copy byte arrays. The methods share no
 * mutable state, only constant tables, and a few build on others: intArray2ByteArray formats to
 * hex and parses it back, and several integer readers reverse the array so big-endian input can be
 * read low byte first. Byte order differs by method: fromInt, fromLong and fromShort write
 * little-endian, while int2Byte, short2Byte and intToFourByte write big-endian.
 */
package com.brirotro.sdk.common.utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.Arrays;

import no.nordicsemi.android.ble.data.Data;

public class ByteUtils {

    public final static int BYTE_MAX = 0xff;
    /**
     * Lookup table used by parse to turn each 4-bit nibble into one uppercase hex digit.
     */
    protected static final char[] HEX_ARRAY = "0123456789ABCDEF".toCharArray();

    /**
     * Shared zero-length array returned by getNonEmptyByte, cutBeforeBytes and cutAfterBytes, so
     * callers receive the same instance each time.
     */
    public final static byte[] EMPTY_BYTES = new byte[0];

    public static byte[] getNonEmptyByte(byte[] byte2){
        if(byte2 == null){
            return EMPTY_BYTES;
        }
        return byte2;
    }

    /**
     * Uppercase hex with no separator, for example {0x0A, (byte) 0xFF} gives "0AFF"; null or empty
     * gives "".
     */
    public static String byteToString(byte... b) {
        if (isEmpty(b)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < b.length; i++) {
            // Masking gives a value from 0 to 255, so each byte yields exactly two digits.
            sb.append(String.format("%02X", b[i] & BYTE_MAX));
        }
        return sb.toString();
    }

    /**
     * Only the low 8 bits of each int survive the hex round trip, so {1, 256, 511} becomes
     * "0100FF" and then {0x01, 0x00, (byte) 0xFF}.
     */
    public static byte[] intArray2ByteArray(int[] intArray) {
        return stringToBytes(intArray2HexString(intArray));
    }

    /**
     * Same result as byteToString but with lowercase digits.
     */
    public static String byteArrayToHexString(byte... bytes) {
        if (bytes == null || bytes.length == 0) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (byte byteChar : bytes) {
            stringBuilder.append(String.format("%02x", byteChar & 0xFF));
        }
        return stringBuilder.toString();
    }

    /**
     * A null array throws NullPointerException here, unlike byteToString, which returns "".
     */
    public static String intArray2HexString(int[] byteList) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < byteList.length; i++) {
            sb.append(String.format("%02X", byteList[i] & BYTE_MAX));
        }
        return sb.toString();
    }

    /**
     * Lowercase hex with '-' between bytes, so {1, (byte) 0xAB} gives "01-ab"; an empty array
     * gives "" and null gives the text "null".
     */
    public static String getRawData(byte[] btValues) {
        if (btValues == null) {
            return "null";
        }

        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < btValues.length; i++) {
            stringBuilder.append(String.format("%02x", btValues[i] & 0xff));
            if (i != btValues.length - 1) {
                stringBuilder.append("-");
            }
        }

        return stringBuilder.toString();
    }

    /**
     * Drops trailing zero bytes: {1, 0, 2, 0, 0} gives {1, 0, 2}; if every byte is zero the loop
     * leaves endIndex at -1, the increment makes it 0, and an empty copy is returned.
     */
    public static byte[] trimLast(byte[] bytes) {
        int endIndex;
        for (endIndex = bytes.length - 1; endIndex >= 0; endIndex--) {
            if (bytes[endIndex] != 0) {
                break;
            }
        }
        endIndex += 1;
        return Arrays.copyOfRange(bytes, 0, endIndex);
    }

    /**
     * Parses two characters per byte; with odd length the last character is parsed alone, so "ABC"
     * gives {0xAB, 0x0C}, and non-hex text throws NumberFormatException.
     */
    public static byte[] stringToBytes(String s) {
        int len = s.length();
        // Adding one before halving rounds up, so an odd-length string still gets a slot for its
        // last character.
        byte[] data = new byte[(len + 1) >> 1];
        for (int i = 0; i < len; i += 2) {
            String raw = s.substring(i, i + Math.min(2, len - i));
            data[i / 2] = (byte) Integer.parseInt(raw, 16);
        }
        return data;
    }

    public static boolean isEmpty(byte[] bytes) {
        return bytes == null || bytes.length == 0;
    }

    /**
     * Little-endian: 0x01020304 gives {4, 3, 2, 1}.
     */
    public static byte[] fromInt(int value) {
        byte[] result = new byte[Integer.BYTES];
        for (int i = 0; i < 4; i++) {
            result[i] = (byte) (value >>> (8 * i));
        }
        return result;
    }

    /**
     * 不直接调用byte[].equals()方法，因为null值无法判断
     *
     * @param lbytes
     * @param rbytes
     * @return
     */
    public static boolean byteEquals(byte[] lbytes, byte[] rbytes) {
        if (lbytes == null && rbytes == null) {
            return true;
        }
        if (lbytes == null || rbytes == null) {
            return false;
        }
        final int len = lbytes.length;
        if (len != rbytes.length) {
            return false;
        }
        for (int i = 0; i < len; i++) {
            if (lbytes[i] != rbytes[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Left-pads to len, keeping the input at the right end: {1, 2} with len 4 and fill 0 gives {0,
     * 0, 1, 2}; null with len > 0 gives all fill; an input already at least len long is returned
     * as the same array, not truncated.
     */
    public static byte[] fillBeforeBytes(byte[] bytes, int len, byte fill) {
        int bytes_len = 0;
        if (bytes != null) {
            bytes_len = bytes.length;
        }
        if (bytes_len < len) {
            byte[] result = new byte[len];
            // u walks the source backwards in step with i; once it goes negative the remaining
            // leading slots get fill.
            int u = bytes_len - 1;
            for (int i = len - 1; i >= 0; i--) {
                if (u >= 0) {
                    result[i] = bytes[u];
                } else {
                    result[i] = fill;
                }
                u--;
            }
            return result;
        }
        return bytes;
    }

    /**
     * Strips leading bytes equal to cut; an array made only of cut bytes yields EMPTY_BYTES, while
     * null or empty is returned unchanged.
     */
    public static byte[] cutBeforeBytes(byte[] bytes, byte cut) {
        if (isEmpty(bytes)) {
            return bytes;
        }
        for (int i = 0; i < bytes.length; i++) {
            if (bytes[i] != cut) {
                return Arrays.copyOfRange(bytes, i, bytes.length);
            }
        }
        return EMPTY_BYTES;
    }

    /**
     * Strips trailing bytes equal to cut: {1, 2, 0, 0} with cut 0 gives {1, 2}.
     */
    public static byte[] cutAfterBytes(byte[] bytes, byte cut) {
        if (isEmpty(bytes)) {
            return bytes;
        }
        for (int i = bytes.length - 1; i >= 0; i--) {
            if (bytes[i] != cut) {
                return Arrays.copyOfRange(bytes, 0, i + 1);
            }
        }
        return EMPTY_BYTES;
    }


    /**
     * Both bounds are inclusive and must lie inside the array with from <= to, else null: {10, 20,
     * 30} with 1 and 2 gives {20, 30}.
     */
    public static byte[] getBytes(byte[] bytes, int from, int to) {
        if (bytes == null) {
            return null;
        }
        if (from < 0 || from >= bytes.length
                || to < 0 || to >= bytes.length) {
            return null;
        }
        if (from > to) {
            return null;
        }
        byte[] result = new byte[to - from + 1];
        for (int i = from; i <= to; i++) {
            result[i - from] = bytes[i];
        }
        return result;
    }

    /**
     * The loop never runs for null or empty input, so those return true.
     */
    public static boolean isAllFF(byte[] bytes) {
        int len = bytes != null ? bytes.length : 0;
        for (int i = 0; i < len; i++) {
            int value = ubyteToInt(bytes[i]);
            if (value != 255) {
                return false;
            }
        }
        return true;
    }

    /**
     * Little-endian over all eight bytes of the long.
     */
    public static byte[] fromLong(long value) {
        byte[] result = new byte[8];
        for (int i = 0; i < 8; i++) {
            result[i] = (byte) (value >>> (8 * i));
        }
        return result;
    }

    /**
     * Copies right from rightFrom into left from leftFrom until either array ends; rightFrom is
     * not checked, so a negative value throws ArrayIndexOutOfBoundsException.
     */
    public static void copy(byte[] left, byte[] right, int leftFrom, int rightFrom) {
        if (left == null || right == null || leftFrom < 0) {
            return;
        }
        int use = rightFrom;
        for (int u = leftFrom; use < right.length && u < left.length; use++, u++) {
            left[u] = right[use];
        }
    }

    /**
     * Compares only the shorter prefix, so {1, 2} and {1, 2, 3} are equal; null arguments throw
     * here before the overload's null checks run.
     */
    public static boolean equals(byte[] left, byte[] right) {
        return equals(left, right, Math.min(left.length, right.length));
    }

    public static boolean equals(byte[] left, byte[] right, int len) {
        // The same reference, including both null, counts as equal; an array shorter than len
        // makes the result false.
        if (left == right) {
            return true;
        }
        if (left == null || right == null
                || left.length < len || right.length < len) {
            return false;
        }
        for (int i = 0; i < len; i++) {
            if (left[i] != right[i]) {
                return false;
            }
        }
        return true;
    }

    public static byte[] get(byte[] bytes, int from) {
        return get(bytes, from, bytes.length - from);
    }

    /**
     * System.arraycopy throws IndexOutOfBoundsException when from + len runs past the source.
     */
    public static byte[] get(byte[] bytes, int from, int len) {
        byte[] result = new byte[len];
        System.arraycopy(bytes, from, result, 0, len);
        return result;
    }

    /**
     * Builds a new array, leaving the input unchanged.
     */
    public static byte[] reverse(final byte[] b) {
        final int len = b.length;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++) {
            result[i] = b[len - 1 - i];
        }
        return result;
    }

    /**
     * After reversal the stream reads one byte, so the result is the last byte of b as 0 to 255:
     * {0x12, 0x34} gives 0x34, and an empty array gives -1.
     */
    public static int byte2IntByStream(final byte[] b) throws IOException {
        final ByteArrayInputStream bais = new ByteArrayInputStream(reverse(b));
        int res = bais.read();
        bais.close();
        return res;
    }

    /**
     * Bytes are built low first, then reversed, so 0x01020304 gives {1, 2, 3, 4}.
     */
    public static byte[] int2Byte(int res) {
        byte[] targets = new byte[4];
        targets[0] = (byte) (res & 0xff);// least significant byte
        targets[1] = (byte) ((res >> 8) & 0xff);
        targets[2] = (byte) ((res >> 16) & 0xff);
        targets[3] = (byte) (res >>> 24); // most significant byte
        return reverse(targets);
    }

    /**
     * Reads b as a big-endian 32-bit value; fewer than four bytes throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int byte2Int2(byte[] b) {
        byte[] reverse = reverse(b);
        int res = reverse[0] & 0xff;
        res |= ((reverse[1] << 8) & 0xff00);
        // Shifting left 24 then unsigned right 8 lands the byte in bits 16 to 23 with zeros above,
        // so 0x80 becomes 0x00800000.
        res |= ((reverse[2] << 24) >>> 8);
        res |= (reverse[3] << 24);
        return res;
    }

    /**
     * Right-aligns up to four big-endian bytes into zeros, so {0x01, 0x02} gives 0x0102; null
     * returns -1, which {FF, FF, FF, FF} also yields, and more than four bytes throws.
     */
    public static int byte2UnsignedInt(byte... args) {
        if (args == null) {
            return -1;
        }
        byte[] newbytes = {0, 0, 0, 0};
        System.arraycopy(args, 0, newbytes, 4 - args.length, args.length);
        int result = newbytes[0] << 24 & 0xff000000 | newbytes[1] << 16 & 0xff0000
                | newbytes[2] << 8 & 0xff00 | newbytes[3] & 0xff;
        return result;
    }

    /**
     * Fills the missing high bytes with 0xFF when the first byte's sign bit is set,
     * then reads the result as a signed 32-bit value.
     */
    public static int byte2SignedInt(byte... args) {
        byte[] bs = {0, 0, 0, 0};
        // Only the first byte decides the fill, so {0x00, 0x80} and {0x01, 0x00} keep zero high
        // bytes while {0x80, 0x00} gets 0xFF high bytes; more than four input bytes make the
        // arraycopy below throw.
        if ((args[0] & 0x80) != 0) {
            bs = new byte[]{(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF};
        }
        System.arraycopy(args, 0, bs, 4 - args.length, args.length);
        Data mData = new Data(bs);
        return mData.getIntValue(292, 0);
    }


    /**
     * Big-endian: 0x1234 gives {0x12, 0x34}.
     */
    public static byte[] short2Byte(final short number) {
        int temp = number;
        final byte[] targets = new byte[Short.BYTES];
        for (int i = 0; i < Short.BYTES; i++) {
            targets[i] = new Integer(temp & 0xff).byteValue();// 将最低位保存在最低位
            temp = temp >> 8; // 向右移8位
        }
        return reverse(targets);
    }

    /**
     * Reversal puts the last byte at index 0, so {0x12, 0x34} gives 0x1234; longer input uses only
     * its last two bytes.
     */
    public static short byte2Short(final byte[] b) {
        final byte[] reverse = reverse(b);
        short result = (short) (reverse[0] & 0xff);
        result |= (short) ((short) (reverse[1] & 0xff) << 8);
        return result;
    }

    /**
     * Returns the decoder's whole backing array, which for multi-byte UTF-8 can be longer than the
     * decoded characters; getChars copies only position to limit.
     */
    public static char[] byte2CharOriginal(byte[] bytes) {
        Charset charset = Charset.forName("UTF-8");
        ByteBuffer byteBuffer = ByteBuffer.allocate(bytes.length);
        byteBuffer.put(bytes);
        ((Buffer) byteBuffer).flip();
        return charset.decode(byteBuffer).array();
    }

    public static char[] byte2Char(byte[] bytes) {
        char[] chars = new char[bytes.length];
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) bytes[i];
        }
        return chars;
    }

    public static byte[] char2Byte(char[] chars) {
        Charset charset = Charset.forName("UTF-8");
        CharBuffer charBuffer = CharBuffer.allocate(chars.length);
        charBuffer.put(chars);
        ((Buffer) charBuffer).flip();
        ByteBuffer byteBuffer = charset.encode(charBuffer);
        // The encoder's backing array can be longer than the encoded bytes, so only the encoded
        // part is copied.
        return Arrays.copyOfRange(byteBuffer.array(), byteBuffer.position(), byteBuffer.limit());
    }

    /**
     * Returns only the first encoded byte, so a character that needs several UTF-8 bytes yields
     * just its lead byte.
     */
    public static byte char2Byte(char ch) {
        Charset charset = Charset.forName("UTF-8");
        CharBuffer charBuffer = CharBuffer.allocate(1);
        charBuffer.put(ch);
        ((Buffer) charBuffer).flip();
        ByteBuffer byteBuffer = charset.encode(charBuffer);
        return byteBuffer.array()[0];
    }

    /**
     * Keeps the low 32 bits as an unsigned value: long2Dword writes them little-endian, reverse
     * makes them big-endian and byte2Long reassembles them, so -1L gives 4294967295.
     */
    public static long getUnSignedLong(final long data) {
        return byte2Long(reverse(long2Dword(data)), 0);
    }

    /**
     * Only the low four bytes are kept, least significant first.
     */
    public static byte[] long2Dword(final long number) {
        final byte targets[] = new byte[Integer.BYTES];
        for (int i = 0; i < Integer.BYTES; i++) {
            targets[i] = (byte) (number >> i * 8);
        }
        return targets;
    }

    /**
     * off indexes the reversed array, so it counts from the end of b; the long cast on the top
     * byte keeps the result in 0 to 2^32 - 1.
     */
    public static long byte2Long(final byte[] b, final int off) {
        final byte reverse[] = reverse(b);
        return (((reverse[off + 0] & 0xff) | ((reverse[off + 1] & 0xff) << 8) |
                ((reverse[off + 2] & 0xff) << 16) |
                ((long) (reverse[off + 3] & 0xff) << 24))) & 0xffffffffL;
    }

    public static byte[] getBytes(char[] chars) {
        Charset cs = Charset.forName("UTF-8");
        CharBuffer cb = CharBuffer.allocate(chars.length);
        cb.put(chars);
        ((Buffer) cb).flip();
        ByteBuffer bb = cs.encode(cb);

        return Arrays.copyOfRange(bb.array(), bb.position(), bb.limit());
    }

    /**
     * Same behaviour as char2Byte(char).
     */
    public static byte getByte(char chars) {
        Charset cs = Charset.forName("UTF-8");
        CharBuffer cb = CharBuffer.allocate(1);
        cb.put(chars);
        ((Buffer) cb).flip();
        ByteBuffer bb = cs.encode(cb);
        return bb.array()[0];
    }

    /**
     * Charset.decode replaces malformed input with the replacement character instead of throwing.
     */
    public static char[] getChars(byte[] bytes) {

        Charset cs = Charset.forName("UTF-8");

        ByteBuffer bb = ByteBuffer.allocate(bytes.length);

        bb.put(bytes);

        ((Buffer) bb).flip();

        CharBuffer cb = cs.decode(bb);

        return Arrays.copyOfRange(cb.array(), cb.position(), cb.limit());

    }

    /**
     * A lone byte of 0x80 or more is not valid UTF-8 and decodes to U+FFFD.
     */
    public static char getChar(byte bytes) {
        Charset cs = Charset.forName("UTF-8");
        ByteBuffer bb = ByteBuffer.allocate(1);
        bb.put(bytes);
        ((Buffer) bb).flip();
        CharBuffer cb = cs.decode(bb);
        return cb.array()[0];
    }

    /**
     * Formats as "(0x) 01-AB"; the buffer holds 3n - 1 characters because the last byte has no
     * trailing dash.
     */
    public static String parse(final byte[] data) {
        if (data == null || data.length == 0) {
            return "";
        }
        char[] hexChars = new char[data.length * 3 - 1];
        for (int j = 0; j < data.length; j++) {
            int v = data[j] & 0xFF;
            hexChars[j * 3] = HEX_ARRAY[v >>> 4];
            hexChars[j * 3 + 1] = HEX_ARRAY[v & 0x0F];
            if (j != data.length - 1) {
                hexChars[j * 3 + 2] = '-';
            }
        }
        return "(0x) " + new String(hexChars);
    }

    /**
     * Little-endian: low byte first.
     */
    public static byte[] fromShort(short value) {
        return new byte[]{(byte) value, (byte) (value >>> 8)};
    }

    public static int getUnsignedByte(byte data) {
        return data & 0xff;
    }

    /**
     * Widens without sign, so -1 gives 4294967295.
     */
    public static long getUnsignedInt(int data) {
        return data & 0xffffffffL;
    }

    public static int getUnsignedShort(short data) {
        return data & 0xffff;
    }

    /**
     * Big-endian; the sign-extending shift on the top byte is harmless because the cast keeps only
     * the low 8 bits.
     */
    public static byte[] intToFourByte(int numInt) {
        byte b[] = new byte[4];
        int temp = numInt;

        b[0] = (byte) ((temp & 0xff000000) >> 24);
        b[1] = (byte) ((temp & 0x00ff0000) >> 16);
        b[2] = (byte) ((temp & 0x0000ff00) >> 8);
        b[3] = (byte) (temp & 0x000000ff);
        return b;
    }

    /**
     * Values outside the signed 16-bit range return null; -1 gives {0xFF, 0xFF}.
     */
    public static byte[] intToTwoByte(int numInt) {
        byte b[] = new byte[2];
        int temp = numInt;
        if (numInt < -32768 || numInt > 32767) {
            return null;
        }
        b[0] = (byte) ((temp & 0x0000ff00) >> 8);
        b[1] = (byte) (temp & 0x000000ff);
        return b;
    }

    public static int toUnsignedInt(byte x) {
        return ((int) x) & 0xff;
    }

    public static long toUnsignedLong(byte x) {
        return ((long) x) & 0xffL;
    }

    /**
     * The first byte is sign-extended, so {0xFF, 0xFE} gives -2.
     */
    public static int twoByteToSignedInt(byte first, byte second) {
        return first << 8 | (second & 0xFF);
    }

    /**
     * Masking to 16 bits drops the sign, so {0xFF, 0xFE} gives 65534.
     */
    public static int twoByteToUnsignedInt(byte first, byte second) {
        int a = first << 8 & 0xFFFF;
        int b = second & 0xFF;
        return a | b;
    }

    public static int ubyteToInt(byte value) {
        return (value & 0xff);
    }

}
