/*
 * Holds three ints and short arrays of one, two and three dimensions; equals compares every field,
 * and hashCode mixes them all into one value.
 */
package app.crypto.keys;

import kotlin.reflect.ErrorAndPagerHelpers;
import kotlin.text.RequestInfoHelpers;

public final class SignatureKeyParams {
    public int dimension;
    public int rank;
    public int radix;
    public short[][] matrixT;
    public short[] vectorS;
    public short[][][] polyA;
    public short[][][] polyB;

    @Override
    public final boolean equals(Object o) {
        if (o == null || !(o instanceof SignatureKeyParams)) {
            return false;
        }
        SignatureKeyParams other = (SignatureKeyParams) o;
        // The ints are checked first, so differing sizes return before any array is compared.
        if (dimension != other.dimension
                || rank != other.rank
                || radix != other.radix) {
            return false;
        }
        boolean match = true;
        // Layer counts that differ fail without comparing contents.
        if (polyA.length != other.polyA.length) {
            match = false;
        } else {
            // The &= keeps looping after a mismatch, so every layer is compared, from the last
            // down.
            for (int i = polyA.length - 1; i >= 0; i--) {
                match &= RequestInfoHelpers.shortMatricesEqual(polyA[i], other.polyA[i]);
            }
        }
        if (!match) return false;
        match = true;
        if (polyB.length != other.polyB.length) {
            match = false;
        } else {
            for (int i = polyB.length - 1; i >= 0; i--) {
                match &= RequestInfoHelpers.shortMatricesEqual(polyB[i], other.polyB[i]);
            }
        }
        if (!match) return false;
        if (RequestInfoHelpers.shortMatricesEqual(matrixT, other.matrixT)
                && RequestInfoHelpers.shortArraysEqual(vectorS, other.vectorS)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Seeds the hash with the ints: dimension 1, rank 2 and radix 3 give ((1*37+2)*37+3)*37 =
        // 53502.
        int r = ((dimension * 37 + rank) * 37 + radix) * 37;
        int h = 0;
        for (int i = 0; i != polyA.length; i++) {
            // Each layer's hash is folded in with multiplier 257, so swapping two layers changes
            // the result; int overflow wraps around.
            h = h * 257 + ErrorAndPagerHelpers.P(polyA[i]);
        }
        r = (h + r) * 37;
        h = 0;
        for (int i = 0; i != polyB.length; i++) {
            h = h * 257 + ErrorAndPagerHelpers.P(polyB[i]);
        }
        r = (ErrorAndPagerHelpers.P(matrixT) + (h + r) * 37) * 37;
        return ErrorAndPagerHelpers.O(vectorS) + r;
    }
}
