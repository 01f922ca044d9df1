/*
 * Builds hex ID strings from a fixed part computed once when the class loads (a local IPv4-derived
 * int and the load time shifted right by 8) and a varying part taken per call (the high and low
 * bits of the current millisecond time plus a wrapping counter). generateId joins the five parts
 * with the separator; since the separator is empty, IDs are 32 hex characters (8+8+4+8+4).
 */
package com.obvadex.ads.util;

import java.net.InetAddress;

public class UniqueIdGenerator {

    private static final int localIpHash;
    private static short counter;
    private static final int baseTime;

    private static String separator = "";

    static {
        int localIpAddr;
        try {
            // Any failure resolving the local host leaves the IP part as 0, so IDs still generate,
            // just with a zero prefix.
            localIpAddr = ipToInt(InetAddress.getLocalHost()
                    .getAddress());
        } catch (Exception e) {
            localIpAddr = 0;
        }
        localIpHash = localIpAddr;
        counter = 0;
        // Shifting by 8 drops sub-256 ms precision, and the int cast keeps only the low 32 bits of
        // the shifted value.
        baseTime = (int) (System.currentTimeMillis() >>> 8);
    }

    public static int ipToInt(byte[] ip) {
        int ipInt = 0;
        for (int i = 0; i < 4; i++) {
            ipInt = (ipInt << 8) + ip[i] + 128;
        }
        return ipInt;
    }

    public static String generateId() {
        StringBuilder sb = new StringBuilder(36);
        sb.append(toHex8(getLocalIpHash())).append(separator).append(
                toHex8(getBaseTime())).append(separator).append(
                toHex4(getTimeHigh())).append(separator).append(
                toHex8(currentTimeMillisInt())).append(separator).append(
                toHex4(nextCounter()));
        return sb.toString();
    }

    protected static String toHex8(int number) {
        String hexString = Integer.toHexString(number);
        StringBuffer sb = new StringBuffer("00000000");
        // Left-pads to 8 hex digits; for example, 0x1a2b becomes "00001a2b". A negative int yields
        // exactly 8 digits, so the padding is untouched.
        sb.replace(8 - hexString.length(), 8, hexString);
        return sb.toString();
    }

    protected static String toHex4(short number) {
        // Safe only for non-negative shorts: a negative value widens to 8 hex digits, and the
        // start index 4 - 8 would make replace throw. nextCounter never returns a negative value.
        String hexString = Integer.toHexString(number);
        StringBuffer sb = new StringBuffer("0000");
        sb.replace(4 - hexString.length(), 4, hexString);
        return sb.toString();
    }

    protected static short nextCounter() {
        synchronized (UniqueIdGenerator.class) {
            // After counter++ returns 32767, the stored value overflows to -32768; the next call
            // resets it to 0, so the returned values cycle through 0..32767.
            if (counter < 0)
                counter = 0;
            return counter++;
        }
    }

    protected static int getLocalIpHash() {
        return localIpHash;
    }

    protected static short getTimeHigh() {
        // Keeps the bits above the low 32 of the millisecond clock, truncated to a short.
        return (short) (System.currentTimeMillis() >>> 32);
    }

    protected static int getBaseTime() {
        return baseTime;
    }

    protected static int currentTimeMillisInt() {
        return (int) System.currentTimeMillis();
    }

}
