/*
 * Implements ParameterizedType from an owner, a raw type and type arguments, each passed through
 * JsonUtil.canonicalize. The constructor checks a Class raw type against its owner and rejects
 * null arguments. It copies the argument array, and getActualTypeArguments returns a fresh clone
 * each time. Equality goes through MiscHelpers.typesEqual. The hash XORs the argument array hash,
 * the raw type hash and the owner hash, with a null owner counting as 0.
 */
package app.reflect;

import androidx.work.MiscHelpers;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Objects;
import java.util.Set;

public final class ParameterizedTypeImpl implements ParameterizedType {

    public final Type ownerType;

    public final Type rawType;

    public final Type[] typeArguments;

    public ParameterizedTypeImpl(Type owner, Type raw, Type... arguments) {
        // The owner check applies only when raw is a Class. A raw type of any other kind is
        // accepted with any owner, including null.
        if (raw instanceof Class) {
            Class cls = (Class) raw;
            Class<?> enclosingClass = cls.getEnclosingClass();
            if (owner != null) {
                // When raw is a class, the owner must match it. A nested class needs MiscHelpers.rawType(owner)
                // to be exactly its enclosing class. A top-level class must have a null owner.
                if (enclosingClass == null || MiscHelpers.rawType(owner) != enclosingClass) {
                    throw new IllegalArgumentException("unexpected owner type for " + raw + ": " + owner);
                }
            } else if (enclosingClass != null) {
                throw new IllegalArgumentException("unexpected owner type for " + raw + ": null");
            }
        }
        this.ownerType = owner == null ? null : JsonUtil.canonicalize(owner);
        this.rawType = JsonUtil.canonicalize(raw);
        // The varargs array is cloned so that canonicalizing in place below never writes into the
        // caller's array.
        Type[] copy = (Type[]) arguments.clone();
        this.typeArguments = copy;
        for (int i = 0; i < copy.length; i++) {
            // A null argument throws NullPointerException before any primitive check or
            // canonicalization runs for it.
            Objects.requireNonNull(copy[i]);
            JsonUtil.checkNotPrimitive(this.typeArguments[i]);
            Type[] args = this.typeArguments;
            args[i] = JsonUtil.canonicalize(args[i]);
        }
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof ParameterizedType) && MiscHelpers.typesEqual(this, (ParameterizedType) obj);
    }

    @Override
    public Type[] getActualTypeArguments() {
        return (Type[]) this.typeArguments.clone();
    }

    @Override
    public Type getOwnerType() {
        return this.ownerType;
    }

    @Override
    public Type getRawType() {
        return this.rawType;
    }

    @Override
    public int hashCode() {
        // Example: with no owner the result is just Arrays.hashCode(args) XOR rawType.hashCode(),
        // since a null owner contributes 0.
        int hashCode = Arrays.hashCode(this.typeArguments) ^ this.rawType.hashCode();
        Set set = JsonUtil.typeSet;
        Type owner = this.ownerType;
        return hashCode ^ (owner != null ? owner.hashCode() : 0);
    }

    @Override
    public String toString() {
        Type[] args = this.typeArguments;
        // The buffer is pre-sized at about 30 characters for the raw type and for each argument.
        StringBuilder sb = new StringBuilder((args.length + 1) * 30);
        sb.append(JsonUtil.typeToString(this.rawType));
        if (args.length == 0) {
            return sb.toString();
        }
        // Arguments are joined with ", " between them, so two arguments A and B give raw<A, B>,
        // and zero arguments give the raw name with no brackets.
        sb.append("<");
        sb.append(JsonUtil.typeToString(args[0]));
        for (int i = 1; i < args.length; i++) {
            sb.append(", ");
            sb.append(JsonUtil.typeToString(args[i]));
        }
        sb.append(">");
        return sb.toString();
    }
}
