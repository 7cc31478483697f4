/*
 * Byte-array helpers: slicing, joining, and a 4-byte big-endian int encoding whose two methods
 * undo each other.
 */
package com.solsadex.www.utils;

public class ByteArrayUtil {

    /**
     * length bytes of data from begin.
     */
    public static byte[] subByte(byte[] data, int begin, int length) {
        // A negative length throws at this allocation; begin plus length past data.length makes
        // arraycopy throw.
        byte[] sub = new byte[length];
        System.arraycopy(data, begin, sub, 0, length);
        return sub;
    }

    public static byte[] byteMergerAll(byte[]... values) {
        int length = 0;
        // The first pass sizes the result and the second copies each array at its running offset,
        // so {1,2} and {3} give {1,2,3}.
        for (byte[] value : values) {
            length += value.length;
        }
        byte[] all = new byte[length];
        int index = 0;
        for (byte[] value : values) {
            System.arraycopy(value, 0, all, index, value.length);
            index += value.length;
        }
        return all;
    }

    /**
     * 4 bytes, big-endian: 16 gives 00 00 00 10.
     */
    public static byte[] int2byteArray(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    /**
     * Reads the first 4 bytes back as int2byteArray wrote them.
     */
    public static int bytes2int(byte[] bytes) {
        // The & 0xff keeps a byte such as 0x80 from sign-extending to a negative int before the
        // shift.
        return ((bytes[0] & 0xff) << 24) | ((bytes[1] & 0xff) << 16) | ((bytes[2] & 0xff) << 8) | (bytes[3] & 0xff);
    }
}
