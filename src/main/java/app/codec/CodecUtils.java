/*
 * Builds parts of a two-dimensional barcode symbol from bits. One helper draws a square target of
 * rings and corner marks into a BitMatrix. Another splits bits into fixed-width words and adds
 * Reed-Solomon check words over the Galois field that matches the width. A third stuffs words so
 * no output word is all zeros or all ones. The methods share no state.
 */
package app.codec;

import app.bits.BitArray;
import app.bits.BitMatrix;
import app.reedsolomon.ReedSolomonEncoder;
import galois.GaloisField;

public abstract class CodecUtils {
    public static void drawFinderPattern(BitMatrix matrix, int center, int size) {
        // Rings sit at every even radius below size, so size 5 draws radii 0, 2 and 4, each as the
        // four sides of a square spanning center-r to center+r.
        for (int ring = 0; ring < size; ring += 2) {
            for (int i = center - ring; i <= center + ring; ++i) {
                matrix.set(i, center - ring);
                matrix.set(i, center + ring);
                matrix.set(center - ring, i);
                matrix.set(center + ring, i);
            }
        }

        // Orientation marks around the outer ring
        int low = center - size;
        // Marks lie at radius size, just outside the last ring (ring 4 when size is 5): three
        // cells at the low/low corner, two at high/low and one beside high/high, so each corner
        // differs.
        matrix.set(low, low);
        int next = low + 1;
        matrix.set(next, low);
        matrix.set(low, next);
        int high = center + size;
        matrix.set(high, low);
        matrix.set(high, next);
        matrix.set(high, high - 1);
    }

    public static final int[] EMPTY_INTS;

    public static BitArray encodeWords(BitArray bits, int totalBits, int wordSize) {
        // Whole words only: 30 bits with wordSize 6 gives 5 message words.
        int messageWords = bits.size / wordSize;
        GaloisField field;
        switch (wordSize) {
            case 4:
                field = GaloisField.fieldSize16;
                break;
            case 5:
            case 7:
            case 9:
            case 11:
            default:
                // Only widths 4, 6, 8, 10 and 12 map to a field; any other width throws.
                String message = "Unsupported word size ".concat(String.valueOf(wordSize));
                throw new IllegalArgumentException(message);
            case 6:
                field = GaloisField.fieldSize64;
                break;
            case 8:
                field = GaloisField.fieldSize256;
                break;
            case 10:
                field = GaloisField.fieldSize1024;
                break;
            case 12:
                field = GaloisField.fieldSize4096;
                break;
        }

        ReedSolomonEncoder encoder = new ReedSolomonEncoder(field);
        int totalWords = totalBits / wordSize;
        int[] words = new int[totalWords];
        int wordCount = bits.size / wordSize;

        for (int i = 0; i < wordCount; ++i) {
            int value = 0;

            for (int j = 0; j < wordSize; ++j) {
                value |= bits.get(i * wordSize + j) ? 1 << wordSize - j - 1 : 0;
            }

            words[i] = value;
        }

        encoder.encode(totalWords - messageWords, words);
        // Leading zero bits bring the result to exactly totalBits: 26 bits with wordSize 6 gives 4
        // words plus 2 zero bits, 2 + 24 = 26.
        int padding = totalBits % wordSize;
        BitArray result = new BitArray();
        result.appendBits(0, padding);

        for (int i = 0; i < totalWords; ++i) {
            result.appendBits(words[i], wordSize);
        }

        return result;
    }

    public static BitArray stuffBits(BitArray bits, int wordSize) {
        BitArray result = new BitArray();
        int size = bits.size;
        int mask = (1 << wordSize) - 2;

        for (int i = 0; i < size; i += wordSize) {
            int word = 0;

            for (int j = 0; j < wordSize; ++j) {
                int index = i + j;
                // Positions past the end read as 1, so a short final word is padded with ones.
                if (index >= size || bits.get(index)) {
                    word |= 1 << wordSize - 1 - j;
                }
            }

            int masked = word & mask;
            // Upper bits are all ones here, so the word is emitted with a 0 low bit and i steps
            // back one, making the dropped bit start the next word; 1111 becomes 1110 and consumes
            // 3 input bits.
            if (masked == mask) {
                result.appendBits(masked, wordSize);
                --i;
            } else if (masked == 0) {
                result.appendBits(word | 1, wordSize);
                --i;
            } else {
                result.appendBits(word, wordSize);
            }
        }

        return result;
    }

    static {
        EMPTY_INTS = new int[0];
    }
}
