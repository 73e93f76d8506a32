/*
 * Wraps a q_2 and returns it unchanged from b(); getFirst and getAll build AlgorithmIdentifier
 * objects from its elements anew on each call.
 */
package app.crypto.cert;

import am.d_2;
import am.i;
import am.o_2;
import am.q_2;

public final class SequenceHolder extends i {
    public q_2 sequence;

    @Override
    public final o_2 b() {
        return sequence;
    }

    public final AlgorithmIdentifier getFirst() {
        q_2 policies = sequence;
        // An empty sequence gives null instead of an identifier.
        if (policies.a.size() == 0) {
            return null;
        }
        return AlgorithmIdentifier.getInstance3(
                (d_2) policies.a.elementAt(0));
    }

    public final AlgorithmIdentifier[] getAll() {
        q_2 policies = sequence;
        int len = policies.a.size();
        AlgorithmIdentifier[] result = new AlgorithmIdentifier[len];
        for (int i = 0; i != len; i++) {
            result[i] = AlgorithmIdentifier.getInstance3(
                    (d_2) policies.a.elementAt(i));
        }
        return result;
    }

    public final boolean hasMultiple() {
        // True only for two or more elements.
        return sequence.a.size() > 1;
    }
}
