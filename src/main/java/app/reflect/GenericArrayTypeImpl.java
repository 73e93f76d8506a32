/*
 * Implements GenericArrayType around a component type that is canonicalized once in the
 * constructor. Equality is checked with MiscHelpers.typesEqual against any GenericArrayType, the
 * hash is the component type's hash alone, and toString appends "[]" to the component's string
 * form.
 */
package app.reflect;

import androidx.work.MiscHelpers;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;

public final class GenericArrayTypeImpl implements GenericArrayType {

    public final Type componentType;

    public GenericArrayTypeImpl(Type type) {
        this.componentType = JsonUtil.canonicalize(type);
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof GenericArrayType) && MiscHelpers.typesEqual(this, (GenericArrayType) obj);
    }

    @Override
    public Type getGenericComponentType() {
        return this.componentType;
    }

    @Override
    public int hashCode() {
        return this.componentType.hashCode();
    }

    @Override
    public String toString() {
        return JsonUtil.typeToString(this.componentType) + "[]";
    }
}
