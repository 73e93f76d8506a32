/*
 * Contract for one encoding step that works on a shared EncoderContext.
 */
package datamatrix.encoder;

public interface EncoderStep {
    void encode(EncoderContext context);
}
