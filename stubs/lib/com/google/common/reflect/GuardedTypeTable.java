// Stand-in for Guava's guarded type table (TypeResolver.TypeTable, package-private in the served Guava): the resolver that
// bounds and mapped types are resolved with while one type variable is being resolved.
package com.google.common.reflect;

public final class GuardedTypeTable {
    public final TypeResolver resolver;

    public GuardedTypeTable(TypeResolver resolver) {
        this.resolver = resolver;
    }
}
