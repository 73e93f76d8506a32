/*
 * Implements WildcardType with exactly one upper bound and at most one lower bound, both
 * canonicalized. A wildcard with a lower bound must have Object as its upper bound. Without a
 * lower bound, the given upper bound is kept and lowerBound stays null.
 */
package app.reflect;

import androidx.work.MiscHelpers;

import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.Objects;

public final class WildcardTypeImpl implements WildcardType {

    public final Type lowerBound;

    public final Type upperBound;

    public WildcardTypeImpl(Type[] upperBounds, Type[] lowerBounds) {
        // These two checks reject more than one lower bound, and any count of upper bounds other
        // than one, with IllegalArgumentException.
        if (lowerBounds.length > 1) {
            throw new IllegalArgumentException();
        }
        if (upperBounds.length != 1) {
            throw new IllegalArgumentException();
        }
        // Reached only with zero lower bounds, which gives an upper-bounded wildcard such as ?
        // extends X.
        if (lowerBounds.length != 1) {
            Objects.requireNonNull(upperBounds[0]);
            JsonUtil.checkNotPrimitive(upperBounds[0]);
            this.lowerBound = null;
            this.upperBound = JsonUtil.canonicalize(upperBounds[0]);
            return;
        }
        Objects.requireNonNull(lowerBounds[0]);
        JsonUtil.checkNotPrimitive(lowerBounds[0]);
        // This is an identity check, so any upper bound other than Object.class itself is rejected
        // when a lower bound is present.
        if (upperBounds[0] != Object.class) {
            throw new IllegalArgumentException();
        }
        this.lowerBound = JsonUtil.canonicalize(lowerBounds[0]);
        this.upperBound = Object.class;
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof WildcardType) && MiscHelpers.typesEqual(this, (WildcardType) obj);
    }

    @Override
    public Type[] getLowerBounds() {
        Type type = this.lowerBound;
        // With no lower bound, the shared empty array from JsonUtil is returned rather than a new
        // one.
        return type != null ? new Type[]{type} : JsonUtil.EMPTY_TYPE_ARRAY;
    }

    @Override
    public Type[] getUpperBounds() {
        return new Type[]{this.upperBound};
    }

    @Override
    public int hashCode() {
        Type type = this.lowerBound;
        // Example: "?" with no lower bound hashes to 1 XOR (Object.class.hashCode() + 31).
        return (type != null ? type.hashCode() + 31 : 1) ^ (this.upperBound.hashCode() + 31);
    }

    @Override
    public String toString() {
        Type type = this.lowerBound;
        if (type != null) {
            return "? super " + JsonUtil.typeToString(type);
        }
        // An upper bound of Object prints as a bare "?" instead of "? extends Object".
        return this.upperBound == Object.class ? "?" : "? extends " + JsonUtil.typeToString(this.upperBound);
    }
}
