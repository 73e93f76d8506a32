/*
 * Compacts bytes, decimal digits and text into sequences of numeric values, appending each value
 * as one char to a caller's StringBuilder. encodeBytes packs six-byte groups into five base-900
 * values, and encodeDigits packs runs of up to 44 digits into base 900. encodeText maps characters
 * to sub-values below 30 across four submodes and packs them in pairs. It takes and returns the
 * current submode, so consecutive calls can resume where the last one stopped.
 */
package mc;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public abstract class Base64Codec {

    public static void encodeBytes(byte[] data, int length, int singleByte, StringBuilder result) {

        // At the start of input, to mark as raw input and inform
        // length of raw input, we include the following prefix character:
        if (length == 1 && singleByte == 0) {
            result.append('\u0391'); // Single byte raw data
        } else if (length % 6 == 0) {
            result.append('\u039c'); // Multiple of 6 bytes
        } else {
            result.append('\u0385'); // Non-multiple of 6 bytes
        }

        int wholeBlocksLength = length;
        int byteIndex;

        // Use 900 as we know 900^5 > 256^6
        char[] out = new char[5];

        if (length >= 6) {

            byteIndex = 0;

            // Each iteration takes six bytes, and the bound stops before a partial group. For
            // example, length 14 covers bytes 0-11 in two groups and leaves bytes 12-13 for the
            // tail loop.
            for (; byteIndex < wholeBlocksLength - 6 + 1; byteIndex += 6) {

                long accum = 0;

                for (int block = 0; block < 6; block++) {
                    // Masking with 0xFF stops negative bytes from sign-extending; six bytes fill
                    // 48 bits, which fit in a long.
                    accum = (accum << 8) + (data[byteIndex + block] & 0xFF);
                }

                // Produces five base-900 digits, least significant first. For example, bytes 00 00
                // 00 00 03 E8 give 1000 = 1*900 + 100, so out holds 100, 1, 0, 0, 0.
                for (int block = 0; block < 5; block++) {
                    out[block] = (char) (accum % 900);
                    accum /= 900;
                }

                // Writing out in reverse emits the most significant digit first: 0, 0, 0, 1, 100.
                for (int block = 4; block >= 0; block--) {
                    result.append(out[block]);
                }
            }

        } else {
            byteIndex = 0;
        }

        // Bytes outside a full group, or every byte when length is under 6, are appended one char
        // per byte, with values 0-255.
        for (; byteIndex < length; byteIndex++) {
            result.append((char) (data[byteIndex] & 0xFF));
        }
    }

    public static void encodeDigits(int start, int length, String data, StringBuilder result) {

        StringBuilder t = new StringBuilder(length / 3 + 1);

        BigInteger a = BigInteger.valueOf(900);
        BigInteger b = BigInteger.valueOf(0);

        int rem;

        for (int pos = 0; pos < length; pos += rem) {

            t.setLength(0);
            // For example, 100 digits give blocks of 44, 44 and 12; length 0 appends nothing.
            rem = Math.min(44, length - pos); // Digits are encoded in blocks of at most 44

            int actualStart = start + pos;

            // Converts the digit block, prefixed with "1", to base 900
            String decimalString = "1" + data.substring(actualStart, actualStart + rem);
            // The leading 1 keeps leading zeros from being lost. For example, 899 becomes 1899 =
            // 2*900 + 99, which is emitted as 2 then 99.
            BigInteger value = new BigInteger(decimalString);
            BigInteger mod;
            do {
                mod = value.mod(a);
                t.append((char) mod.intValue());
                value = value.divide(a);
            } while (!value.equals(b));

            for (int j = t.length() - 1; j >= 0; j--) {
                result.append(t.charAt(j));
            }
        }
    }

    public static int encodeText(int start, int length, int lastEncodingMode, String data, StringBuilder output) {

        int pos = 0;
        int b;
        int c;
        StringBuilder z = new StringBuilder(length);

        loop:
        for (;;) {

            // Characters index 128-entry tables, so each must be below 128; the first character is
            // read before pos is checked against length.
            c = data.charAt(start + pos);

            int modeUpper = 0;
            int modeLower = 1;
            int modePunct = 2;
            int modeMixed = 3;

            if (lastEncodingMode == modeUpper) {
                if (isUpperOrSpace((char) c)) {
                    if (c == ' ') {
                        z.append((char) 26); // Space
                    } else {
                        z.append((char) (c - 65)); // Upper
                    }
                } else {
                    if (isLowerOrSpace((char) c)) {
                        z.append((char) 27); // 27
                        lastEncodingMode = modeLower;
                        // Switching mode continues without advancing pos, so the same character is
                        // encoded again in the new submode.
                        continue;
                    } else if ((b = reverseIndexA[c]) != -1) {
                        z.append((char) 28); // 28
                        lastEncodingMode = modePunct;
                        continue;
                    } else {
                        z.append((char) 29); // 29
                        z.append((char) reverseIndexB[c]);
                    }
                }
            } else if (lastEncodingMode == modeLower) {
                if (isLowerOrSpace((char) c)) {
                    if (c == ' ') {
                        z.append((char) 26); // Space
                    } else {
                        z.append((char) (c - 97)); // Lower
                    }
                } else {
                    if (isUpperOrSpace((char) c)) {
                        // In lower mode an upper-case letter is shifted for one character only:
                        // 27, then its letter, and the mode stays lower.
                        z.append((char) 27); // 27
                        z.append((char) (c - 65)); // Upper
                    } else if ((b = reverseIndexA[c]) != -1) {
                        z.append((char) 28); // 28
                        lastEncodingMode = modePunct;
                        continue;
                    } else {
                        z.append((char) 29); // 29
                        z.append((char) reverseIndexB[c]);
                    }
                }
            } else if (lastEncodingMode == modePunct) {
                if ((b = reverseIndexA[c]) != -1) {
                    z.append((char) b);
                } else {
                    // Space counts as upper here because isUpperOrSpace is tested first, so
                    // punctuation mode switches to upper for a space.
                    if (isUpperOrSpace((char) c)) {
                        z.append((char) 28); // 28
                        lastEncodingMode = modeUpper;
                        continue;
                    } else if (isLowerOrSpace((char) c)) {
                        z.append((char) 27); // 27
                        lastEncodingMode = modeLower;
                        continue;
                    } else {
                        if (start + pos + 1 < length) {
                            if (reverseIndexB[data.charAt(start + pos + 1)] != -1) {
                                z.append((char) 25); // 25
                                lastEncodingMode = modeMixed;
                                continue;
                            }
                        }
                        z.append((char) 29); // 29
                        z.append((char) reverseIndexB[c]);
                    }
                }
            } else {
                // A character absent from the mixed table appends 29 and falls back to upper mode
                // to retry it.
                if (reverseIndexB[c] == -1) {
                    z.append((char) 29); // 29
                    lastEncodingMode = modeUpper;
                    continue;
                }
                z.append((char) reverseIndexB[c]);
            }

            if (++pos >= length) {
                break loop;
            }
        }

        int zThings = z.length();

        int previous = 0;

        // Sub-values are joined in pairs as first*30+second. For example, 7, 4, 11 give 214 and
        // then the padded 11*30+29 = 359.
        for (int i = 0; i < zThings; i++) {
            if (i % 2 != 0) {
                previous = previous * 30 + z.charAt(i);
                output.append((char) previous);
            } else {
                previous = z.charAt(i);
            }
        }

        if (zThings % 2 != 0) {
            output.append((char) (previous * 30 + 29));
        }

        // Returning the final submode lets the next call resume from it.
        return lastEncodingMode;
    }

    public final static byte alphabetA[] = {};
    public final static byte alphabetB[] = {};

    public static final byte[] reverseIndexA = new byte[128];
    public static final byte[] reverseIndexB = new byte[128];

    static {

        // Every entry starts at -1, meaning no mapping. alphabetA and alphabetB are empty, so both
        // tables stay all -1 after this block.
        Arrays.fill(reverseIndexA, (byte) -1);

        for (int a = 0; a < alphabetA.length; a++) {
            byte value = alphabetA[a];
            if (value > 0) {
                reverseIndexA[value] = (byte) a;
            }
        }

        Arrays.fill(reverseIndexB, (byte) -1);

        for (int a = 0; a < alphabetB.length; a++) {
            byte value = alphabetB[a];
            if (value > 0) {
                reverseIndexB[value] = (byte) a;
            }
        }
    }

    /**
     * Space counts for both classes, so the current submode decides which mode a space stays in.
     */
    public static  boolean isLowerOrSpace(final char c) {
        return c == ' ' || (c >= 'a' && c <= 'z');
    }

    public static boolean isUpperOrSpace(final char c) {
        return c == ' ' || (c >= 'A' && c <= 'Z');
    }

    public static final Charset LATIN_1_CHARSET = StandardCharsets.ISO_8859_1;
}
