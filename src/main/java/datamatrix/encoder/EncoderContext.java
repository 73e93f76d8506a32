/*
 * Holds the state shared by the encoding steps: the input turned into one char per ISO-8859-1
 * byte, the codewords written so far, the read position, a count of trailing characters to skip,
 * the requested shape and the current symbol size. Steps read with getCurrentChar and
 * hasMoreCharacters, move pos themselves, append with writeChar, and call updateSymbolInfo to grow
 * the symbol as codewords pile up.
 */
package datamatrix.encoder;

import com.google.zxing.datamatrix.encoder.SymbolInfo;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;

import java.nio.charset.StandardCharsets;

public final class EncoderContext {

    public final StringBuilder codewords;
    public final String msg;

    /**
     * -1 means no encoding change has been asked for; ModeEncoder replaces a negative value with
     * 0.
     */
    public int newEncoding;
    public SymbolShapeHint shape;
    public int pos;
    public int skipAtEnd;
    public SymbolInfo symbolInfo;

    public EncoderContext(String msg) {
        byte[] msgBinary = msg.getBytes(StandardCharsets.ISO_8859_1);
        StringBuilder sb = new StringBuilder(msgBinary.length);
        for (int i = 0, c = msgBinary.length; i < c; i++) {
            // The mask turns signed bytes back into 0..255, so the byte -63 becomes char 193.
            char ch = (char) (msgBinary[i] & 0xff);
            // an unmappable character comes back from the charset as '?'
            if (ch == '?' && msg.charAt(i) != '?') {
                throw new IllegalArgumentException("Message contains characters outside ISO-8859-1 encoding.");
            }
            sb.append(ch);
        }
        this.msg = sb.toString();
        this.shape = SymbolShapeHint.FORCE_NONE;
        this.codewords = new StringBuilder(msg.length());
        this.newEncoding = -1;
    }

    public final char getCurrentChar() {
        return msg.charAt(pos);
    }

    public final boolean hasMoreCharacters() {
        // The last skipAtEnd characters are never offered to a step.
        return pos < msg.length() - skipAtEnd;
    }

    public final void updateSymbolInfo(int len) {
        // A new lookup happens only when there is no symbol yet or len exceeds its capacity, so
        // the chosen symbol never shrinks.
        if (this.symbolInfo == null || len > this.symbolInfo.getDataCapacity()) {
            this.symbolInfo = SymbolInfo.lookup(len, this.shape);
        }
    }

    public final void writeChar(char c) {
        codewords.append(c);
    }

}
