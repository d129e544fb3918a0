/*
 * Converts between bytes and standard Base64 text using the 64-character alphabet, padding with
 * '=' and adding no line breaks. encode packs each 3 bytes into a 24-bit number and emits four
 * 6-bit letters, padding the last group; decode runs the other way through a reverse lookup table,
 * feeding 6 bits at a time and emitting a byte whenever 8 bits are ready. A null input gives an
 * empty string or empty array rather than an exception.
 */
package com.dormelia.uiti;

import java.nio.charset.Charset;

/**
 * Standard Base64 (RFC 4648, with padding, no line breaks) for the login and password signatures.
 */
public class Base64 {

    private static final char[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
    /**
     * Reverse table indexed by character code; only ASCII is covered, with -1 marking characters
     * that are not in the alphabet.
     */
    private static final int[] DECODE = new int[128];

    static {
        // Everything starts as -1 first, so the alphabet loop below can overwrite just the 64
        // valid entries.
        for (int i = 0; i < DECODE.length; i++) {
            DECODE[i] = -1;
        }
        for (int i = 0; i < ALPHABET.length; i++) {
            DECODE[ALPHABET[i]] = i;
        }
    }

    private Base64() {
    }

    public static String encode(byte[] data) {
        if (data == null) {
            return "";
        }
        // Output length is exactly 4 characters per started 3-byte group, e.g. 4 bytes give
        // (4+2)/3*4 = 8 characters.
        StringBuilder sb = new StringBuilder((data.length + 2) / 3 * 4);
        int i = 0;
        while (i + 3 <= data.length) {
            // The & 0xff turns Java's signed bytes into 0..255; for example "Man" (77, 97, 110)
            // gives 0x4D616E, whose 6-bit groups 19, 22, 5, 46 encode as "TWFu".
            int n = ((data[i] & 0xff) << 16) | ((data[i + 1] & 0xff) << 8) | (data[i + 2] & 0xff);
            sb.append(ALPHABET[(n >>> 18) & 63]).append(ALPHABET[(n >>> 12) & 63])
                    .append(ALPHABET[(n >>> 6) & 63]).append(ALPHABET[n & 63]);
            i += 3;
        }
        // 0, 1 or 2 bytes are left over; e.g. a single byte "M" encodes as "TQ==" and two bytes
        // get one '='.
        int rest = data.length - i;
        if (rest == 1) {
            int n = (data[i] & 0xff) << 16;
            sb.append(ALPHABET[(n >>> 18) & 63]).append(ALPHABET[(n >>> 12) & 63]).append("==");
        } else if (rest == 2) {
            int n = ((data[i] & 0xff) << 16) | ((data[i + 1] & 0xff) << 8);
            sb.append(ALPHABET[(n >>> 18) & 63]).append(ALPHABET[(n >>> 12) & 63])
                    .append(ALPHABET[(n >>> 6) & 63]).append('=');
        }
        return sb.toString();
    }

    /**
     * Decodes Base64 text; whitespace and characters outside the alphabet are skipped.
     */
    public static byte[] decode(String text) {
        if (text == null) {
            return new byte[0];
        }
        // Upper bound on the decoded size, so the loop never runs past the end; the exact bytes
        // are copied out at the end.
        byte[] out = new byte[text.length() * 3 / 4 + 3];
        int len = 0;
        int buffer = 0;
        int bits = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Decoding stops at the first '=', so anything after the padding is ignored.
            if (c == '=') {
                break;
            }
            // The c >= 128 test must come first, since DECODE only has 128 entries.
            if (c >= 128 || DECODE[c] < 0) {
                continue;
            }
            // Example for "TWE=": T (19) and W (22) make 12 bits, so byte (1238 >> 4) = 77 is
            // written and 4 bits remain; E (4) brings 10 bits, writing (79236 >> 2) & 0xff = 97,
            // which gives "Ma".
            buffer = (buffer << 6) | DECODE[c];
            bits += 6;
            if (bits >= 8) {
                bits -= 8;
                out[len++] = (byte) ((buffer >> bits) & 0xff);
            }
        }
        byte[] result = new byte[len];
        System.arraycopy(out, 0, result, 0, len);
        return result;
    }

    /** Decodes to UTF-8 text. */
    public static String decodeToString(String text) {
        // Bytes that are not valid UTF-8 are replaced by the charset decoder rather than raising
        // an error.
        return new String(decode(text), Charset.forName("UTF-8"));
    }
}
