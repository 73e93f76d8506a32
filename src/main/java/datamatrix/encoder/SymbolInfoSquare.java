/*
 * A SymbolInfo that passes all its sizes to the parent unchanged and overrides two values with
 * fixed numbers: a block count of 10, and a block data length of 156 for arguments up to 8 and 155
 * above that.
 */
package datamatrix.encoder;

public final class SymbolInfoSquare extends SymbolInfo {
    public SymbolInfoSquare(int dataCapacity, int errorCodewords, int matrixWidth, int matrixHeight, int dataRegions, int rsBlockData, int rsBlockError, boolean rectangular) {
        super(dataCapacity, errorCodewords, matrixWidth, matrixHeight, dataRegions, rsBlockData, rsBlockError, rectangular);
    }

    @Override
    public final int getBlockDataLength(int dataCodewords) {
        return dataCodewords <= 8 ? 156 : 155;
    }

    @Override
    public final int getBlockCount() {
        return 10;
    }
}
