/*
 * Holds an algorithm and its parameters, builds one from another object by reading two slots, and
 * writes the pair back out in the same order.
 */
package app.crypto.cert;

import am.d_2;
import am.i;
import am.k_2;
import am.o_2;
import am.p_2;
import am.v0_2;

import o2.DialogStateHolder;

public final class AlgorithmIdentifier extends i {
    public k_2 algorithm;
    public d_2 parameters;

    /**
     * Returns obj itself when it already is an AlgorithmIdentifier; any other non-null value is
     * read through p_2.p, and null throws IllegalArgumentException.
     */
    public static AlgorithmIdentifier getInstance3(d_2 obj) {
        if (obj instanceof AlgorithmIdentifier) {
            return (AlgorithmIdentifier) obj;
        }
        if (obj != null) {
            p_2 seq = p_2.p(obj);
            AlgorithmIdentifier result = new AlgorithmIdentifier();
            result.algorithm = (k_2) seq.q(0);
            result.parameters = seq.q(1);
            return result;
        }
        throw new IllegalArgumentException("null value in getInstance()");
    }

    @Override
    public final o_2 b() {
        DialogStateHolder vector = new DialogStateHolder(2);
        vector.m(algorithm);
        vector.m(parameters);
        // Algorithm is added before parameters, the same order getInstance3 reads them in.
        return new v0_2(vector, 0);
    }
}
