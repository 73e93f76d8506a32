// Stand-in for Guava's type resolver built over a guarded table (TypeResolver's table constructor, private in the served Guava):
// c resolves each of the types, b one type.
package com.google.common.reflect;

import java.lang.reflect.Type;

public final class GuardedTypeResolver {
    private final GuardedTypeTable guard;

    public GuardedTypeResolver(GuardedTypeTable guard) {
        this.guard = guard;
    }

    public Type[] c(Type[] types) {
        Type[] resolved = new Type[types.length];
        for (int i = 0; i < types.length; i++) {
            resolved[i] = guard.resolver.resolveType(types[i]);
        }
        return resolved;
    }

    public Type b(Type type) {
        return guard.resolver.resolveType(type);
    }
}
