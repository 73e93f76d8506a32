/*
 * Finite field of power-of-two size, with log and exponent tables for multiplication. The
 * constructor fills expTable with successive powers of 2, reducing by the primitive polynomial,
 * then inverts it into logTable. multiply adds the two logs modulo size - 1 and looks the sum up
 * in expTable.
 */
package galois;

public final class GaloisField {
    public static final GaloisField fieldSize1024 = new GaloisField(1033, 1024, 1);
    public static final GaloisField fieldSize16 = new GaloisField(19, 16, 1);
    public static final GaloisField fieldSize256 = new GaloisField(301, 256, 1);
    public static final GaloisField fieldSize256Raw = new GaloisField(285, 256, 0);
    public static final GaloisField fieldSize4096 = new GaloisField(4201, 4096, 1);
    public static final GaloisField fieldSize64 = new GaloisField(67, 64, 1);
    public final int[] expTable;
    public final int[] logTable;
    public final int primitive;
    public final int size;
    public final GaloisPoly zeroPoly;
    public final int generatorBase;

    public GaloisField(int primitive, int size, int generatorBase) {
        this.primitive = primitive;
        this.size = size;
        this.generatorBase = generatorBase;
        this.expTable = new int[size];
        int[] table = new int[size];
        this.logTable = table;
        int x = 1;
        for (int i = 0; i < size; i++) {
            this.expTable[i] = x;
            x <<= 1;
            if (x >= size) {
                // Example in GF(16) with primitive 19: doubling 8 gives 16, then 16 ^ 19 = 3, so
                // expTable[4] = 3.
                x = (x ^ primitive) & (size - 1);
            }
        }
        // Stops before the last entry: in GF(16) expTable[15] is 1 again and would overwrite
        // logTable[1] = 0.
        for (int i2 = 0; i2 < size - 1; i2++) {
            this.logTable[this.expTable[i2]] = i2;
        }
        this.zeroPoly = new GaloisPoly(this, new int[]{0});
    }

    public final int multiply(int a, int b) {
        // Zero has no logarithm, so it is handled before the tables are used.
        if (a == 0 || b == 0) {
            return 0;
        }
        int[] logs = this.logTable;
        // Example in GF(16): 2 * 8 adds logs 1 and 3 to index 4, giving 3.
        return this.expTable[(logs[a] + logs[b]) % (this.size - 1)];
    }

    public String toString() {
        return "GF(0x" + Integer.toHexString(this.primitive) + ',' + this.size + ')';
    }
}
