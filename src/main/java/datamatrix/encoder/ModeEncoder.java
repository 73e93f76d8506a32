/*
 * Encodes characters in a mode fixed at construction. Mode 1 (X12) has its own encode loop and
 * end-of-data handling, and every other mode leaves those to MessageHelper. encodeChar maps one
 * character to values: the Text table for mode 0 and the X12 table for any other mode. The X12
 * loop reads from the shared EncoderContext, emits triplets through
 * MessageHelper.writeNextTriplet, and leaves newEncoding set when it stops.
 */
package datamatrix.encoder;

import encoder.MessageHelper;

public final class ModeEncoder extends MessageHelper {

    public final int mode;

    public ModeEncoder(int mode) {
        super(22);
        this.mode = mode;
    }

    @Override
    public void encode(EncoderContext context) {

        switch (mode) {
            case 1: //X12
                StringBuilder buffer = new StringBuilder();
                while (context.hasMoreCharacters()) {
                    char c = context.getCurrentChar();
                    // pos moves forward before the character is encoded, which lets
                    // handleEndOfData rewind by the buffer length.
                    context.pos++;

                    encodeChar(c, buffer);

                    // Each X12 character adds exactly one value, so a length that is a multiple of
                    // 3 means a full triplet is ready.
                    if ((buffer.length() % 3) == 0) {
                        MessageHelper.writeNextTriplet(context, buffer);

                        // The look-ahead starts at the next unread position and is passed 3, the
                        // value getEncodingMode reports for X12; any other answer ends the loop
                        // with newEncoding set to 0.
                        int available = android.support.v4.media.session.AppHelpers.lookAheadTest(context.msg, context.pos, 3);
                        if (available != 3) {
                            context.newEncoding = 0;
                            // This break leaves only the while loop, so handleEndOfData still
                            // runs.
                            break;
                        }
                    }
                }
                handleEndOfData(context, buffer);
                break;
            default:
                super.encode(context);
        }

    }

    @Override
    public final int encodeChar(char c, StringBuilder sb) {

        switch (mode) {
            case 0: //Text
                // Text values: space is 3, '0'..'9' are 4..13 ('0' is 48, 48-44=4), and 'a'..'z'
                // are 14..39. These are the same numbers X12 gives space, digits and capitals.
                if (c == ' ') {
                    sb.append('\3');
                    return 1;
                }
                if (c >= '0' && c <= '9') {
                    sb.append((char) (c - 44));
                    return 1;
                }
                if (c >= 'a' && c <= 'z') {
                    sb.append((char) (c - 83));
                    return 1;
                } else {
                    // Control characters below space are written unchanged after the shift value.
                    if (c < ' ') {
                        sb.append('\0'); //Shift 1 Set
                        sb.append(c);
                        return 2;
                    }
                    if (c >= '!' && c <= '/') {
                        sb.append('\1'); //Shift 2 Set
                        sb.append((char) (c - 33));
                        return 2;
                    }
                    if (c >= ':' && c <= '@') {
                        sb.append('\1'); //Shift 2 Set
                        sb.append((char) (c - 43));
                        return 2;
                    }
                    if (c >= '[' && c <= '_') {
                        sb.append('\1'); //Shift 2 Set
                        sb.append((char) (c - 69));
                        return 2;
                    }
                    if (c == '`') {
                        sb.append('\2'); //Shift 3 Set
                        sb.append((char) (c - 96));
                        return 2;
                    }
                    if (c >= 'A' && c <= 'Z') {
                        sb.append('\2'); //Shift 3 Set
                        sb.append((char) (c - 64));
                        return 2;
                    }
                    if (c >= '{' && c <= 127) {
                        sb.append('\2'); //Shift 3 Set
                        sb.append((char) (c - 96));
                        return 2;
                    }
                    // For characters above 127, char 193 becomes 193-128=65 ('A'), which adds a
                    // shift and 1, so 2+2=4 values in all. Context characters are at most 255, so
                    // the recursion goes only one level deep.
                    sb.append("\1\u001e"); //Shift 2, Upper Shift
                    int len = 2;
                    len += encodeChar((char) (c - 128), sb);
                    return len;
                }
            default: //X12
                // X12 table: '\r' is 0, '*' is 1, '>' is 2, space is 3, digits are 4..13, and 'A'
                // (65) is 65-51=14, up to 'Z' at 39.
                if (c == '\r') {
                    sb.append('\0');
                } else if (c == '*') {
                    sb.append('\1');
                } else if (c == '>') {
                    sb.append('\2');
                } else if (c == ' ') {
                    sb.append('\3');
                } else if (c >= '0' && c <= '9') {
                    sb.append((char) (c - 44));
                } else if (c >= 'A' && c <= 'Z') {
                    sb.append((char) (c - 51));
                } else {
                    // Any other character goes to illegalCharacter, and the method does not return
                    // normally.
                    android.support.v4.media.session.AppHelpers.illegalCharacter(c);
                    throw null;
                }
                return 1;
        }
    }

    @Override
    public final int getEncodingMode() {
        // Reports 2 for mode 0 and 3 for every other mode.
        switch (mode) {
            case 0:
                return 2;
            default:
                return 3;
        }
    }

    @Override
    public void handleEndOfData(EncoderContext context, StringBuilder buffer) {
        switch (mode) {

            case 1: //X12
                int unwrittenCharsSize = buffer.length();
                // Each value left in the buffer stands for one input character, so this rewinds
                // pos to the first character not yet written in a triplet.
                context.pos -= unwrittenCharsSize;
                // A symbol large enough for the codewords so far is chosen before its capacity is
                // read.
                context.updateSymbolInfo(context.codewords.length());
                int available = context.symbolInfo.dataCapacity - context.codewords.length();
                // The unlatch is left out only when the characters left and the free capacity are
                // equal and at most 1. For example, 1 character left with 1 codeword free gives no
                // unlatch, while 2 characters left gives one.
                if (context.msg.length() - context.skipAtEnd - context.pos > 1 || available > 1 ||
                        context.msg.length() - context.skipAtEnd - context.pos != available) {
                    context.writeChar('\u00fe'); // unlatch codeword
                }
                // An encoding the loop already chose is kept; otherwise it becomes 0.
                if (context.newEncoding < 0) {
                    context.newEncoding = 0;
                }
                break;

            default:
                super.handleEndOfData(context, buffer);

        }
    }

}
