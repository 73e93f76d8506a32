/*
 * Keeps an array of SequenceHolder entries with a ContentStateHelper key, which makes the final
 * equality decision and the text output. The constructor turns each element of a p_2 into an
 * entry. b() writes the entries into a new v0_2. hashCode XORs each entry's algorithm and
 * parameters into a value it caches on first use. getInstance either copies an existing instance
 * under a new key or parses any other input.
 */
package app.crypto.cert;

import am.c_2;
import am.d_2;
import am.i;
import am.o_2;
import am.p_2;
import am.q_2;
import am.v0_2;

import dynamite.ContentStateHelper;

import nm.a_2;

import java.util.Enumeration;
import java.util.Vector;

import kotlin.reflect.ErrorAndPagerHelpers;

public final class CertificatePolicies extends i implements c_2 {
    /**
     * Key used by the one-argument constructor, and so also by the copy that equals builds of the
     * other side.
     */
    public static final a_2 DEFAULT = a_2.j;
    /**
     * Cache flag for hashCode; once set, later calls return the stored value even if entries
     * change.
     */
    public boolean hashed;
    public int hashCode;

    public ContentStateHelper key;
    public SequenceHolder[] entries;

    /**
     * An existing instance is copied with the new key but shares its entries array; null returns
     * null rather than throwing.
     */
    public static CertificatePolicies getInstance(ContentStateHelper key, d_2 obj) {
        if (obj instanceof CertificatePolicies) {
            CertificatePolicies src = (CertificatePolicies) obj;
            CertificatePolicies copy = new CertificatePolicies();
            copy.entries = src.entries;
            copy.key = key;
            return copy;
        }
        if (obj != null) {
            return new CertificatePolicies(key, p_2.p(obj));
        }
        return null;
    }

    @Override
    public final o_2 b() {
        SequenceHolder[] policies = entries;
        v0_2 out = new v0_2(false);
        out.a = new Vector();
        for (int i = 0; i != policies.length; i++) {
            out.a.addElement(policies[i]);
        }
        out.c = -1;
        return out;
    }

    @Override
    public final boolean equals(Object o) {
        // The same reference is equal, and anything not a CertificatePolicies or p_2 is unequal;
        // otherwise the written forms are compared first and the key decides last.
        if (o != this) {
            if (!(o instanceof CertificatePolicies)
                    && !(o instanceof p_2)) {
                return false;
            }
            o_2 thisAsn = ((d_2) o).b();
            if (this.b().equals(thisAsn)) {
                return true;
            }
            try {
                // The other side is reparsed with DEFAULT, and any exception while parsing or
                // comparing counts as unequal.
                CertificatePolicies p = new CertificatePolicies(p_2.p(((d_2) o).b()));
                return key.d(this, p);
            } catch (Exception ex) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        if (hashed) {
            return hashCode;
        }
        hashed = true;
        // Throws NullPointerException when key is null.
        key.getClass();
        SequenceHolder[] policies = entries;
        int length = policies.length;
        SequenceHolder[] copy = new SequenceHolder[length];
        System.arraycopy(policies, 0, copy, 0, length);
        int result = 0;
        for (int i = 0; i != length; i++) {
            if (copy[i].hasMultiple()) {
                AlgorithmIdentifier[] ids = copy[i].getAll();
                for (int j = 0; j != ids.length; j++) {
                    // XOR ignores order, so the same ids listed in any order give the same hash.
                    result = result ^ ids[j].algorithm.a.hashCode() ^ ErrorAndPagerHelpers.o(ErrorAndPagerHelpers.l0(ids[j].parameters)).hashCode();
                }
            } else {
                result = result ^ copy[i].getFirst().algorithm.a.hashCode() ^ ErrorAndPagerHelpers.o(ErrorAndPagerHelpers.l0(
                        copy[i].getFirst().parameters)).hashCode();
            }
        }
        hashCode = result;
        return result;
    }

    @Override
    public final String toString() {
        return key.L(this);
    }

    public CertificatePolicies(p_2 policies) {
        this(DEFAULT, policies);
    }

    /**
     * Elements that are already SequenceHolder are kept and others are wrapped through q_2.o; null
     * elements stay null, so positions are preserved.
     */
    public CertificatePolicies(ContentStateHelper key, p_2 p) {
        this.key = key;
        this.entries = new SequenceHolder[p.size()];
        Enumeration en = p.r();
        int i = 0;
        while (en.hasMoreElements()) {
            Object obj = en.nextElement();
            SequenceHolder entry;
            if (obj instanceof SequenceHolder) {
                entry = (SequenceHolder) obj;
            } else if (obj != null) {
                q_2 set = q_2.o(obj);
                entry = new SequenceHolder();
                entry.sequence = set;
            } else {
                entry = null;
            }
            entries[i++] = entry;
        }
    }

    /**
     * Leaves key and entries null; getInstance fills both before use.
     */
    public CertificatePolicies() {
    }
}
